/*
 * Static read-only accessors over the online key/value config held by OnlineAppConfig. Most map
 * one server key to a typed feature switch, URL, timeout or string, with a fallback default. Int
 * switches compare against 1, so any other stored number counts as off. Only a few methods add
 * logic of their own. The binding check combines a UID white list, an enable flag and a URL.
 * buildHonorAchievementUrl appends a query parameter, getSearchTimeIntervalMs turns seconds into
 * milliseconds, and getStrangerChatRoomTypes splits a comma list into a set.
 */
package app.config4;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;
import user.session.UserDataManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ConfigHelper {
    /**
     * Public log tag, used by getStrangerChatRoomTypes when reading the list fails.
     */
    public static final String TAG = "ConfigHelper";

    /**
     * 大神绑定功能是否可用
     */
    public static boolean isBigGodBindingEnabled() {
        // The result is true only when three checks pass: the user clears the white list,
        // bind_big_god_enable is 1, and bind_big_god_url is non-empty.
        boolean ret = false;

        String whiteListStr = OnlineAppConfig.getDBValue("bind_big_god_uid_white_list", null);

        // Starts as true because an empty white list, or one set to "0", means no restriction, so
        // every user passes this step.
        boolean isUidInWhiteList = true;
        if (StringUtils.isNotEmpty(whiteListStr) && !"0".equals(whiteListStr)) {
            // Entries are compared exactly as split on commas, without trimming, so " 200" would
            // not match "200".
            String[] split = OnlineAppConfig.getDBValue(
                    "bind_big_god_uid_white_list").split(",");
            if (split.length > 0) {
                String uid = UserDataManager.getUidStr();
                // With a real white list, a missing UID denies access. Example: list "100,200"
                // with UID "200" passes, while UID "300" or no UID fails.
                if (StringUtils.isNotEmpty(uid)) {
                    isUidInWhiteList = false;
                    for (String whiteUid : split) {
                        if (uid.equals(whiteUid)) {
                            isUidInWhiteList = true;
                            break;
                        }
                    }
                } else {
                    isUidInWhiteList = false;
                }
            }
        }

        // The enable flag applies to every user: even a white-listed UID fails unless
        // bind_big_god_enable is 1.
        isUidInWhiteList = isUidInWhiteList && OnlineAppConfig.getIntValue("bind_big_god_enable", 0) == 1;

        if (isUidInWhiteList) {
            String strUrl = OnlineAppConfig.getDBValue("bind_big_god_url");
            if (StringUtils.isNotEmpty(strUrl)) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isProtocolJoinRoomNoDelay() {
        // Only the exact string "1" enables this. A missing key falls back to "0".
        return "1".equals(OnlineAppConfig.getDBValue("cc_protocol_join_room_no_delay", "0"));
    }

    /**
     * 央视首页UI开关是否可用
     */
    public static boolean isCctvEntranceEnabled() {
        return OnlineAppConfig.getIntValue("enable_cctv_entrance", 0) == 1;
    }

    /**
     * 新视频播放器是否可用
     */
    public static boolean isAlphaPlayerEnabled() {
        // Defaults to true, so the feature stays on unless the server turns it off.
        return OnlineAppConfig.getBooleanValue("enable_alpha_player", true);
    }

    /**
     * 语音房间赠送1v1房间是否可用
     */
    public static boolean isAudioSendGiftToMeEnabled() {
        // Default 1: on unless the server stores another number.
        return OnlineAppConfig.getIntValue("enable_audio_send_gift_to_me", 1) == 1;
    }


    /**
     * 端内finger是否可用
     */
    public static boolean isCcDetectServiceEnabled() {
        return OnlineAppConfig.getIntValue("cc_detect_service", 0) == 1;
    }

    /**
     * 全屏AR礼物功能
     *
     * @return false全屏礼物不可用
     */
    public static boolean isFullscreenArEffectEnabled() {
        // The key is inverted: this returns false only when disable_fullscreen_ar_effect is true,
        // and true when the key is unset.
        return !OnlineAppConfig.getBooleanValue("disable_fullscreen_ar_effect", false);
    }

    /**
     * 三人提现入口开关
     */
    public static boolean isSanrenWithdrawEnabled() {
        return OnlineAppConfig.getIntValue("enable_sanren_withdraw", 0) == 1;
    }

    /**
     * 礼物音效是否可用
     */
    public static boolean isGiftSoundEnabled() {
        // Default 1: on unless the server stores another number.
        return OnlineAppConfig.getIntValue("enable_gift_sound", 1) == 1;
    }

    /**
     * 房间内网页视频是否全屏播放
     */
    public static boolean isRoomWebviewFullscreenPlayVideoEnabled() {
        return OnlineAppConfig.getIntValue("enable_room_webview_fullscreen_play_video", 0) == 1;
    }

    /**
     * 装扮功能开关
     */
    public static boolean isMyDressUpEnabled() {
        // Default 1: on unless the server stores another number.
        return OnlineAppConfig.getIntValue("enable_my_dress_up", 1) == 1;
    }

    /**
     * 盘—汇集入口开关，默认关闭
     */
    public static boolean isPlateGatherEnabled() {
        return OnlineAppConfig.getIntValue("enable_plate_gather", 0) == 1;
    }

    /**
     * 积分商城入口开关
     */
    public static boolean isPointMallEntranceEnabled() {
        return OnlineAppConfig.getBooleanValue("enable_point_mall_entrance", false);
    }

    /**
     * 新版本提示更新开关
     */
    public static boolean isVersionUpdateEnabled() {
        return OnlineAppConfig.getIntValue("ccauiod_enable_version_update", 0) == 1;
    }

    public static boolean isX5WebviewDisabled() {
        // Inverted: returns true when enable_x5_webview holds any value other than 1. The default
        // is 1, so it is not disabled when the key is unset.
        return OnlineAppConfig.getIntValue("enable_x5_webview", 1) != 1;
    }

    /**
     * 房间预加载模式
     */
    public static int getRoomPreloadMode() {
        // Returns the raw mode number, 1 when unset.
        return OnlineAppConfig.getIntValue("room_preload_mode", 1);
    }

    /**
     * 相册扫一扫
     */
    public static boolean isAlbumQrcodeDetectEnabled() {
        return OnlineAppConfig.getIntValue("enable_album_qrcode_detect", 0) == 1;
    }

    /**
     * 是否打开svga加载能力
     */
    public static boolean isSvgaEnabled() {
        return OnlineAppConfig.getBooleanValue("enable_svga", true);
    }

    /**
     * 是否使用芝麻认证接口v2
     */
    public static boolean isZhimaAuthV2Enabled() {
        return OnlineAppConfig.getBooleanValue("enable_zhima_auth_v2", true);
    }

    public static int getAppBackgroundTimeout(int defaultValue) {
        // The caller supplies the fallback, and the value is returned unscaled.
        return OnlineAppConfig.getIntValue("app_background_timeout", defaultValue);
    }

    /**
     * 获取是否上报曝光数据
     */
    public static boolean isExposureReportEnabled() {
        // Only an exact "1" counts as enabled, and each call logs its result at debug level.
        String reportExposure = OnlineAppConfig.getDBValue("enable_launch_select_game_category", "");
        if ("1".equals(reportExposure)) {
            Logger.debug("getEnableExposureReport", " return true");
            return true;
        }
        Logger.debug("getEnableExposureReport", " return false");
        return false;
    }

    public static String getFreeFlowCardPurchaseUrl() {
        return OnlineAppConfig.getDBValue("free_flow_card_purchase_url");
    }

    public static Boolean isFreeFlowTelecomOn() {
        return OnlineAppConfig.getBooleanValue("free_flow_telecom_on", false);
    }

    public static String getFreeFlowTelecomTip() {
        return OnlineAppConfig.getDBValue("free_flow_telecom_tip", "");
    }

    public static String getFreeFlowUnicomTip() {
        return OnlineAppConfig.getDBValue("free_flow_unicom_tip", "");
    }

    public static String getGiftBaixiaoshengActivityUrl() {
        return OnlineAppConfig.getDBValue("gift_baixiaosheng_activity_url", "");
    }

    public static String getSanrenGiftIncomeUrl() {
        return OnlineAppConfig.getDBValue("ccyy_sanren_gift_income_url_new");
    }

    public static String buildHonorAchievementUrl(int uid) {
        String honorAchivementUrl = OnlineAppConfig.getDBValue("honor_achievement_url");

        // Appends only when a URL is configured and does not already contain "uid=". Example with
        // uid 42: "/honor" gives "/honor?honor_uid=42" and "/honor?a=1" gives
        // "/honor?a=1&honor_uid=42". Every other case returns "".
        if (StringUtils.isNotEmpty(honorAchivementUrl) && !honorAchivementUrl.contains("uid=")) {
            return new StringBuilder(honorAchivementUrl)
                    .append(honorAchivementUrl.contains("?") ? "&" : "?")
                    .append("honor_uid=")
                    .append(uid)
                    .toString();
        }
        return "";
    }

    public static long getTcpCallJsTimeout() {
        // Defaults to 100 when unset.
        return OnlineAppConfig.getLongValue("tcp_call_js_timeout", 100);
    }

    public static String getLiveAnchorEntranceUrl() {
        return OnlineAppConfig.getDBValue("ccyy_live_anchor_entrance_url_v2", "");
    }

    public static long getGameWebPluginDelay() {
        return OnlineAppConfig.getLongValue("game_web_plugin_delay", 0);
    }

    public static String getMliveSigningEntranceUrl() {
        // The value "0" acts as an off switch and becomes "". Any other value, including empty, is
        // returned as-is.
        String url =  OnlineAppConfig.getDBValue("enable_mlive_signing_entrance", "");

        if (StringUtils.isNotEmpty(url) && "0".equals(url)) {
            return "";
        }
        return url;
    }

    public static String getMliveToolDownloadUrl() {
        return OnlineAppConfig.getDBValue("mlive_tool_download_url");
    }

    public static String getOpenIProtectUrl() {
        return OnlineAppConfig.getDBValue("open_i_protect_url", "");
    }

    /**
     * 日志输出至文件的级别
     */
    public static int getNewLogToFileLevel() {
        // Defaults to level 4 when unset.
        return OnlineAppConfig.getIntValue("new_log_to_file_level", 4);
    }

    public static String getOpenManageProtectorUrl() {
        return OnlineAppConfig.getDBValue("open_manage_protector_url", "");
    }

    public static String getOpenProtectorUrl() {
        return OnlineAppConfig.getDBValue("open_protector_url", "");
    }

    /**
     * 搜索防抖动间隔 单位：ms
     */
    public static int getSearchTimeIntervalMs() {
        // The config value is in seconds: the default 2 gives 2000. Zero or a negative value gives
        // 0, meaning no interval.
        int time = OnlineAppConfig.getIntValue("search_time_interval", 2);
        if (time > 0) {
            return time * 1000;
        }
        return 0;
    }

    public static Set<String> getStrangerChatRoomTypes() {
        try {
            // Any throwable while reading or splitting is logged and yields an empty set. Items
            // are not trimmed, and duplicates collapse. An empty string yields a set holding one
            // empty string, because split returns [""].
            String typeList = OnlineAppConfig.getDBValue("stranger_chat_room_type_list");
            String[] split = typeList.split(",");
            return new HashSet<>(Arrays.asList(split));
        } catch (Throwable t) {
            Logger.info(TAG, "getStrangerChatRoomTypeList: " + t);
        }
        return new HashSet<>();
    }

    public static int getWechatShareBTestRatio() {
        return OnlineAppConfig.getIntValue("wechat_share_b_test_ratio", 0);
    }

    public static String getX5BlackList() {
        // Returns the raw string, or "" when unset. Any parsing is left to callers.
        return OnlineAppConfig.getDBValue("x5_black_list", "");
    }

    public static String getX5SdkBlackList() {
        return OnlineAppConfig.getDBValue("x5_sdk_black_list", "");
    }
}
