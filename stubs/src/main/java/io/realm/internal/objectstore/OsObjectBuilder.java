package io.realm.internal.objectstore;

import java.util.Set;

import io.realm.ImportFlag;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

/**
 * Stands in for Realm's native object builder, which the generated proxies fill to write a row.
 * The in-memory store copies the model objects itself and never asks the proxies to: just the
 * members those files need to compile; building reports that no native table exists.
 */
public class OsObjectBuilder {

    private final Table table;

    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public void addString(long columnKey, String value) {
    }

    public void addInteger(long columnKey, Long value) {
    }

    public void addInteger(long columnKey, Integer value) {
    }

    public void addBoolean(long columnKey, Boolean value) {
    }

    public UncheckedRow createNewObject() {
        throw new IllegalStateException("The in-memory Realm store keeps no native table " + table.getName());
    }

    public void updateExistingTopLevelObject() {
        throw new IllegalStateException("The in-memory Realm store keeps no native table " + table.getName());
    }
}
