/*
 * Migration step that reports schema version 43 from getVersion. updateIndex only defers to the
 * base log, and equals/hashCode tie identity to the class, so all instances compare equal.
 */
package com.netease.cc.database.migration;

import io.realm.DynamicRealm;

public class Migration43 extends com.netease.cc.database.migration.BaseMigration {

    private static final int baseVersion = 38;
    public static final int LIMIT = baseVersion + 43;

    @Override
    public int getVersion() {
        return 43;
    }

    @Override
    public void updateIndex(DynamicRealm realm, int migrationVer) {
        super.updateIndex(realm, migrationVer);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Migration43;
    }

    @Override
    public int hashCode() {
        // A hash based on the class name stays consistent with the class-only equals.
        return Migration43.class.getSimpleName().hashCode();
    }
}
