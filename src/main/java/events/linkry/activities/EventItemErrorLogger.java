/*
 * Acts as the shared Realm OnError callback for the event save started by EventItemConsumer; the
 * failure is passed to ErrorHandler.handle, and no reload of the event follows.
 */
package events.linkry.activities;

import events.linkry.helpers.ErrorHandler;

import io.realm.Realm;

final class EventItemErrorLogger implements Realm.Transaction.OnError {

    private static final EventItemErrorLogger instance = new EventItemErrorLogger();

    private EventItemErrorLogger() {

    }

    public static Realm.Transaction.OnError getInstance() {
        return instance;
    }

    @Override
    public final void onError(Throwable throwable) {
        ErrorHandler.handle(throwable);
    }
}
