/*
 * Shared stateless consumer that casts any error it receives to Throwable and forwards it to
 * EventActivity.reportEventError; getInstance always returns the same object.
 */
package events.linkry.activities;

final class EventErrorConsumer implements io.reactivex.functions.Consumer {

    private static final EventErrorConsumer instance = new EventErrorConsumer();

    private EventErrorConsumer() {

    }

    public static io.reactivex.functions.Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object arg) throws Exception {
        EventActivity.reportEventError((Throwable) arg);
    }
}
