/*
 * Gathers app-wide settings behind static methods. Almost all of them pass their arguments
 * unchanged to the same-named static method on AppConfigImpl, the parent class, and return its
 * result, so storage and defaults are decided there. A few add steps of their own: device id
 * strings built from one random id cached through PushConfig, IMSI and operator type reads that
 * count only if the stored save time is today, a read-and-clear of the home flag, and a test of
 * whether a debug TCP endpoint is set. Public instance fields and four key constants sit
 * alongside, and the raw SharedPreferences from AppConfigImpl is also handed out.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import app.common.TimeUtils;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import java.util.Date;
import java.util.UUID;

/**
 * Where a wrapper here has the same signature as a static method on AppConfigImpl, it hides that
 * method. Each wrapper therefore names AppConfigImpl explicitly in its call: an unqualified call
 * would bind to the wrapper itself and recurse until the stack overflows.
 */
public class AppConfig extends AppConfigImpl {

    /**
     * Public key strings for gift category, game-type gift and room bubble configs. Other code
     * refers to them through these constants, so editing a value changes the key every such caller
     * uses.
     */
    public static final String KEY_DEFAULT_CATEGORY_GIFTS_CONFIG = "default_category_gifts";
    public static final String KEY_GAME_TYPE_CATEGORY_GIFTS_CONFIG = "gametype_category_gifts";
    public static final String KEY_GAME_TYPE_GIFT_CONFIG = "game_gift_gametype_config";
    public static final String KEY_BUBBLE_SETTING_CONFIG_V2 = "room_bubble_setting_v2";
    /**
     * The instance fields below are apart from what the static accessors return. Static methods
     * can't reach instance fields without an instance, and every accessor here goes to
     * AppConfigImpl instead, so nothing shown copies between a field and the value a getter reads.
     */
    public String gameTypeConfig;
    public String activeLevelSystemConfig;
    public String roomNewsData;
    public String channelName;
    public String ccToken;
    public String androidId;
    public String deviceGAID;
    public String deviceOAID;
    public String businessFaceConfig;
    public String clientIp;

    /**
     * 是否是移动运营商免流
     */
    public boolean clientIpIsFlowFree;

    public String gameColorDanmakuSetting;

    public String shareImgVersion;
    public String crashTime;//奔溃时间
    public boolean crashLogFlag;//是否打开奔溃日志功能
    public boolean deviceInfoReport;//是否上报了设备信息
    public boolean hasCheckFloatWindowPermission;//是否检查过悬浮窗权限

    public boolean signedForSignAgreement; //签过公会签署协议
    public boolean upgradeForSignAgreement; // 升级音秀, 需要再次签署协议
    public boolean canLiveForSignAgreement; // 升级开播，需要签署协议
    public boolean canZalreBexForSignAgreement; // 陪玩，需要签署协议

    public String rejectUpdateVersion;

    /**
     * 判断是否是从首页（大厅）到后台
     */
    public boolean isHome;

    public boolean isNotAppNewLaunch;

    public long lastCheckUpdateStamp;//上次检查更新的时间戳

    public String highlightTimeScope;

    public String imsi;
    public String imei;
    public long keepImsiLastTime;

    public String systemGpuRenderer;
    // video float window
    public float videoFloatWindowScale;
    /**
     * Both coordinates start at -1 rather than 0, so a fresh instance holds a value that differs
     * from a window placed at the top-left corner.
     */
    public int videoFloatWindowX = -1;
    public int videoFloatWindowY = -1;

    /**
     * These switches start as true, so a fresh instance treats the float window settings, inside
     * and outside the app, as on.
     */
    public boolean openFloatWindowInAppSettingState = true;
    public boolean openFloatWindowOutAppSettingState = true;

    /**
     * Also starts true, unlike the plain boolean default of false.
     */
    public boolean keepVideoPlayingInBackgroundSettingState = true;

    public boolean closeSmallWindowTips;

    //是否是第一次后退键回到手机桌面
    public boolean isFirstTimeExitAppByHomeBtn = true;

    public int defaultTabChoose;//默认tab

    public String userQRCodeImgScaned;
    public String gameGiftWeekChampion;

    public boolean hasNewGiftShow;

    public boolean hasClickGiftShelf;

    public boolean needShowRedDanmakuTip = true;

    public boolean hasCollectManorDrop;

    /**
     * Begins true on a new instance, the reverse of the plain boolean default.
     */
    public boolean isNewInstall = true;

    public String defaultCTCode;

    public String recentlyUsedCTCode;

    /**
     * Two count-and-timestamp pairs, one pair named for days and one for hours. The counts are int
     * and the times long, and the static accessors handle each of the four values separately.
     */
    public int cbgShopPopWinNumForDays;
    public long cbgShopPopWinTimeForDays;
    public int cbgShopPopWinNumForHour;
    public long cbgShopPopWinTimeForHour;

    //是否已举报过安装日志
    public boolean hasReportInstallLog;

    public long appStartPermissionRefusedDate;

    //判断是否在弹出拒绝不再询问时禁止申请权限
    public boolean hasRejectStoragePermissionNoAgain;
    //判断是否在弹出拒绝不再询问时禁止修改授权
    public boolean hasRejectReadPhonePermissionNoAgain;
    public boolean storagePermissionsApplySuccess;
    public boolean cameraPermissionsApplySuccess;
    public boolean micPermissionsApplySuccess;
    public boolean phoneStatePermissionsApplySuccess;
    public boolean locationPermissionsApplySuccess;
    public boolean calendarPermissionsApplySuccess;

    //礼物盒新礼物提示toast展示次数（所有）
    public long showGiftSheidGuideTipTime;
    //礼物盒新礼物提示toast展示次数（单日）
    public long todayShowGiftSheidGuideTipTimes;
    public boolean hasShowTheGiftTip;//是否展示过礼物新上线提示
    //开启载荷日志上报
    public boolean onlineLogReportState = true;
    //开播页面，当前播放的是礼物
    public boolean currentPlayLiveGift;

