/*
 * Holds no state, so a single instance is shared through getInstance; DeletePostAction uses it as
 * the success handler of the server delete request.
 */
package events.linkry.adapters.recyclerview.feed;

final class ReloadFeedConsumer implements io.reactivex.functions.Consumer {
    private static final ReloadFeedConsumer INSTANCE = new ReloadFeedConsumer();

    private ReloadFeedConsumer() {
    }

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object result) throws Exception {
        // The received value is ignored; every success triggers EventFeedViewHolder.reloadFeed.
        EventHashTagsAdapter.EventFeedViewHolder.reloadFeed();
    }
}
