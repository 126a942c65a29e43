package events.linkry.activities.event.feed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.irx.R;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.event.feed.FeedModel;
import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the text of the user's post named by "feedId" on the server, and stores the server's
 * post, so the feed shows it whether the server's push comes before or after the answer.
 */
public class SharePostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        EditText text = findViewById(R.id.firstField);
        Realm realm = AppUtils.getRealm();
        Feed cached = realm.where(Feed.class).equalTo("_id", getIntent().getStringExtra("feedId")).findFirst();
        realm.close();
        if (cached == null) {
            finish();
            return;
        }
        text.setText(cached.getMessage());
        findViewById(R.id.btnSave).setOnClickListener(view -> {
            Feed post = new Feed();
            post.set_id(cached.get_id());
            post.setMessage(text.getText().toString().trim());
            new FeedModel().updatePost(post).subscribe(updated -> {
                Realm store = AppUtils.getRealm();
                store.executeTransaction(transaction -> transaction.copyToRealmOrUpdate(updated));
                store.close();
                EventBus.getDefault().post("feedReload");
                finish();
            }, ErrorHandler::handle);
        });
    }
}
