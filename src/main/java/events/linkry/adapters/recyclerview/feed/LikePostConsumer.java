package events.linkry.adapters.recyclerview.feed;

import events.linkry.helpers.AppUtils;
import events.linkry.model.event.feed.Feed;

import io.realm.fs;

/**
 * Ignores the received value; marks the captured feed as liked and adds one like, so 4 likes
 * become 5.
 */
final class LikePostConsumer implements io.reactivex.c.f {
    private final EventHashTagsAdapter adapter;
    private final Feed feed;
    private final int position;

    private LikePostConsumer(EventHashTagsAdapter adapter, Feed feed, int position) {
        this.adapter = adapter;
        this.feed = feed;
        this.position = position;
    }

    public static io.reactivex.c.f create(EventHashTagsAdapter adapter, Feed feed, int position) {
        return new LikePostConsumer(adapter, feed, position);
    }

    @Override
    public final void accept(Object o) {
        EventHashTagsAdapter adapter = this.adapter;
        Feed feed = this.feed;
        int position = this.position;
        // Store the like locally, then refresh the item
        fs realm = AppUtils.getRealm();
        realm.b();
        feed.setLiked_by_user(true);
        feed.setLikes(feed.getLikes() + 1);
        realm.c();
        // The realm is closed before the row refresh, so nothing after this line may use it.
        realm.close();
        adapter.notifyItemChanged(position);
    }
}
