/*
 * Gives the rest of the app read access to the logged-in user's profile, balances, levels and
 * credentials through static getters. Each getter first asks UserConfig.isTcpLogin(). Only when
 * that is true does it read the stored value through UserConfigImpl (the uid comes from UserConfig
 * instead); otherwise it returns a default without touching storage. Most values have a pair of
 * methods: a no-argument form that fixes the default, usually 0, an empty string or false, and an
 * overload that takes the default from the caller. A few methods derive values from several reads,
 * and the beautiful-id values are stored under the uid from getUid().
 */
package com.netease.cc.common.config;

public class UserConfigAccessor {

    public static boolean isStealth() {
        // True only when the stored stealth value is exactly 1; any other value, including the 0
        // that getStealth() returns when logged out, gives false.
        return getStealth() == 1;
    }

    public static int getVLevel() {
        return getVLevel(0);
    }
    
    /**
     * The default is also handed to UserConfigImpl, so a caller supplies one value for both the
     * logged-out case and the stored lookup; the same pattern repeats in the other overloads
     * below.
     */
    public static int getVLevel(int defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserVLevel(defaultValue) : defaultValue;
    }

    /**
     * 获取用户的总抢票票数（包括免费的和付费的）
     */
    public static long getCTicketTotal() {
        // Starts at 0 so a logged-out user has no tickets. When logged in it adds the free and
        // paid counts, and each of those getters re-checks login itself. Example: 3 free and 5
        // paid give 8.
        long total = 0;
        if (UserConfig.isTcpLogin()) {
            total = getCTicketFree() + getUserCTicketPaid();
        }
        return total;
    }

    /**
     * 获取用户的非ios付费抢票票数
     */
    public static long getCTicketNonIosPaid() {
        long total = 0;
        if (UserConfig.isTcpLogin()) {
            // Paid tickets minus those paid on iOS, clamped at zero: 10 paid with 4 from iOS gives
            // 6, while 2 paid with 5 from iOS would give -3 and is returned as 0.
            total = getUserCTicketPaid() - getUserCTicketIOSPaid();
            if (total < 0) {
                total = 0;
            }
        }
        return total;
    }

    /**
     * 获取用户的免费抢票数量
     */
    public static long getCTicketFree() {
        return getCTicketFree(0);
    }
    
    public static long getCTicketFree(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserCTicketFree(defaultValue) : defaultValue;
    }
    
    public static long getUserCTicketPaid() {
        return getUserCTicketPaid(0);
    }
    
    public static long getUserCTicketPaid(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserCTicketPaid(defaultValue) : defaultValue;
    }
    
    public static long getUserCTicketIOSPaid() {
        return getUserCTicketIOSPaid(0);
    }

    public static long getUserCTicketIOSPaid(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserCTicketIOSPaid(defaultValue) : defaultValue;
    }
    
    public static boolean getZhimaBindStatus() {
        return getUserZhimaBindStatus(false);
    }

    public static boolean getUserZhimaBindStatus(boolean defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserZhimaBindStatus(defaultValue) : defaultValue;
    }
    
    public static int getWealthLevel() {
        return getWealthLevel(0);
    }
    
    public static int getWealthLevel(int defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserWealthLevel(defaultValue) : defaultValue;
    }
    
    public static int getPType() {
        return getPType(0);
    }
    
    public static int getPType(int defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserPType(defaultValue) : defaultValue;
    }

    public static String getPUrl() {
        return getPUrl("");
    }
    
    public static String getPUrl(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserPUrl(defaultValue) : defaultValue;
    }
    
    /**
     * 用户uid
     */
    public static String getUid() {
        return getUid("");
    }

    /**
     * 用户uid
     */
    public static String getUid(String defaultValue) {
        // Unlike the other getters, the uid is read from UserConfig rather than UserConfigImpl.
        // getUid() with no argument falls back to an empty string, and the beautiful-id methods
        // use that result as their storage key.
        return UserConfig.isTcpLogin() ? UserConfig.getUserUID(defaultValue) : defaultValue;
    }

    public static long getDiamondNum() {
        return getDiamondNum(0);
    }
    
    public static long getDiamondNum(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserDiamondNum(defaultValue) : defaultValue;
    }

    public static String getCcid() {
        // The no-argument form falls back to the string "0" rather than an empty string, as
        // getEID() does too.
        return getCcid("0");
    }

    public static String getCcid(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserCCID(defaultValue) : defaultValue;
    }

    public static int getTaillamp() {
        // Has no overload; the logged-out result and the default handed to UserConfigImpl are both
        // fixed at 0.
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserTaillamp(0) : 0;
    }

    public static long getGoldCoin() {
        return getGoldCoin(0);
    }
    
    public static long getGoldCoin(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserGoldCoin(defaultValue) : defaultValue;
    }

    public static String getEID() {
        return getEID("0");
    }
    
    public static String getEID(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserEID(defaultValue) : defaultValue;
    }

    public static long getSilverCoin() {
        return getSilverCoin(0);
    }
    
    public static long getSilverCoin(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserSilverCoin(defaultValue) : defaultValue;
    }

    public static int getStealth() {
        // Fixed default of 0, which isStealth() reads as not stealthy.
        return UserConfig.isTcpLogin() ? UserConfigImpl.getStealth(0) : 0;
    }

    /**
     * 用户名牌
     */
    public static int getNameplate() {
        return getNameplate(0);
    }

    public static int getNameplate(int defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserNameplate(defaultValue) : defaultValue;
    }

    /**
     * 获取用户lucky bag数量
     */
    public static long getLuckyBag() {
        return getLuckyBag(0);
    }
    
