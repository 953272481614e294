/*
 * Keeps gift-panel, wallet, circle and care-playing settings by handing each static accessor to
 * GiftConfigImpl, and adds date and login rules on top. Per-user values are keyed by a uid taken
 * from UserConfig.getUserUID(), from UserConfigAccessor.getUid() or from the caller; the other
 * accessors take no uid. The care-playing helpers share one convention: deadlines are stored as
 * strings and compared with today's date formatted as yyyy-MM-dd, so string order must match
 * calendar order. checkAndUpdateCarePlayingCountCycleTime closes a cycle by moving the click count
 * into the last-cycle slot and starting a new three-day cycle. Calls to
 * setCarePlayingIconClickCount(true) add clicks in between.
 */
package com.netease.cc.common.config;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

public class GiftConfig extends com.netease.cc.common.config.GiftConfigImpl {
    public boolean isShowWalletGuideView = true;
    public boolean cCWalletNewFunctionHasShow;

    public String circleRecentTopicConfig = "[]";
    public String circleDraftConfig = "[]";

    public boolean packageHasOverdue = false;
    public boolean propHasOverdue = false;
    public boolean gameHasNewPackage = false;
    public boolean gameHasNewProp = false;
    public String gameSelectedGiftResetDate;
    public int selectedGameGiftID;
    public int selectedGameGiftNum = 10;
    public int selectedGamePackageID;
    public boolean exitGameVideoWithPauseState;

    public boolean gMLiveShwGiftNew = true;
    public int userWalletRmb;
    public int selectedEntGiftNum;
    public int selectedEntGiftTab;
    public int selectedEntGiftID;
    public int enterainConsumeSetting = 2;
    public int gameConsumeSetting = 1;
    public boolean gameConsumeAutoCTicket2Gold;

    public int selectedEntPackageID;
    public long mallLimitationDate;

    public String defaultComboEffectConfig;

    public int gitTabInitId = 0;

    public boolean needShowRedPacketAnimation = true;

    public boolean newRedPacketAutoSelect = true;

    public boolean hasShownBatterTips = false;

    public boolean payChildrenTips;

    public boolean roomChildrenTips;

    public boolean karaokeUserPlayHintShow = true;

    public int carePlayingIconClickCount;

    /**
     * 上一个周期累计的摘要页点击回放次数
     */
    public int carePlayingIconLastCycleClickCount;

    /**
     * 累计周期的截止日期（yyyy-MM-dd）
     */
    public String carePlayingCountCycleTime;

    /**
     * 防沉迷安装引导 - 截止时间
     */
    public String carePlayingInstallDeadline;

    /**** 大金元包小红包提示语是否已显示 ********/
    public boolean alreadyShowGoldIngotTip;

    /**
     * 强弹玩法展示的截止时间
     */
    public String nextCanShowCarePlayingTipDeadLine;
    public long newLuckyGiftTipsShowTime;

    /**
     * Returns true when no deadline is stored, or when today is on or after the deadline. It
     * returns false only while today sorts before the deadline.
     */
    public static boolean canShowCarePlayingTipDeadLine() {
        String nextDeadLine = com.netease.cc.common.config.GiftConfigImpl.getNextCanShowCarePlayingTipDeadLine();
        if (StringUtils.isEmpty(nextDeadLine)) {
            return true;
        }

        String currentDate = DateUtils2.formatCurrent("yyyy-MM-dd");

        // String comparison works here because both sides are zero-padded yyyy-MM-dd, so a day
        // ending in 09 sorts before one ending in 10, just as on the calendar.
        if (currentDate.compareTo(nextDeadLine) < 0) {
            return false;
        }

        return true;
    }

