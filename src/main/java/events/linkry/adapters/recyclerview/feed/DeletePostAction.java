/*
 * Runs after a Realm transaction succeeds. It tells the adapter that the row at the stored
 * position is gone, then asks the server API to delete the post, reloading the feed on success and
 * passing any error to ErrorHandler.
 */
package events.linkry.adapters.recyclerview.feed;

import io.realm.Realm;

final class DeletePostAction implements Realm.Transaction.OnSuccess {
    private final EventHashTagsAdapter.EventFeedViewHolder holder;
    private final int position;
    private final String postId;

    private DeletePostAction(EventHashTagsAdapter.EventFeedViewHolder holder, int position, String postId) {
        this.holder = holder;
        this.position = position;
        this.postId = postId;
    }

    public static Realm.Transaction.OnSuccess create(EventHashTagsAdapter.EventFeedViewHolder holder, int position, String postId) {
        return new DeletePostAction(holder, position, postId);
    }

    @Override
    public final void onSuccess() {
        // The removal is announced before the network call, so the row disappears even if the
        // server delete fails later.
        holder.adapter.notifyItemRemoved(position);
        holder.adapter.api.deletePost(postId).subscribe(ReloadFeedConsumer.getInstance(), LogErrorConsumer.getInstance());
    }
}
