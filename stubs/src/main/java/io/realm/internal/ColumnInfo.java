package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Realm's column index holder of a model class. Only the generated proxies and
 * mediators use it (the in-memory store finds fields by name); it has just the members those files
 * need: a column's key is its place among the class's persisted properties.
 */
public abstract class ColumnInfo {

    private final Map<String, Long> columnKeysByName;

    protected ColumnInfo(int columnCount) {
        columnKeysByName = new HashMap<>(columnCount);
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        columnKeysByName = new HashMap<>(src.columnKeysByName);
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        long columnKey = objectSchemaInfo.getColumnKey(internalName);
        columnKeysByName.put(javaName, columnKey);
        return columnKey;
    }

    public long getColumnKey(String javaName) {
        Long columnKey = columnKeysByName.get(javaName);
        return columnKey == null ? -1 : columnKey;
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
