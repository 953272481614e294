package io.realm.internal;

/**
 * Stands in for Realm's native row. Only the generated proxies reach for rows, and the in-memory
 * store never does, so every access reports that no native table exists.
 */
public class UncheckedRow implements Row {

    @Override
    public Table getTable() {
        throw Table.noNativeTable();
    }

    @Override
    public long getObjectKey() {
        throw Table.noNativeTable();
    }

    @Override
    public String getString(long columnKey) {
        throw Table.noNativeTable();
    }

    @Override
    public long getLong(long columnKey) {
        throw Table.noNativeTable();
    }

    @Override
    public boolean getBoolean(long columnKey) {
        throw Table.noNativeTable();
    }

    @Override
    public boolean isNull(long columnKey) {
        throw Table.noNativeTable();
    }

    @Override
    public void setString(long columnKey, String value) {
        throw Table.noNativeTable();
    }

    @Override
    public void setLong(long columnKey, long value) {
        throw Table.noNativeTable();
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        throw Table.noNativeTable();
    }

    @Override
    public void setNull(long columnKey) {
        throw Table.noNativeTable();
    }

    @Override
    public void checkIfAttached() {
        throw Table.noNativeTable();
    }

    @Override
    public boolean isValid() {
        throw Table.noNativeTable();
    }
}
