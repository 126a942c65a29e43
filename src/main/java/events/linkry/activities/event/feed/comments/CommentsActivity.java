/*
 * Shows a post's publisher name and message, read from the cache by "_id" or, when absent there,
 * fetched with FeedModel.getPost.
 */
package events.linkry.activities.event.feed.comments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.irx.R;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.event.feed.FeedModel;
import io.realm.Realm;

/**
 * The post named by "_id": from the cache, else from the server.
 */
public class CommentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        String postId = getIntent().getStringExtra("_id");
        Realm realm = AppUtils.getRealm();
        Feed post = realm.where(Feed.class).equalTo("_id", postId).findFirst();
        realm.close();
        if (post != null) {
            show(post);
        } else {
            new FeedModel().getPost(postId).subscribe(this::show, ErrorHandler::handle);
        }
    }

    /**
     * A post without a publisher shows an empty title instead of failing.
     */
    private void show(Feed post) {
        ((TextView) findViewById(R.id.title)).setText(post.getPublisher() != null ? post.getPublisher().getName() : "");
        ((TextView) findViewById(R.id.body)).setText(post.getMessage());
    }
}
