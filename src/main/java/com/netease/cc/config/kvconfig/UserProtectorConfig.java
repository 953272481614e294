package com.netease.cc.config.kvconfig;

import com.netease.cc.kv.KVBaseConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "userProtector" store: whether the user is a protector, whether the favourite-protector tip
 * was shown, and the day the user last entered each anchor's live room.
 */
public class UserProtectorConfig extends KVBaseConfig {

    public static final String ID = "userProtector";

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static int getUserProtector() {
        return getInt(ID, "userProtector", 0);
    }

    public static void setUserProtector(int value) {
        setInt(ID, "userProtector", value);
    }

    public static boolean getAlreadyShowFavoriteProtectorTip() {
        return getBoolean(ID, "alreadyShowFavoriteProtectorTip", false);
    }

    public static void setAlreadyShowFavoriteProtectorTip(boolean value) {
        setBoolean(ID, "alreadyShowFavoriteProtectorTip", value);
    }

    /**
     * True until saveUserFirstEnterAnchorLiveDate has run for this user and anchor today.
     */
    public static boolean isUserFirstEnterAnchorLive(String uid, String anchorUid) {
        return !today().equals(getString(ID, formatKey("firstEnterAnchorLive_%s_%s", uid, anchorUid), ""));
    }

    public static void saveUserFirstEnterAnchorLiveDate(String uid, String anchorUid) {
        setString(ID, formatKey("firstEnterAnchorLive_%s_%s", uid, anchorUid), today());
    }

    public static void clear() {
        KVBaseConfig.clear(ID);
    }
}
