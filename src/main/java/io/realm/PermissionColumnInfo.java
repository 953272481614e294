package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

/**
 * Holds the indexes of the role column and the seven permission flag columns of the "__Permission"
 * table.
 */
public final class PermissionColumnInfo extends ColumnInfo {
    public long maxColumnIndexValue;
    public long roleIndex;
    public long canReadIndex;
    public long canUpdateIndex;
    public long canDeleteIndex;
    public long canSetPermissionsIndex;
    public long canQueryIndex;
    public long canCreateIndex;
    public long canModifySchemaIndex;
    public PermissionColumnInfo(OsSchemaInfo schemaInfo) {
        // The 8 matches the eight index fields looked up below. A new column needs both a lookup
        // and a higher count.
        super(8);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b(PermissionNames.CLASS_NAME);
        this.roleIndex = b("role", "role", objectSchemaInfo);
        this.canReadIndex = b("canRead", "canRead", objectSchemaInfo);
        this.canUpdateIndex = b("canUpdate", "canUpdate", objectSchemaInfo);
        this.canDeleteIndex = b("canDelete", "canDelete", objectSchemaInfo);
        this.canSetPermissionsIndex = b("canSetPermissions", "canSetPermissions", objectSchemaInfo);
        this.canQueryIndex = b("canQuery", "canQuery", objectSchemaInfo);
        this.canCreateIndex = b("canCreate", "canCreate", objectSchemaInfo);
        this.canModifySchemaIndex = b("canModifySchema", "canModifySchema", objectSchemaInfo);
        // Read from the same schema object as the indexes above, so all of them stay consistent.
        this.maxColumnIndexValue = objectSchemaInfo.d();
    }
    public PermissionColumnInfo(ColumnInfo columnInfo, boolean mutable) {
        super(columnInfo, mutable);
        d(columnInfo, this);
    }
    @Override
    public final ColumnInfo c(boolean mutable) {
        return new PermissionColumnInfo(this, mutable);
    }
    @Override
    public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
        PermissionColumnInfo src = (PermissionColumnInfo) rawSrc;
        PermissionColumnInfo dst = (PermissionColumnInfo) rawDst;
        dst.roleIndex = src.roleIndex;
        dst.canReadIndex = src.canReadIndex;
        dst.canUpdateIndex = src.canUpdateIndex;
        dst.canDeleteIndex = src.canDeleteIndex;
        dst.canSetPermissionsIndex = src.canSetPermissionsIndex;
        dst.canQueryIndex = src.canQueryIndex;
        dst.canCreateIndex = src.canCreateIndex;
        dst.canModifySchemaIndex = src.canModifySchemaIndex;
        dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
}
