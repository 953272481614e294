package io.realm.internal;

/**
 * Stands in for Realm's native object helper: the generated proxies call it to make a row, which
 * the in-memory store never asks them for. Just the member those files need to compile.
 */
public class OsObject {

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnKey, Object primaryKeyValue) {
        throw Table.noNativeTable();
    }
}
