/*
 * Single shared, stateless RxJava error consumer that passes every Throwable it receives to
 * ErrorHandler.handle; getInstance always returns the same object, so one instance serves all
 * subscriptions.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import events.linkry.helpers.ErrorHandler;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer<Throwable> {

    private static final ErrorConsumer instance = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static Consumer<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void accept(Throwable t) {
        ErrorHandler.handle(t);
    }
}
