package events.linkry.adapters.recyclerview.feed;

import io.realm.Realm;

/**
 * Passes the stored string and the realm argument to EventFeedViewHolder.access$4900 when execute()
 * runs.
 */
final class DeleteCommentTransaction implements Realm.Transaction {
    private final String value;

    private DeleteCommentTransaction(String value) {
        this.value = value;
    }

    public static Realm.Transaction create(String value) {
        return new DeleteCommentTransaction(value);
    }

    @Override
    public final void execute(Realm realm) {
        EventHashTagsAdapter.EventFeedViewHolder.access$4900(value, realm);
    }
}