    //首充彩蛋气泡展示时间
    public String firstPayTipsCloseTime;
    //首充彩蛋banner展示时间
    public String firstPayBannerCloseTime;
    //用户对于铭牌猜猜猜的安全提示关闭时间
    public String userGuessSecurityTipCloseDate;

    //用户第一次向某个人发送私聊信息展示文案的时间大于今天
    public String postMsgSettingLogDate;
    //开播页面，游戏新玩法"新"icon的点击情况
    public boolean gameNewPlayIconClick;

    //首充对话框大礼包展示时间
    public String firstPayDialogShowTime;
    public String gameGiftGameTypeConfig;

    public boolean gameShieldTips;

    public String audioSendGiftGuideStayTime;

    public String reBuildSn;

    //audioTag信息，json数据
    public String audioTagInfo;
    public String roomBubbleConfig;
    public boolean voiceChatTips;

    public String feedBackPhone;

    public boolean isUserAgreeAgreement;
    public boolean isUserAgreeAgreementInAppStart;
    public boolean isUserAgreeAgreementNewDialog;
    public boolean groupVerifyTypeUpdated;

    /**
     * The explicit false and 0L match Java's own defaults for these types, so removing the
     * initializers would change nothing.
     */
    public boolean hasRejectPermissionNoAgain = false;

    public long passivePermissionLastApplyTime = 0L;

    public String grayFunctionStrSwitch;
    public String grayFunctionDebugStrDate;
    public boolean grayFunctionSwitch;
    public String unisdkDeviceId;
    public boolean hasShowColorAndBubbleMutuallyExclusiveTip;
    public String tcpServerIpDebug;
    public String tcpServerPortDebug;
    public boolean hasShowAtNickGuide;//是否展示过at用户引导
    public boolean gameMainHasCheckOpenFloatWinInApp;
    public boolean updateSilentNotFinishedFlag;
    public String officalChatTopConfig; //官方聊天置顶配置
    public int deviceLevel; //设备硬件等级
    public long keepOperatorTypeLastTime;
    public int operatorType;

    public boolean hasShowLiveSharePop; // 是否展示过落地页弹出框

    public long openAppDate;

    public long postAppLaunchInfoDate;

    public String debugTcpConnectIp;
    public int debugTcpConnectPort;

    /**
     * Starts as an empty string rather than null, as roomHotWordVersion does further down, unlike
     * most String fields here.
     */
    public String tcpCountRecord = "";

    public boolean hasBindRoleDialogShow = false;

    public boolean notNoticeStartCarTips = false;

    public boolean roomSendGiftTipsState = false;

    public boolean hasShowRoleChooseDialog = false;

    public int enterSolneNiaTimeToday = 0;

    public long loginedRoomSendGiftTime;

    public long loginedRoomSendGiftTipsShowTime;

    public long userRoomMoreEntranceFlickerTime;

    public long notificationTipsShowTime;

    public boolean openPersonalizedRecommendation = true;

    public String roleBarrageConfigInfo;
    /**
     * The config text and its int version are separate fields; the matching static accessors also
     * read and write them separately.
     */
    public int roleBarrageConfigInfoVersion;

    public String resourceAppVersion;

    public int guideAppVersionCode;

    public boolean userHasClickedNobleFace;

    public boolean solneNiaHotWordUsed = false;

    public boolean hasShowSolneNiaHotWordGuide = false;

    public String roomHotWordVersion = "";
    /**
     * 记录绑定手机号引导是否展示
     */
    public boolean hasShowBindPhoneGuide = false;

    public boolean loginAgreementChecked = false;

    /**
     * Turns a random UUID into a 15-character lowercase hex string. toString gives 36 characters
     * including four hyphens; removing the hyphens leaves 32, and the first 15 are kept. Example:
     * f47ac10b-58cc-4372-a567-0e02b2c3d479 becomes f47ac10b58cc437. Position 12 of the result is
     * the UUID version digit, which is always 4 for randomUUID, so only 14 of the 15 characters
     * vary.
     */
    public static String getRandomUUID() {
        String result = UUID.randomUUID().toString().replace("-", "");
        return result.substring(0, 15);
    }

    /**
     * Slow path for the device id, locked on AppConfig.class. It reads PushConfig again because
     * another thread may have stored an id after the caller's unlocked check. Without this
     * re-read, two racing callers could each store a different id and return different values. A
     * new id is minted with getRandomUUID and saved only if the stored id is still empty.
     */
    private static synchronized String generateDeviceRandomUUID() {
        String uuid = PushConfig.getDeviceRandomUUID();
        if (StringUtils.isNotEmpty(uuid)) {
            return uuid;
        }
        uuid = getRandomUUID();
        PushConfig.setDeviceRandomUUID(uuid);
        return uuid;
    }

    /**
     * Returns the id cached in PushConfig without taking a lock. Only when StringUtils reports it
     * empty does the call go to the synchronized path, which creates and stores an id.
     */
    public static String getDeviceRandomUUID() {
        String uuid = PushConfig.getDeviceRandomUUID();
        if (StringUtils.isEmpty(uuid)) {
            uuid = generateDeviceRandomUUID();
        }
        return uuid;
    }

    /**
     * Builds the MAC value without reading any hardware: the literal 1 followed by the cached
     * random id, for example 1f47ac10b58cc437, which is 16 characters. getDeviceSN uses the same
     * id with 3 in front, so the two results differ only in their first character.
     */
    public static String getDeviceMAC() {
        return StringUtils.format("1%s", getDeviceRandomUUID());
    }

    /**
     * Same id as getDeviceMAC with 3 in front, for example 3f47ac10b58cc437. Both values stay
     * fixed for as long as PushConfig keeps the stored id.
     */
    public static String getDeviceSN() {
        return StringUtils.format("3%s", getDeviceRandomUUID());
    }

    /**
     * The permission getters and setters from here on forward one boolean per permission kind to
     * AppConfigImpl, with no checks of their own.
     */
    public static boolean getCalendarPermissionsApplySuccess() {
        return AppConfigImpl.getCalendarPermissionsApplySuccess();
    }