    /**
     * 统计周期到期后，记录上一周期的点击次数并开始新的周期
     */
    public static void checkAndUpdateCarePlayingCountCycleTime() {
        // The stored cycle end is compared without an empty check, so it should already hold a
        // yyyy-MM-dd value.
        String carePlayingCountPeriodTime = com.netease.cc.common.config.GiftConfigImpl.getCarePlayingCountCycleTime();
        String currentDate = DateUtils2.formatCurrent("yyyy-MM-dd");
        // The cycle rolls over on the end day itself (compareTo returns 0) and on any later day,
        // so a missed day never skips the rollover.
        if (currentDate.compareTo(carePlayingCountPeriodTime) >= 0) {
            // This copy must come before the reset below; in the other order the last-cycle count
            // would always be recorded as 0.
            com.netease.cc.common.config.GiftConfigImpl.setCarePlayingIconLastCycleClickCount(com.netease.cc.common.config.GiftConfigImpl.getCarePlayingIconClickCount());

            // 重新开始计数，当前天数 + 3天作为新的截止时间
            setCarePlayingIconClickCount(false);
            setCarePlayingCountCycleTime();
        }
    }

    private static void setCarePlayingCountCycleTime() {
        // 3 days × 86,400,000 ms per day = 259,200,000 ms.
        long period = 259200000L;  //3天
        long currentTime = System.currentTimeMillis();  //得到当前时间的毫秒值
        long cycleDate = currentTime + period;

        // The new end is written with DateUtils2.formatDate, while the checks compare against
        // formatCurrent("yyyy-MM-dd"), so both must yield the same yyyy-MM-dd shape for the
        // comparison to hold.
        com.netease.cc.common.config.GiftConfigImpl.setCarePlayingCountCycleTime(DateUtils2.formatDate(cycleDate));
    }

    /**
     * true reads the stored count and writes it back plus one, e.g. 4 becomes 5; false writes 0
     * and is how a new cycle starts.
     */
    public static void setCarePlayingIconClickCount(boolean isAdd) {
        if (isAdd) {
            com.netease.cc.common.config.GiftConfigImpl.setCarePlayingIconClickCount(com.netease.cc.common.config.GiftConfigImpl.getCarePlayingIconClickCount() + 1);
        } else {
            com.netease.cc.common.config.GiftConfigImpl.setCarePlayingIconClickCount(0);
        }
    }

    /**
     * 防沉迷安装引导，未记录时以当前天数 + 3天作为截止时间
     */
    public static void setCarePlayingInstallDeadline() {
        String deadline = com.netease.cc.common.config.GiftConfigImpl.getCarePlayingInstallDeadline();

        // The deadline is written only when none is stored, so repeated calls never push an
        // existing deadline later.
        if (StringUtils.isEmpty(deadline)) {
            long period = 259200000L;  //3天
            long currentTime = System.currentTimeMillis();           //得到当前时间的毫秒值
            com.netease.cc.common.config.GiftConfigImpl.setCarePlayingInstallDeadline(DateUtils2.formatDate(currentTime + period));
        }
    }

    /**
     * Returns true from the deadline day onward and false before it. It reads the deadline without
     * an empty check, so setCarePlayingInstallDeadline is expected to have run first.
     */
    public static boolean isCarePlayingInstallOutOfDate() {
        String deadline = com.netease.cc.common.config.GiftConfigImpl.getCarePlayingInstallDeadline();
        String currentDate = DateUtils2.formatCurrent("yyyy-MM-dd");

        if (currentDate.compareTo(deadline) >= 0) {
            return true;
        }

        return false;
    }

    /**
     * Getter for property 'cCWalletNewFunctionHasShow'.
     *
     * @return Value for property 'cCWalletNewFunctionHasShow'.
     */
    public static boolean getCCWalletNewFunctionHasShow() {
        // The uid here comes from UserConfigAccessor.getUid(), while the setter below keys by
        // UserConfig.getUserUID().
        return com.netease.cc.common.config.GiftConfigImpl.getCCWalletNewFunctionHasShow(UserConfigAccessor.getUid());
    }

