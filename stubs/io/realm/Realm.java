/*
 * Stand-in for Realm's database (io.realm), which can't run here: its core is native code built for
 * Android devices only. This one keeps every table in memory, shared by all Realm instances of the
 * process, with only the members the app calls: upsert by the "_id" field with a cascade into
 * RealmObject and RealmList fields, queries, transactions that roll back on an exception, and
 * asynchronous transactions that call back on the caller's looper.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public final class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    static final ReentrantLock LOCK = new ReentrantLock();
    static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    /** Grows with every commit, so live results know when to query again. */
    static volatile long version;
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    private boolean closed;

    private Realm() {
    }

    /**
     * Each call makes a new Realm over the shared tables, with no configuration and no reference
     * count, whereas Realm returns a cached, reference-counted instance for the calling thread.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        LOCK.lock();
        if (LOCK.getHoldCount() > 1) {
            LOCK.unlock();
            throw new IllegalStateException("A transaction is already in progress");
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        version++;
        LOCK.unlock();
    }

    /**
     * Runs the transaction; one that throws leaves every table and row as they were before it.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        Map<Class<?>, List<RealmObject>> tablesBefore = new HashMap<>();
        Map<RealmObject, Object[]> valuesBefore = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : TABLES.entrySet()) {
            tablesBefore.put(table.getKey(), new ArrayList<>(table.getValue()));
            for (RealmObject row : table.getValue()) {
                List<Field> fields = fields(row.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), row);
                }
                valuesBefore.put(row, values);
            }
        }
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            TABLES.clear();
            TABLES.putAll(tablesBefore);
            for (Map.Entry<RealmObject, Object[]> row : valuesBefore.entrySet()) {
                List<Field> fields = fields(row.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), row.getKey(), row.getValue()[i]);
                }
            }
            LOCK.unlock();
            throw e;
        }
        commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    /**
     * Runs the transaction on a writer thread with its own Realm, then calls onSuccess or onError
     * on the looper of the calling thread.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // On a thread without a looper this falls back to the main looper, and it returns no task
        // to cancel, whereas Realm throws when callbacks are given on a non-looper thread and
        // returns a RealmAsyncTask.
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        WRITER.execute(() -> {
            Realm realm = new Realm();
            try {
                realm.executeTransaction(transaction);
            } catch (final Throwable e) {
                if (onError != null) {
                    handler.post(() -> onError.onError(e));
                }
                return;
            }
            if (onSuccess != null) {
                handler.post(onSuccess::onSuccess);
            }
        });
    }

    /** Inserts the object, or updates the stored one with the same "_id", and returns the stored one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Unlike Realm, the argument itself becomes the stored row when its _id is new, and its
        // link fields are overwritten with stored objects, so the caller's object is changed; the
        // key is found by the name _id rather than by annotation, and a class without it is
        // appended again on every call instead of being rejected for lacking a primary key.
        checkInTransaction();
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                set(field, object, copyToRealmOrUpdate((RealmObject) value));
            } else if (value instanceof RealmList) {
                RealmList<Object> managed = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    managed.add(item instanceof RealmObject ? copyToRealmOrUpdate((RealmObject) item) : item);
                }
                set(field, object, managed);
            }
        }
        List<RealmObject> table = table(object.getClass());
        Field idField = field(object.getClass(), "_id");
        Object id = idField == null ? null : get(idField, object);
        if (id != null) {
            for (RealmObject row : table) {
                if (id.equals(get(idField, row))) {
                    if (row != object) {
                        for (Field field : fields(object.getClass())) {
                            set(field, row, get(field, object));
                        }
                    }
                    return (E) row;
                }
            }
        }
        table.add(object);
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void close() {
        // Only sets the flag; rows and results read through this instance stay usable afterwards.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkInTransaction() {
        if (!LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static List<RealmObject> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /** Reads a field or a dotted path such as "publisher.type"; null when a link on the way is null. */
    static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            Field field = field(object.getClass(), name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid field name: " + path);
            }
            object = get(field, object);
        }
        return object;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
