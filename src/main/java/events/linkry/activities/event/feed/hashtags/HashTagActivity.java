/*
 * Lists the cached posts of one event whose message contains the hashtag, newest first, keeping
 * the Realm open until onDestroy because the adapter reads the live results.
 */
package events.linkry.activities.event.feed.hashtags;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import events.linkry.adapters.recyclerview.feed.EventHashTagsAdapter;
import events.linkry.helpers.AppUtils;
import events.linkry.irx.R;
import events.linkry.model.event.feed.Feed;
import io.realm.Realm;
import io.realm.Sort;

/**
 * The cached posts of the event "eventId" that carry the "hashtag", newest first.
 */
public class HashTagActivity extends AppCompatActivity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The header puts "#" in front of the extra; "music" shows "#music" and matches messages
        // that contain "#music".
        String hashtag = getIntent().getStringExtra("hashtag");
        ((TextView) findViewById(R.id.header)).setText("#" + hashtag);
        EventHashTagsAdapter adapter = new EventHashTagsAdapter(this, null);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        realm = AppUtils.getRealm();
        // contains is a substring match, so "#music" also matches a message with "#musicians".
        adapter.setFeeds(realm.where(Feed.class).equalTo("eventId", getIntent().getStringExtra("eventId"))
                .contains("message", "#" + hashtag).findAllSorted("created", Sort.DESCENDING));
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
