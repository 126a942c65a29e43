package events.linkry.adapters.recyclerview.feed;

import io.realm.Realm;

/**
 * Stateless, so one shared instance serves every caller; onSuccess() does nothing.
 */
final class NoOpRunnable implements Realm.Transaction.OnSuccess {
    private static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    public static Realm.Transaction.OnSuccess getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onSuccess() {
    }
}