    /**
     * Setter for property 'cCWalletNewFunctionHasShow'.
     *
     * @param cCWalletNewFunctionHasShow Value to set for property
     *                                   'cCWalletNewFunctionHasShow'.
     */
    public static void setCCWalletNewFunctionHasShow(boolean cCWalletNewFunctionHasShow) {
        com.netease.cc.common.config.GiftConfigImpl.setCCWalletNewFunctionHasShow(UserConfig.getUserUID(), cCWalletNewFunctionHasShow);
    }

    /**
     * The circle draft string is stored per user, keyed by the current UserConfig uid.
     */
    public static String getCircleDraftConfig() {
        return com.netease.cc.common.config.GiftConfigImpl.getCircleDraftConfig(UserConfig.getUserUID());
    }

    public static void setCircleDraftConfig(String circleDraftConfig) {
        com.netease.cc.common.config.GiftConfigImpl.setCircleDraftConfig(UserConfig.getUserUID(), circleDraftConfig);
    }

    /**
     * The recent-topic string is stored per user, keyed like the draft config.
     */
    public static String getCircleRecentTopicConfig() {
        return com.netease.cc.common.config.GiftConfigImpl.getCircleRecentTopicConfig(UserConfig.getUserUID());
    }

    public static void setCircleRecentTopicConfig(String circleRecentTopicConfig) {
        com.netease.cc.common.config.GiftConfigImpl.setCircleRecentTopicConfig(UserConfig.getUserUID(), circleRecentTopicConfig);
    }

    /**
     * Reads three slots named "[0]", "[1]" and "[2]", each defaulting to 1, and returns them in
     * that order. For example, if only slot "[1]" holds 2, the result is {1, 2, 1}.
     */
    public static int[] getGameConsumeSettings() {
        int hong = com.netease.cc.common.config.GiftConfigImpl.getGameConsumeSetting("[0]", 1);
        int hua = com.netease.cc.common.config.GiftConfigImpl.getGameConsumeSetting("[1]", 1);
        int bao = com.netease.cc.common.config.GiftConfigImpl.getGameConsumeSetting("[2]", 1);
        int[] settings = { hong, hua, bao };
        return settings;
    }

    public static void setGameConsumeSettings(int[] settings) {
        // Writes happen only for a non-null array of exactly three elements. Null, {1, 2} or a
        // four-element array is ignored without an error, and the stored slots stay unchanged.
        if (null != settings && settings.length == 3) {
            com.netease.cc.common.config.GiftConfigImpl.setGameConsumeSetting("[0]", settings[0]);
            com.netease.cc.common.config.GiftConfigImpl.setGameConsumeSetting("[1]", settings[1]);
            com.netease.cc.common.config.GiftConfigImpl.setGameConsumeSetting("[2]", settings[2]);
        }
    }

    /**
     * Per-user flag, keyed by the current UserConfig uid.
     */
    public static boolean getGameHasNewPackage() {
        return com.netease.cc.common.config.GiftConfigImpl.getGameHasNewPackage(UserConfig.getUserUID());
    }

    public static void setGameHasNewPackage(boolean gameHasNewPackage) {
        com.netease.cc.common.config.GiftConfigImpl.setGameHasNewPackage(UserConfig.getUserUID(), gameHasNewPackage);
    }

    public static boolean getGameHasNewProp() {
        return com.netease.cc.common.config.GiftConfigImpl.getGameHasNewProp(UserConfig.getUserUID());
    }

    public static void setGameHasNewProp(boolean gameHasNewProp) {
        com.netease.cc.common.config.GiftConfigImpl.setGameHasNewProp(UserConfig.getUserUID(), gameHasNewProp);
    }

    /**
     * Deletes the ID, count and reset-date entries, so later reads fall back to GiftConfigImpl's
     * defaults. Unlike resetSelectedGameGift, this also drops the chosen count.
     */
    public static void removeSelectedGameGift() {
        com.netease.cc.common.config.GiftConfigImpl.removeSelectedGameGiftID();
        com.netease.cc.common.config.GiftConfigImpl.removeSelectedGameGiftNum();
        com.netease.cc.common.config.GiftConfigImpl.removeGameSelectedGiftResetDate();
    }

