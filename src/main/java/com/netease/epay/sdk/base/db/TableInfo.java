/*
 * Builds a table's schema from a row class by reflection and acts as a plugin container, so a
 * group can list it and SqlDatabase can find it by class. The column map drives both createSql and
 * the values DataSupport reads and writes, so the statement's columns and the stored values come
 * in one order.
 */
package com.netease.epay.sdk.base.db;

import com.netease.epay.sdk.base.db.anno.ColumnField;
import com.netease.epay.sdk.base.db.anno.PrimaryKey;
import com.netease.epay.sdk.base.db.anno.TableName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.plugin.api.PluginContainer;
import app.plugin.api.PluginItem;

/**
 * One table of the SDK's database, read from a DataSupport class: its @TableName and its
 * @PrimaryKey / @ColumnField fields, all stored as text.
 */
public class TableInfo implements PluginContainer {

    public final Class<?> type;
    public final String tableName;
    public final String primaryKey;
    /** Column name to field, key column first. */
    public final Map<String, Field> columns = new LinkedHashMap<>();

    public TableInfo(Class<?> type) {
        this.type = type;
        TableName name = type.getAnnotation(TableName.class);
        // Without @TableName the simple class name is used, e.g. class Card gives table Card.
        this.tableName = name != null ? name.value() : type.getSimpleName();
        String key = null;
        // Only the class's own fields count, not inherited ones, and they come in the order
        // getDeclaredFields returns, which Java does not fix.
        for (Field field : type.getDeclaredFields()) {
            PrimaryKey pk = field.getAnnotation(PrimaryKey.class);
            ColumnField column = field.getAnnotation(ColumnField.class);
            // A field with both annotations counts only as the key.
            if (pk != null) {
                key = pk.value();
                field.setAccessible(true);
                // The map is rebuilt to put the key first: columns a and b, then key id, give the
                // order id, a, b.
                Map<String, Field> rest = new LinkedHashMap<>(columns);
                columns.clear();
                columns.put(key, field);
                columns.putAll(rest);
            } else if (column != null) {
                field.setAccessible(true);
                columns.put(column.value(), field);
            }
        }
        // Null when no field is a key; with several key fields, the last one found is the key.
        this.primaryKey = key;
    }

    /** The statement that creates the table. */
    public String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        boolean first = true;
        // With key id and column name on table card, this gives CREATE TABLE IF NOT EXISTS card
        // (id TEXT PRIMARY KEY, name TEXT).
        for (String column : columns.keySet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(column).append(" TEXT");
            // Without a key no column gets PRIMARY KEY, so an insert that replaces on conflict
            // never replaces a row.
            if (column.equals(primaryKey)) {
                sb.append(" PRIMARY KEY");
            }
            first = false;
        }
        return sb.append(")").toString();
    }

    @Override
    public String getName() {
        return tableName;
    }

    @Override
    public String getDescription() {
        return createSql();
    }

    /** A table holds rows, not plugin items. */
    @Override
    public PluginItem getRootItem() {
        return null;
    }

    @Override
    public List<PluginItem> getChildItems() {
        return Collections.emptyList();
    }

    @Override
    public String buildLabel(int uid, int pid) {
        // E.g. table card with uid 3 and pid 7 gives card_3_7.
        return tableName + "_" + uid + "_" + pid;
    }

    public List<String> columnNames() {
        // A new list, so changing it leaves the column map unchanged.
        return new ArrayList<>(columns.keySet());
    }
}
