package io.realm.exceptions;

/**
 * Stands in for Realm's exception for a schema that needs a migration. A fresh in-memory store
 * never needs one; the app catches the type.
 */
public class RealmMigrationNeededException extends RuntimeException {

    private final String canonicalRealmPath;

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public String getPath() {
        return canonicalRealmPath;
    }
}
