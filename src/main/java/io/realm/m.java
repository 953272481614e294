package io.realm;

import io.realm.internal.Table;

import javax.annotation.Nullable;

import io.realm.internal.ManageableObject;
import io.realm.internal.Row;

/**
 * A {@code m} holds a nullable {@code long} value. {@link b_2} keeps the value in memory, {@link a_2} reads and
 * writes it in a column of a Realm row.
 *
 * To create one use {@link m#m(long)}.
 */
public abstract class m implements Comparable<m>, ManageableObject {

    /**
     * Creates a new {@link m} which wraps {@code null}.
     */
    public static m h() {
        return new b_2(null);
    }

    /**
     * Creates a new {@link m} with a given {@code long} as its internal value.
     *
     * @param longValue The value to be set for the new {@link m}.
     * @return An {@link m} that wraps the given {@code longValue}.
     * @see m#n(Long)
     */
    public static m m(long longValue) {
        return n(Long.valueOf(longValue));
    }

    /**
     * Creates a new {@link m} with a given {@link Long} as its internal value.
     *
     * @param longValue The value to be set for the new {@link m}. Can be null.
     * @return An {@link m} that wraps the given {@code longValue}.
     * @see m#h()
     * @see m#m(long)
     */
    public static m n(@Nullable Long longValue) {
        return new b_2(longValue);
    }

    /**
     * Creates a new {@link m} with the {@code long} parsed from a given {@link String} as its internal value.
     *
     * @param string The decimal text of the value to be set for the new {@link m}.
     * @return An {@link m} that wraps the value parsed from {@code string}.
     * @see m#h()
     * @see m#m(long)
     */
    public static m p(String string) {
        // Long.parseLong accepts only decimal text within the long range. "", "1.5" or
        // "9223372036854775808" throw NumberFormatException.
        return m(Long.parseLong(string));
    }

    /**
     * Compares the internal values of this mutable object with another mutable object.
     * If both have non-null values the comparison is computed with the values.
     * If both of them wrap {@code null} they are treated as equal, otherwise the one with non-null value
     * is treated as greater.
     *
     * @param other The other object to be compared to.
     * @return A negative integer, zero, or a positive integer as the value of this object is less than,
     * equal to, or greater than the specified object's value.
     */
    @Override
    public final int compareTo(m other) {
        final Long thisValue = c();

        final Long otherValue = other.c();

        // Null sorts below every value, so in ascending order null wrappers come first.
        return thisValue == null ? (otherValue == null ? 0 : -1)
            : (otherValue == null ? 1 : thisValue.compareTo(otherValue));
    }

    /**
     * Checks the nullability of the object.
     *
     * @return {@code true} if it wraps {@code null}, {@code false} otherwise.
     */
    public final boolean e() {
        return c() == null;
    }

    public abstract void d(long addLong);

    public abstract void b(long subtractLong);


    /**
     * Gets the internal {@code long} value of this object.
     *
     * @return The long wrapped by this object (may be {@code null}).
     */
    @Nullable
    public abstract Long c();