    /**
     * Sets the ID to 0 and the reset date to empty but leaves the selected count in place.
     */
    public static void resetSelectedGameGift() {
        com.netease.cc.common.config.GiftConfigImpl.setSelectedGameGiftID(0);
        com.netease.cc.common.config.GiftConfigImpl.setGameSelectedGiftResetDate("");
    }

    /**
     * Each selection also stamps today's yyyy-MM-dd date, so the reset date always follows the
     * most recent choice.
     */
    public static void setSelectedGameGiftID(int selectedGameGiftID) {
        com.netease.cc.common.config.GiftConfigImpl.setSelectedGameGiftID(selectedGameGiftID);
        com.netease.cc.common.config.GiftConfigImpl.setGameSelectedGiftResetDate(DateUtils2.formatCurrent("yyyy-MM-dd"));
    }

    public static void setSelectedGamePackageID(int selectedGamePackageID) {
        com.netease.cc.common.config.GiftConfigImpl.setSelectedGamePackageID(selectedGamePackageID);
    }

    public static int getSelectedGamePackageID() {
        // Returns 0 when no package has been stored.
        return com.netease.cc.common.config.GiftConfigImpl.getSelectedGamePackageID(0);
    }

    public static void setUserWalletRmb(int userWalletRmb) {
        com.netease.cc.common.config.GiftConfigImpl.setUserWalletRmb(UserConfig.getUserUID(), userWalletRmb);
    }

    /**
     * Chain: current UserConfig uid, then a default of 0, then the login check in the
     * three-argument overload.
     */
    public static int getUserWalletRmb() {
        return getUserWalletRmb(UserConfig.getUserUID());
    }

    public static int getUserWalletRmb(String uid) {
        return getUserWalletRmb(uid, 0);
    }

    public static int getUserWalletRmb(String uid, int defaultValue) {
        // The stored balance is returned only while UserConfig reports a TCP login; otherwise the
        // caller's default comes back even if a value is stored.
        if (UserConfig.isTcpLogin()) {
            return com.netease.cc.common.config.GiftConfigImpl.getUserWalletRmb(uid, defaultValue);
        }
        return defaultValue;
    }

    public static boolean getGameConsumeAutoCTicket2Gold() {
        return com.netease.cc.common.config.GiftConfigImpl.getGameConsumeAutoCTicket2Gold();
    }

    public static void setGameConsumeAutoCTicket2Gold(boolean autoCTicket2Gold) {
        com.netease.cc.common.config.GiftConfigImpl.setGameConsumeAutoCTicket2Gold(autoCTicket2Gold);
    }

    public static String getGameSelectedGiftResetDate() {
        return com.netease.cc.common.config.GiftConfigImpl.getGameSelectedGiftResetDate();
    }

    public static int getSelectedGameGiftNum() {
        return com.netease.cc.common.config.GiftConfigImpl.getSelectedGameGiftNum();
    }

    public static void setSelectedGameGiftNum(int selectedGameGiftNum) {
        com.netease.cc.common.config.GiftConfigImpl.setSelectedGameGiftNum(selectedGameGiftNum);
    }

    public static int getSelectedGameGiftID() {
        return com.netease.cc.common.config.GiftConfigImpl.getSelectedGameGiftID();
    }

    /**
     * The uid comes from the caller here, not from UserConfig.
     */
    public static boolean getPackageHasOverdue(String uid) {
        return com.netease.cc.common.config.GiftConfigImpl.getPackageHasOverdue(uid);
    }

    public static void setPackageHasOverdue(String uid, boolean packageHasOverdue) {
        com.netease.cc.common.config.GiftConfigImpl.setPackageHasOverdue(uid, packageHasOverdue);
    }

    public static boolean getPropHasOverdue(String uid) {
        return com.netease.cc.common.config.GiftConfigImpl.getPropHasOverdue(uid);
    }

