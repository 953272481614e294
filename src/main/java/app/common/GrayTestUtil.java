/*
 * Decides whether the current user belongs to a gray-release group. The value stored under the
 * given key in the online config is read as a comma-separated list of UID suffixes. The user
 * matches when their UID ends with any non-blank entry, and an empty value matches no one.
 */
package app.common;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

import java.util.Locale;

/**
 * 灰度测试工具类
 */
public class GrayTestUtil {

    private static final String TAG = "GrayTestUtil";

    /**
     * 判断该用户是否应该应用灰度配置
     *
     * @param key 灰度配置配置项
     */
    public static boolean isGrayKeyMatch(String key) {

        String uidKey = OnlineAppConfig.getDBValue(key); // 线上动态配置中开启该灰度逻辑的用户识别码
        return isUidMatch(uidKey);
    }

    private static boolean isUidMatch(String uidKey) {

        if (StringUtils.isEmpty(uidKey)) {
            Logger.info(TAG, "isMatch() key is empty!");
            return false;
        }

        String uid = UserConfig.getUserUID("0");
        boolean isMatch = false;
        try {
            String[] split = uidKey.split(",");
            if (split.length > 0) {
                for (String uKey : split) {
                    // Entries are trimmed and blank ones are skipped, and the first hit stops the
                    // loop: with "3, 57" and UID "10057", the entry " 57" trims to "57" and
                    // matches.
                    if (!uKey.trim().isEmpty() && uid.endsWith(uKey.trim())) {
                        isMatch = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            String format = String.format(Locale.getDefault(), "isMatch() split key:%s exception!", uidKey);
            Logger.warn(TAG, format, e);
        }
        String format = String.format(Locale.getDefault(), "isMatch() uid:%s, uidKey:%s, isMatch:%s", uid, uidKey, isMatch);
        Logger.info(TAG, format);
        return isMatch;
    }

}