    public static void setCalendarPermissionsApplySuccess(boolean calendarPermissionsApplySuccess) {
        AppConfigImpl.setCalendarPermissionsApplySuccess(calendarPermissionsApplySuccess);
    }

    public static boolean getStoragePermissionsApplySuccess() {
        return AppConfigImpl.getStoragePermissionsApplySuccess();
    }

    /**
     * This setter's name lacks the Success suffix its getter has, but it forwards to
     * AppConfigImpl.setStoragePermissionsApplySuccess.
     */
    public static void setStoragePermissionsApply(boolean storagePermissionsApplySuccess) {
        AppConfigImpl.setStoragePermissionsApplySuccess(storagePermissionsApplySuccess);
    }

    public static boolean getCameraPermissionsApplySuccess() {
        return AppConfigImpl.getCameraPermissionsApplySuccess();
    }

    public static void setCameraPermissionsApplySuccess(boolean cameraPermissionsApplySuccess) {
        AppConfigImpl.setCameraPermissionsApplySuccess(cameraPermissionsApplySuccess);
    }

    public static boolean getMicPermissionsApplySuccess() {
        return AppConfigImpl.getMicPermissionsApplySuccess();
    }

    public static void setMicPermissionsApplySuccess(boolean micPermissionsApplySuccess) {
        AppConfigImpl.setMicPermissionsApplySuccess(micPermissionsApplySuccess);
    }

    public static boolean getPhoneStatePermissionsApplySuccess() {
        return AppConfigImpl.getPhoneStatePermissionsApplySuccess();
    }

    public static void setPhoneStatePermissionsApplySuccess(boolean phoneStatePermissionsApplySuccess) {
        AppConfigImpl.setPhoneStatePermissionsApplySuccess(phoneStatePermissionsApplySuccess);
    }

    public static boolean getLocationPermissionsApplySuccess() {
        return AppConfigImpl.getLocationPermissionsApplySuccess();
    }

    public static void setLocationPermissionsApplySuccess(boolean locationPermissionsApplySuccess) {
        AppConfigImpl.setLocationPermissionsApplySuccess(locationPermissionsApplySuccess);
    }

    /**
     * Keyed by an int permission type. The setter stores whatever time the caller supplies, so the
     * caller chooses both the clock and the unit.
     */
    public static long getPassivePermissionLastApplyTime(int permissionType) {
        return AppConfigImpl.getPassivePermissionLastApplyTime(permissionType);
    }

    public static void setPassivePermissionLastApplyTime(int permissionType, long time) {
        AppConfigImpl.setPassivePermissionLastApplyTime(permissionType, time);
    }

    /**
     * The gift tip flag is looked up by room id plus an audio flag. The setter takes the same pair
     * and no value, so what it writes is fixed inside AppConfigImpl.
     */
    public static boolean getHasShowTheGiftTip(int roomId, boolean isAudio) {
        return AppConfigImpl.getHasShowTheGiftTip(roomId, isAudio);
    }

    public static void setHasShowTheGiftTip(int roomId, boolean isAudio) {
        AppConfigImpl.setHasShowTheGiftTip(roomId, isAudio);
    }

    public static long getShowGiftSheidGuideTipTime() {
        return AppConfigImpl.getShowGiftSheidGuideTipTime();
    }

    public static void setShowGiftSheidGuideTipTime(long showGiftSheidGuideTipTime) {
        AppConfigImpl.setShowGiftSheidGuideTipTime(showGiftSheidGuideTipTime);
    }

    /**
     * The long parameter is forwarded as is; how AppConfigImpl combines it with the stored count
     * is not decided here.
     */
    public static long getTodayShowGiftSheidGuideTipTimes(long todayShowGiftSheidGuideTipTimes) {
        return AppConfigImpl.getTodayShowGiftSheidGuideTipTimes(todayShowGiftSheidGuideTipTimes);
    }

    public static void setTodayShowGiftSheidGuideTipTimes(long todayShowGiftSheidGuideTipTimes) {
        AppConfigImpl.setTodayShowGiftSheidGuideTipTimes(todayShowGiftSheidGuideTipTimes);
    }

    public static boolean getOnlineLogReportState() {
        return AppConfigImpl.getOnlineLogReportState();
    }

    public static void setOnlineLogReportState(boolean state) {
        AppConfigImpl.setOnlineLogReportState(state);
    }

    public static boolean getSignedForSignAgreement() {
        return AppConfigImpl.getSignedForSignAgreement();
    }

    public static void setSignedForSignAgreement(boolean value) {
        AppConfigImpl.setSignedForSignAgreement(value);
    }

    public static boolean getUpgradeForSignAgreement() {
        return AppConfigImpl.getUpgradeForSignAgreement();
    }

    public static void setUpgradeForSignAgreement(boolean value) {
        AppConfigImpl.setUpgradeForSignAgreement(value);
    }

    public static boolean getCanLiveForSignAgreement() {
        return AppConfigImpl.getCanLiveForSignAgreement();
    }

    public static void setCanLiveForSignAgreement(boolean value) {
        AppConfigImpl.setCanLiveForSignAgreement(value);
    }

    public static boolean getCanZalreBexForSignAgreement() {
        return AppConfigImpl.getCanZalreBexForSignAgreement();
    }

    public static void setCanZalreBexForSignAgreement(boolean value) {
        AppConfigImpl.setCanZalreBexForSignAgreement(value);
    }

    public static boolean getCrashLogFlag() {
        return AppConfigImpl.getCrashLogFlag();
    }

    public static void setCrashLogFlag(boolean flag) {
        AppConfigImpl.setCrashLogFlag(flag);
    }

    public static String getCrashTime() {
        return AppConfigImpl.getCrashTime();
    }

    public static void setCrashTime(String crashTime) {
        AppConfigImpl.setCrashTime(crashTime);
    }

    /**
     * The isDefault argument goes straight through to AppConfigImpl with the lookup.
     */
    public static boolean getHasCollectManorDrop(boolean isDefault) {
        return AppConfigImpl.getHasCollectManorDrop(isDefault);
    }

