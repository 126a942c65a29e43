/*
 * RxJava success handler that keeps a feed item and its row position and, whatever result arrives,
 * reports both to the adapter's onFeedRequestSuccess. The position is fixed at creation, so it
 * names the row as it stood then.
 */
package events.linkry.adapters.recyclerview.feed;

import events.linkry.model.event.feed.Feed;

final class FeedItemConsumer implements io.reactivex.functions.Consumer {
    private final EventHashTagsAdapter adapter;
    private final Feed feed;
    private final int position;

    private FeedItemConsumer(EventHashTagsAdapter adapter, Feed feed, int position) {
        this.adapter = adapter;
        this.feed = feed;
        this.position = position;
    }

    public static io.reactivex.functions.Consumer create(EventHashTagsAdapter adapter, Feed feed, int position) {
        return new FeedItemConsumer(adapter, feed, position);
    }

    @Override
    public final void accept(Object result) throws Exception {
        adapter.onFeedRequestSuccess(feed, position);
    }
}
