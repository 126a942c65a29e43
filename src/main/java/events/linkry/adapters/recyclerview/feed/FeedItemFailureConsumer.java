/*
 * RxJava error handler for a feed item and row position. It casts the received value to Throwable
 * and routes it to the adapter's onLikeRequestError, not to onFeedRequestError as
 * FeedItemErrorConsumer does.
 */
package events.linkry.adapters.recyclerview.feed;

import events.linkry.model.event.feed.Feed;

final class FeedItemFailureConsumer implements io.reactivex.functions.Consumer {
    private final EventHashTagsAdapter adapter;
    private final Feed feed;
    private final int position;

    private FeedItemFailureConsumer(EventHashTagsAdapter adapter, Feed feed, int position) {
        this.adapter = adapter;
        this.feed = feed;
        this.position = position;
    }

    public static io.reactivex.functions.Consumer create(EventHashTagsAdapter adapter, Feed feed, int position) {
        return new FeedItemFailureConsumer(adapter, feed, position);
    }

    @Override
    public final void accept(Object throwable) throws Exception {
        adapter.onLikeRequestError(feed, position, (Throwable) throwable);
    }
}
