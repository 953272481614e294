/*
 * Holds the indexes of the eight columns of the table named by PermissionNames.CLASS_NAME: role
 * plus seven can* flags, each looked up by name in the schema info. Copies come from the copying
 * constructor or copy(boolean). copy(src, dst) transfers every index field plus
 * maxColumnIndexValue, so a new column needs a field, a lookup and a copy line.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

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
        // The 8 equals the number of addColumnDetails calls below.
        super(8);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo(PermissionNames.CLASS_NAME);
        this.roleIndex = addColumnDetails("role", "role", objectSchemaInfo);
        this.canReadIndex = addColumnDetails("canRead", "canRead", objectSchemaInfo);
        this.canUpdateIndex = addColumnDetails("canUpdate", "canUpdate", objectSchemaInfo);
        this.canDeleteIndex = addColumnDetails("canDelete", "canDelete", objectSchemaInfo);
        this.canSetPermissionsIndex = addColumnDetails("canSetPermissions", "canSetPermissions", objectSchemaInfo);
        this.canQueryIndex = addColumnDetails("canQuery", "canQuery", objectSchemaInfo);
        this.canCreateIndex = addColumnDetails("canCreate", "canCreate", objectSchemaInfo);
        this.canModifySchemaIndex = addColumnDetails("canModifySchema", "canModifySchema", objectSchemaInfo);
    }
    public PermissionColumnInfo(ColumnInfo columnInfo, boolean mutable) {
        super(columnInfo, mutable);
        // Fills this instance's index fields from columnInfo, which must be a PermissionColumnInfo
        // or the cast in copy throws ClassCastException.
        copy(columnInfo, this);
    }
    @Override
    public final ColumnInfo copy(boolean mutable) {
        return new PermissionColumnInfo(this, mutable);
    }
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
        // Both arguments must be PermissionColumnInfo instances, or these casts throw
        // ClassCastException.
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
