package events.linkry.activities;

import events.linkry.model.sync.LikePostInfo;

import io.realm.Realm;

/**
 * Each call creates a new LikePostInfo row, so repeated failures for one post leave several rows.
 */
final class LikeStateTransaction implements Realm.Transaction {

    private final boolean liked;
    private final String postId_;

    @Override
    public final void execute(Realm realm) {
        boolean isLike = this.liked;
        String update_ID = this.postId_;
        final LikePostInfo likePostInfo = realm.createObject(LikePostInfo.class);
        likePostInfo.setIsLike(isLike);
        likePostInfo.setUpdate_ID(update_ID);
    }

    private LikeStateTransaction(boolean liked, String postId_) {
        this.liked = liked;
        this.postId_ = postId_;
    }

    public static Realm.Transaction create(boolean liked, String postId_) {
        return new LikeStateTransaction(liked, postId_);
    }
}
