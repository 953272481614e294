/*
 * Schema-migration helpers for a Realm DynamicRealm, with tables named by a RealmModel class's
 * simple name. createTable2 and deleteTable2 add or remove a whole table and treat a table that is
 * already present or already absent as success. getTableSchema validates arguments and returns the
 * schema that addField, addFieldFromClass and removeFields change one field at a time. These field
 * helpers skip a field that is already present (adds) or absent (removes) and log exceptions from
 * the schema change instead of throwing them.
 */
package app.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

import io.realm.FieldAttribute;
import io.realm.DynamicRealm;
import io.realm.RealmModel;
import io.realm.RealmObjectSchema;

import app.database.schema.DatabaseSchema;

import java.lang.reflect.Field;

public class RealmTableUtil {
    /**
     * Format strings for the DB_REALM log tag; the arguments are the class, then the field name,
     * then the type or exception.
     */
    private static final String MSG_FIELD_ADDED = "table '%s' add filed '%s', type:%s success!";
    private static final String MSG_FIELD_EXISTS = "table '%s' filed '%s' already exist!";
    private static final String MSG_FIELD_GET_FAILED = "table:'%s' get field:'%s' exception!";
    private static final String MSG_FIELD_NAME_EMPTY = "update table:'%s' but 'fieldName' is empty";
    private static final String MSG_SCHEMA_NULL = "update table:'%s' but 'realmObjectSchema' is null!";

    /**
     * Rejects a null realm, a null class, or a class that is not a RealmModel subtype.
     */
    private static boolean isValidArgs(@Nullable DynamicRealm realm, @Nullable Class<? extends RealmModel> clazz) {
        return realm != null && clazz != null && RealmModel.class.isAssignableFrom(clazz);
    }

    /**
     * Returns false only for invalid arguments; true both when the table was created and when a
     * table with the class's simple name already existed.
     */
    public static boolean createTable2(@Nullable DynamicRealm realm, @Nullable Class<? extends RealmModel> clazz) {
        if (!isValidArgs(realm, clazz)) {
            Logger.warnFormat("DB_REALM", "createTable(%s) arguments are invalid!", clazz);
            return false;
        }
        if (!tableExistsForClass(realm, clazz)) {
            DatabaseSchema.createTable(realm, clazz);
        } else {
            Logger.infoFormat("DB_REALM", "createTable(%s) clazz has exist!", clazz);
        }
        return true;
    }

    public static boolean deleteTableByClass(@Nullable DynamicRealm realm, @Nullable Class<? extends RealmModel> clazz) {
        // Uses the class's simple name, so model classes with the same simple name in different
        // packages map to the same table.
        return clazz != null && deleteTable2(realm, clazz.getSimpleName());
    }

    /**
     * Returns false only for a null realm or name; a table that is not present is logged and still
     * counts as success.
     */
    public static boolean deleteTable2(@Nullable DynamicRealm realm, @Nullable String tableName) {
        Logger.debug("DB_REALM", "deleteTable:%s", tableName);
        if (realm == null || tableName == null) {
            Logger.warnFormat("DB_REALM", "deleteTable(%s) arguments are invalid!", tableName);
            return false;
        } else {
            if (tableExists(realm, tableName)) {
                Logger.debug("DB_REALM", "isTableExist:%s", tableName);
                realm.getSchema().remove(tableName);
            } else {
                Logger.infoFormat("DB_REALM", "deleteTable(%s) isn't exist!", tableName);
            }
            return true;
        }
    }

    private static boolean tableExistsForClass(@NonNull DynamicRealm realm, @NonNull Class<? extends RealmModel> clazz) {
        return tableExists(realm, clazz.getSimpleName());
    }

    /**
     * A null schema lookup for the name means the table is absent.
     */
    private static boolean tableExists(@NonNull DynamicRealm realm, @NonNull String tableName) {
        return realm.getSchema().get(tableName) != null;
    }

    @Nullable
    public static RealmObjectSchema getTableSchema(@Nullable DynamicRealm realm, @Nullable Class<? extends RealmModel> clazz) {
        if (!isValidArgs(realm, clazz)) {
            Logger.warnFormat("DB_REALM", "updateTable(%s) arguments are invalid!", clazz);
            return null;
        }
        return DatabaseSchema.getTable(realm, clazz);
    }

