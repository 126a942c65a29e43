/*
 * Stand-in for Realm's RealmQuery (see Realm.java): conditions on fields or dotted paths.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        // A field name that does not exist throws only when a row is tested, so an empty table or
        // a null link earlier on the path raises nothing, while Realm rejects the name as the
        // condition is added.
        conditions.add(row -> Objects.equals(Realm.value(row, field), value));
        return this;
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        conditions.add(row -> Objects.equals(Realm.value(row, field), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        conditions.add(row -> !Objects.equals(Realm.value(row, field), value));
        return this;
    }

    public RealmQuery<E> contains(String field, String value) {
        conditions.add(row -> {
            Object text = Realm.value(row, field);
            return text != null && text.toString().contains(value);
        });
        return this;
    }

    public RealmQuery<E> isNotNull(String field) {
        conditions.add(row -> Realm.value(row, field) != null);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null);
    }

    public E findFirst() {
        List<E> rows = rows(null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAllSorted(String field, Sort sort) {
        return new RealmResults<>(this, order(field, sort));
    }

    public RealmResults<E> findAllSorted(String field1, Sort sort1, String field2, Sort sort2) {
        return new RealmResults<>(this, order(field1, sort1).thenComparing(order(field2, sort2)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Object> order(String field, Sort sort) {
        Comparator<Object> ascending = Comparator.comparing(row -> (Comparable) Realm.value(row, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return sort == Sort.DESCENDING ? ascending.reversed() : ascending;
    }

    @SuppressWarnings("unchecked")
    List<E> rows(Comparator<Object> order) {
        List<E> rows = new ArrayList<>();
        Realm.LOCK.lock();
        try {
            for (RealmObject row : Realm.table(clazz)) {
                if (conditions.stream().allMatch(condition -> condition.test(row))) {
                    rows.add((E) row);
                }
            }
        } finally {
            Realm.LOCK.unlock();
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }
}
