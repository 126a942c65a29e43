/*
 * Handles the current user fetched over the network by storing it on the presenter, telling the
 * activity it has loaded, and then saving it to Realm in the background.
 */
package events.linkry.activities;

import events.linkry.model.user.CurrentUser;

final class CurrentUserConsumer implements io.reactivex.functions.Consumer {

    private final EventPresenter presenter;

    private CurrentUserConsumer(EventPresenter presenter) {
        this.presenter = presenter;
    }

    public static io.reactivex.functions.Consumer create(EventPresenter presenter) {
        return new CurrentUserConsumer(presenter);
    }

    @Override
    public final void accept(Object argCurrentUser) {
        CurrentUser currentUser = (CurrentUser) argCurrentUser;
        // A null emission is skipped entirely, leaving the presenter's user and the cache
        // untouched.
        if (currentUser != null) {
            this.presenter.currentUser = currentUser;
            presenter.activity.onCurrentUserLoaded();

            // The screen is told first, and the save runs afterwards; copyToRealmOrUpdate
            // overwrites a cached user with the same primary key.
            this.presenter.realm.executeTransactionAsync(CurrentUserSaveTransaction.create(currentUser),
                    CurrentUserErrorLogger.getInstance());
        }
    }
}