    /**
     * Compares this object to the specified object. The result is {@code true} if and only if the argument is not
     * {@code null} and an {@code m} object that wraps an equivalent {@code Long} value.
     *
     * @param obj Object to compare with.
     * @return {@code true} if the objects are the same, {@code false} otherwise.
     */
    @SuppressWarnings("NonFinalFieldReferenceInEquals")
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof m)) {
            return false;
        }

        // Only the values are compared, so an unmanaged b_2 and a managed a_2 holding the same
        // value are equal.
        Long value = c();
        Long otherValue = ((m)obj).c();

        boolean result = (value == null ? otherValue == null : value.equals(otherValue));

        return result;
    }

    @Override
    public final int hashCode() {
        final Long val = c();
        // Matches equals: null hashes to 0, and any other value uses Long.hashCode, which is value
        // ^ (value >>> 32).
        return val == null ? 0 : val.hashCode();
    }

    public final void j(long longValue) {
        k(longValue);
    }

    /**
     * Sets the value of the {@link m} based on a {@link Long}
     *
     * @param longValue The {@link Long} to be set to the internal value. Can be {@code null}.
     */
    public abstract void k(@Nullable Long longValue);

    public static final class b_2 extends m {
        /**
         * The unmanaged internal long value of this object. Can be {@code null}.
         */
        @Nullable
        private Long b;

        public b_2(@Nullable Long value) {
            this.b = value;
        }

        /**
         * Indicates if the object is managed.
         *
         * @return always {@code false}.
         */
        @Override
        public boolean isManaged() {
            return false;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public boolean isFrozen() {
            return false;
        }

        @Override
        public void k(@Nullable Long newValue) {
            b = newValue;
        }

        /**
         * Increase or decrease the value of this object by the given amount.
         *
         * @param addLong The given value to add. It can be a negative value if you want to decrement.
         * @throws IllegalStateException when the value is {@code null}.
         */
        @Override
        public void d(long addLong) {
            // Only null is rejected. The addition itself wraps on overflow, so Long.MAX_VALUE + 1
            // gives Long.MIN_VALUE.
            if (b == null) {
                throw new IllegalStateException("Cannot increment a MutableRealmInteger whose value is null. " +
                    "Set its value first.");
            }
            b = b + addLong;
        }

        @Override
        public void b(long subtractLong) {
            // Negating Long.MIN_VALUE yields itself. Wrapping arithmetic still makes x + MIN_VALUE
            // equal x - MIN_VALUE, so the result is the same.
            d(-subtractLong);
        }

        @Nullable
        @Override
        public Long c() {
            return b;
        }
    }

    public static abstract class a_2<T extends RealmModel> extends m {

        @Override
        public final boolean isManaged() {
            return true;
        }

        @Override
        public final boolean isValid() {
            BaseRealm realm = u();
            // Valid only while the Realm is open and the row is still attached.
            return !realm.isClosed() && v().isValid();
        }

        @Override
        public final boolean isFrozen() {
            return u().isFrozen();
        }

        @Override
        public final void k(@Nullable Long newValue) {
            final ProxyState<T> proxyState = r();
            proxyState.getRealm$realm().checkIfValidAndInTransaction();

            // Outside the proxyState.isUnderConstruction() state, the value is written with the flag false. Inside
            // it, the value is written with the flag true only when proxyState.getAcceptDefaultValue$realm() also holds;
            // otherwise it is dropped.
            if (!proxyState.isUnderConstruction()) {
                w(newValue, false);
                return;
            }

            // under construction

            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            w(newValue, true);
        }

        private void w(@Nullable Long newValue, boolean isDefaultValue) {
            Row row = v();
            final Table table = row.getTable();
            final long colIndex = q();
            final long rowIndex = row.getObjectKey();

            // A null value clears the column through setNull instead of storing a number.
            if (newValue == null) {
                table.setNull(colIndex, rowIndex, isDefaultValue);
            } else {
                table.setLong(colIndex, rowIndex, newValue, isDefaultValue);
            }
        }

        /**
         * Increase or decrease the value of this object by the given amount.
         *
         * @param addLong The given value to add. It can be a negative value if you want to decrement.
         */
        @Override
        public final void d(long addLong) {
            BaseRealm realm = u();
            realm.checkIfValidAndInTransaction();
            Row row = v();
            final Table table = row.getTable();
            final long colIndex = q();
            final long rowIndex = row.getObjectKey();

            // The delta is passed to table.incrementLong rather than added here to the result of c().
            table.incrementLong(colIndex, rowIndex, addLong);
        }

        @Override
        public final void b(long subtractLong) {
            d(-subtractLong);
        }

        @Override
        @Nullable
        public final Long c() {
            Row row = v();
            // The row's attachment is checked before reading. A null column comes back as null
            // instead of going through getLong.
            row.checkIfAttached();
            long columnIndex = q();
            return row.isNull(columnIndex) ? null : row.getLong(columnIndex);
        }

        /**
         * @return index of the column holding the value.
         */
        public abstract long q();

        /**
         * @return proxy state of the object owning the value.
         */
        public abstract ProxyState<T> r();

        private BaseRealm u() {
            return r().getRealm$realm();
        }

        private Row v() {
            return r().getRow$realm();
        }
    }
}
