/*
 * Stand-in for Realm's RealmResults (see Realm.java): a live query result, run again after each
 * commit.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Comparator;
import java.util.List;

public final class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final Comparator<Object> order;
    private List<E> rows;
    private long version = -1;

    RealmResults(RealmQuery<E> query, Comparator<Object> order) {
        this.query = query;
        this.order = order;
    }

    private List<E> rows() {
        if (version != Realm.version || Realm.LOCK.isHeldByCurrentThread()) {
            version = Realm.version;
            rows = query.rows(order);
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        return rows().get(0);
    }

    public boolean isValid() {
        // Always true, even after close, unlike Realm, where results become invalid once their
        // Realm is closed.
        return true;
    }

    public boolean deleteAllFromRealm() {
        if (!Realm.LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<E> doomed = rows();
        for (E row : doomed) {
            Realm.table(row.getClass()).remove(row);
        }
        version = -1;
        return !doomed.isEmpty();
    }
}
