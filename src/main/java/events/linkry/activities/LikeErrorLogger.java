/*
 * Acts as the shared Realm OnError callback for the asynchronous like-count update; it writes the
 * failure's message and stack trace straight to the Android log rather than going through
 * ErrorHandler.
 */
package events.linkry.activities;

import android.util.Log;

import io.realm.Realm;

final class LikeErrorLogger implements Realm.Transaction.OnError {

    private static final LikeErrorLogger instance = new LikeErrorLogger();

    private LikeErrorLogger() {

    }

    public static Realm.Transaction.OnError getInstance() {
        return instance;
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e("Linkry", new StringBuilder("Failed change post like state: ").append(throwable.getMessage()).toString(), throwable);
    }
}
