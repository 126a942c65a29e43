/*
 * An RxJava Action for a fetch's completion that turns off the pull-to-refresh spinner.
 */
package events.linkry.fragments.event.feed;

/**
 * The fetch is over, so the spinner stops.
 */
final class SubscribeCompleteCallback implements io.reactivex.functions.Action {

    private final FeedFragment fragment;

    private SubscribeCompleteCallback(FeedFragment fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Action create(FeedFragment fragment) {
        return new SubscribeCompleteCallback(fragment);
    }

    @Override
    public final void run() {
        // Goes through stopRefreshing, so the fragment's view must still exist when the fetch
        // completes.
        fragment.stopRefreshing();
    }
}
