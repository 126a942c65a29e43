/*
 * Realm transaction that applies a like or an unlike to a cached Feed post, setting the user's
 * like flag and moving the like count by one.
 */
package events.linkry.activities;

import events.linkry.model.event.feed.Feed;

import io.realm.Realm;

final class FeedLikeTransaction implements Realm.Transaction {

    private final String postId;
    private final boolean liked;

    @Override
    public final void execute(Realm realm) {
        final Feed feed = realm.where(Feed.class).equalTo("_id", postId).findFirst();
        // A post missing from the cache is skipped, and the transaction commits with no change.
        if (feed != null) {
            if (liked) {
                feed.setLiked_by_user(true);
                // The count moves by one on each run, e.g. 7 likes become 8 on a like and 6 on an
                // unlike, whatever the flag was before.
                feed.setLikes(feed.getLikes() + 1);
            } else {
                feed.setLiked_by_user(false);
                feed.setLikes(feed.getLikes() - 1);
            }
        }
    }

    private FeedLikeTransaction(String postId, boolean liked) {
        this.postId = postId;
        this.liked = liked;
    }

    public static Realm.Transaction create(String postId, boolean liked) {
        return new FeedLikeTransaction(postId, liked);
    }
}
