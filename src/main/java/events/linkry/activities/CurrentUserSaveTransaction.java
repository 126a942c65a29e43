/*
 * Realm transaction that writes one CurrentUser, inserting it or overwriting the stored object
 * with the same primary key; create wraps the user so the write can run asynchronously.
 */
package events.linkry.activities;

import events.linkry.model.user.CurrentUser;

import io.realm.Realm;

final class CurrentUserSaveTransaction implements Realm.Transaction {

    private final CurrentUser user;

    @Override
    public final void execute(Realm realm) {
        realm.copyToRealmOrUpdate(user);
    }

    private CurrentUserSaveTransaction(CurrentUser user) {
        this.user = user;
    }

    public static Realm.Transaction create(CurrentUser user) {
        return new CurrentUserSaveTransaction(user);
    }
}