    public static void setHasCollectManorDrop(boolean isCollect) {
        AppConfigImpl.setHasCollectManorDrop(isCollect);
    }

    public static boolean getCurrentPlayLiveGift() {
        return AppConfigImpl.getCurrentPlayLiveGift();
    }

    public static void setCurrentPlayLiveGift(boolean currentPlayLiveGift) {
        AppConfigImpl.setCurrentPlayLiveGift(currentPlayLiveGift);
    }

    public static String getSystemGpuRenderer() {
        return AppConfigImpl.getSystemGpuRenderer();
    }

    public static void setSystemGpuRenderer(String systemGpuRenderer) {
        AppConfigImpl.setSystemGpuRenderer(systemGpuRenderer);
    }

    public static boolean getUserHasClickedNobleFace() {
        return AppConfigImpl.getUserHasClickedNobleFace();
    }

    public static void setUserHasClickedNobleFace(boolean userHasClickedNobleFace) {
        AppConfigImpl.setUserHasClickedNobleFace(userHasClickedNobleFace);
    }

    public static int getGuideAppVersionCode() {
        return AppConfigImpl.getGuideAppVersionCode();
    }

    public static void setGuideAppVersionCode(int guideAppVersionCode1) {
        AppConfigImpl.setGuideAppVersionCode(guideAppVersionCode1);
    }

    public static boolean isOpenDebugTcpConnect() {
        String debugIp = AppConfigImpl.getDebugTcpConnectIp();
        int debugPort = AppConfigImpl.getDebugTcpConnectPort();

        return StringUtils.isNotEmpty(debugIp) && StringUtils.isIpAddress(debugIp) && debugPort > 0;
    }

    public static String getAudioTagInfo() {
        return AppConfigImpl.getAudioTagInfo();
    }

    public static void setAudioTagInfo(String roomTagInfo) {
        AppConfigImpl.setAudioTagInfo(roomTagInfo);
    }

    public static String getClientIp() {
        return AppConfigImpl.getClientIp();
    }

    public static void setClientIp(String clientIp) {
        AppConfigImpl.setClientIp(clientIp);
    }

    /**
     * The flow-free flag is read and written by the client IP string passed in.
     */
    public static boolean getClientIpIsFlowFree(String clientIp) {
        return AppConfigImpl.getClientIpIsFlowFree(clientIp);
    }

    public static void setClientIpIsFlowFree(String clientIp, boolean clientIpIsFlowFree) {
        AppConfigImpl.setClientIpIsFlowFree(clientIp, clientIpIsFlowFree);
    }

    public static String getGameColorDanmakuSetting() {
        return AppConfigImpl.getGameColorDanmakuSetting();
    }

    public static void setGameColorDanmakuSetting(String setting) {
        AppConfigImpl.setGameColorDanmakuSetting(setting);
    }

    /**
     * Reads the current time in milliseconds on every call and passes it to AppConfigImpl with the
     * lookup. What comes back when no date is stored therefore depends on how AppConfigImpl uses
     * that argument.
     */
    public static long getOpenAppDate() {
        long nowAppStartTime = System.currentTimeMillis();
        return AppConfigImpl.getOpenAppDate(nowAppStartTime);
    }

    public static void setOpenAppDate(long date) {
        AppConfigImpl.setOpenAppDate(date);
    }

    /**
     * True when the value from getOpenAppDate and the current time fall on the same day, as judged
     * by DateUtils2.isSameDay; both are wrapped with new Date(millis) first.
     */
    private static boolean isSameDate() {
        return DateUtils2.isSameDay(new Date(System.currentTimeMillis()), new Date(getOpenAppDate()));
    }

    public static long getPostAppLaunchInfoDate() {
        return AppConfigImpl.getPostAppLaunchInfoDate();
    }

    public static void setPostAppLaunchInfoDate(long date) {
        AppConfigImpl.setPostAppLaunchInfoDate(date);
    }

    public static String getGameGiftWeekChampion() {
        return AppConfigImpl.getGameGiftWeekChampion();
    }

    public static void setGameGiftWeekChampion(String champion) {
        AppConfigImpl.setGameGiftWeekChampion(champion);
    }

    public static String getUserQRCodeImgScaned() {
        return AppConfigImpl.getUserQRCodeImgScaned();
    }

    public static void setUserQRCodeImgScaned(String scanedQRCodeImg) {
        AppConfigImpl.setUserQRCodeImgScaned(scanedQRCodeImg);
    }

    public static String getRecentlyUsedCTCode() {
        return AppConfigImpl.getRecentlyUsedCTCode();
    }

    public static void setRecentlyUsedCTCode(String recentlyUsedCTCode) {
        AppConfigImpl.setRecentlyUsedCTCode(recentlyUsedCTCode);
    }

    public static String getDefaultCTCode() {
        return AppConfigImpl.getDefaultCTCode();
    }

    public static void setDefaultCTCode(String defaultCTCode) {
        AppConfigImpl.setDefaultCTCode(defaultCTCode);
    }

    /**
     * The day and hour counts and their times are separate calls, so a caller updating a count and
     * its time makes two writes.
     */
    public static int getCbgShopPopWinNumForDays() {
        return AppConfigImpl.getCbgShopPopWinNumForDays();
    }

    public static void setCbgShopPopWinNumForDays(int cbgShopPopWinNumForDays1) {
        AppConfigImpl.setCbgShopPopWinNumForDays(cbgShopPopWinNumForDays1);
    }

    public static long getCbgShopPopWinTimeForDays() {
        return AppConfigImpl.getCbgShopPopWinTimeForDays();
    }

    public static void setCbgShopPopWinTimeForDays(long cbgShopPopWinTimeForDays1) {
        AppConfigImpl.setCbgShopPopWinTimeForDays(cbgShopPopWinTimeForDays1);
    }

    public static int getCbgShopPopWinNumForHour() {
        return AppConfigImpl.getCbgShopPopWinNumForHour();
    }

    public static void setCbgShopPopWinNumForHour(int cbgShopPopWinNumForHour1) {
        AppConfigImpl.setCbgShopPopWinNumForHour(cbgShopPopWinNumForHour1);
    }

