package events.linkry.adapters.recyclerview.feed;

import io.realm.Realm;

/**
 * Holds two strings and hands both, with the realm argument, to EventHashTagsAdapter.access$6300
 * when execute() runs.
 */
final class StringPairTransaction implements Realm.Transaction {
    private final String firstValue;
    private final String secondValue;

    private StringPairTransaction(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public static Realm.Transaction create(String firstValue, String secondValue) {
        return new StringPairTransaction(firstValue, secondValue);
    }

    @Override
    public final void execute(Realm realm) {
        EventHashTagsAdapter.access$6300(firstValue, secondValue, realm);
    }
}
