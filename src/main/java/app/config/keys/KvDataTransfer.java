/*
 * Migrates stored key-value data name by name and leaves the per-name mechanism to a subclass.
 * transferAll builds a fixed list of 24 names, logs each one, then calls transferKey for it in
 * list order. Only the common preference name comes from a KvKeys constant. The rest are literals,
 * several of which match constants in this package.
 */
package app.config.keys;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 用来迁移数据使用
 */
public abstract class KvDataTransfer {
    private final String tag = "KVDataTransfer";

    public void transferAll() {
        List<String> pins = new ArrayList<>();
        pins.add("config_hd_pic");
        pins.add("id");
        pins.add("config_calendar");
        pins.add("com.netease.cc.channel.configuration");
        pins.add("custom_face_data");
        pins.add("com.netease.cc.danmaku.config");
        pins.add("fans_club");
        pins.add("game-live_watched_record");
        pins.add("com.netease.cc.gift.configuration");
        pins.add("last_refresh_time");
        pins.add("com.netease.cc.lbsconfig");
        pins.add("com.netease.cc.mlive.channel.configuration");
        pins.add("com.netease.cc.push");
        pins.add("search_history");
        pins.add(KvKeys.COMMON_PREF);
        pins.add("share_info");
        pins.add("SoftInputHeight");
        pins.add("config_subscription");
        pins.add("user");
        pins.add("config_user_care_guide_tip");
        pins.add("com.netease.cc.mobile.configuration");
        pins.add("userProtector");
        pins.add("userVip");
        pins.add("CONFIG_VIDEO_DANMU_STATE");
        // An exception from transferKey ends the loop, so no names after the failing one are
        // transferred.
        for (String pin : pins) {
            Log.i(tag, "transfer:" + pin);
            transferKey(pin);
        }
    }

    abstract public void transferKey(String pin);
}
