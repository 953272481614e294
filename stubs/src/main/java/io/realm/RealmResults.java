/*
 * Each read goes through rows(), which re-runs the query only when the store's version differs
 * from the one last seen, so sort, delete and aggregate calls all see the store as of that call.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stands in for Realm's live query results over the in-memory store: the rows are found again when
 * the store changed since they were last read, and iteration goes over the rows as they stood when
 * it began. Results of findAllAsync are empty until the looper loads them. Change listeners are
 * called on the main looper after a commit that changed the results' class, and once an async load
 * is done.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows = new ArrayList<>();
    private long version = -1;
    private boolean loaded;

    RealmResults(RealmQuery<E> query, boolean loaded) {
        this.query = query;
        this.loaded = loaded;
    }

    private List<E> rows() {
        if (loaded) {
            long storeVersion = query.realm.store.version();
            if (storeVersion != version) {
                version = storeVersion;
                rows = query.evaluate();
            }
        }
        return rows;
    }

    void load() {
        loaded = true;
        rows();
        query.realm.store.callListenersOf(this);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isValid() {
        return !query.realm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return new ArrayList<>(rows().subList(fromIndex, toIndex));
    }

    public E first() {
        if (rows().isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows().get(0);
    }

    public E first(E defaultValue) {
        return rows().isEmpty() ? defaultValue : rows().get(0);
    }

    public E last() {
        if (rows().isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows().get(rows().size() - 1);
    }

    public E last(E defaultValue) {
        return rows().isEmpty() ? defaultValue : rows().get(rows().size() - 1);
    }

    public Number sum(String fieldName) {
        return sum(rows(), RealmStore.field(query.clazz, fieldName));
    }

    /** The sum of a number field: a long for whole numbers, a double otherwise. */
    static Number sum(List<? extends RealmModel> rows, Field field) {
        long whole = 0;
        double real = 0;
        boolean isReal = field.getType() == double.class || field.getType() == float.class
                || field.getType() == Double.class || field.getType() == Float.class;
        for (RealmModel row : rows) {
            Object value = RealmStore.read(field, row);
            if (value instanceof Number) {
                whole += ((Number) value).longValue();
                real += ((Number) value).doubleValue();
            }
        }
        return isReal ? (Number) real : (Number) whole;
    }

    public Number max(String fieldName) {
        return query.max(fieldName);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query.sorted(new String[]{fieldName}, new Sort[]{sortOrder}), true);
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return new RealmResults<>(query.sorted(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2}), true);
    }

    /**
     * Hands back the very query these results came from, whereas Realm builds a new query over the
     * results.
     */
    public RealmQuery<E> where() {
        return query;
    }

    public boolean deleteAllFromRealm() {
        query.realm.checkIfValid();
        List<E> all = new ArrayList<>(rows());
        for (E row : all) {
            query.realm.store.remove(row);
        }
        return !all.isEmpty();
    }

    public void deleteFromRealm(int location) {
        query.realm.store.remove(rows().get(location));
    }

    public boolean deleteFirstFromRealm() {
        if (rows().isEmpty()) {
            return false;
        }
        query.realm.store.remove(rows().get(0));
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (rows().isEmpty()) {
            return false;
        }
        query.realm.store.remove(rows().get(rows().size() - 1));
        return true;
    }

    /**
     * No looper check is made here, unlike Realm, which throws an IllegalStateException when a
     * listener is added on a thread without a looper.
     */
    public void addChangeListener(final RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        query.realm.checkIfValid();
        query.realm.store.addListener(new RealmStore.Listener(this, RealmStore.modelClass(query.clazz), query.realm,
                listener, new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    listener.onChange(RealmResults.this);
                }
            }
        }));
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.realm.store.removeListenerOf(this, listener);
    }

    public void removeAllChangeListeners() {
        query.realm.store.removeListeners(this);
    }
}
