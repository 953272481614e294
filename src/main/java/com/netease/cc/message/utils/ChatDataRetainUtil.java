/*
 * Runs chat-history cleanup only when the TCP login is active, and tests whether a date string is
 * expired. isMsgExpired compares plain strings against DateUtils.getDateBefore(99). This works
 * only if both strings share a format that sorts in date order.
 */
package com.netease.cc.message.utils;

import com.netease.cc.annotations.CcDbOpt;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DateUtils;

public class ChatDataRetainUtil {
    private static final String TAG = "ChatDataRetainUtil";

    public static void clearExpiredChatData() {
        if (!UserConfig.isTcpLogin()) {
            Logger.i(TAG, "not login, do nothing.");
            return;
        }

        doClearExpiredChatData();
    }

    public static boolean isMsgExpired(String dateString) {
        String ts = DateUtils.getDateBefore(99);
        // The comparison is strict, so a date equal to the cutoff does not count as expired.
        return ts.compareTo(dateString) > 0;
    }

    @CcDbOpt("queue-im")
    private static void doClearExpiredChatData() {
        ChatDataCleaner.clear();
    }
}