    public static long getCbgShopPopWinTimeForHour() {
        return AppConfigImpl.getCbgShopPopWinTimeForHour();
    }

    public static void setCbgShopPopWinTimeForHour(long cbgShopPopWinTimeForHour1) {
        AppConfigImpl.setCbgShopPopWinTimeForHour(cbgShopPopWinTimeForHour1);
    }

    /**
     * Gray switches are looked up by a string key, and the second getter argument is forwarded
     * with it. The boolean variant below takes a boolean in that slot.
     */
    public static String getGrayFunctionStrSwitch(String key, String grayFunctionDebugStrDate) {
        return AppConfigImpl.getGrayFunctionStrSwitch(key, grayFunctionDebugStrDate);
    }

    public static void setGrayFunctionStrSwitch(String key, String grayFunctionStrSwitch1) {
        AppConfigImpl.setGrayFunctionStrSwitch(key, grayFunctionStrSwitch1);
    }

    public static boolean getGrayFunctionSwitch(String key, boolean grayFunctionDebugSwitch) {
        return AppConfigImpl.getGrayFunctionSwitch(key, grayFunctionDebugSwitch);
    }

    public static void setGrayFunctionSwitch(String key, boolean grayFunctionSwitch1) {
        AppConfigImpl.setGrayFunctionSwitch(key, grayFunctionSwitch1);
    }

    public static String getTcpServerIpDebug() {
        return AppConfigImpl.getTcpServerIpDebug();
    }

    /**
     * The debug port comes back as a String here, whereas isOpenDebugTcpConnect reads an int port
     * from a different getter.
     */
    public static String getTcpServerPortDebug() {
        return AppConfigImpl.getTcpServerPortDebug();
    }

    /**
     * Keyed by sid; the setter records a time supplied by the caller.
     */
    public static long getNotificationTipsShowTime(String sid) {
        return AppConfigImpl.getNotificationTipsShowTime(sid);
    }

    public static void setNotificationTipsShowTime(String sid, long time) {
        AppConfigImpl.setNotificationTipsShowTime(sid, time);
    }

    /**
     * One overload forwards only the cid; the other adds a defaultValue argument, also forwarded
     * unchanged.
     */
    public static boolean getGameNewPlayIconClick(String cid) {
        return AppConfigImpl.getGameNewPlayIconClick(cid);
    }

    public static boolean getGameNewPlayIconClick(String cid, boolean defaultValue) {
        return AppConfigImpl.getGameNewPlayIconClick(cid, defaultValue);
    }

    public static void setGameNewPlayIconClick(String cid, boolean gameNewPlayIconClick) {
        AppConfigImpl.setGameNewPlayIconClick(cid, gameNewPlayIconClick);
    }

    /**
     * Read only, looked up by uid.
     */
    public static String getFirstPayDialogShowTime(String uid) {
        return AppConfigImpl.getFirstPayDialogShowTime(uid);
    }

    public static String getAudioSendGiftGuideStayTime(String key) {
        return AppConfigImpl.getAudioSendGiftGuideStayTime(key);
    }

    public static void setAudioSendGiftGuideStayTime(String key, String stayTime) {
        AppConfigImpl.setAudioSendGiftGuideStayTime(key, stayTime);
    }

    /**
     * Both methods take a date from the caller. The setter also forwards maxTimes; no clamping of
     * times to maxTimes happens in this class.
     */
    public static int getEnterSolneNiaTimeToday(int defaultTimes, long date) {
        return AppConfigImpl.getEnterSolneNiaTimeToday(defaultTimes, date);
    }

    public static void setEnterSolneNiaTimeToday(int times, long date, int maxTimes) {
        AppConfigImpl.setEnterSolneNiaTimeToday(times, date, maxTimes);
    }

    public static String getUnisdkDeviceId() {
        return AppConfigImpl.getUnisdkDeviceId();
    }

    public static void setUnisdkDeviceId(String unisdkDeviceId) {
        AppConfigImpl.setUnisdkDeviceId(unisdkDeviceId);
    }

    public static String getRoomNewsData(String key) {
        return AppConfigImpl.getRoomNewsData(key);
    }

    /**
     * The getter's key and the setter's uid are each forwarded as the first argument to
     * AppConfigImpl.
     */
    public static void setRoomNewsData(String uid, String newsData) {
        AppConfigImpl.setRoomNewsData(uid, newsData);
    }

    /**
     * Read and written per app version string passed in.
     */
    public static boolean getIsNotAppNewLaunch(String appVersion) {
        return AppConfigImpl.getIsNotAppNewLaunch(appVersion);
    }

    public static void setIsNotAppNewLaunch(String appVersion, boolean isNotAppNewLaunch1) {
        AppConfigImpl.setIsNotAppNewLaunch(appVersion, isNotAppNewLaunch1);
    }

    public static String getFeedBackPhone() {
        return AppConfigImpl.getFeedBackPhone();
    }

    public static void setFeedBackPhone(String phone) {
        AppConfigImpl.setFeedBackPhone(phone);
    }

    /**
     * Keyed by an int permission type; the storage and read-phone reject flags further down have
     * their own accessors with no type.
     */
    public static boolean getHasRejectPermissionNoAgain(int intType) {
        return AppConfigImpl.getHasRejectPermissionNoAgain(intType);
    }

    public static void setHasRejectPermissionNoAgain(int intType, boolean isReject) {
        AppConfigImpl.setHasRejectPermissionNoAgain(intType, isReject);
    }

    public static boolean getIsUserAgreeAgreementInAppStart() {
        return AppConfigImpl.getIsUserAgreeAgreementInAppStart();
    }

    /**
     * The overload without an argument and the one taking isFirstInstall both go to AppConfigImpl;
     * the flag is passed through, not interpreted here.
     */
    public static boolean getIsUserAgreeAgreementInAppStart(boolean isFirstInstall) {
        return AppConfigImpl.getIsUserAgreeAgreementInAppStart(isFirstInstall);
    }

