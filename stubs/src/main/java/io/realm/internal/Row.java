package io.realm.internal;

/**
 * Stands in for Realm's row interface: only the generated proxies call it, and the in-memory store
 * never hands them a row, so it has just the members those files need to compile.
 */
public interface Row {

    Table getTable();

    long getObjectKey();

    String getString(long columnKey);

    long getLong(long columnKey);

    boolean getBoolean(long columnKey);

    boolean isNull(long columnKey);

    void setString(long columnKey, String value);

    void setLong(long columnKey, long value);

    void setBoolean(long columnKey, boolean value);

    void setNull(long columnKey);

    void checkIfAttached();

    boolean isValid();
}
