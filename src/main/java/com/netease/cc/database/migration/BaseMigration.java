/*
 * Base for Realm schema migrations. migrate logs the version jump with the subclass name. It then
 * passes updateIndex a step count derived from the old version and the subclass's getVersion. The
 * other helpers each forward one call, with the same arguments, to RealmTableUtil, so subclasses
 * change tables and fields through them.
 */
package com.netease.cc.database.migration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.realm.RealmTableUtil;
import io.realm.RealmMigration;
import com.netease.cc.common.log.Logger;
import io.realm.FieldAttribute;
import io.realm.DynamicRealm;
import io.realm.RealmModel;
import io.realm.RealmObjectSchema;

abstract class BaseMigration implements RealmMigration {
    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        Logger.infoFormat("DB_REALM", "db migrate %d==>%d, %s", oldVersion, newVersion,
                getClass().getSimpleName());
        // Example for a subclass whose getVersion is 29: oldVersion 28 gives 28 - 29 + 1 = 0, and
        // oldVersion 29 gives 1. The long result is narrowed to int before the call.
        updateIndex(realm, (int) (oldVersion - getVersion() + 1));
    }

    /**
     * 创建新表
     */
    public boolean hasTable(DynamicRealm realm, Class<? extends RealmModel> clazz) {
        // Returns the boolean that RealmTableUtil.createTable2 reports for the model class.
        return RealmTableUtil.createTable2(realm, clazz);
    }

    public boolean containsTableSchema(DynamicRealm realm, Class<? extends RealmModel> clazz) {
        return RealmTableUtil.deleteTableByClass(realm, clazz);
    }

    public boolean hasField(DynamicRealm realm, String tableName) {
        return RealmTableUtil.deleteTable2(realm, tableName);
    }

    /**
     * 升级版本
     */
    public abstract int getVersion();

    /**
     * 升级索引
     */
    public void updateIndex(DynamicRealm realm, int migrationVer) {
        // The default body only logs the step count. Overrides that call super keep this log line
        // and add their own work after it.
        Logger.infoFormat("DB_REALM", "migrate updateIndex:%d", migrationVer);
    }

    @Nullable
    public RealmObjectSchema getSchema(DynamicRealm realm, Class<? extends RealmModel> clazz) {
        return RealmTableUtil.getTableSchema(realm, clazz);
    }

    /**
     * 添加字段
     */
    public void addField(@NonNull DynamicRealm realm, @NonNull Class<? extends RealmModel> clazz,
                         @NonNull String fieldName, @NonNull Class<?> fieldType, @Nullable FieldAttribute... fieldAttributes) {
        RealmTableUtil.addField(realm, clazz, fieldName, fieldType, fieldAttributes);
    }

    public void updateField(DynamicRealm realm, Class<? extends RealmModel> clazz, String fieldName, FieldAttribute... fieldAttributes) {
        RealmTableUtil.addFieldFromClass(realm, clazz, fieldName, fieldAttributes);
    }

    /**
     * 删除当前字段
     */
    public void removeField(DynamicRealm realm, Class<? extends RealmModel> clazz, String... fieldName) {
        RealmTableUtil.removeFields(realm, clazz, fieldName);
    }
}
