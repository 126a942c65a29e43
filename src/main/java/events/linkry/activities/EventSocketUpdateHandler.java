/*
 * A socket.io Emitter listener that passes each received argument array, unparsed, to
 * EventActivity.onSocketUpdate on whatever thread the emitter calls it.
 */
package events.linkry.activities;

final class EventSocketUpdateHandler implements io.socket.emitter.Emitter.Listener {

    private final EventActivity activity;

    private EventSocketUpdateHandler(EventActivity activity) {
        this.activity = activity;
    }

    public static io.socket.emitter.Emitter.Listener create(EventActivity activity) {
        return new EventSocketUpdateHandler(activity);
    }

    @Override
    public final void call(Object[] args) {
        activity.onSocketUpdate(args);
    }
}
