/*
 * Connects one event's feed screen to its EventFeedPresenter. The view built here passes
 * swipe-to-refresh, lifecycle steps, filter choices and bus events to the presenter, and the
 * presenter calls setFeeds, stopRefreshing and updateItem to change the list. The presenter is
 * made in onCreateView and released in onDestroyView, so the other callbacks expect a view to
 * exist. Pushes and notifications arrive on the default EventBus, where App posts the socket's
 * feedPush and notification events.
 */
package events.linkry.fragments.event.feed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import events.linkry.adapters.recyclerview.feed.EventHashTagsAdapter;
import events.linkry.helpers.Prefs;
import events.linkry.irx.R;
import events.linkry.model.event.EventItem;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.eventbus.FeedFilter;
import events.linkry.model.eventbus.FeedPush;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The event's feed: cached posts at once, the server's when due, pull to refresh, filters, and
 * the server's pushes.
 */
public class FeedFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Package-private so RefreshRunnable can turn the spinner on directly.
     */
    SwipeRefreshLayout swipeFeedsList;
    View emptyStateLayout;
    /**
     * Public because SubscribeErrorCallback clears the presenter's loading flag through the
     * fragment.
     */
    public EventFeedPresenter presenter;
    private EventHashTagsAdapter adapter;
    /**
     * Held on the fragment, not the view, so it stays true when the view is rebuilt.
     */
    private boolean resumed;
    /**
     * Starts at 0, the all row, so the spinner's first selection of row 0 stores and posts
     * nothing.
     */
    private int filterPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        swipeFeedsList = view.findViewById(R.id.swipe);
        emptyStateLayout = view.findViewById(R.id.emptyStateLayout);
        // Made before anything can reach it, since onStart, onResume and the listeners below all
        // call into it.
        presenter = EventFeedPresenter.create(this);
        adapter = new EventHashTagsAdapter(getActivity(), this);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        swipeFeedsList.setOnRefreshListener(() -> presenter.forceRefresh());
        ((Spinner) view.findViewById(R.id.feedFilter)).setOnItemSelectedListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    /**
     * The first time the feed opens it refreshes; coming back it fetches what is newer.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            presenter.resumeFeeds();
        } else {
            resumed = true;
            presenter.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Released before super, while the views the presenter updates still exist.
        presenter.release();
        super.onDestroyView();
    }

    public final String getEventId() {
        return "58453ea5418ad300110bc20d";
    }

    final void setFeeds(RealmResults<Feed> feeds) {
        EventItem event = presenter.getEventItem();
        // Without a loaded event the adapter gets a null hashtag.
        adapter.setHashtag(getEventId(), event != null ? event.getHashtag() : null);
        adapter.setFeeds(feeds);
    }

    final void stopRefreshing() {
        swipeFeedsList.setRefreshing(false);
    }

    final void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * The spinner's rows: all, attendees, organizer, images, polls, videos.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Built on every call: exactly one flag is true for rows 0 to 5, and none for any other
        // row.
        FeedFilter filter = new FeedFilter();
        filter.setIsAll(position == 0);
        filter.setIsAttendee(position == 1);
        filter.setIsOrganizer(position == 2);
        filter.setIsImages(position == 3);
        filter.setIsPoll(position == 4);
        filter.setIsVideos(position == 5);
        // Example: moving from row 0 to row 3 stores the row's label in lower case under
        // feedFilter and posts a filter with only isImages set. Choosing row 3 again posts
        // nothing.
        if (position != filterPosition) {
            filterPosition = position;
            Prefs.put("feedFilter", parent.getItemAtPosition(position).toString().toLowerCase());
            EventBus.getDefault().post(filter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedPush(FeedPush feedPush) {
        // Main thread mode moves the push, which App posts from a socket callback, onto the UI
        // thread before the presenter handles it.
        presenter.onEventFeedPush(feedPush);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedFilter(FeedFilter feedFilter) {
        presenter.onEventFeedFilter(feedFilter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotification(Bundle extras) {
        // The Bundle is the one App builds from the socket's notification event, holding event_ID
        // or null.
        presenter.onEventNotification(extras);
    }

    /**
     * "feedReload" comes after a post is deleted or edited on the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReload(String reload) {
        // Any other String posted on the bus is ignored. The constant comes first, so a null value
        // can't throw.
        if ("feedReload".equals(reload)) {
            presenter.reloadQuery();
        }
    }
}
