/*
 * Evaluates each query in Java by reflection over the stored rows instead of in Realm's native
 * core.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for Realm's query over the rows of one model class in the in-memory store. Conditions
 * join with AND; or() starts another AND run, so {@code a.or().b.c} is {@code a OR (b AND c)};
 * beginGroup/endGroup nest. A field is compared by its own value (reflection on the model class):
 * equalTo with null matches null fields, numbers compare by value. Results come sorted by the keys
 * and orders given, then cut to the limit.
 */
public class RealmQuery<E extends RealmModel> {

    /** A condition on one row. */
    interface Condition {
        boolean matches(Object row);
    }

    /** A group of conditions: AND runs joined by OR. */
    private static final class Group implements Condition {
        final List<List<Condition>> runs = new ArrayList<>();

        Group() {
            runs.add(new ArrayList<Condition>());
        }

        void add(Condition condition) {
            runs.get(runs.size() - 1).add(condition);
        }

        void or() {
            runs.add(new ArrayList<Condition>());
        }

        @Override
        public boolean matches(Object row) {
            for (List<Condition> run : runs) {
                boolean all = true;
                for (Condition condition : run) {
                    if (!condition.matches(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    final Realm realm;
    final Class<E> clazz;
    private final Group root;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private String[] sortFields = new String[0];
    private Sort[] sortOrders = new Sort[0];
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.root = new Group();
        groups.push(root);
    }

    private RealmQuery(RealmQuery<E> other) {
        this.realm = other.realm;
        this.clazz = other.clazz;
        this.root = other.root;
        groups.push(root);
        this.sortFields = other.sortFields;
        this.sortOrders = other.sortOrders;
        this.limit = other.limit;
    }

    private RealmQuery<E> add(final String fieldName, final Condition test) {
        final Field field = RealmStore.field(clazz, fieldName);
        final boolean negate = negateNext;
        negateNext = false;
        groups.peek().add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return test.matches(RealmStore.read(field, row)) != negate;
            }
        });
        return this;
    }

    private RealmQuery<E> equal(String fieldName, final Object value, final Case casing) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                if (casing == Case.INSENSITIVE && value instanceof String && fieldValue instanceof String) {
                    return ((String) value).equalsIgnoreCase((String) fieldValue);
                }
                return RealmStore.equalValues(fieldValue, value);
            }
        });
    }

    private RealmQuery<E> compare(String fieldName, final Object value, final int sign, final boolean orEqual) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                if (fieldValue == null) {
                    return false;
                }
                int result = Integer.signum(RealmStore.compareValues(fieldValue, value));
                return result == sign || (orEqual && result == 0);
            }
        });
    }

    private RealmQuery<E> in(String fieldName, final Object[] values, final Case casing) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                for (Object value : values) {
                    if (casing == Case.INSENSITIVE && value instanceof String && fieldValue instanceof String
                            ? ((String) value).equalsIgnoreCase((String) fieldValue)
                            : RealmStore.equalValues(fieldValue, value)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return equal(fieldName, value, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        negateNext = true;
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        negateNext = true;
        return equal(fieldName, value, casing);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        negateNext = true;
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        negateNext = true;
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        negateNext = true;
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return in(fieldName, (Object[]) values, casing);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return equal(fieldName, null, Case.SENSITIVE);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        negateNext = true;
        return equal(fieldName, null, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                if (!(fieldValue instanceof String) || value == null) {
                    return false;
                }
                return casing == Case.INSENSITIVE
                        ? ((String) fieldValue).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                        : ((String) fieldValue).contains(value);
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        final boolean negate = negateNext;
        negateNext = false;
        final Group nested = group;
        groups.peek().add(negate ? new Condition() {
            @Override
            public boolean matches(Object row) {
                return !nested.matches(row);
            }
        } : group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() <= 1) {
            throw new UnsupportedOperationException("Missing beginGroup() before endGroup()");
        }
        groups.pop();
        return this;
    }

    public RealmQuery<E> or() {
        // An or() with nothing after it leaves an empty AND run, which Group.matches counts as
        // true, so the query then matches every row, where Realm rejects an OR missing its
        // right-hand side.
        groups.peek().or();
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String fieldName : fieldNames) {
            RealmStore.field(clazz, fieldName);
        }
        this.sortFields = fieldNames.clone();
        this.sortOrders = sortOrders.clone();
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    /** This query with the results' order replaced (RealmResults.sort). */
    RealmQuery<E> sorted(String[] fieldNames, Sort[] orders) {
        return new RealmQuery<>(this).sort(fieldNames, orders);
    }

    // ---- results

    /** The matching rows as the store holds them now, sorted and limited. */
    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> matches = new ArrayList<>();
        for (RealmModel row : realm.store.rows(RealmStore.modelClass(clazz))) {
            if (root.matches(row)) {
                matches.add((E) row);
            }
        }
        if (sortFields.length > 0) {
            final Field[] fields = new Field[sortFields.length];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = RealmStore.field(clazz, sortFields[i]);
            }
            final Sort[] orders = sortOrders;
            Collections.sort(matches, new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    for (int i = 0; i < fields.length; i++) {
                        int result = RealmStore.compareValues(RealmStore.read(fields[i], a), RealmStore.read(fields[i], b));
                        if (result != 0) {
                            return orders[i] == Sort.ASCENDING ? result : -result;
                        }
                    }
                    return 0;
                }
            });
        }
        if (limit > 0 && matches.size() > limit) {
            matches = new ArrayList<>(matches.subList(0, (int) limit));
        }
        return matches;
    }

    public long count() {
        realm.checkIfValid();
        return evaluate().size();
    }

    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    private Number extreme(String fieldName, int sign) {
        realm.checkIfValid();
        Field field = RealmStore.field(clazz, fieldName);
        Number best = null;
        for (E row : evaluate()) {
            Object value = RealmStore.read(field, row);
            // Values that are not numbers are passed over, so a max or min on a text field gives
            // null, where Realm throws IllegalArgumentException for a non-numeric field.
            if (value instanceof Number && (best == null || Integer.signum(RealmStore.compareValues(value, best)) == sign)) {
                best = (Number) value;
            }
        }
        return best;
    }

    public Number sum(String fieldName) {
        realm.checkIfValid();
        return RealmResults.sum(evaluate(), RealmStore.field(clazz, fieldName));
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(this, true);
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> matches = evaluate();
        return matches.isEmpty() ? null : matches.get(0);
    }

    /** Results that load on the calling thread's looper, then call their change listeners. */
    public RealmResults<E> findAllAsync() {
        realm.checkIfValid();
        final RealmResults<E> results = new RealmResults<>(this, false);
        // The query runs later on this same thread's looper, not on a background thread as in
        // Realm, so the results stay unloaded until the caller returns to its looper, and a realm
        // closed by then leaves them unloaded for good.
        looperHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!realm.isClosed()) {
                    results.load();
                }
            }
        });
        return results;
    }

    /**
     * An object that loads on the calling thread's looper: then it holds the first match's values
     * and is valid, or with no match it is loaded but not valid. Its change listeners are called
     * once loaded and after each commit that changed its class.
     */
    public E findFirstAsync() {
        realm.checkIfValid();
        final E object = RealmStore.pending(this, realm, clazz);
        // As in findAllAsync, the lookup runs on the caller's looper rather than on a background
        // thread.
        looperHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!realm.isClosed()) {
                    RealmStore.ManagedState state = RealmStore.stateOf(object);
                    mirrorFirst(object, state);
                    state.loaded = true;
                    realm.store.callListenersOf(object);
                }
            }
        });
        return object;
    }

    /** Makes the object of findFirstAsync mirror the first match, or no row when none matches. */
    void mirrorFirst(Object object, RealmStore.ManagedState state) {
        E first = findFirst();
        if (first != null) {
            RealmStore.copyValues(first, object);
        }
        state.row = first;
    }

    private static Handler looperHandler() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Async queries need a Looper thread.");
        }
        return new Handler(looper);
    }

    @Override
    public String toString() {
        return "RealmQuery of " + clazz.getSimpleName() + " sorted by " + Arrays.toString(sortFields);
    }
}
