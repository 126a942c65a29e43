/*
 * Consumer bound to one EventActivity that casts each emitted value to Boolean and passes it,
 * together with that activity, to the static setActionPanelVisible; a value that is not a Boolean
 * throws ClassCastException.
 */
package events.linkry.activities;

final class EventFlagConsumer implements io.reactivex.functions.Consumer {

    private final EventActivity activity;

    private EventFlagConsumer(EventActivity activity) {
        this.activity = activity;
    }

    public static io.reactivex.functions.Consumer create(EventActivity activity) {
        return new EventFlagConsumer(activity);
    }

    @Override
    public final void accept(Object arg) {
        EventActivity.setActionPanelVisible(this.activity, (Boolean) arg);
    }
}