    /**
     * Takes the uid from the caller, like the package flag above.
     */
    public static void setPropHasOverdue(String uid, boolean propHasOverdue) {
        com.netease.cc.common.config.GiftConfigImpl.setPropHasOverdue(uid, propHasOverdue);
    }

    public static void setIsShowWalletGuideView(boolean isShowWalletGuideView) {
        com.netease.cc.common.config.GiftConfigImpl.setIsShowWalletGuideView(isShowWalletGuideView);
    }

    public static boolean getIsShowWalletGuideView() {
        return com.netease.cc.common.config.GiftConfigImpl.getIsShowWalletGuideView();
    }

    /**
     * Stores the given flag through GiftConfigImpl.setRoomChildrenTips for the caller's uid.
     */
    public static void setRoomChildrenTips(String uid, boolean payChildrenTips) {
        com.netease.cc.common.config.GiftConfigImpl.setRoomChildrenTips(uid, payChildrenTips);
    }

    /**
     * Reads the pay flag for the caller's uid through GiftConfigImpl.getPayChildrenTips.
     */
    public static boolean getPayChildrenTips(String uid) {
        return com.netease.cc.common.config.GiftConfigImpl.getPayChildrenTips(uid);
    }

    public static void setDefaultComboEffectConfig(String defaultComboEffectIDConfig) {
        com.netease.cc.common.config.GiftConfigImpl.setDefaultComboEffectConfig(defaultComboEffectIDConfig);
    }

    public static long getMallLimitationDate() {
        return com.netease.cc.common.config.GiftConfigImpl.getMallLimitationDate();
    }

    public static void setMallLimitationDate(long mallLimitationDate) {
        com.netease.cc.common.config.GiftConfigImpl.setMallLimitationDate(mallLimitationDate);
    }

    /**
     * The caller's defaultTabId is returned when no tab ID is stored.
     */
    public static int getGitTabInitId(int defaultTabId) {
        return com.netease.cc.common.config.GiftConfigImpl.getGitTabInitId(defaultTabId);
    }

    public static void setGitTabInitId(int tabId) {
        com.netease.cc.common.config.GiftConfigImpl.setGitTabInitId(tabId);
    }

    public static boolean getNeedShowRedPacketAnimation() {
        return com.netease.cc.common.config.GiftConfigImpl.getNeedShowRedPacketAnimation();
    }

    public static void setNeedShowRedPacketAnimation(boolean needShowRedPacketAnimation) {
        com.netease.cc.common.config.GiftConfigImpl.setNeedShowRedPacketAnimation(needShowRedPacketAnimation);
    }

    public static boolean getNewRedPacketAutoSelect() {
        return com.netease.cc.common.config.GiftConfigImpl.getNewRedPacketAutoSelect();
    }

    public static void setNewRedPacketAutoSelect(boolean newRedPacketAutoSelect) {
        com.netease.cc.common.config.GiftConfigImpl.setNewRedPacketAutoSelect(newRedPacketAutoSelect);
    }

    /**
     * The caller's defaultValue is returned when nothing is stored.
     */
    public static boolean getHasShownBatterTips(boolean defaultValue) {
        return com.netease.cc.common.config.GiftConfigImpl.getHasShownBatterTips(defaultValue);
    }

    public static void setHasShownBatterTips(boolean hasShownBatterTips) {
        com.netease.cc.common.config.GiftConfigImpl.setHasShownBatterTips(hasShownBatterTips);
    }

    /**
     * Per-uid value, read with the caller's uid.
     */
    public static long getNewLuckyGiftTipsShowTime(String uid) {
        return com.netease.cc.common.config.GiftConfigImpl.getNewLuckyGiftTipsShowTime(uid);
    }

    public static void setNewLuckyGiftTipsShowTime(String uid, long newLuckyGiftTipsShowTime) {
        com.netease.cc.common.config.GiftConfigImpl.setNewLuckyGiftTipsShowTime(uid, newLuckyGiftTipsShowTime);
    }
}
