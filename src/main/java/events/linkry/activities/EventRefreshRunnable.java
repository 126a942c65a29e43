/*
 * Runnable that calls refreshEvent on the EventActivity it was created with, so the refresh can be
 * handed to anything that runs a Runnable.
 */
package events.linkry.activities;

final class EventRefreshRunnable implements Runnable {

    private final EventActivity activity;

    private EventRefreshRunnable(EventActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(EventActivity activity) {
        return new EventRefreshRunnable(activity);
    }

    @Override
    public final void run() {
        activity.refreshEvent();
    }
}
