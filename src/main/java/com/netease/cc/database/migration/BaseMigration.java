package com.netease.cc.database.migration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.realm.RealmTableUtil;
import dbmigration.DbMigration;
import com.netease.cc.common.log.Logger;
import io.realm.FieldAttribute;
import io.realm.f_2;
import io.realm.y_2;
import io.realm.z_2;

abstract class BaseMigration implements DbMigration {
    @Override
    public void migrate(@NonNull f_2 realm, long oldVersion, long newVersion) {
        Logger.infoFormat("DB_REALM", "db migrate %d==>%d, %s", oldVersion, newVersion,
                getClass().getSimpleName());
        // The step passed on is oldVersion - getVersion() + 1, cast to int. For example, old
        // version 29 and version 29 give 1, and old version 28 gives 0.
        updateIndex(realm, (int) (oldVersion - getVersion() + 1));
    }

    /**
     * 创建新表
     */
    public boolean hasTable(f_2 realm, Class<? extends y_2> clazz) {
        return RealmTableUtil.createTable2(realm, clazz);
    }

    public boolean containsTableSchema(f_2 realm, Class<? extends y_2> clazz) {
        return RealmTableUtil.deleteTableByClass(realm, clazz);
    }

    public boolean hasField(f_2 realm, String tableName) {
        return RealmTableUtil.deleteTable2(realm, tableName);
    }

    /**
     * 升级版本
     */
    public abstract int getVersion();

    /**
     * 升级索引
     */
    public void updateIndex(f_2 realm, int migrationVer) {
        // The default only logs. Subclasses override this to do per-step work and call super to
        // keep the log line.
        Logger.infoFormat("DB_REALM", "migrate updateIndex:%d", migrationVer);
    }

    @Nullable
    public z_2 getSchema(f_2 realm, Class<? extends y_2> clazz) {
        // May return null, so callers must check before using the result.
        return RealmTableUtil.getTableSchema(realm, clazz);
    }

    /**
     * 添加字段
     */
    public void addField(@NonNull f_2 realm, @NonNull Class<? extends y_2> clazz,
                         @NonNull String fieldName, @NonNull Class<?> fieldType, @Nullable FieldAttribute... fieldAttributes) {
        RealmTableUtil.addField(realm, clazz, fieldName, fieldType, fieldAttributes);
    }

    public void updateField(f_2 realm, Class<? extends y_2> clazz, String fieldName, FieldAttribute... fieldAttributes) {
        RealmTableUtil.addFieldFromClass(realm, clazz, fieldName, fieldAttributes);
    }

    /**
     * 删除当前字段
     */
    public void removeField(f_2 realm, Class<? extends y_2> clazz, String... fieldName) {
        // Every name in fieldName is passed in one call.
        RealmTableUtil.removeFields(realm, clazz, fieldName);
    }
}
