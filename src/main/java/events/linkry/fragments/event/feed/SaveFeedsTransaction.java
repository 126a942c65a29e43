/*
 * An async Realm transaction that hands the fetched list and the background Realm to the
 * presenter's saveFeeds, where a pending reload first deletes the event's stored rows.
 */
package events.linkry.fragments.event.feed;

import io.realm.Realm;

import java.util.List;

final class SaveFeedsTransaction implements Realm.Transaction {

    private final EventFeedPresenter presenter;
    private final List feeds;

    private SaveFeedsTransaction(EventFeedPresenter presenter, List feeds) {
        this.presenter = presenter;
        this.feeds = feeds;
    }

    public static Realm.Transaction create(EventFeedPresenter presenter, List feeds) {
        return new SaveFeedsTransaction(presenter, feeds);
    }

    @Override
    public final void execute(Realm realm) {
        presenter.saveFeeds(feeds, realm);
    }
}
