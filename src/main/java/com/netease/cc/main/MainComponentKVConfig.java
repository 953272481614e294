/*
 * Keeps per-puid say-hi counts for the current day and a play-room clear-history timestamp, built
 * on the key-value accessors in MainComponentKVConfigImpl. Counts are stored as a "yyyyMMdd:count"
 * string, so a count saved on an earlier day reads back as zero.
 */
package com.netease.cc.main;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;

import java.util.Locale;

public class MainComponentKVConfig extends MainComponentKVConfigImpl {

    private static final String TAG = "MainComponentKVConfig";

    public String zenraTorSayHi; // 注意：因键值有动态key的存在，不可使用这种方式在对外提供API

    public long playRoomClearHistoryTs;

    /**
     * 找搭子打招呼次数记录
     */
    public static int getZenraTorSayHiTimes(String puid) {
        String rawStr = MainComponentKVConfigImpl.getZenraTorSayHi(puid, "");
        Logger.i(TAG, "getZenraTorSayHiTimes " + rawStr);
        if (StringUtils.isEmpty(rawStr)) {
            return 0;
        }
        // If stored "D:3" has D equal to today's yyyyMMdd, the result is 3. With an earlier D it
        // is 0. A string with no ':' splits to one part and also gives 0.
        String[] info = rawStr.split(":");
        if (info.length >= 2) {
            String day = info[0];
            int count = StringUtils.parseInt(info[1]);
            if (day.equals(DateUtils2.formatNow("yyyyMMdd"))) {
                return count;
            }
            return 0;
        } else {
            return 0;
        }
    }

    public static void setZenraTorSayHiTimes(String puid, int times) {
        String formatStr = "%s:%s";
        // Always stamps today's date, so with times 2 the value is "today:2" and any earlier day's
        // count is overwritten.
        String value = String.format(Locale.CHINA, formatStr, DateUtils2.formatNow("yyyyMMdd"), times);
        Logger.i(TAG, "setZenraTorSayHiTimes " + puid + "  times=" + value);
        MainComponentKVConfigImpl.setZenraTorSayHi(puid, value);
    }

    public static long getPlayRoomClearHistoryTs() {
        return MainComponentKVConfigImpl.getPlayRoomClearHistoryTs();
    }

    public static void setPlayRoomClearHistoryTs(long ts) {
        MainComponentKVConfigImpl.setPlayRoomClearHistoryTs(ts);
    }
}
