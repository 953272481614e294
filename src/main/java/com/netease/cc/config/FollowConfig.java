/*
 * Keeps the logged-in user's follow set in a key-value store whose keys are followed uids with the
 * value true, named after the uid read when the class loads. Every access goes through
 * getSharedPref, which yields null when TCP login is off, so writes then do nothing and reads
 * return false or an empty list. Exceptions are logged and never thrown to callers.
 */
package com.netease.cc.config;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.kv.KVBaseConfig;

import app.ui.common.StringUtils;
import app.util6.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowConfig extends KVBaseConfig {

    private static final String TAG = "FollowConfig";

    /**
     * Built once when the class loads, so it keeps the uid of that moment; a later account change
     * does not update it.
     */
    public static final String ID = String.format("com.netease.cc.user.follow_%s", UserConfigAccessor.getUid());

    public static void clearAllFollow() {
        try {
            SharedPreferences prefs = getSharedPref();
            if (prefs != null) {
                prefs.edit().clear().apply();
            }
        } catch (Exception e) {
            Logger.warn(TAG, "clearAllFollow exception!", e, true);
        }
    }

    public static void deleteFollow(int uid) {
        try {
            SharedPreferences prefs = getSharedPref();
            if (prefs != null) {
                prefs.edit().remove(String.valueOf(uid)).apply();
            }
        } catch (Exception e) {
            Logger.warn(TAG, "deleteFollow exception!", e, true);
        }
    }

    /**
     * Parses each stored key back to an id; e.g. keys "12" and "34" give [12, 34] in the order
     * getAllKey returns them. An exception partway through returns the ids parsed so far.
     */
    public static ArrayList<Integer> getFollowList() {
        ArrayList<Integer> list = new ArrayList<>();
        if (!UserConfig.isTcpLogin()) {
            return list;
        }
        try {
            String[] keys = getAllKey(ID);
            if (keys == null || keys.length == 0) {
                return list;
            }
            for (String uid : keys) {
                list.add(StringUtils.parseId(uid));
            }

        } catch (Exception e) {
            Logger.warn(TAG, "getFollowList exception!", e, true);
        }
        return list;
    }

    @Nullable
    private static SharedPreferences getSharedPref() {
        return UserConfig.isTcpLogin() ? getSharedPref(ID) : null;
    }

    /**
     * A key stored as false is treated the same as a missing key.
     */
    public static boolean hasFollow(String uid) {
        try {
            SharedPreferences prefs = getSharedPref();
            if (prefs != null && prefs.getBoolean(uid, false)) {
                return true;
            }
        } catch (Exception e) {
            Logger.warn(TAG, "hasFollow exception!", e, true);
        }
        return false;
    }

    public static boolean hasFollow(int uid) {
        return hasFollow(String.valueOf(uid));
    }

    public static void putFollow(int uid) {
        try {
            SharedPreferences prefs = getSharedPref();
            if (prefs != null) {
                prefs.edit().putBoolean(String.valueOf(uid), true).apply();
            }
        } catch (Exception e) {
            Logger.warn(TAG, "putFollow exception!", e, true);
        }
    }

    /**
     * Writes only keys not yet present, so an existing entry, even one set to false, is left as it
     * is; all writes go out in a single apply.
     */
    public static void putFollowList(List<Integer> userList) {
        if (CollectionUtils.isNullOrEmpty(userList)) {
            return;
        }
        try {
            SharedPreferences prefs = getSharedPref();
            if (prefs == null) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            for (Integer uid : userList) {
                String key = String.valueOf(uid);
                if (!prefs.contains(key)) {
                    editor.putBoolean(key, true);
                }
            }
            editor.apply();
        } catch (Exception e) {
            Logger.warn(TAG, "putFollowList exception!", e, true);
        }
    }


}
