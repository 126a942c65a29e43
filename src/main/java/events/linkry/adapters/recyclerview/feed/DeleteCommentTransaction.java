package events.linkry.adapters.recyclerview.feed;

import io.realm.fs;
import io.realm.fy;

/**
 * Passes the stored string and the realm argument to EventFeedViewHolder.access$4900 when a()
 * runs.
 */
final class DeleteCommentTransaction implements fy {
    private final String value;

    private DeleteCommentTransaction(String value) {
        this.value = value;
    }

    public static fy create(String value) {
        return new DeleteCommentTransaction(value);
    }

    @Override
    public final void a(fs realm) {
        EventHashTagsAdapter.EventFeedViewHolder.access$4900(value, realm);
    }
}