    public static void setIsUserAgreeAgreementInAppStart(boolean isUserAgreeAgreementInAppStart1) {
        AppConfigImpl.setIsUserAgreeAgreementInAppStart(isUserAgreeAgreementInAppStart1);
    }

    public static boolean getIsUserAgreeAgreementNewDialog(boolean isFirstInstall) {
        return AppConfigImpl.getIsUserAgreeAgreementNewDialog(isFirstInstall);
    }

    public static void setIsUserAgreeAgreementNewDialog(boolean isUserAgreeAgreementNewDialog1) {
        AppConfigImpl.setIsUserAgreeAgreementNewDialog(isUserAgreeAgreementNewDialog1);
    }

    public static boolean getKeepVideoPlayingInBackgroundSettingState() {
        return AppConfigImpl.getKeepVideoPlayingInBackgroundSettingState();
    }

    public static void setKeepVideoPlayingInBackgroundSettingState(boolean keepVideoPlayingInBackgroundSettingState) {
        AppConfigImpl.setKeepVideoPlayingInBackgroundSettingState(keepVideoPlayingInBackgroundSettingState);
    }

    public static boolean getOpenFloatWindowInAppSettingState() {
        return AppConfigImpl.getOpenFloatWindowInAppSettingState();
    }

    public static void setOpenFloatWindowInAppSettingState(boolean openFloatWindowInAppSettingState) {
        AppConfigImpl.setOpenFloatWindowInAppSettingState(openFloatWindowInAppSettingState);
    }

    public static boolean getOpenFloatWindowOutAppSettingState() {
        return AppConfigImpl.getOpenFloatWindowOutAppSettingState();
    }

    public static void setOpenFloatWindowOutAppSettingState(boolean openFloatWindowOutAppSettingState) {
        AppConfigImpl.setOpenFloatWindowOutAppSettingState(openFloatWindowOutAppSettingState);
    }

    public static boolean getIsFirstTimeExitAppByHomeBtn() {
        return AppConfigImpl.getIsFirstTimeExitAppByHomeBtn();
    }

    public static void setIsFirstTimeExitAppByHomeBtn(boolean isFirstTimeExitAppByHomeBtn) {
        AppConfigImpl.setIsFirstTimeExitAppByHomeBtn(isFirstTimeExitAppByHomeBtn);
    }

    /**
     * Position accessors return ints and scale accessors a float; none of them clamp or check the
     * values.
     */
    public static int getVideoFloatWindowX() {
        return AppConfigImpl.getVideoFloatWindowX();
    }

    public static void setVideoFloatWindowX(int videoFloatWindowX) {
        AppConfigImpl.setVideoFloatWindowX(videoFloatWindowX);
    }

    public static int getVideoFloatWindowY() {
        return AppConfigImpl.getVideoFloatWindowY();
    }

    public static void setVideoFloatWindowY(int videoFloatWindowY) {
        AppConfigImpl.setVideoFloatWindowY(videoFloatWindowY);
    }

    public static float getVideoFloatWindowScale() {
        return AppConfigImpl.getVideoFloatWindowScale();
    }

    public static void setVideoFloatWindowScale(float videoFloatWindowScale) {
        AppConfigImpl.setVideoFloatWindowScale(videoFloatWindowScale);
    }

    /**
     * The getter keys on room id and isAudio, but the setter takes only room id and the new value.
     * Both forward their arguments unchanged.
     */
    public static boolean getHasNewGiftShow(int roomId, boolean isAudio) {
        return AppConfigImpl.getHasNewGiftShow(roomId, isAudio);
    }

    public static void setHasNewGiftShow(int roomId, boolean hasNewGiftShow) {
        AppConfigImpl.setHasNewGiftShow(roomId, hasNewGiftShow);
    }

    /**
     * Same shape as the new-gift accessors: an audio flag on read, a plain value on write.
     */
    public static boolean getHasClickGiftShelf(int roomId, boolean isAudio) {
        return AppConfigImpl.getHasClickGiftShelf(roomId, isAudio);
    }

    public static void setHasClickGiftShelf(int roomId, boolean hasClickGiftShelf) {
        AppConfigImpl.setHasClickGiftShelf(roomId, hasClickGiftShelf);
    }

    public static boolean getNeedShowRedDanmakuTip() {
        return AppConfigImpl.getNeedShowRedDanmakuTip();
    }

    public static void setNeedShowRedDanmakuTip(boolean needShowRedDanmakuTip) {
        AppConfigImpl.setNeedShowRedDanmakuTip(needShowRedDanmakuTip);
    }

    /**
     * Reads through AppConfigImpl; the true default of the isNewInstall field is not involved.
     */
    public static boolean getIsNewInstall() {
        return AppConfigImpl.getIsNewInstall();
    }

    public static void setIsNewInstall(boolean newInstall) {
        AppConfigImpl.setIsNewInstall(newInstall);
    }

    public static boolean getUpdateSilentNotFinishedFlag() {
        return AppConfigImpl.getUpdateSilentNotFinishedFlag();
    }

    public static void setUpdateSilentNotFinishedFlag(boolean updateSilentNotFinishedFlag) {
        AppConfigImpl.setUpdateSilentNotFinishedFlag(updateSilentNotFinishedFlag);
    }

    /**
     * The overload without an argument and the defaulted one both go to AppConfigImpl; the default
     * string is forwarded for AppConfigImpl to use.
     */
    public static String getChannelName() {
        return AppConfigImpl.getChannelName();
    }

    public static String getChannelName(String defaultChannelName) {
        return AppConfigImpl.getChannelName(defaultChannelName);
    }

    public static void setChannelName(String channelName) {
        AppConfigImpl.setChannelName(channelName);
    }

    public static String getCcToken() {
        return AppConfigImpl.getCcToken();
    }

    public static void setCcToken(String dynamicToken) {
        AppConfigImpl.setCcToken(dynamicToken);
    }

    /**
     * Read only here.
     */
    public static int getDeviceLevel() {
        return AppConfigImpl.getDeviceLevel();
    }

    public static String getDeviceGAID() {
        return AppConfigImpl.getDeviceGAID();
    }

