/*
 * Wraps one key-value store, named by ID, that holds two per-user booleans: one for the guide
 * dialog and one for the activity tab tip. Each flag has get, get-with-default, set and remove
 * helpers that build the key from a pattern and the uid. All of them go through KVBaseConfig with
 * the same ID. notifyDataChanged and observe route change events for that store through
 * DataChangedObserverMgr.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

class UnionConfigImpl extends KVBaseConfig {

    public static final String ID = "union_christmas";

    public UnionConfigImpl() {}

    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    public static void observe(@NonNull KeyValueCallback observer, String... keys) {
        DataChangedObserverMgr.observe(ID, observer, keys);
    }

    public static SharedPreferences getSharedPref() {
        return KVBaseConfig.getSharedPref(ID);
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }

    public static boolean getIsShowGuideDialog (String uid) {
        // The key differs per uid through the pattern passed to formatKey. An unset key returns
        // false here, or def in the overload below.
        return KVBaseConfig.getBoolean(ID, formatKey("%s_is_shown_guide_dialog", uid), false);
    }

    public static boolean getIsShowGuideDialog(String uid, boolean def) {
        return KVBaseConfig.getBoolean(ID, formatKey("%s_is_shown_guide_dialog", uid), def);
    }

    public static void setIsShowGuideDialog(String uid, boolean value) {
        // UnionViController calls this with true right before it shows the guide, so
        // getIsShowGuideDialog then returns true for that uid and the guide is skipped on later
        // pay clicks.
        KVBaseConfig.setBoolean(ID, formatKey("%s_is_shown_guide_dialog", uid), value);
    }

    public static void removeIsShowGuideDialog(String uid) {
        KVBaseConfig.remove(ID, formatKey("%s_is_shown_guide_dialog", uid));
    }

    public static boolean getIsShownUnionPayActivityTabTip (String uid) {
        // In this pattern the uid comes at the end, while in the guide dialog pattern it comes
        // first.
        return KVBaseConfig.getBoolean(ID, formatKey("is_shown_union_pay_activity_tab_tip_%s", uid), false);
    }

    public static boolean getIsShownUnionPayActivityTabTip(String uid, boolean def) {
        return KVBaseConfig.getBoolean(ID, formatKey("is_shown_union_pay_activity_tab_tip_%s", uid), def);
    }

    public static void setIsShownUnionPayActivityTabTip(String uid, boolean value) {
        KVBaseConfig.setBoolean(ID, formatKey("is_shown_union_pay_activity_tab_tip_%s", uid), value);
    }

    public static void removeIsShownUnionPayActivityTabTip(String uid) {
        KVBaseConfig.remove(ID, formatKey("is_shown_union_pay_activity_tab_tip_%s", uid));
    }
}
