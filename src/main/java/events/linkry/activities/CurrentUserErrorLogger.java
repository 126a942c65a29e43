/*
 * Acts as the shared Realm OnError callback for the asynchronous save of the current user; Realm
 * reports the failed transaction here, and the error is passed on to ErrorHandler.handle.
 */
package events.linkry.activities;

import events.linkry.helpers.ErrorHandler;

import io.realm.Realm;

final class CurrentUserErrorLogger implements Realm.Transaction.OnError {

    private static final CurrentUserErrorLogger instance = new CurrentUserErrorLogger();

    private CurrentUserErrorLogger() {

    }

    public static Realm.Transaction.OnError getInstance() {
        return instance;
    }

    @Override
    public final void onError(Throwable throwable) {
        ErrorHandler.handle(throwable);
    }
}
