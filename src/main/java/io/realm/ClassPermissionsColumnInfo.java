/*
 * Holds the indexes of the two columns, name and permissions, of the "__Class" table, each looked
 * up by name in the schema info. The second constructor and copy(boolean) make a copy with a
 * chosen mutability. copy(src, dst) moves every index field and maxColumnIndexValue between two
 * instances of this class.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

public final class ClassPermissionsColumnInfo extends ColumnInfo {
    public long maxColumnIndexValue;
    public long nameIndex;
    public long permissionsIndex;

    public ClassPermissionsColumnInfo(OsSchemaInfo schemaInfo) {
        // The 2 passed to the base equals the number of addColumnDetails calls below.
        super(2);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("__Class");
        this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
        this.permissionsIndex = addColumnDetails("permissions", "permissions", objectSchemaInfo);
    }

    public ClassPermissionsColumnInfo(ColumnInfo columnInfo, boolean mutable) {
        super(columnInfo, mutable);
        copy(columnInfo, this);
    }

    @Override
    public final ColumnInfo copy(boolean mutable) {
        return new ClassPermissionsColumnInfo(this, mutable);
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
        ClassPermissionsColumnInfo src = (ClassPermissionsColumnInfo) rawSrc;
        ClassPermissionsColumnInfo dst = (ClassPermissionsColumnInfo) rawDst;
        dst.nameIndex = src.nameIndex;
        dst.permissionsIndex = src.permissionsIndex;
        dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
}