    public static void setDeviceGAID(String deviceGAID) {
        AppConfigImpl.setDeviceGAID(deviceGAID);

    }

    public static String getDeviceOAID() {
        return AppConfigImpl.getDeviceOAID();
    }

    /**
     * This overload forwards its oaid argument to AppConfigImpl.getDeviceOAID.
     */
    public static String getDeviceOAID(String oaid){
        return AppConfigImpl.getDeviceOAID(oaid);
    }

    public static void setDeviceOAID(String deviceOAID){
        AppConfigImpl.setDeviceOAID(deviceOAID);
    }

    public static String getImei() {
        return AppConfigImpl.getImei();
    }

    public static void setImei(String imei) {
        AppConfigImpl.setImei(imei);
    }

    public static long getKeepImsiLastTime() {
        return AppConfigImpl.getKeepImsiLastTime();
    }

    //只返回当天保存过的imsi
    public static String getTodayImsi() {
        if (TimeUtils.isToday(getKeepImsiLastTime())) {
            return AppConfigImpl.getImsi("");
        }
        return "";
    }

    /**
     * Writes the IMSI, then stamps the current time. getTodayImsi depends on that stamp, so an
     * IMSI written without it would not read back as today's.
     */
    public static void saveImsi(String imsi) {
        AppConfigImpl.setImsi(imsi);
        AppConfigImpl.setKeepImsiLastTime(System.currentTimeMillis());
    }

    //只在当天保存过运营商类型时返回保存值，否则返回默认值
    public static int getTodayOperatorType(int defaultOperatorType) {
        return TimeUtils.isToday(AppConfigImpl.getKeepOperatorTypeLastTime()) ? AppConfigImpl.getOperatorType(defaultOperatorType) : defaultOperatorType;
    }

    /**
     * Stores the type and the current time together, which starts the one-day window that
     * getTodayOperatorType checks.
     */
    public static void saveTodayOperatorType(int operatorType) {
        AppConfigImpl.setOperatorType(operatorType);
        AppConfigImpl.setKeepOperatorTypeLastTime(System.currentTimeMillis());
    }

    public static boolean getHasReportInstallLog() {
        return AppConfigImpl.getHasReportInstallLog();
    }

    public static void setHasReportInstallLog(boolean hasReportInstallLog) {
        AppConfigImpl.setHasReportInstallLog(hasReportInstallLog);
    }

    public static boolean getHasShowColorAndBubbleMutuallyExclusiveTip() {
        return AppConfigImpl.getHasShowColorAndBubbleMutuallyExclusiveTip();
    }

    public static void setHasShowColorAndBubbleMutuallyExclusiveTip(boolean hasShowColorAndBubbleMutuallyExclusiveTip) {
        AppConfigImpl.setHasShowColorAndBubbleMutuallyExclusiveTip(hasShowColorAndBubbleMutuallyExclusiveTip);
    }

    public static String getAndroidId() {
        return AppConfigImpl.getAndroidId();
    }

    public static void setAndroidId(String androidId) {
        AppConfigImpl.setAndroidId(androidId);
    }

    public static boolean getHasShowAtNickGuide() {
        return AppConfigImpl.getHasShowAtNickGuide();
    }

    public static void setHasShowAtNickGuide(boolean hasShowAtNickGuide) {
        AppConfigImpl.setHasShowAtNickGuide(hasShowAtNickGuide);
    }

    public static boolean getHasRejectStoragePermissionNoAgain() {
        return AppConfigImpl.getHasRejectStoragePermissionNoAgain();
    }

    public static void setHasRejectStoragePermissionNoAgain(boolean hasRejectStoragePermissionNoAgain1) {
        AppConfigImpl.setHasRejectStoragePermissionNoAgain(hasRejectStoragePermissionNoAgain1);
    }

    public static boolean getHasRejectReadPhonePermissionNoAgain() {
        return AppConfigImpl.getHasRejectReadPhonePermissionNoAgain();
    }

    public static void setHasRejectReadPhonePermissionNoAgain(boolean hasRejectReadPhonePermissionNoAgain1) {
        AppConfigImpl.setHasRejectReadPhonePermissionNoAgain(hasRejectReadPhonePermissionNoAgain1);
    }

    public static void setIsHome(boolean isHome1) {
        AppConfigImpl.setIsHome(isHome1);
    }

    /**
     * Read-and-clear. It returns the flag and resets it to false only when it was true, so after
     * one setIsHome(true) the first call returns true and later calls return false until the flag
     * is set again. A false flag causes no write.
     */
    public static boolean popIsHome() {

        boolean isHome = AppConfigImpl.getIsHome();
        if (isHome)
            setIsHome(false);

        return isHome;

    }

    public static long getLastCheckUpdateStamp() {
        return AppConfigImpl.getLastCheckUpdateStamp();
    }

    public static void setLastCheckUpdateStamp(long lastCheckUpdateStamp) {
        AppConfigImpl.setLastCheckUpdateStamp(lastCheckUpdateStamp);
    }

    public static String getRejectUpdateVersion() {
        return AppConfigImpl.getRejectUpdateVersion();
    }

    public static void setRejectUpdateVersion(String rejectUpdateVersion) {
        AppConfigImpl.setRejectUpdateVersion(rejectUpdateVersion);
    }

    /**
     * The getter takes a key, but the setter takes only the record string; both forward their
     * arguments unchanged.
     */
    public static String getTcpCountRecord(String key) {
        return AppConfigImpl.getTcpCountRecord(key);
    }

    public static void setTcpCountRecord(String tcpCountRecord) {
        AppConfigImpl.setTcpCountRecord(tcpCountRecord);
    }

    /**
     * The repTimeScope argument is forwarded with the lookup.
     */
    public static String getHighlightTimeScope(String repTimeScope) {
        return AppConfigImpl.getHighlightTimeScope(repTimeScope);
    }

    public static void setHighlightTimeScope(String highlightTimeScope) {
        AppConfigImpl.setHighlightTimeScope(highlightTimeScope);
    }

    public static String getResourceAppVersion() {
        return AppConfigImpl.getResourceAppVersion();
    }

