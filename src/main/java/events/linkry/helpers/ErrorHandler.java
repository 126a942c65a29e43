package events.linkry.helpers;

import android.util.Log;

/**
 * One place where failures are reported: each one is written to the log with its stack trace.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void handle(Throwable throwable) {
        Log.e("Linkry", String.valueOf(throwable.getMessage()), throwable);
    }
}
