package io.realm.exceptions;

/**
 * Stands in for Realm's general exception (the served Realm library's core cannot load on the JVM
 * host; the in-memory store in io.realm replaces it).
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
