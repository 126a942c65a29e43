/*
 * Shows an event's feed by reading its stored Feed rows from Realm, narrowed by the current
 * FeedFilter. Rows are sorted with pinned ones first, then newest first. When the per-type refresh
 * is due or a reload is required, it also fetches from the server through FeedModel. A fetched
 * list goes to onFeedsLoaded, which saves it through SaveFeedsTransaction and saveFeeds and then
 * re-queries through ReloadFeedsCallback. Pushes and forced refreshes set reloadRequired, so the
 * next save replaces the event's stored rows. release disposes the fetches and closes realm, so it
 * must come last.
 */
package events.linkry.fragments.event.feed;

import android.os.Bundle;
import android.view.View;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.helpers.Prefs;
import events.linkry.model.event.EventItem;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.event.feed.FeedModel;
import events.linkry.model.eventbus.FeedFilter;
import events.linkry.model.eventbus.FeedPush;
import events.linkry.model.global.EventNotifications;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class EventFeedPresenter {
    /**
     * These are the feed type names passed to getEventFeed. Each one also suffixes the refresh-due
     * pref key, so every filter keeps its own refresh timer.
     */
    private final String allFilter = "all";
    private final String videosFilter = "videos";
    private final String pollsFilter = "polls";
    private final String attendeesFilter = "attendees";
    private final String imagesFilter = "images";
    private final String organizerFilter = "organizer";

    /*************************************** *['instance variables']** *****************************/

    private final FeedFragment fragment;
    private final FeedModel model;
    /**
     * Set when a fetch starts and cleared in onFeedsLoaded.
     */
    public boolean loading = false;
    /**
     * Cursor passed to getEventFeed. resumeFeeds sets it to the newest stored created value, and
     * forceRefresh clears it.
     */
    private String lastCreated = null;
    /**
     * Owned by this presenter: opened in the constructor, closed in release, and reopened by
     * getEventItem when found closed.
     */
    Realm realm;

    // indicates that data have to be reloaded
    private boolean reloadRequired = false;
    // every fetch still running; release disposes them all
    private final CompositeDisposable subscription = new CompositeDisposable();
    // current filter
    private FeedFilter filter = new FeedFilter();

    {
        // The filter starts unfiltered, so refresh and queryFeeds take the "all" branch until
        // onEventFeedFilter replaces it.
        filter.setIsAll(true);
    }

    private EventFeedPresenter(FeedFragment fragment) {
        this.fragment = fragment;
        this.model = new FeedModel();
        realm = AppUtils.getRealm();
    }

    /*************************************** *['factory methods']** *******************************/

    public static EventFeedPresenter create(FeedFragment fragment) {
        return new EventFeedPresenter(fragment);
    }

    /*************************************** *['business logic']** ********************************/

    public final void refresh() {

        //get the filter and set the feed endpoint accordingly
        queryFeeds();
        // Local rows are shown first, then one fetch picks a feed type in this order. A filter
        // with no flag set falls through to "all".
        if (!filter.isAll()) {
            if (filter.isAttendee()) {
                fetchFeed(attendeesFilter);
                return;
            }
            if (filter.isOrganizer()) {
                fetchFeed(organizerFilter);
                return;
            }
            if (filter.isImages()) {
                fetchFeed(imagesFilter);
                return;
            }
            if (filter.isPoll()) {
                fetchFeed(pollsFilter);
                return;
            }
            if (filter.isVideos()) {
                fetchFeed(videosFilter);
                return;
            }
        }
        fetchFeed(allFilter);
    }

    private void fetchFeed(String feedType) {
        // The key is "eventFeed" plus the type, e.g. "eventFeedpolls". The timestamp is written
        // before the request, so a failed request is not repeated until the next due time unless a
        // reload is required.
        if (Prefs.isRefreshDue("eventFeed" + feedType) || reloadRequired) {
            Prefs.putTimestamp("eventFeed" + feedType, System.currentTimeMillis());
            // The swipe spinner is started only if it is not already showing. The runnable is
            // posted to the view's message queue.
            if (!fragment.swipeFeedsList.isRefreshing()) {
                fragment.swipeFeedsList.post(RefreshRunnable.create(fragment));
            }
            loading = true;
            // A required reload replaces the stored feed (saveFeeds), so it fetches every item.
            subscription.add(model.getEventFeed(fragment.getEventId(), reloadRequired ? null : lastCreated,feedType)
                    .subscribe(FeedsLoadedCallback.create(this),
                            SubscribeErrorCallback.create(fragment),
                            SubscribeCompleteCallback.create(fragment)));
        }
    }

    final void saveFeeds(List feeds, Realm realm) {
        // This runs inside the async transaction on the Realm passed in, not on the presenter's
        // field. On a reload, every stored row of this event is deleted first, so items the server
        // no longer returns don't remain.
        if (reloadRequired) {
            realm.where(Feed.class).equalTo("eventId", fragment.getEventId()).findAll().deleteAllFromRealm();
        }
        reloadRequired = false;

        // copyToRealmOrUpdate upserts by primary key, so refetched items overwrite their stored
        // copies.
        realm.copyToRealmOrUpdate(feeds);
    }

    final void onLoadError(Throwable error) {
        fragment.stopRefreshing();
        ErrorHandler.handle(error);
    }

    /**
     * Each branch narrows the event's rows and sorts pinned first, then by created descending. The
     * images branch requires picture_url to be both non-null and non-empty.
     */
    final void queryFeeds() {
        if (!filter.isAll()) {
            if (filter.isAttendee()) {
                // Attendee posts are those whose publisher type is anything other than
                // "organizer".
                showFeeds(realm.where(Feed.class).equalTo("eventId", fragment.getEventId()).notEqualTo("publisher.type", "organizer")
                        .findAllSorted("pinned", Sort.DESCENDING, "created", Sort.DESCENDING));
                return;
            }

            if (filter.isOrganizer()) {
                showFeeds(realm.where(Feed.class).equalTo("eventId", fragment.getEventId()).equalTo("publisher.type", "organizer")
                        .findAllSorted("pinned", Sort.DESCENDING, "created", Sort.DESCENDING));
                return;
            }

            if (filter.isVideos()) {
                showFeeds(realm.where(Feed.class).equalTo("eventId", fragment.getEventId()).equalTo("hasVideo", true)
                        .findAllSorted("pinned", Sort.DESCENDING, "created", Sort.DESCENDING));
                return;
            }

            if (filter.isImages()) {
                showFeeds(realm.where(Feed.class).equalTo("eventId", fragment.getEventId()).isNotNull("picture_url").notEqualTo("picture_url", "")
                        .findAllSorted("pinned", Sort.DESCENDING, "created", Sort.DESCENDING));
                return;
            }

            if (filter.isPoll()) {
                showFeeds(realm.where(Feed.class).equalTo("eventId", fragment.getEventId()).equalTo("is_poll", true)
                        .findAllSorted("pinned", Sort.DESCENDING, "created", Sort.DESCENDING));
                return;
            }
        }

        showFeeds(realm.where(Feed.class).equalTo("eventId", fragment.getEventId())
                .findAllSorted("pinned", Sort.DESCENDING, "created", Sort.DESCENDING));
    }

    /**
     * The stored filter goes back to "all", so the next open starts unfiltered. Every fetch is
     * disposed before realm is closed, so no pending result reaches a closed instance.
     */
    public final void release() {
        Prefs.put("feedFilter", "all");
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        EventBus.getDefault().unregister(fragment);
        realm.close();
    }

    public final void onStart() {
        // The isRegistered check is needed because EventBus throws when an already registered
        // subscriber registers again, e.g. on a second onStart.
        if (!EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().register(fragment);
        }
    }

    public final void onEventFeedPush(FeedPush feedPush) {

        // The flag is set for every push, even one for another event, so the next fetch replaces
        // the stored rows.
        reloadRequired = true;
        if (feedPush.getEventId().equals(fragment.getEventId())) {

            // Delete and update only re-query local data. Create marks the notifications read and
            // fetches the "all" feed. Other actions are ignored.
            switch (feedPush.getAction()) {

                case "delete":
                    queryFeeds();
                    break;

                case "create":

                    markNotificationRead(feedPush.getEventId());
                    fetchFeed(allFilter);
                    break;

                case "update":
                    queryFeeds();
                    break;
            }
        }
    }

    private void markNotificationRead(String eventId){
        // A synchronous transaction on the presenter's realm zeroes the count, then the same
        // EventNotifications object is posted on EventBus. Nothing happens when no row has this
        // id.
        EventNotifications notifications = realm.where(EventNotifications.class).equalTo("_id", eventId).findFirst();
        if (notifications != null) {
            realm.beginTransaction();
            notifications.setNotificationCount(0);
            realm.commitTransaction();

            EventBus.getDefault().post(notifications);
        }
    }

    public final void onEventNotification(Bundle extras) {
        String eventId = extras.getString("event_ID");
        // Only a notification for the shown event triggers a fetch. A missing "event_ID" extra
        // gives null and is ignored.
        if (eventId != null && eventId.equals(fragment.getEventId())) {
            markNotificationRead(eventId);
            fetchFeed(allFilter);
        }
    }

    public final void forceRefresh() {
        // Stamps "events-<id>" with now, sets the reload flag and clears the cursor, so the "all"
        // fetch replaces every stored row of the event. The stored filter pref also goes back to
        // "all".
        EventItem event = getEventItem();
        if (event != null) {
            Prefs.put("events-" + event.get_id(), AppUtils.now());
        }
        reloadRequired = true;
        EventBus.getDefault().post("eventUpdate");
        Prefs.put("feedFilter", "all");
        lastCreated = null;
        fetchFeed(allFilter);
    }

    public final void reloadQuery() {
        queryFeeds();
    }

    public final void onEventFeedFilter(FeedFilter feedFilter) {
        // Stored rows matching the new filter are shown at once, before the fetch for that feed
        // type.
        filter = feedFilter;
        if (!feedFilter.isAll()) {

            if (feedFilter.isAttendee()) {
                queryFeeds();
                fetchFeed(attendeesFilter);
                return;
            }

            if (feedFilter.isOrganizer()) {
                queryFeeds();
                fetchFeed(organizerFilter);
                return;
            }
            if (feedFilter.isImages()) {
                queryFeeds();
                fetchFeed(imagesFilter);
                return;
            }
            if(feedFilter.isPoll()){
                queryFeeds();
                fetchFeed(pollsFilter);
                return;
            }
            if (feedFilter.isVideos()) {
                queryFeeds();
                fetchFeed(videosFilter);
                return;
            }
        }
        queryFeeds();
        fetchFeed(allFilter);
    }

    private void showFeeds(RealmResults<Feed> feeds) {
        fragment.setFeeds(feeds);
        // An empty result shows the empty state and stops the spinner here. A non-empty one hides
        // the empty state and leaves the spinner running.
        if (feeds.size() != 0) {
            fragment.emptyStateLayout.setVisibility(View.GONE);
        } else {
            fragment.emptyStateLayout.setVisibility(View.VISIBLE);
            fragment.stopRefreshing();
        }
    }

    private String latestCreated(){
        // Returns the created value of the event's newest row, or "" when the event has none.
        String newestCreated = "";
        if (realm.where(Feed.class).equalTo("eventId", fragment.getEventId())
                .findAllSorted("created", Sort.DESCENDING).size() != 0) {
            newestCreated = realm.where(Feed.class)
                    .equalTo("eventId", fragment.getEventId())
                    .findAllSorted("created", Sort.DESCENDING).first().getCreated();
        }

        return newestCreated;
    }

    public final void resumeFeeds(){
        if(latestCreated() != null){
            // The newest stored created value becomes the cursor for getEventFeed. The fetch then
            // uses the current filter's feed type and still passes the refresh-due check.
            lastCreated = latestCreated();

            if(!filter.isAll()){
                if (filter.isAttendee()) {
                    fetchFeed(attendeesFilter);
                    return;
                }

                if (filter.isOrganizer()) {
                    fetchFeed(organizerFilter);
                    return;
                }
                if (filter.isImages()) {
                    fetchFeed(imagesFilter);
                    return;
                }
                if(filter.isPoll()){
                    fetchFeed(pollsFilter);
                    return;
                }
                if (filter.isVideos()) {
                    fetchFeed(videosFilter);
                    return;
                }
            }
            fetchFeed(allFilter);
        }
    }

    //========================================LIKE/DISLIKE POST METHODS
    public final void likePost(String updateId, int position) {
        // On success, the local row is updated and its position redrawn. On failure, a
        // LikePostInfo with isLike true is recorded and the error is reported.
        model.likePost(updateId).subscribe(LikePostSuccessAction.create(this, updateId, position),
                LikePostErrorAction.create(this, updateId));
    }

    final void onLikeSuccess(String updateId, int position) throws Exception {
        applyLikeState(updateId, true, position);
    }

    final void onLikeError(String updateId, Throwable throwable) throws Exception {
        updateLikeInfo(updateId, true);
        ErrorHandler.handle(throwable);
    }

    public final void unlikePost(String updateId, int position) {
        // Mirrors likePost: success decrements the local count, and failure records a LikePostInfo
        // with isLike false.
        model.unLikePost(updateId).subscribe(UnlikePostSuccessAction.create(this, updateId, position),
                UnlikePostErrorAction.create(this, updateId));
    }

    final void onUnlikeSuccess(String updateId, int position) throws Exception {
        applyLikeState(updateId, false, position);
    }

    final void onUnlikeError(String updateId, Throwable throwable) throws Exception {
        updateLikeInfo(updateId, false);
        ErrorHandler.handle(throwable);

    }

    private void updateLikeInfo(String updateId, boolean isLike) {
        // A synchronous transaction on the presenter's realm that creates one LikePostInfo row.
        realm.executeTransaction(SetLikeStateTransaction.create(isLike, updateId));
    }

    private void applyLikeState(String updateId, boolean liked, int position) {
        // The row change runs on a background Realm. LikeSuccessCallback then redraws the
        // position, while LikeErrorLogger only logs.
        realm.executeTransactionAsync(UpdateFeedLikesTransaction.create(updateId, liked), LikeSuccessCallback.create(this, position),
                LikeErrorLogger.getInstance());
    }

    final void refreshItem(int position)
    {
        fragment.updateItem(position);
    }
    //========================================LIKE/DISLIKE POST METHODS ENDS
    public final EventItem getEventItem() {
        // Reopening a closed realm, e.g. after release, lets the lookup still run. The result is
        // null when no EventItem has the fragment's event id.
        if(realm == null || realm.isClosed())
        {
            realm = AppUtils.getRealm();
        }
        return realm.where(EventItem.class).equalTo("_id", fragment.getEventId()).findFirst();
    }

    // stores the loaded feeds asynchronously, then re-queries the local data
    final void onFeedsLoaded(List feeds) {
        // The save runs off the calling thread. On success, queryFeeds re-reads and shows the
        // local rows. On failure, onLoadError stops the spinner and reports the error.
        loading = false;
        realm.executeTransactionAsync(SaveFeedsTransaction.create(this, feeds), ReloadFeedsCallback.create(this),
                FeedErrorCallback.create(this));
    }
}
