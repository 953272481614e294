/*
 * Migration step for schema version 29: getVersion reports it, updateIndex adds nothing beyond the
 * base log, and equals/hashCode make any two instances equal.
 */
package com.netease.cc.database.migration;

import io.realm.DynamicRealm;

public class Migration29 extends com.netease.cc.database.migration.BaseMigration {

    private static final int baseVersion = 0;
    /**
     * baseVersion is 0, so VERSION is 29.
     */
    public static final int VERSION = baseVersion + 29;

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public void updateIndex(DynamicRealm realm, int migrationVer) {
        super.updateIndex(realm, migrationVer);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Migration29;
    }

    @Override
    public int hashCode() {
        return Migration29.class.getSimpleName().hashCode();
    }
}
