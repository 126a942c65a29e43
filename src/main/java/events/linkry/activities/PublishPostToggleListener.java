package events.linkry.activities;

/**
 * Forwards each toggle change to the activity unchanged.
 */
final class PublishPostToggleListener implements net.a.a.a.e {

    private final PublishPostActivity activity;

    private PublishPostToggleListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    public static net.a.a.a.e create(PublishPostActivity activity) {
        return new PublishPostToggleListener(activity);
    }

    @Override
    public final void a(boolean isActive) {
        activity.onToggleChanged(isActive);
    }
}