    public static long getLuckyBag(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserLuckyBag(defaultValue) : defaultValue;
    }

    public static long getDiamondCoin() {
        return getDiamondCoin(0);
    }
    
    public static long getDiamondCoin(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserDiamondCoin(defaultValue) : defaultValue;
    }
    
    /**
     * 获取用户的标签
     */
    public static String getLabel() {
        return getLabel("");
    }

    public static String getLabel(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserLabel(defaultValue) : defaultValue;
    }

    /**
     * 用户生日
     */
    public static String getBirthday() {
        return getBirthday("");
    }

    public static String getBirthday(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserBirthday(defaultValue) : defaultValue;
    }

    public static int getBeautifulIdRecycleTime(int defaultValue) {
        // Reads the value stored for the current uid, so after an account switch the value of the
        // new uid is read.
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserBeautifulIdRecycleTime(getUid(), defaultValue) : defaultValue;
    }

    public static void setBeautifulIdRecycleTime(int defaultValue) {
        // Unlike the getter, this writes without checking login. The uid key comes from getUid(),
        // which yields an empty string when logged out. The parameter is the value stored.
        UserConfigImpl.setUserBeautifulIdRecycleTime(getUid(), defaultValue);
    }

    public static int getBeautifulIdGrade() {
        return getBeautifulIdGrade(0);
    }

    public static void setBeautifulIdGrade(int defaultValue){
        // Stores the grade under the current uid without a login check, in the same way as
        // setBeautifulIdRecycleTime.
        UserConfigImpl.setUserBeautifulIdGrade(getUid(), defaultValue);
    }

    /**
     * Private, so callers reach it only through getBeautifulIdGrade(), which always passes 0 as
     * the default.
     */
    private static int getBeautifulIdGrade(int defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserBeautifulIdGrade(getUid(), defaultValue) : defaultValue;
    }

    public static String getPassword() {
        return getPassword("");
    }

    public static String getPassword(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getPassword(defaultValue) : defaultValue;
    }
    
    public static String getUserName() {
        return getUserName("");
    }

    public static String getUserName(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserName(defaultValue) : defaultValue;
    }
    
    public static String getUrsToken() {
        return getUrsToken("");
    }

    public static String getUrsToken(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUrsToken(defaultValue) : defaultValue;
    }

    /**
     * 获取用户性别
     */
    public static int getGender() {
        // The no-argument form uses 2 as its default, unlike the 0 used by every other numeric
        // getter here.
        return getGender(2);
    }
    
    public static int getGender(int defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserGender(defaultValue) : defaultValue;
    }
    
    public static long getGiftDiamond() {
        return getGiftDiamond(0);
    }
    
    public static long getGiftDiamond(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserGiftDiamond(defaultValue) : defaultValue;
    }
    
    /**
     * 用户金币数量
     */
    public static long getGiftGold() {
        return getGiftGold(0);
    }
    
    public static long getGiftGold(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserGiftGold(defaultValue) : defaultValue;
    }

    /**
     * 用户银币数量
     */
    public static long getGiftSilver() {
        return getGiftSilver(0);
    }
    
    public static long getGiftSilver(long defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserGiftSilver(defaultValue) : defaultValue;
    }

    /**
     * 用户账号
     */
    public static String getAccount() {
        return getAccount("");
    }
    
    public static String getAccount(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserAccount(defaultValue) : defaultValue;
    }

    public static String getNickName() {
        return getNickName("");
    }
    
    public static String getNickName(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserNickName(defaultValue) : defaultValue;
    }

    /**
     * 用户的所在城市
     */
    public static String getCity() {
        return getCity("");
    }
    
    public static String getCity(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserCity(defaultValue) : defaultValue;
    }
    
    public static int getPLevel() {
        return getPLevel(0);
    }
    
    public static int getPLevel(int defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserPLevel(defaultValue) : defaultValue;
    }

    public static String getUserBadgeInfo() {
        return getUserBadgeInfo("");
    }

    public static String getUserBadgeInfo(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserBadgeInfo(defaultValue) : defaultValue;
    }
    
    public static String getProvince() {
        return getProvince("");
    }

    public static String getProvince(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserProvince(defaultValue) : defaultValue;
    }

    public static String getSign() {
        return getSign("");
    }
    
    public static String getSign(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserSign(defaultValue) : defaultValue;
    }
    
    public static boolean getAlipayBindStatus() {
        return getAlipayBindStatus(false);
    }
    
    public static boolean getAlipayBindStatus(boolean defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserAlipayBindStatus(defaultValue) : defaultValue;
    }
    
    public static String getAlipayNickAvatar() {
        return getAlipayNickAvatar("");
    }
    
    public static String getAlipayNickAvatar(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserAlipayNickAvatar(defaultValue) : defaultValue;
    }
    
    public static String getAlipayNickName() {
        return getAlipayNickName("");
    }

    public static String getAlipayNickName(String defaultValue) {
        return UserConfig.isTcpLogin() ? UserConfigImpl.getUserAlipayNickName(defaultValue) : defaultValue;
    }

    /**
     * 用户守护（特权）等级
     */
    public static int getGuardLevel() {
        // The guard level is read from the privilege value in UserConfigImpl, with 0 both as the
        // logged-out result and as the stored default.
        return UserConfig.isTcpLogin() ? UserConfigImpl.getPrivilegeLevel(0) : 0;
    }

    /**
     * 登录手机号的 md5
     */
    public static String getMd5() {
        // Returns the stored md5 of the login phone number, or an empty string when logged out;
        // there is no overload for a different default.
        return UserConfig.isTcpLogin() ? UserConfigImpl.getLoginPhoneNumMd5("") : "";
    }
}
