/*
 * Records a failed like or unlike as a LikePostInfo row that holds the post id and the state the
 * user asked for.
 */
package events.linkry.fragments.event.feed;

import events.linkry.model.sync.LikePostInfo;

import io.realm.Realm;

final class SetLikeStateTransaction implements Realm.Transaction {

    private final boolean isLike;
    private final String updateId;

    private SetLikeStateTransaction(boolean isLike, String updateId) {
        this.isLike = isLike;
        this.updateId = updateId;
    }

    public static Realm.Transaction create(boolean isLike, String updateId) {
        return new SetLikeStateTransaction(isLike, updateId);
    }

    @Override
    public final void execute(Realm realm) {
        // createObject adds a new row on every run, so repeated failures for one post leave
        // several rows.
        LikePostInfo likePostInfo = realm.createObject(LikePostInfo.class);
        likePostInfo.setIsLike(isLike);
        likePostInfo.setUpdate_ID(updateId);
    }
}
