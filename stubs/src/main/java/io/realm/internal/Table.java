/*
 * Unlike Realm's Table, which wraps a native table pointer, this one holds only the name it is
 * built with. Only the constructor, getName and noNativeTable return normally, and
 * throwDuplicatePrimaryKeyException throws the same constraint exception and message that Realm's
 * does.
 */
package io.realm.internal;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

/**
 * Stands in for Realm's native table. The in-memory store (io.realm.RealmStore) keeps rows as the
 * app's model objects and never reaches the generated proxies and mediators that call this type:
 * it has just the members those files need to compile, and each row operation reports that no
 * native table exists.
 */
public class Table {

    public static final long NO_MATCH = -1;

    private final String name;

    public Table(String name) {
        this.name = name;
    }

    static IllegalStateException noNativeTable() {
        return new IllegalStateException("The in-memory Realm store keeps no native tables");
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        throw noNativeTable();
    }

    public UncheckedRow getUncheckedRow(long rowKey) {
        throw noNativeTable();
    }

    public CheckedRow getCheckedRow(long rowKey) {
        throw noNativeTable();
    }

    public long findFirstString(long columnKey, String value) {
        throw noNativeTable();
    }

    public long findFirstLong(long columnKey, long value) {
        throw noNativeTable();
    }

    public long findFirstNull(long columnKey) {
        throw noNativeTable();
    }

    public void setNull(long columnKey, long rowKey, boolean isDefault) {
        throw noNativeTable();
    }

    public void setString(long columnKey, long rowKey, String value, boolean isDefault) {
        throw noNativeTable();
    }

    public void setLong(long columnKey, long rowKey, long value, boolean isDefault) {
        throw noNativeTable();
    }

    public void setBoolean(long columnKey, long rowKey, boolean value, boolean isDefault) {
        throw noNativeTable();
    }

    public void incrementLong(long columnKey, long rowKey, long value) {
        throw noNativeTable();
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmPrimaryKeyConstraintException("Value already exists: " + value);
    }

    public static long nativeFindFirstString(long tablePtr, long columnKey, String value) {
        throw noNativeTable();
    }

    public static long nativeFindFirstInt(long tablePtr, long columnKey, long value) {
        throw noNativeTable();
    }

    public static long nativeFindFirstNull(long tablePtr, long columnKey) {
        throw noNativeTable();
    }

    public static void nativeSetString(long tablePtr, long columnKey, long rowKey, String value, boolean isDefault) {
        throw noNativeTable();
    }

    public static void nativeSetLong(long tablePtr, long columnKey, long rowKey, long value, boolean isDefault) {
        throw noNativeTable();
    }

    public static void nativeSetBoolean(long tablePtr, long columnKey, long rowKey, boolean value, boolean isDefault) {
        throw noNativeTable();
    }

    public static void nativeSetNull(long tablePtr, long columnKey, long rowKey, boolean isDefault) {
        throw noNativeTable();
    }
}
