package events.linkry.fragments.event.feed;

/**
 * A failed fetch stops the spinner and is reported; the cached rows stay.
 */
final class SubscribeErrorCallback implements io.reactivex.functions.Consumer {

    private final FeedFragment fragment;

    private SubscribeErrorCallback(FeedFragment fragment) {
        this.fragment = fragment;
    }

    public static io.reactivex.functions.Consumer create(FeedFragment fragment) {
        return new SubscribeErrorCallback(fragment);
    }

    @Override
    public final void accept(Object throwable) {
        fragment.presenter.loading = false;
        fragment.presenter.onLoadError((Throwable) throwable);
    }
}