    public static void addField(@NonNull DynamicRealm realm,
                                @NonNull Class<? extends RealmModel> clazz,
                                @NonNull String fieldName,
                                @NonNull Class<?> fieldType,
                                @Nullable FieldAttribute... attributes) {
        RealmObjectSchema schema = getTableSchema(realm, clazz);
        if (schema == null) {
            Logger.warnFormat("DB_REALM", MSG_SCHEMA_NULL, clazz);
            return;
        }
        // The hasField guard keeps a rerun migration from adding the column twice; exceptions from
        // addField are caught and logged, and the method returns normally.
        if (!schema.hasField(fieldName)) {
            try {
                // Attributes are null only when the caller passes null explicitly; that case uses
                // the overload without attributes.
                if (attributes == null) {
                    schema.addField(fieldName, fieldType);
                } else {
                    schema.addField(fieldName, fieldType, attributes);
                }
                Logger.infoFormat("DB_REALM", MSG_FIELD_ADDED, clazz, fieldName, fieldType);
            } catch (Exception e) {
                Logger.warnFormat("DB_REALM", MSG_FIELD_GET_FAILED, clazz, fieldName, e);
            }
        } else {
            Logger.infoFormat("DB_REALM", MSG_FIELD_EXISTS, clazz, fieldName);
        }
    }

    /**
     * Like addField, but the column type comes from the field with this name declared on the class
     * itself, e.g. a declared int count yields an int column. getDeclaredField does not find
     * inherited fields, and a missing field is only logged.
     */
    public static void addFieldFromClass(@Nullable DynamicRealm realm,
                                         @Nullable Class<? extends RealmModel> clazz,
                                         @Nullable String fieldName,
                                         @Nullable FieldAttribute... attributes) {
        RealmObjectSchema schema = getTableSchema(realm, clazz);
        if (schema == null) {
            Logger.warnFormat("DB_REALM", MSG_SCHEMA_NULL, clazz);
            return;
        }
        if (StringUtils.isBlank(fieldName)) {
            Logger.warnFormat("DB_REALM", MSG_FIELD_NAME_EMPTY, clazz);
            return;
        }
        if (clazz == null) {
            return;
        }
        Field field;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Logger.infoFormat("DB_REALM", "class '%s' has not filed:%s", clazz, fieldName);
            return;
        }
        if (!schema.hasField(fieldName)) {
            try {
                Class<?> fieldType = field.getType();
                if (attributes == null) {
                    schema.addField(fieldName, fieldType);
                } else {
                    schema.addField(fieldName, fieldType, attributes);
                }
                Logger.infoFormat("DB_REALM", MSG_FIELD_ADDED, clazz, fieldName, fieldType);
            } catch (Exception e) {
                Logger.warnFormat("DB_REALM", MSG_FIELD_GET_FAILED, clazz, fieldName, e);
            }
        } else {
            Logger.infoFormat("DB_REALM", MSG_FIELD_EXISTS, clazz, fieldName);
        }
    }

    public static void removeFields(@Nullable DynamicRealm realm,
                                    @Nullable Class<? extends RealmModel> clazz,
                                    @Nullable String... fieldNames) {
        // A null or empty name list returns before the schema is fetched, so invalid realm or
        // class arguments are not logged in that case.
        if (fieldNames == null || fieldNames.length == 0) {
            return;
        }
        RealmObjectSchema schema = getTableSchema(realm, clazz);
        if (schema == null) {
            Logger.warnFormat("DB_REALM", MSG_SCHEMA_NULL, clazz);
            return;
        }
        // Names are handled one by one: an empty entry is logged and skipped, and an exception on
        // one name does not stop the rest, so {"a", "", "b"} still tries to remove b.
        for (String fieldName : fieldNames) {
            if (StringUtils.isNotEmpty(fieldName)) {
                try {
                    if (!schema.hasField(fieldName)) {
                        Logger.infoFormat("DB_REALM", "update table:'%s' del field:%s not exist", clazz, fieldName);
                    } else {
                        Logger.infoFormat("DB_REALM", "update table:'%s' del field:%s", clazz, fieldName);
                        schema.removeField(fieldName);
                    }
                } catch (Exception e) {
                    Logger.warnThrowable("DB_REALM", "removeFiled:%s", e, fieldName);
                }
            } else {
                Logger.warnFormat("DB_REALM", MSG_FIELD_NAME_EMPTY, clazz);
            }
        }
    }
}
