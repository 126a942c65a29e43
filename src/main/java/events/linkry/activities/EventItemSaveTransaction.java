/*
 * Realm transaction that writes one EventItem, inserting it or overwriting the stored event with
 * the same primary key, so repeated fetches keep a single cached copy.
 */
package events.linkry.activities;

import events.linkry.model.event.EventItem;

import io.realm.Realm;

final class EventItemSaveTransaction implements Realm.Transaction {

    private final EventItem item;

    @Override
    public final void execute(Realm realm) {
        realm.copyToRealmOrUpdate(item);
    }

    private EventItemSaveTransaction(EventItem item) {
        this.item = item;
    }

    public static Realm.Transaction create(EventItem item) {
        return new EventItemSaveTransaction(item);
    }
}
