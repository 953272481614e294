package io.realm;

import io.realm.internal.Table;

import javax.annotation.Nullable;

import io.realm.internal.ManageableObject;
import io.realm.internal.Row;

/**
 * A {@code MutableRealmInteger} holds a nullable {@code long} value. {@link Unmanaged} keeps the value in memory, {@link Managed} reads and
 * writes it in a column of a Realm row.
 *
 * To create one use {@link MutableRealmInteger#valueOf(long)}.
 */
public abstract class MutableRealmInteger implements Comparable<MutableRealmInteger>, ManageableObject {

    /**
     * Creates a new {@link MutableRealmInteger} which wraps {@code null}.
     */
    public static MutableRealmInteger ofNull() {
        return new Unmanaged(null);
    }

    /**
     * Creates a new {@link MutableRealmInteger} with a given {@code long} as its internal value.
     *
     * @param longValue The value to be set for the new {@link MutableRealmInteger}.
     * @return A {@link MutableRealmInteger} that wraps the given {@code longValue}.
     * @see MutableRealmInteger#valueOf(Long)
     */
    public static MutableRealmInteger valueOf(long longValue) {
        return valueOf(Long.valueOf(longValue));
    }

    /**
     * Creates a new {@link MutableRealmInteger} with a given {@link Long} as its internal value.
     *
     * @param longValue The value to be set for the new {@link MutableRealmInteger}. Can be null.
     * @return A {@link MutableRealmInteger} that wraps the given {@code longValue}.
     * @see MutableRealmInteger#ofNull()
     * @see MutableRealmInteger#valueOf(long)
     */
    public static MutableRealmInteger valueOf(@Nullable Long longValue) {
        return new Unmanaged(longValue);
    }

