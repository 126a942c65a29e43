/*
 * A socket.io Emitter listener that passes the raw argument array of each received event,
 * unchanged, to EventActivity.onSocketMessage; it does no parsing or thread switching itself.
 */
package events.linkry.activities;

final class EventSocketMessageHandler implements io.socket.emitter.Emitter.Listener {

    private final EventActivity activity;

    private EventSocketMessageHandler(EventActivity activity) {
        this.activity = activity;
    }

    public static io.socket.emitter.Emitter.Listener create(EventActivity activity) {
        return new EventSocketMessageHandler(activity);
    }

    @Override
    public final void call(Object[] args) {
        activity.onSocketMessage(args);
    }
}
