/*
 * Realm OnSuccess callback for saving fetched session posts: after the commit, it makes the
 * presenter re-query the cache and pass the filtered posts to the activity.
 */
package events.linkry.activities;

import io.realm.Realm;

final class LoadCachedPostsCallback implements Realm.Transaction.OnSuccess {

    private final SessionPostsPresenter presenter;

    private LoadCachedPostsCallback(SessionPostsPresenter presenter) {
        this.presenter = presenter;
    }

    public static Realm.Transaction.OnSuccess create(SessionPostsPresenter presenter) {
        return new LoadCachedPostsCallback(presenter);
    }

    @Override
    public final void onSuccess() {
        presenter.loadCachedPosts();
    }
}
