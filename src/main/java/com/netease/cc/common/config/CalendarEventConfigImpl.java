/*
 * Static accessors for a KVBaseConfig store named "config_calendar". It holds one setting, an
 * event id keyed by account and eventKey through formatKey. The getter, setter, remover and
 * defValue getter all share one pattern, and clear, observe and notifyDataChanged work on the
 * whole store ID.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class CalendarEventConfigImpl extends KVBaseConfig {
    public static final String ID = "config_calendar";

    public CalendarEventConfigImpl() {
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static long getCalendarEventId(String account, String eventKey) {
        // -1 is returned when no id is stored for this account and eventKey pair, so callers can
        // tell an absent id from a saved one.
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("calendar_event_id_%s_%s", account, eventKey), -1L);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback mSettingCallback, String... whatKey) {
        DataChangedObserverMgr.observe(ID, mSettingCallback, whatKey);
    }

    public static void removeCalendarEventId(String account, String eventKey) {
        // Drops only the entry for this account and eventKey pair; other pairs keep their ids.
        KVBaseConfig.remove(ID, KVBaseConfig.formatKey("calendar_event_id_%s_%s", account, eventKey));
    }

    public static void setCalendarEventId(String account, String eventKey, long fieldValue) {
        KVBaseConfig.setLong(ID, KVBaseConfig.formatKey("calendar_event_id_%s_%s", account, eventKey), fieldValue);
    }

    /**
     * Same key as the getter above, but returns defValue in place of -1 when the entry is missing.
     */
    public static long getCalendarEventId(String account, String eventKey, long defValue) {
        return KVBaseConfig.getLong(ID, KVBaseConfig.formatKey("calendar_event_id_%s_%s", account, eventKey), defValue);
    }
}
