/*
 * Gives each Realm or DynamicRealm handle the in-memory store named by its configuration's file
 * name, passes transaction calls to that store, and keeps a per-thread object context for
 * generated proxies.
 */
package io.realm;

import java.io.File;
import java.util.List;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

/**
 * Stands in for Realm's base of Realm and DynamicRealm: an open handle on one in-memory store
 * ({@link RealmStore}). The object context is named only by the generated proxies, which the store
 * never reaches: it keeps what they set.
 */
public abstract class BaseRealm {

    public static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    final long threadId;
    final RealmConfiguration configuration;
    final RealmStore store;
    private volatile boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.get(configuration.getRealmFileName());
        this.threadId = Thread.currentThread().getId();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public long getVersion() {
        return configuration.getSchemaVersion();
    }

    public boolean isClosed() {
        return closed;
    }

    /** The in-memory store has no frozen versions. */
    public boolean isFrozen() {
        return false;
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin((Realm) (this instanceof Realm ? this : null));
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    public void close() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
        if (this instanceof Realm) {
            store.removeListenersOf((Realm) this);
        }
        closed = true;
    }

    public abstract RealmSchema getSchema();

    protected void checkIfValid() {
        // Only a closed handle fails here; the thread id taken when the handle opened is never
        // checked, unlike Realm, which also throws when a handle is used from another thread.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    protected void checkIfValidAndInTransaction() {
        checkIfValid();
        store.checkInTransaction();
    }

    static String pathOf(RealmConfiguration configuration) {
        return new File(Realm.filesDir(), configuration.getRealmFileName()).getAbsolutePath();
    }

    /** The context the generated proxies read while they are constructed. */
    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        public boolean getAcceptDefaultValue() {
            return acceptDefaultValue;
        }

        public List<String> getExcludeFields() {
            return excludeFields;
        }

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }
}
