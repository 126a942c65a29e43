package events.linkry.adapters.recyclerview.feed;

import io.realm.ga;

/**
 * Stateless, so one shared instance serves every caller; a() does nothing.
 */
final class NoOpRunnable implements ga {
    private static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    public static ga getInstance() {
        return INSTANCE;
    }

    @Override
    public final void a() {
    }
}
