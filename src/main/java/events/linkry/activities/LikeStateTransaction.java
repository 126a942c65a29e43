/*
 * Realm transaction that stores a like or unlike that could not be sent, as a new LikePostInfo
 * holding the post id and the wanted state.
 */
package events.linkry.activities;

import events.linkry.model.sync.LikePostInfo;

import io.realm.Realm;

final class LikeStateTransaction implements Realm.Transaction {

    private final boolean liked;
    private final String postId;

    @Override
    public final void execute(Realm realm) {
        // The record is created fresh on each run rather than looked up, and the post id goes into
        // Update_ID.
        final LikePostInfo likePostInfo = realm.createObject(LikePostInfo.class);
        likePostInfo.setIsLike(liked);
        likePostInfo.setUpdate_ID(postId);
    }

    private LikeStateTransaction(boolean liked, String postId) {
        this.liked = liked;
        this.postId = postId;
    }

    public static Realm.Transaction create(boolean liked, String postId) {
        return new LikeStateTransaction(liked, postId);
    }
}
