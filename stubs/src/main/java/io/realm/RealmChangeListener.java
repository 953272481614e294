package io.realm;

/**
 * Stands in for Realm's change listener: the in-memory store calls it on the main looper after a
 * commit that touched the listened class.
 */
public interface RealmChangeListener<T> {

    void onChange(T t);
}
