/*
 * Static accessors over one key-value store namespace for the new gift shelf. They persist two
 * booleans that record whether the entrance guide and the shelf guide have been shown. Each flag
 * has a setter, a getter defaulting to false, a getter with a caller default, and a remove method.
 * The whole namespace can be cleared, read as SharedPreferences, observed by key, or used to
 * notify its observers of a changed value.
 */
package com.netease.cc.gift.category.guide;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;

import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

class NewGiftShelfConfigImpl extends KVBaseConfig {
    /**
     * Every call here passes this namespace id, so changing it would leave values stored under the
     * old id unreadable.
     */
    public static final String ID = "com.netease.cc.newgiftshelf";

    public static void setHasEntranceGuideShown(boolean hasEntranceGuideShown) {
        setBoolean(ID, "new_gift_shelf_entrance_guide_shown", hasEntranceGuideShown);
    }

    public static boolean getHasEntranceGuideShown() {
        // The false default makes a fresh install, or a key after remove, read as not yet shown.
        return getBoolean(ID, "new_gift_shelf_entrance_guide_shown", false);
    }

    public static boolean getHasEntranceGuideShown(boolean defVal) {
        return getBoolean(ID, "new_gift_shelf_entrance_guide_shown", defVal);
    }

    /**
     * After removal, the getters return their default again.
     */
    public static void removeHasEntranceGuideShown() {
        remove(ID, "new_gift_shelf_entrance_guide_shown");
    }

    public static void setHasGuideShown(boolean hasGuideShown) {
        setBoolean(ID, "new_gift_shelf_guide_shown", hasGuideShown);
    }

    public static boolean getHasGuideShown() {
        return getBoolean(ID, "new_gift_shelf_guide_shown", false);
    }

    public static boolean getHasGuideShown(boolean defVal) {
        return getBoolean(ID, "new_gift_shelf_guide_shown", defVal);
    }

    public static void removeHasGuideShown() {
        remove(ID, "new_gift_shelf_guide_shown");
    }

    public static void clear() {
        clear(ID);
    }

    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    public static void observe(@NonNull KeyValueCallback observer, String... keys) {
        // Observers are scoped to this namespace and to the listed keys.
        DataChangedObserverMgr.observe(ID, observer, keys);
    }

    /**
     * Pushes a key and its new value to the observers registered for this namespace through
     * observe.
     */
    public static void notifyDataChanged(@NonNull String key, Object newVal) {
        DataChangedObserverMgr.notifyChanged(ID, key, newVal);
    }
}
