/*
 * Realm OnSuccess callback for the event save: once the transaction commits, it calls the
 * presenter's loadEventItem, which re-queries Realm and shows the freshly stored event.
 */
package events.linkry.activities;

import io.realm.Realm;

final class EventItemLoadCallback implements Realm.Transaction.OnSuccess {

    private final EventPresenter presenter;

    private EventItemLoadCallback(EventPresenter presenter) {
        this.presenter = presenter;
    }

    public static Realm.Transaction.OnSuccess create(EventPresenter presenter) {
        return new EventItemLoadCallback(presenter);
    }

    @Override
    public final void onSuccess() {
        presenter.loadEventItem();
    }
}
