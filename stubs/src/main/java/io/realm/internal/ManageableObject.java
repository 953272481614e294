package io.realm.internal;

/**
 * Stands in for Realm's interface of values that may live in a row (io.realm.MutableRealmInteger implements it): just
 * what that file needs to compile.
 */
public interface ManageableObject {

    boolean isManaged();

    boolean isValid();

    boolean isFrozen();
}
