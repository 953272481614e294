/*
 * Holds the Realm schema version number and a migration version number.
 */
package app.db;

public class RealmConstants {

    public static final int SCHEMA_VERSION = 23;

    public static final int MIGRATION_VERSION = 2;
}
