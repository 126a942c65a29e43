/*
 * Drives a session's post list: refresh shows the posts cached in Realm at once, then fetches from
 * the server when Prefs says the interval has passed or a refresh was forced. Fetched posts are
 * saved in an async transaction whose success re-reads the cache. When a like or unlike succeeds,
 * the cached post is changed and its row redrawn; when it fails, a LikePostInfo record is stored
 * instead.
 */
package events.linkry.activities;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.helpers.Prefs;
import events.linkry.model.event.EventItem;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.event.feed.FeedModel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

public final class SessionPostsPresenter {

    private final SessionPostsActivity activity;
    Realm realm;
    private final FeedModel feedModel;
    /**
     * Set by forceRefresh and cleared only inside saveSessionPosts, so a fetch that fails leaves
     * it set and the next fetch is forced as well.
     */
    private boolean refreshRequested = false;

    public SessionPostsPresenter(SessionPostsActivity activity) {

        this.activity = activity;
        this.realm = AppUtils.getRealm();
        this.feedModel = new FeedModel();

    }

    private void fetchSessionPosts() {
        // There is one timestamp key per session and post type, e.g. session "s1" with type
        // "survey" gives "sessionPostss1survey", so survey and regular lists are throttled
        // separately.
        final String sessionPostsFetchState = "sessionPosts"+activity.getSessionId()+ activity.getPostsType();
        // Fetch when due or when a refresh was forced
        if(Prefs.isRefreshDue(sessionPostsFetchState) || refreshRequested) {

            // The time is stored before the request goes out, so it counts even if the request
            // then fails.
            Prefs.putTimestamp(sessionPostsFetchState, System.currentTimeMillis());
            if (!activity.swipePosts.isRefreshing())
                activity.swipePosts.setRefreshing(true);

            feedModel.getSessionPosts(activity.getSessionId(), activity.getPostsType())
                    .subscribe(SessionPostsConsumer.create(this),
                            SessionPostsFetchErrorConsumer.getInstance());

        }
    }

    /**
     * Runs inside the transaction that SessionPostsConsumer starts; because the delete and the
     * copy share one commit, readers never see the session half-cleared.
     */
    final void saveSessionPosts(List posts, Realm transactionRealm) {
        // A forced refresh drops the session's cached posts first
        if(refreshRequested) {
            RealmResults<Feed> list = transactionRealm.where(Feed.class).equalTo("sessionId", activity.getSessionId()).findAll();
            list.deleteAllFromRealm();
        }
        refreshRequested = false;
        transactionRealm.copyToRealmOrUpdate(posts);
    }

    final void loadCachedPosts() {
        RealmQuery<Feed> query = realm.where(Feed.class).equalTo("sessionId", activity.getSessionId());
        RealmResults<Feed> results;
        // Posts are split by poll_type, so any type other than "survey" lists every post of the
        // session that is not a survey.
        if ("survey".equals(activity.getPostsType()))
            results = query.equalTo("poll_type", "survey").findAll();
        else
            results = query.notEqualTo("poll_type", "survey").findAll();

        activity.showPosts(results);
    }

    public final void refresh() {

        // The cache is shown first so the list appears without waiting; the fetch, if due,
        // refreshes it later through LoadCachedPostsCallback.
        loadCachedPosts();
        fetchSessionPosts();

    }

    public final void destroy() {
        realm.close();
    }

    public final void forceRefresh() {
        // The flag is set before fetching so that the due check is bypassed and the save drops the
        // old posts.
        refreshRequested = true;
        fetchSessionPosts();
    }

    public final void likePost(String postId, int position) {

        feedModel.likePost(postId)
                .subscribe(LikeSuccessConsumer.create(this, postId, position),
                        LikeFailureConsumer.create(this, postId));

    }

    final void onLikeSuccess(String postId, int position) throws Exception {
        updateLikeStateAndNotify(postId, true, position);
    }

    final void onLikeFailure(String postId, Throwable error) throws Exception {
        // On failure the Feed row is left as it is; only a LikePostInfo record with the wanted
        // state is written, synchronously, before the error is reported.
        updateLikeState(postId, true);
        ErrorHandler.handle(error);
    }

    public final void unlikePost(String postId, int position) {

        feedModel.unLikePost(postId)
                .subscribe(UnlikeSuccessConsumer.create(this, postId, position),
                        UnlikeFailureConsumer.create(this, postId));

    }

    final void onUnlikeSuccess(String postId, int position) throws Exception {
        updateLikeStateAndNotify(postId, false, position);
    }

    final void onUnlikeFailure(String postId, Throwable throwable) throws Exception {
        updateLikeState(postId, false);
        ErrorHandler.handle(throwable);
    }

    // Stores the like state in the sync model
    private void updateLikeState(String postId, boolean isLike) {
        realm.executeTransaction(LikeStateTransaction.create(isLike, postId));
    }

    private void updateLikeStateAndNotify(String postId, boolean isLike, int position) {
        realm.executeTransactionAsync(FeedLikeTransaction.create(postId, isLike), PostUpdatedCallback.create(this, position),
                LikeErrorLogger.getInstance());
    }

    final void onPostUpdated(int position) {
        activity.notifyPostChanged(position);
    }

    public final EventItem getEventItem() {
        // Uses the same hard-coded event id as EventPresenter.loadEventItem, and returns null if
        // that event is not cached.
        return realm.where(EventItem.class).equalTo("_id", "58453ea5418ad300110bc20d").findFirst();
    }

}
