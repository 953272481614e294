package io.realm;

/**
 * Stands in for Realm's schema migration. A fresh in-memory store starts at the configured version
 * and never runs one.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
