/*
 * Forwards a failed async feed save to the presenter's onLoadError, which stops the refresh
 * spinner and passes the error to ErrorHandler.
 */
package events.linkry.fragments.event.feed;

import io.realm.Realm;

final class FeedErrorCallback implements Realm.Transaction.OnError {
    private final EventFeedPresenter presenter;

    private FeedErrorCallback(EventFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Realm.Transaction.OnError create(EventFeedPresenter presenter) {
        return new FeedErrorCallback(presenter);
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.onLoadError(throwable);
    }
}
