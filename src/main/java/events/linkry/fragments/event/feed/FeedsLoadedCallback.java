package events.linkry.fragments.event.feed;

import java.util.List;

/**
 * Hands the fetched posts to the presenter, which stores them and shows the stored rows.
 */
final class FeedsLoadedCallback implements io.reactivex.functions.Consumer {

    private final EventFeedPresenter presenter;

    private FeedsLoadedCallback(EventFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer create(EventFeedPresenter presenter) {
        return new FeedsLoadedCallback(presenter);
    }

    @Override
    public final void accept(Object feeds) {
        presenter.onFeedsLoaded((List) feeds);
    }
}
