package events.linkry.adapters.recyclerview.feed;

import io.realm.Realm;

/**
 * Holds a poll's id and a chosen answer's id, and hands both, with the realm argument, to
 * EventHashTagsAdapter.countVote when execute() runs.
 */
final class StringPairTransaction implements Realm.Transaction {
    private final String feedId;
    private final String choiceId;

    private StringPairTransaction(String feedId, String choiceId) {
        this.feedId = feedId;
        this.choiceId = choiceId;
    }

    public static Realm.Transaction create(String feedId, String choiceId) {
        return new StringPairTransaction(feedId, choiceId);
    }

    @Override
    public final void execute(Realm realm) {
        EventHashTagsAdapter.countVote(feedId, choiceId, realm);
    }
}
