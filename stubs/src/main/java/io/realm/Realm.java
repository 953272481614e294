/*
 * Each call makes a new handle over the shared in-memory store, with no native file, schema check
 * or migration, where Realm opens a file and reference-counts cached instances per thread.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.realm.internal.Table;

/**
 * Stands in for Realm (the served library's core, librealm-jni, cannot load on the JVM host): an
 * open handle on the in-memory store of its configuration's file name ({@link RealmStore}). Writes
 * go inside a transaction; insert and copyToRealm of a stored primary key throw
 * RealmPrimaryKeyConstraintException, insertOrUpdate and copyToRealmOrUpdate replace the row.
 */
public class Realm extends BaseRealm {

    private static volatile File filesDir;

    private final RealmSchema schema = new RealmSchema();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (filesDir == null) {
            filesDir = context.getFilesDir();
        }
    }

    static File filesDir() {
        return filesDir;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    /** Drops the store of the configuration's file; true as the file is then gone. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Never throws, even while handles of this configuration are open, and always returns
        // true, where Realm throws IllegalStateException for a file that is still open.
        RealmStore.delete(configuration.getRealmFileName());
        return true;
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RuntimeException(e);
        }
    }

    public void insert(RealmModel object) {
        checkIfValidAndInTransaction();
        store.put(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkIfValidAndInTransaction();
        for (RealmModel object : objects) {
            store.put(object, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkIfValidAndInTransaction();
        store.put(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValidAndInTransaction();
        for (RealmModel object : objects) {
            store.put(object, true);
        }
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkIfValidAndInTransaction();
        return store.put(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        checkIfValidAndInTransaction();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.put(object, false));
        }
        return stored;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkIfValidAndInTransaction();
        // The flags are ignored, where Realm uses CHECK_SAME_VALUES_BEFORE_SET to skip writing
        // unchanged fields on update.
        return store.put(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        checkIfValidAndInTransaction();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.put(object, true));
        }
        return stored;
    }

    /** An unmanaged copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkIfValid();
        checkValidObject(object);
        return RealmStore.copyOf(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkIfValid();
        List<E> copies = new ArrayList<>();
        if (objects == null) {
            return copies;
        }
        for (E object : objects) {
            checkValidObject(object);
            copies.add(RealmStore.copyOf(object));
        }
        return copies;
    }

    private void checkValidObject(RealmModel object) {
        if (RealmStore.stateOf(object) == null || !RealmObject.isValid(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValidAndInTransaction();
        store.clear(RealmStore.modelClass(clazz));
    }

    // Named only by the generated proxies, which the in-memory store never reaches.

    Table getTable(Class<? extends RealmModel> clazz) {
        return new Table(RealmStore.modelClass(clazz).getSimpleName());
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        // Always throws, where Realm creates a managed row and its proxy.
        throw new IllegalStateException("The in-memory Realm store keeps no native tables");
    }
}
