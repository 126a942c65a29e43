/*
 * Shared stateless error consumer that casts each error to Throwable and passes it to
 * ErrorHandler.handle; it holds no activity, so one instance can serve every subscription.
 */
package events.linkry.activities;

import events.linkry.helpers.ErrorHandler;

final class PublishPostErrorConsumer implements io.reactivex.functions.Consumer {

    private static final PublishPostErrorConsumer instance = new PublishPostErrorConsumer();

    private PublishPostErrorConsumer() {

    }

    public static io.reactivex.functions.Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object throwable) {
        ErrorHandler.handle((Throwable) throwable);
    }
}
