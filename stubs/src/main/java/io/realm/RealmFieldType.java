package io.realm;

/**
 * Stands in for Realm's field types, named by the generated proxies' schema descriptions and the
 * app's schema helpers.
 */
public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST
}
