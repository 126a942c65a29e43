package events.linkry.activities;

import events.linkry.helpers.ErrorHandler;

import io.realm.Realm;

/**
 * On a failed save the error is reported and no reload follows, so the list keeps its earlier
 * rows.
 */
final class SessionPostsErrorLogger implements Realm.Transaction.OnError {

    private static final SessionPostsErrorLogger instance = new SessionPostsErrorLogger();

    private SessionPostsErrorLogger() {

    }

    public static Realm.Transaction.OnError getInstance() {
        return instance;
    }

    @Override
    public final void onError(Throwable throwable) {
        ErrorHandler.handle(throwable);
    }
}
