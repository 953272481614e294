package com.netease.epay.sdk.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util4.ErrorReporter;
import executor.BackgroundExecutor;

/**
 * A row of one of the SDK's tables (see TableInfo); rows are saved by key, replacing the row of
 * the same key.
 */
public class DataSupport {

    /** Empty text for the null text columns, so the row can be stored and compared. */
    public DataSupport normalize() {
        TableInfo table = new TableInfo(getClass());
        for (Field field : table.columns.values()) {
            try {
                if (field.getType() == String.class && field.get(this) == null) {
                    field.set(this, "");
                }
            } catch (IllegalAccessException e) {
                ErrorReporter.report(e, "EP01DC");
            }
        }
        return this;
    }

    /** Saves the rows in one transaction; false when their table is not set up. */
    public static boolean saveAll(List<? extends DataSupport> rows) {
        if (rows == null || rows.isEmpty()) {
            return true;
        }
        Class<?> type = rows.get(0).getClass();
        TableInfo table = SqlDatabase.tableOf(type);
        SQLiteDatabase db = SqlDatabase.writableFor(type);
        if (table == null || db == null) {
            return false;
        }
        db.beginTransaction();
        try {
            for (DataSupport row : rows) {
                ContentValues values = new ContentValues();
                for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                    Object value = column.getValue().get(row);
                    values.put(column.getKey(), value == null ? null : String.valueOf(value));
                }
                db.insertWithOnConflict(table.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01DD");
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static void saveAllAsync(List<? extends DataSupport> rows) {
        final List<DataSupport> copy = rows == null ? new ArrayList<DataSupport>() : new ArrayList<DataSupport>(rows);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                saveAll(copy);
            }
        });
    }
}
