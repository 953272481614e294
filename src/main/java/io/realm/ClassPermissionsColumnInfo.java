package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

/**
 * Holds the indexes of the "name" and "permissions" columns of the "__Class" table.
 */
public final class ClassPermissionsColumnInfo extends ColumnInfo {
    public long maxColumnIndexValue;
    public long nameIndex;
    public long permissionsIndex;

    public ClassPermissionsColumnInfo(OsSchemaInfo schemaInfo) {
        // The 2 matches the two indexes looked up below.
        super(2);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("__Class");
        this.nameIndex = b("name", "name", objectSchemaInfo);
        this.permissionsIndex = b("permissions", "permissions", objectSchemaInfo);
        this.maxColumnIndexValue = objectSchemaInfo.d();
    }

    public ClassPermissionsColumnInfo(ColumnInfo columnInfo, boolean mutable) {
        super(columnInfo, mutable);
        d(columnInfo, this);
    }

    @Override
    public final ColumnInfo c(boolean mutable) {
        return new ClassPermissionsColumnInfo(this, mutable);
    }

    @Override
    public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
        ClassPermissionsColumnInfo src = (ClassPermissionsColumnInfo) rawSrc;
        ClassPermissionsColumnInfo dst = (ClassPermissionsColumnInfo) rawDst;
        dst.nameIndex = src.nameIndex;
        dst.permissionsIndex = src.permissionsIndex;
        dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
}
