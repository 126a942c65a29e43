/*
 * Receives the list of posts fetched for a session and saves it with an asynchronous Realm
 * transaction.
 */
package events.linkry.activities;

import java.util.List;

final class SessionPostsConsumer implements io.reactivex.functions.Consumer {

    private final SessionPostsPresenter presenter;

    private SessionPostsConsumer(SessionPostsPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer create(SessionPostsPresenter presenter) {
        return new SessionPostsConsumer(presenter);
    }

    @Override
    public final void accept(Object arg) {
        // The cache is re-read only after a successful commit, through LoadCachedPostsCallback; on
        // failure, SessionPostsErrorLogger reports it and the list is not reloaded.
        presenter.realm.executeTransactionAsync(SavePostsTransaction.create(presenter, (List) arg),
                LoadCachedPostsCallback.create(presenter),
                SessionPostsErrorLogger.getInstance());
    }
}
