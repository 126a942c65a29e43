/*
 * Runs after fetched feeds are committed and re-runs the presenter's filtered query, so the list
 * shows the freshly stored rows.
 */
package events.linkry.fragments.event.feed;

import io.realm.Realm;

final class ReloadFeedsCallback implements Realm.Transaction.OnSuccess {

    private final EventFeedPresenter presenter;

    private ReloadFeedsCallback(EventFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Realm.Transaction.OnSuccess create(EventFeedPresenter presenter) {
        return new ReloadFeedsCallback(presenter);
    }

    @Override
    public final void onSuccess() {
        presenter.queryFeeds();
    }
}
