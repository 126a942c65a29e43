/*
 * Realm transaction that lets the presenter save a fetched list of session posts; execute runs on
 * Realm's background thread, so saveSessionPosts must write through the realm passed in, not the
 * presenter's own.
 */
package events.linkry.activities;

import io.realm.Realm;

import java.util.List;

final class SavePostsTransaction implements Realm.Transaction {

    private final SessionPostsPresenter presenter;
    private final List posts;

    private SavePostsTransaction(SessionPostsPresenter presenter, List posts) {
        this.presenter = presenter;
        this.posts = posts;
    }

    public static Realm.Transaction create(SessionPostsPresenter presenter, List posts) {
        return new SavePostsTransaction(presenter, posts);
    }

    @Override
    public final void execute(Realm realm) {
        presenter.saveSessionPosts(posts, realm);
    }
}
