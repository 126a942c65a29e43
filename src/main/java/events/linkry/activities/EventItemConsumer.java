/*
 * Receives the event fetched in EventPresenter.subscribeToEvent and saves it to Realm with an
 * asynchronous transaction.
 */
package events.linkry.activities;

import events.linkry.model.event.EventItem;

final class EventItemConsumer implements io.reactivex.functions.Consumer {

    private final EventPresenter presenter;

    private EventItemConsumer(EventPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer create(EventPresenter presenter) {
        return new EventItemConsumer(presenter);
    }

    @Override
    public final void accept(Object eventItem) {
        // EventItemLoadCallback makes the presenter re-read and show the event only after a
        // successful commit; if the save fails, EventItemErrorLogger reports it and nothing new is
        // shown.
        this.presenter.realm.executeTransactionAsync(EventItemSaveTransaction.create((EventItem) eventItem),
                EventItemLoadCallback.create(presenter), EventItemErrorLogger.getInstance());
    }
}
