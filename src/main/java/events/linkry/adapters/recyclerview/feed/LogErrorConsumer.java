/*
 * RxJava error handler with a single shared instance. It casts each received value to Throwable
 * and passes it to ErrorHandler.handle.
 */
package events.linkry.adapters.recyclerview.feed;

import events.linkry.helpers.ErrorHandler;

final class LogErrorConsumer implements io.reactivex.functions.Consumer {
    private static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    private LogErrorConsumer() {
    }

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object throwable) {
        ErrorHandler.handle((Throwable) throwable);
    }
}
