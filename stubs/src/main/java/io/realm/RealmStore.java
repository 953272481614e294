/*
 * Keeps rows per model class in tables and bumps version on each put, remove, clear, commit,
 * cancel and delete, which is how RealmResults knows to run its query again. begin copies each
 * table's row list and every row's field values while holding the write lock. commit compares
 * those copies by row identity and by field values to find the changed classes, and cancel writes
 * them back. MANAGED ties handed-out objects to their store, so isValid can check whether the row
 * still sits in a table.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

/**
 * Stands in for Realm's native core (librealm-jni, which cannot load on the JVM host): the rows of
 * one realm file, kept in memory for the process's life. Rows are copies of the app's model objects,
 * read and compared by their own fields (reflection on the model class) and keyed by the
 * {@code @PrimaryKey} field. A write transaction holds the store's lock and remembers the rows and
 * their values at its start, so a cancel restores them; a commit tells the listeners of the classes
 * it changed, on the main looper.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    /** Each object the stores handed out, with the row it stands for. Guarded by STORES. */
    private static final Map<Object, ManagedState> MANAGED = new IdentityHashMap<>();

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private static Handler mainHandler;

    final String name;
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Realm transactionRealm;
    private Map<Class<?>, List<RealmModel>> rowsAtBegin;
    private Map<RealmModel, Object[]> valuesAtBegin;
    private volatile long version;

    /** What the store knows of a handed-out object: the row it is (or mirrors) and whether that row is stored. */
    static final class ManagedState {
        final RealmStore store;
        RealmModel row;
        boolean loaded = true;
        /** For an object of findFirstAsync: its realm and the query that finds the row it mirrors. */
        Realm realm;
        RealmQuery<?> pendingQuery;

        ManagedState(RealmStore store, RealmModel row) {
            this.store = store;
            this.row = row;
        }
    }

    /** A listener of results or objects of one class, called after a commit that changed that class. */
    static final class Listener {
        final Object owner;
        final Class<?> clazz;
        final Realm realm;
        final Object given;
        final Runnable onChange;

        Listener(Object owner, Class<?> clazz, Realm realm, Object given, Runnable onChange) {
            this.owner = owner;
            this.given = given;
            this.clazz = clazz;
            this.realm = realm;
            this.onChange = onChange;
        }
    }

    private RealmStore(String name) {
        this.name = name;
    }

    static RealmStore get(String name) {
        synchronized (STORES) {
            RealmStore store = STORES.get(name);
            if (store == null) {
                store = new RealmStore(name);
                STORES.put(name, store);
            }
            return store;
        }
    }

    /** Drops every row of the named store; the objects handed out become invalid. */
    static void delete(String name) {
        // Open realms of this name are not checked here, whereas Realm.deleteRealm throws an
        // IllegalStateException while an instance is still open.
        RealmStore store;
        synchronized (STORES) {
            store = STORES.remove(name);
        }
        if (store != null) {
            synchronized (store) {
                for (List<RealmModel> rows : store.tables.values()) {
                    for (RealmModel row : rows) {
                        store.forget(row);
                    }
                }
                store.tables.clear();
                store.version++;
            }
        }
    }

    long version() {
        return version;
    }

    // ---- transactions

    void begin(Realm realm) {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + name);
        }
        writeLock.lock();
        synchronized (this) {
            transactionRealm = realm;
            rowsAtBegin = new HashMap<>();
            valuesAtBegin = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
                rowsAtBegin.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmModel row : table.getValue()) {
                    valuesAtBegin.put(row, valuesOf(row));
                }
            }
        }
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    boolean isInTransaction(Realm realm) {
        return writeLock.isHeldByCurrentThread() && transactionRealm == realm;
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void commit() {
        checkInTransaction();
        Set<Class<?>> changed = new HashSet<>();
        synchronized (this) {
            for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
                List<RealmModel> before = rowsAtBegin.get(table.getKey());
                List<RealmModel> now = table.getValue();
                if (before == null ? !now.isEmpty() : !sameRows(before, now)) {
                    changed.add(table.getKey());
                    continue;
                }
                for (RealmModel row : now) {
                    if (!Arrays.deepEquals(valuesAtBegin.get(row), valuesOf(row))) {
                        changed.add(table.getKey());
                        break;
                    }
                }
            }
            endTransaction();
        }
        notifyChanged(changed);
    }

    /** Puts back the rows and values that the store held when the transaction began. */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            Set<RealmModel> kept = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
            for (List<RealmModel> rows : rowsAtBegin.values()) {
                kept.addAll(rows);
            }
            for (List<RealmModel> rows : tables.values()) {
                for (RealmModel row : rows) {
                    if (!kept.contains(row)) {
                        forget(row);
                    }
                }
            }
            tables.clear();
            for (Map.Entry<Class<?>, List<RealmModel>> table : rowsAtBegin.entrySet()) {
                tables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmModel row : table.getValue()) {
                    setValues(row, valuesAtBegin.get(row));
                    manage(row);
                }
            }
            endTransaction();
        }
    }

    private void endTransaction() {
        rowsAtBegin = null;
        valuesAtBegin = null;
        transactionRealm = null;
        version++;
        writeLock.unlock();
    }

    private static boolean sameRows(List<RealmModel> a, List<RealmModel> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != b.get(i)) {
                return false;
            }
        }
        return true;
    }

    // ---- rows

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    /** A copy of the rows of the class as they stand now. */
    synchronized List<RealmModel> rows(Class<?> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    /**
     * Stores a copy of the object, or with {@code update} writes its values into the stored row of
     * the same primary key; returns the stored row.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E put(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        ManagedState state = stateOf(object);
        if (state != null && state.store == this && state.row == object && isStored(object)) {
            return object;
        }
        Class<?> clazz = modelClass(object.getClass());
        List<RealmModel> rows = table(clazz);
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey != null) {
            Object key = read(primaryKey, object);
            for (RealmModel row : rows) {
                if (equalValues(read(primaryKey, row), key)) {
                    if (!update) {
                        throw new RealmPrimaryKeyConstraintException(
                                "Primary key value already exists: " + key + " in " + clazz.getSimpleName());
                    }
                    setValues(row, valuesOf(object));
                    version++;
                    return (E) row;
                }
            }
        }
        E copy = copyOf(object);
        rows.add(copy);
        manage(copy);
        version++;
        return copy;
    }

    synchronized void remove(RealmModel row) {
        checkInTransaction();
        List<RealmModel> rows = tables.get(modelClass(row.getClass()));
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == row) {
                    rows.remove(i);
                    break;
                }
            }
        }
        forget(row);
        version++;
    }

    synchronized void clear(Class<?> clazz) {
        checkInTransaction();
        List<RealmModel> rows = tables.remove(clazz);
        if (rows != null) {
            for (RealmModel row : rows) {
                forget(row);
            }
        }
        version++;
    }

    synchronized boolean isStored(RealmModel row) {
        List<RealmModel> rows = tables.get(modelClass(row.getClass()));
        if (rows != null) {
            for (RealmModel stored : rows) {
                if (stored == row) {
                    return true;
                }
            }
        }
        return false;
    }

    private void manage(RealmModel row) {
        synchronized (STORES) {
            if (!MANAGED.containsKey(row)) {
                MANAGED.put(row, new ManagedState(this, row));
            }
        }
    }

    /** The row stays known as a managed object of this store, no longer stored (so not valid). */
    private void forget(RealmModel row) {
        manage(row);
    }

    static ManagedState stateOf(Object object) {
        synchronized (STORES) {
            return MANAGED.get(object);
        }
    }

    /** An object that mirrors a row found later (findFirstAsync): managed, not loaded, not valid yet. */
    static <E extends RealmModel> E pending(RealmQuery<E> query, Realm realm, Class<E> clazz) {
        E object = newInstance(clazz);
        ManagedState state = new ManagedState(realm.store, null);
        state.loaded = false;
        state.realm = realm;
        state.pendingQuery = query;
        synchronized (STORES) {
            MANAGED.put(object, state);
        }
        return object;
    }

    static boolean isValid(RealmModel object) {
        ManagedState state = stateOf(object);
        if (state == null) {
            return true;
        }
        return state.row != null && state.store.isStored(state.row);
    }

    // ---- listeners

    void addListener(Listener listener) {
        listeners.add(listener);
    }

    void removeListeners(Object owner) {
        for (Listener listener : listeners) {
            if (listener.owner == owner) {
                listeners.remove(listener);
            }
        }
    }

    /** Removes the listener that was added for the owner (a results list or an object). */
    void removeListenerOf(Object owner, Object listenerGiven) {
        for (Listener listener : listeners) {
            if (listener.owner == owner && listener.given == listenerGiven) {
                listeners.remove(listener);
            }
        }
    }

    /** Calls the listeners added for the owner now (on the looper that loaded it). */
    void callListenersOf(Object owner) {
        for (Listener listener : listeners) {
            if (listener.owner == owner) {
                listener.onChange.run();
            }
        }
    }

    void removeListenersOf(Realm realm) {
        for (Listener listener : listeners) {
            if (listener.realm == realm) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyChanged(Set<Class<?>> changed) {
        if (changed.isEmpty()) {
            return;
        }
        for (final Listener listener : listeners) {
            if (changed.contains(listener.clazz)) {
                // Every listener runs on the main looper, whereas Realm delivers notifications on
                // the looper thread of the realm instance that added them.
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if ((listener.realm == null || !listener.realm.isClosed()) && listeners.contains(listener)) {
                            listener.onChange.run();
                        }
                    }
                });
            }
        }
    }

    static void postToMain(Runnable runnable) {
        synchronized (STORES) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    // ---- model fields

    /** The app's model class of an object (the object itself or a subclass of the model). */
    static Class<?> modelClass(Class<?> clazz) {
        Class<?> model = clazz;
        while (model.getSuperclass() != null && model.getSuperclass() != RealmObject.class
                && model.getSuperclass() != Object.class) {
            model = model.getSuperclass();
        }
        return model;
    }

    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // Fields marked @Ignore are read and copied here like any other, whereas
                        // Realm does not store them.
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(modelClass(clazz))) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(modelClass(clazz))) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + field.getName(), e);
        }
    }

    private static Object[] valuesOf(Object object) {
        List<Field> fields = fields(modelClass(object.getClass()));
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = read(fields.get(i), object);
        }
        return values;
    }

    private static void setValues(Object object, Object[] values) {
        List<Field> fields = fields(modelClass(object.getClass()));
        try {
            for (int i = 0; i < values.length; i++) {
                fields.get(i).set(object, values[i]);
            }
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write the fields of " + object.getClass().getSimpleName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = (Constructor<E>) modelClass(clazz).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot create an object of " + clazz.getSimpleName(), e);
        }
    }

    /** A new unmanaged object of the model class with the same field values. */
    @SuppressWarnings("unchecked")
    static <E> E copyOf(E object) {
        E copy = (E) newInstance(object.getClass());
        setValues(copy, valuesOf(object));
        return copy;
    }

    static void copyValues(Object from, Object to) {
        setValues(to, valuesOf(from));
    }

    static boolean equalValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareValues(a, b) == 0;
        }
        return a.equals(b);
    }

    /** Orders values as Realm sorts them: null first, numbers by value, false before true. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
