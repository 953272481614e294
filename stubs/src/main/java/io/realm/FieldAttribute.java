package io.realm;

/**
 * Stands in for Realm's field attributes, given to the schema calls of migrations (which a fresh
 * in-memory store never runs).
 */
public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
