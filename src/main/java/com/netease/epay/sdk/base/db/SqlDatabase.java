/*
 * Keeps two static maps keyed by row class and filled by initAll: the TableInfo of each class, and
 * the open helper of its group's database file. DataSupport looks up both before it saves. A class
 * that no group registered gets null from each lookup, so its save returns false.
 */
package com.netease.epay.sdk.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.plugin.api.PluginContainer;
import app.plugin.api.PluginGroup;

/**
 * The SDK's SQLite databases: one per group (its name and version), with a table for each
 * TableInfo of the group. A new version drops and makes the tables again.
 */
public class SqlDatabase {

    /**
     * Keyed by the DataSupport class; a class listed in two groups keeps the table and helper of
     * the later group.
     */
    private static final Map<Class<?>, TableInfo> tables = new HashMap<>();
    private static final Map<Class<?>, SQLiteOpenHelper> helpers = new HashMap<>();

    private SqlDatabase() {
    }

    public static synchronized void initAll(Context context, List<? extends PluginGroup> groups) {
        for (PluginGroup group : groups) {
            final List<PluginContainer> containers = group.getItems();
            // The file is not opened here: onCreate or onUpgrade runs on the first
            // getWritableDatabase, using the group's items captured here.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), group.getName() + ".db", null, group.getVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (PluginContainer container : containers) {
                        if (container instanceof TableInfo) {
                            db.execSQL(((TableInfo) container).createSql());
                        }
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (PluginContainer container : containers) {
                        if (container instanceof TableInfo) {
                            // Dropping loses every stored row of the group's tables; onCreate then
                            // makes them again, empty.
                            db.execSQL("DROP TABLE IF EXISTS " + ((TableInfo) container).tableName);
                        }
                    }
                    onCreate(db);
                }
            };
            for (PluginContainer container : containers) {
                if (container instanceof TableInfo) {
                    tables.put(((TableInfo) container).type, (TableInfo) container);
                    helpers.put(((TableInfo) container).type, helper);
                }
            }
        }
    }

    static synchronized TableInfo tableOf(Class<?> type) {
        return tables.get(type);
    }

    /** Null until initAll ran for a group with this type's table. */
    static synchronized SQLiteDatabase writableFor(Class<?> type) {
        SQLiteOpenHelper helper = helpers.get(type);
        // getWritableDatabase may create or upgrade the file during this call, while the class
        // lock is held.
        return helper == null ? null : helper.getWritableDatabase();
    }
}
