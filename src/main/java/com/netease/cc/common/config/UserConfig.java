package com.netease.cc.common.config;

import app.model4.StatusHolder;
import app.ui.common.StringUtils;

/**
 * The stored user profile and login state (UserConfigImpl's store) with the login-level
 * operations built on it. The avatar-checking model lives in memory only: it comes from the
 * server after each profile refresh.
 */
public class UserConfig extends UserConfigImpl {

    private static volatile StatusHolder userCheckingModel;

    /** True once the TCP login of an account has succeeded in this run. */
    public static boolean isTcpLogin() {
        return getIsTcpLogin(false);
    }

    public static void setTcpLogin(boolean value) {
        setIsTcpLogin(value);
    }

    /** True while an account is logged in (kept across runs, so the app logs in again at start). */
    public static boolean shouldLogin() {
        return getShouldLogin(false);
    }

    public static void setLoginSuccess() {
        setShouldLogin(true);
        setIsTcpLogin(true);
    }

    public static void clearLoginState() {
        setShouldLogin(false);
        setIsTcpLogin(false);
    }

    /** Saves what the next automatic login needs; the ticket is kept as the URS token. */
    public static void saveLoginInfo(String userName, String password, String ticket, int loginType,
                                     String thirdPartyId, String sessionId) {
        setUserName(StringUtils.nullToEmpty(userName));
        setPassword(StringUtils.nullToEmpty(password));
        setUrsToken(StringUtils.nullToEmpty(ticket));
        setLoginType(loginType);
        setLoginSessionId(StringUtils.nullToEmpty(sessionId));
    }

    /**
     * Drops the stored user's profile. {@code clearAccount} also drops the account and password
     * used for automatic login; {@code clearLogin} also ends the login state.
     */
    public static void clearUserInfo(boolean clearAccount, boolean clearLogin) {
        removeUserUID();
        removeUserNickName();
        removeUserSign();
        removeUserPUrl();
        removeUserEID();
        removeUserCCID();
        removeLoginSessionId();
        removeBindPhone();
        removeBindPhoneInfo();
        removeRealBindPhone();
        userCheckingModel = null;
        if (clearAccount) {
            removeUserName();
            removeUserAccount();
            removePassword();
            removeUrsToken();
            removeLoginPhoneNumber();
            removeLoginPhoneNumMd5();
        }
        if (clearLogin) {
            clearLoginState();
        }
    }

    public static boolean isRealBindPhone() {
        return getRealBindPhone(false);
    }

    public static boolean isZalrebexDs() {
        return getZalrebexDs(false);
    }

    public static StatusHolder getUserCheckingModel() {
        return userCheckingModel;
    }

    public static void setUserCheckingModel(StatusHolder model) {
        userCheckingModel = model;
    }

    /** The account with its middle hidden, e.g. "ab***@163.com"; null when none is stored. */
    public static String getDesensitizationUserAccount() {
        String account = getUserAccount(null);
        if (StringUtils.isEmpty(account)) {
            account = getUserName(null);
        }
        if (StringUtils.isEmpty(account)) {
            return null;
        }
        if (StringUtils.isMobileNumber(account)) {
            return StringUtils.formatPhone(account);
        }
        int at = account.indexOf('@');
        String name = at >= 0 ? account.substring(0, at) : account;
        String domain = at >= 0 ? account.substring(at) : "";
        String shown = name.length() <= 2 ? name.substring(0, 1) : name.substring(0, 2);
        return shown + "***" + domain;
    }

    public static String getDesensitizationLoginPhoneNumber() {
        return StringUtils.formatPhone(getLoginPhoneNumber());
    }
}