    /**
     * Creates a new {@link MutableRealmInteger} with the {@code long} parsed from a given {@link String} as its internal value.
     *
     * @param string The decimal text of the value to be set for the new {@link MutableRealmInteger}.
     * @return A {@link MutableRealmInteger} that wraps the value parsed from {@code string}.
     * @see MutableRealmInteger#ofNull()
     * @see MutableRealmInteger#valueOf(long)
     */
    public static MutableRealmInteger valueOf(String string) {
        // Long.parseLong accepts only decimal text within the long range. "", "1.5" or
        // "9223372036854775808" throw NumberFormatException.
        return valueOf(Long.parseLong(string));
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
    public final int compareTo(MutableRealmInteger other) {
        final Long thisValue = get();

        final Long otherValue = other.get();

        // Null sorts below every value, so in ascending order null wrappers come first.
        return thisValue == null ? (otherValue == null ? 0 : -1)
            : (otherValue == null ? 1 : thisValue.compareTo(otherValue));
    }

    /**
     * Checks the nullability of the object.
     *
     * @return {@code true} if it wraps {@code null}, {@code false} otherwise.
     */
    public final boolean isNull() {
        return get() == null;
    }

    public abstract void increment(long addLong);

    public abstract void decrement(long subtractLong);


    /**
     * Gets the internal {@code long} value of this object.
     *
     * @return The long wrapped by this object (may be {@code null}).
     */
    @Nullable
    public abstract Long get();

    /**
     * Compares this object to the specified object. The result is {@code true} if and only if the argument is not
     * {@code null} and a {@code MutableRealmInteger} object that wraps an equivalent {@code Long} value.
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
        if (!(obj instanceof MutableRealmInteger)) {
            return false;
        }

        // Only the values are compared, so an Unmanaged and a Managed holding the same
        // value are equal.
        Long value = get();
        Long otherValue = ((MutableRealmInteger)obj).get();

        boolean result = (value == null ? otherValue == null : value.equals(otherValue));

        return result;
    }

    @Override
    public final int hashCode() {
        final Long val = get();
        // Matches equals: null hashes to 0, and any other value uses Long.hashCode, which is value
        // ^ (value >>> 32).
        return val == null ? 0 : val.hashCode();
    }

    public final void set(long longValue) {
        set(Long.valueOf(longValue));
    }

    /**
     * Sets the value of the {@link MutableRealmInteger} based on a {@link Long}
     *
     * @param longValue The {@link Long} to be set to the internal value. Can be {@code null}.
     */
    public abstract void set(@Nullable Long longValue);

    public static final class Unmanaged extends MutableRealmInteger {
        /**
         * The unmanaged internal long value of this object. Can be {@code null}.
         */
        @Nullable
        private Long value;

        public Unmanaged(@Nullable Long value) {
            this.value = value;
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
        public void set(@Nullable Long newValue) {
            value = newValue;
        }

        /**
         * Increase or decrease the value of this object by the given amount.
         *
         * @param addLong The given value to add. It can be a negative value if you want to decrement.
         * @throws IllegalStateException when the value is {@code null}.
         */
        @Override
        public void increment(long addLong) {
            // Only null is rejected. The addition itself wraps on overflow, so Long.MAX_VALUE + 1
            // gives Long.MIN_VALUE.
            if (value == null) {
                throw new IllegalStateException("Cannot increment a MutableRealmInteger whose value is null. " +
                    "Set its value first.");
            }
            value = value + addLong;
        }

        @Override
        public void decrement(long subtractLong) {
            // Negating Long.MIN_VALUE yields itself. Wrapping arithmetic still makes x + MIN_VALUE
            // equal x - MIN_VALUE, so the result is the same.
            increment(-subtractLong);
        }

        @Nullable
        @Override
        public Long get() {
            return value;
        }
    }

    public static abstract class Managed<T extends RealmModel> extends MutableRealmInteger {

        @Override
        public final boolean isManaged() {
            return true;
        }

        @Override
        public final boolean isValid() {
            BaseRealm realm = getRealm();
            // Valid only while the Realm is open and the row is still attached.
            return !realm.isClosed() && getRow().isValid();
        }

        @Override
        public final boolean isFrozen() {
            return getRealm().isFrozen();
        }

        @Override
        public final void set(@Nullable Long newValue) {
            final ProxyState<T> proxyState = getProxyState();
            proxyState.getRealm$realm().checkIfValidAndInTransaction();

            // Outside the proxyState.isUnderConstruction() state, the value is written with the flag false. Inside
            // it, the value is written with the flag true only when proxyState.getAcceptDefaultValue$realm() also holds;
            // otherwise it is dropped.
            if (!proxyState.isUnderConstruction()) {
                setValue(newValue, false);
                return;
            }

            // under construction

            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            setValue(newValue, true);
        }

        private void setValue(@Nullable Long newValue, boolean isDefaultValue) {
            Row row = getRow();
            final Table table = row.getTable();
            final long colIndex = getColumnIndex();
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
        public final void increment(long addLong) {
            BaseRealm realm = getRealm();
            realm.checkIfValidAndInTransaction();
            Row row = getRow();
            final Table table = row.getTable();
            final long colIndex = getColumnIndex();
            final long rowIndex = row.getObjectKey();

            // The delta is passed to table.incrementLong rather than added here to the result of get().
            table.incrementLong(colIndex, rowIndex, addLong);
        }

        @Override
        public final void decrement(long subtractLong) {
            increment(-subtractLong);
        }

        @Override
        @Nullable
        public final Long get() {
            Row row = getRow();
            // The row's attachment is checked before reading. A null column comes back as null
            // instead of going through getLong.
            row.checkIfAttached();
            long columnIndex = getColumnIndex();
            return row.isNull(columnIndex) ? null : row.getLong(columnIndex);
        }

        /**
         * @return index of the column holding the value.
         */
        public abstract long getColumnIndex();

        /**
         * @return proxy state of the object owning the value.
         */
        public abstract ProxyState<T> getProxyState();

        private BaseRealm getRealm() {
            return getProxyState().getRealm$realm();
        }

        private Row getRow() {
            return getProxyState().getRow$realm();
        }
    }
}
