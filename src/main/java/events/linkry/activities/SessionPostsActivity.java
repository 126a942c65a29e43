/*
 * Lists one session's posts in a pull-to-refresh list, with SessionPostsPresenter doing the
 * fetching. showPosts and notifyPostChanged redraw the list from outside, and the getters expose
 * the intent's "sessionId" and "postsType". The activity is registered on EventBus so posted fetch
 * errors stop the spinner, and onDestroy unregisters it before destroying the presenter.
 */
package events.linkry.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import events.linkry.adapters.recyclerview.feed.EventHashTagsAdapter;
import events.linkry.irx.R;
import events.linkry.model.event.EventItem;
import events.linkry.model.event.feed.Feed;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The posts of one session ("sessionId") under the event's name; with "postsType" "survey" its
 * survey posts only.
 */
public class SessionPostsActivity extends AppCompatActivity {

    SwipeRefreshLayout swipePosts;
    public SessionPostsPresenter presenter;
    private EventHashTagsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        swipePosts = findViewById(R.id.swipe);
        adapter = new EventHashTagsAdapter(this, null);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        presenter = new SessionPostsPresenter(this);
        // The header is "Name: " followed by the title, or the title alone when there is no event;
        // for example, event "Expo" in survey mode gives "Expo: " followed by the start_survey
        // string.
        EventItem event = presenter.getEventItem();
        ((TextView) findViewById(R.id.header)).setText(String.format("%s%s", event != null ? event.getName() + ": " : "",
                getString("survey".equals(getPostsType()) ? R.string.start_survey : R.string.session_posts)));
        // A swipe calls forceRefresh, while opening the screen calls plain refresh.
        swipePosts.setOnRefreshListener(() -> presenter.forceRefresh());
        // Registered before the first refresh so an error posted during that fetch reaches
        // onFetchError.
        EventBus.getDefault().register(this);
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        super.onDestroy();
    }

    final String getSessionId() {
        return getIntent().getStringExtra("sessionId");
    }

    final String getPostsType() {
        return getIntent().getStringExtra("postsType");
    }

    final void showPosts(RealmResults<Feed> posts) {
        // Stops the spinner on every delivery, including the first load.
        swipePosts.setRefreshing(false);
        adapter.setFeeds(posts);
    }

    final void notifyPostChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * A failed fetch stops the spinner; SessionPostsFetchErrorConsumer posts the error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchError(Throwable error) {
        // Receives any Throwable posted on EventBus, not only fetch errors, and leaves the shown
        // posts unchanged.
        swipePosts.setRefreshing(false);
    }
}
