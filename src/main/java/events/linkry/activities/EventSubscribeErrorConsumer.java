/*
 * Shared stateless error consumer for the event fetch in EventPresenter.subscribeToEvent; the
 * error goes to ErrorHandler.handle, and any cached event already shown stays on screen.
 */
package events.linkry.activities;

import events.linkry.helpers.ErrorHandler;

final class EventSubscribeErrorConsumer implements io.reactivex.functions.Consumer {

    private static final EventSubscribeErrorConsumer instance = new EventSubscribeErrorConsumer();

    private EventSubscribeErrorConsumer() {

    }

    public static io.reactivex.functions.Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object throwable) {
        ErrorHandler.handle((Throwable) throwable);
    }
}