    public static void setResourceAppVersion(String resourceAppVersion1) {
        AppConfigImpl.setResourceAppVersion(resourceAppVersion1);
    }

    public static boolean getVoiceChatTips() {
        return AppConfigImpl.getVoiceChatTips();
    }

    public static void setVoiceChatTips(boolean voiceChatTips1) {
        AppConfigImpl.setVoiceChatTips(voiceChatTips1);
    }

    public static String getGameTypeConfig() {
        return AppConfigImpl.getGameTypeConfig();
    }

    public static void setGameTypeConfig(String gameTypeConfig1) {
        AppConfigImpl.setGameTypeConfig(gameTypeConfig1);
    }

    public static String getActiveLevelSystemConfig() {
        return AppConfigImpl.getActiveLevelSystemConfig();
    }

    /**
     * The parameter has the name gameTypeConfig1, but the value goes to the active level system
     * setting.
     */
    public static void setActiveLevelSystemConfig(String gameTypeConfig1) {
        AppConfigImpl.setActiveLevelSystemConfig(gameTypeConfig1);
    }

    public static String getBusinessFaceConfig() {
        return AppConfigImpl.getBusinessFaceConfig();
    }

    public static void setBusinessFaceConfig(String businessFaceConfig) {
        AppConfigImpl.setBusinessFaceConfig(businessFaceConfig);
    }

    /**
     * Takes a key plus a config string; only a setter is offered here.
     */
    public static void setOfficalChatTopConfig(String key, String config) {
        AppConfigImpl.setOfficalChatTopConfig(key, config);
    }

    public static String getShareImgVersion() {
        return AppConfigImpl.getShareImgVersion();
    }

    public static void setShareImgVersion(String shareImgVersion) {
        AppConfigImpl.setShareImgVersion(shareImgVersion);
    }

    /**
     * The defaultSn argument is forwarded to AppConfigImpl with the lookup.
     */
    public static String getReBuildSn(String defaultSn) {
        return AppConfigImpl.getReBuildSn(defaultSn);
    }

    public static void setReBuildSn(String reBuildSn) {
        AppConfigImpl.setReBuildSn(reBuildSn);
    }

    /**
     * Hands out the SharedPreferences from AppConfigImpl. Edits made through it skip every wrapper
     * in this class, including the time stamps that saveImsi and saveTodayOperatorType add.
     */
    public static SharedPreferences getSharedPref() {
        return AppConfigImpl.getSharedPref();
    }

    public static void setRoomSendGiftTipsState(boolean state) {
        AppConfigImpl.setRoomSendGiftTipsState(state);
    }

    /**
     * Keyed by an int uid; the time is supplied by the caller.
     */
    public static long getUserRoomMoreEntranceFlickerTime(int uid) {
        return AppConfigImpl.getUserRoomMoreEntranceFlickerTime(uid);
    }

    public static void setUserRoomMoreEntranceFlickerTime(int uid, long time) {
        AppConfigImpl.setUserRoomMoreEntranceFlickerTime(uid, time);
    }

    /**
     * Read only here; the true initializer on the matching field plays no part in this call.
     */
    public static boolean getOpenPersonalizedRecommendation() {
        return AppConfigImpl.getOpenPersonalizedRecommendation();
    }

    public static String getRoleBarrageConfigInfo() {
        return AppConfigImpl.getRoleBarrageConfigInfo();
    }

    public static void setRoleBarrageConfigInfo(String roleBarrageConfigInfo) {
        AppConfigImpl.setRoleBarrageConfigInfo(roleBarrageConfigInfo);
    }

    /**
     * The version argument is forwarded with the lookup and pairs with the setter below.
     */
    public static int getRoleBarrageConfigInfoVersion(int version) {
        return AppConfigImpl.getRoleBarrageConfigInfoVersion(version);
    }

    public static void setRoleBarrageConfigInfoVersion(int version) {
        AppConfigImpl.setRoleBarrageConfigInfoVersion(version);
    }

    /**
     * The getter separates audio rooms through isAudio, but the setter takes just the flag.
     */
    public static boolean getHasShowLiveSharePop(boolean isAudio) {
        return AppConfigImpl.getHasShowLiveSharePop(isAudio);
    }

    public static void setHasShowLiveSharePop(boolean hasShowLiveSharePop) {
        AppConfigImpl.setHasShowLiveSharePop(hasShowLiveSharePop);
    }

    /**
     * Stored per cid.
     */
    public static boolean getSolneNiaHotWordUsed(String cid) {
        return AppConfigImpl.getSolneNiaHotWordUsed(cid);
    }

    public static void setSolneNiaHotWordUsed(String cid, boolean used) {
        AppConfigImpl.setSolneNiaHotWordUsed(cid, used);
    }

    public static boolean getLoginAgreementChecked() {
        return AppConfigImpl.getLoginAgreementChecked();
    }

    public static void setLoginAgreementChecked(boolean checked) {
        AppConfigImpl.setLoginAgreementChecked(checked);
    }

    /**
     * Stored per pair of cid and index.
     */
    public static boolean getHasShowSolneNiaHotWordGuide(String cid, int index) {
        return AppConfigImpl.getHasShowSolneNiaHotWordGuide(cid, index);
    }

    public static void setHasShowSolneNiaHotWordGuide(String cid, int index, boolean showed) {
        AppConfigImpl.setHasShowSolneNiaHotWordGuide(cid, index, showed);
    }

    /**
     * Stored per index.
     */
    public static String getRoomHotWordVersion(int index) {
        return AppConfigImpl.getRoomHotWordVersion(index);
    }

    public static void setRoomHotWordVersion(int index, String version) {
        AppConfigImpl.setRoomHotWordVersion(index, version);
    }

    /**
     * A single flag with no key, read and written through AppConfigImpl.
     */
    public static boolean getHasShowBindPhoneGuide() {
        return AppConfigImpl.getHasShowBindPhoneGuide();
    }

    public static void setHasShowBindPhoneGuide(boolean show) {
        AppConfigImpl.setHasShowBindPhoneGuide(show);
    }
}
