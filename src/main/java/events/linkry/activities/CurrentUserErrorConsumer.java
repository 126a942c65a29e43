/*
 * Acts as one shared, stateless error handler for the current-user fetch in EventPresenter.load:
 * each error is cast to Throwable and passed to ErrorHandler.handle, so one instance serves every
 * subscription.
 */
package events.linkry.activities;

import events.linkry.helpers.ErrorHandler;

final class CurrentUserErrorConsumer implements io.reactivex.functions.Consumer {

    private static final CurrentUserErrorConsumer instance = new CurrentUserErrorConsumer();

    private CurrentUserErrorConsumer() {

    }

    public static io.reactivex.functions.Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object throwable) {
        ErrorHandler.handle((Throwable) throwable);
    }
}
