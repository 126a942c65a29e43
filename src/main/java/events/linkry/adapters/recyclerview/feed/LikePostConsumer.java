/*
 * RxJava success handler bound to one post and its row position. Whatever result arrives, it
 * updates the stored post and redraws the row at that position.
 */
package events.linkry.adapters.recyclerview.feed;

import events.linkry.helpers.AppUtils;
import events.linkry.model.event.feed.Feed;

import io.realm.Realm;

final class LikePostConsumer implements io.reactivex.functions.Consumer {
    private final EventHashTagsAdapter adapter;
    private final Feed feed;
    private final int position;

    private LikePostConsumer(EventHashTagsAdapter adapter, Feed feed, int position) {
        this.adapter = adapter;
        this.feed = feed;
        this.position = position;
    }

    public static io.reactivex.functions.Consumer create(EventHashTagsAdapter adapter, Feed feed, int position) {
        return new LikePostConsumer(adapter, feed, position);
    }

    @Override
    public final void accept(Object result) {
        // Store the like locally, then refresh the item
        Realm realm = AppUtils.getRealm();
        // Changes to the Realm-managed post need an open transaction, which is committed before
        // the realm is closed.
        realm.beginTransaction();
        feed.setLiked_by_user(true);
        // Adds one to the current count; for example, 4 likes become 5.
        feed.setLikes(feed.getLikes() + 1);
        realm.commitTransaction();
        realm.close();
        // The row is redrawn only after the commit and close have run.
        adapter.notifyItemChanged(position);
    }
}
