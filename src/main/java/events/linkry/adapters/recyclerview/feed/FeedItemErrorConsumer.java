/*
 * RxJava error handler bound to a feed item and its row position. It casts the received value to
 * Throwable and passes all three to the adapter's onFeedRequestError; a value that is not a
 * Throwable fails the cast.
 */
package events.linkry.adapters.recyclerview.feed;

import events.linkry.model.event.feed.Feed;

final class FeedItemErrorConsumer implements io.reactivex.functions.Consumer {
    private final EventHashTagsAdapter adapter;
    private final Feed feed;
    private final int position;

    private FeedItemErrorConsumer(EventHashTagsAdapter adapter, Feed feed, int position) {
        this.adapter = adapter;
        this.feed = feed;
        this.position = position;
    }

    public static io.reactivex.functions.Consumer create(EventHashTagsAdapter adapter, Feed feed, int position) {
        return new FeedItemErrorConsumer(adapter, feed, position);
    }

    @Override
    public final void accept(Object throwable) throws Exception {
        adapter.onFeedRequestError(feed, position, (Throwable) throwable);
    }
}
