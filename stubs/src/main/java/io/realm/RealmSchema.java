package io.realm;

import java.util.HashMap;
import java.util.Map;

import io.realm.internal.ColumnInfo;

/**
 * Stands in for Realm's schema of an open realm. The in-memory store reads the model classes
 * themselves; the schema calls of migrations (which a fresh store never runs) keep their class
 * descriptions here, and the column infos named by the generated proxies are never reached.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    public void remove(String className) {
        classes.remove(className);
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new IllegalStateException("The in-memory Realm store keeps no column infos");
    }
}
