package io.realm;

/**
 * Stands in for Realm's marker interface of model classes (the in-memory store in this package
 * replaces the Realm library, whose native core cannot load on the JVM host).
 */
public interface RealmModel {
}
