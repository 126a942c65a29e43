/*
 * Applies a successful like or unlike to the stored Feed row. It sets the user's liked flag and
 * moves the like count by one, e.g. a count of 5 becomes 6 on like or 4 on unlike.
 */
package events.linkry.fragments.event.feed;

import events.linkry.model.event.feed.Feed;

import io.realm.Realm;

final class UpdateFeedLikesTransaction implements Realm.Transaction {

    private final String id;
    private final boolean liked;

    private UpdateFeedLikesTransaction(String id, boolean liked) {
        this.id = id;
        this.liked = liked;
    }

    public static Realm.Transaction create(String id, boolean liked) {
        return new UpdateFeedLikesTransaction(id, liked);
    }

    @Override
    public final void execute(Realm realm) {
        Feed feedItem = realm.where(Feed.class).equalTo("_id", id).findFirst();
        // An id with no stored row leaves the database unchanged.
        if (feedItem != null) {
            if (liked) {
                feedItem.setLiked_by_user(true);
                feedItem.setLikes(feedItem.getLikes() + 1);
            } else {
                feedItem.setLiked_by_user(false);
                feedItem.setLikes(feedItem.getLikes() - 1);
            }
        }
    }
}
