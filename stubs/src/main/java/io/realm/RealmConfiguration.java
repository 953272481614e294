/*
 * Builds a configuration that does not override equals, so two configurations with the same
 * settings compare by identity, where Realm treats them as equal.
 */
package io.realm;

/**
 * Stands in for Realm's configuration of one realm file. The in-memory store keeps one store per
 * file name; the schema version, modules, compaction check and migration are kept as given (a fresh
 * in-memory store never needs a migration or compaction).
 */
public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String realmFileName;
    private final long schemaVersion;
    private final Object[] modules;
    private final CompactOnLaunchCallback compactOnLaunch;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        modules = builder.modules;
        compactOnLaunch = builder.compactOnLaunch;
        migration = builder.migration;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public String getPath() {
        return BaseRealm.pathOf(this);
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public CompactOnLaunchCallback getCompactOnLaunchCallback() {
        return compactOnLaunch;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    @Override
    public String toString() {
        return "realmFileName: " + realmFileName + "\nschemaVersion: " + schemaVersion;
    }

    public static class Builder {
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private Object[] modules = new Object[0];
        private CompactOnLaunchCallback compactOnLaunch;
        private RealmMigration migration;

        public Builder() {
            if (Realm.filesDir() == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            // Modules are kept unchecked, where Realm rejects an object whose class lacks the
            // RealmModule annotation.
            Object[] all = new Object[1 + additionalModules.length];
            all[0] = baseModule;
            System.arraycopy(additionalModules, 0, all, 1, additionalModules.length);
            this.modules = all;
            return this;
        }

        public Builder compactOnLaunch(CompactOnLaunchCallback compactOnLaunch) {
            this.compactOnLaunch = compactOnLaunch;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
