/*
 * Passes an ad id through unchanged, or replaces an empty or "-2" id with one built by formatting
 * the device serial number into a fixed template.
 */
package app.util6;

import com.netease.cc.common.config.AppConfig;

import app.ui.common.StringUtils;

public class AdIdHelper {

    private static final String AD_ID_SUFFIX = "%s@ad.example";

    // 为空或为 "-2" 时改用设备号生成的 id
    public static String resolveAdId(String adId) {
        boolean useOwnId = StringUtils.isEmpty(adId) || "-2".equals(adId);
        if (useOwnId) {
            adId = StringUtils.format(AD_ID_SUFFIX, AppConfig.getDeviceSN());
        }
        return adId;
    }

}
