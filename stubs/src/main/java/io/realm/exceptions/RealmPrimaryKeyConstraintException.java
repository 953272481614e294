package io.realm.exceptions;

/**
 * Stands in for Realm's exception for a primary key that is already stored: the in-memory store
 * throws it from insert and copyToRealm.
 */
public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
