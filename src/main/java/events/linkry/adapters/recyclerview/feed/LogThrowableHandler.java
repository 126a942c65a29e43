/*
 * Realm transaction error callback kept as a single shared instance; like LogErrorHandler, it
 * passes each failure to ErrorHandler.handle.
 */
package events.linkry.adapters.recyclerview.feed;

import events.linkry.helpers.ErrorHandler;

import io.realm.Realm;

final class LogThrowableHandler implements Realm.Transaction.OnError {
    private static final LogThrowableHandler INSTANCE = new LogThrowableHandler();

    private LogThrowableHandler() {
    }

    public static Realm.Transaction.OnError getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onError(Throwable e) {
        ErrorHandler.handle(e);
    }
}
