/*
 * Realm OnSuccess callback for the like-count update; it keeps the list position from the original
 * request, so that once the transaction commits, the activity is told which item changed through
 * onPostUpdated.
 */
package events.linkry.activities;

import io.realm.Realm;

final class PostUpdatedCallback implements Realm.Transaction.OnSuccess {

    private final SessionPostsPresenter presenter;
    private final int position;

    private PostUpdatedCallback(SessionPostsPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    public static Realm.Transaction.OnSuccess create(SessionPostsPresenter presenter, int position) {
        return new PostUpdatedCallback(presenter, position);
    }

    @Override
    public final void onSuccess() {
        presenter.onPostUpdated(position);
    }
}
