package events.linkry.adapters.recyclerview.feed;

import io.realm.Realm;

/**
 * Passes the stored post id and the realm argument to EventFeedViewHolder.deleteCachedPost when
 * execute() runs.
 */
final class DeleteCommentTransaction implements Realm.Transaction {
    private final String postId;

    private DeleteCommentTransaction(String postId) {
        this.postId = postId;
    }

    public static Realm.Transaction create(String postId) {
        return new DeleteCommentTransaction(postId);
    }

    @Override
    public final void execute(Realm realm) {
        EventHashTagsAdapter.EventFeedViewHolder.deleteCachedPost(postId, realm);
    }
}
