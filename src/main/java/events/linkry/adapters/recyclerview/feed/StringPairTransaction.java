package events.linkry.adapters.recyclerview.feed;

import io.realm.fs;
import io.realm.fy;

/**
 * Holds two strings and hands both, with the realm argument, to EventHashTagsAdapter.access$6300
 * when a() runs.
 */
final class StringPairTransaction implements fy {
    private final String firstValue;
    private final String secondValue;

    private StringPairTransaction(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static fy create(String firstValue, String secondValue) {
        return new StringPairTransaction(firstValue, secondValue);
    }

    @Override
    public final void a(fs realm) {
        EventHashTagsAdapter.access$6300(firstValue, secondValue, realm);
    }
}
