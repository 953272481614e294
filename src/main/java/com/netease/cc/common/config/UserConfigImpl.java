/*
 * Keeps the signed-in user's profile, login data, balances and some per-id values as typed
 * key-value entries in one store named by ID. It uses the static getString, setString, getInt,
 * setInt, getLong, setLong, getBoolean, setBoolean, remove and clear helpers inherited from
 * KVBaseConfig. Most entries have a setter, a remover, a getter that takes the caller's fallback
 * and a getter whose fallback is fixed here. ID is the only field, so every read and write goes
 * through the shared store, and any callers using the same key string see the same value. Change
 * notification is separate from writes: observe registers callbacks for this store and
 * notifyDataChanged fires them.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.callback4.KeyValueCallback;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

/**
 * All members are static and the class has package access, so code outside
 * com.netease.cc.common.config reaches these entries only through other classes in this package;
 * making an instance adds nothing.
 */
class UserConfigImpl extends KVBaseConfig {
    /**
     * Store name passed as the first argument to every helper call below; changing it would point
     * every accessor at a different store and leave values already written under this name unread.
     */
    public static final String ID = "com.netease.cc.mobile.configuration";

    /**
     * Empty, and there is no instance state for it to set up; every static accessor works without
     * an instance.
     */
    public UserConfigImpl() {}

    // 用户基本信息部分
    public static String getUserUID(String defValue) {
        return getString(ID, "uid", defValue);
    }

    /**
     * Writes under "uid", the same literal used by the getters and removeUserUID; in each group
     * the key strings must match exactly, or reads miss what writes stored.
     */
    public static void setUserUID(String value) {
        setString(ID, "uid", value);
    }

    public static void removeUserUID() {
        remove(ID, "uid");
    }

    /**
     * Fallback is the empty string, so a missing uid reads as "" rather than null.
     */
    public static String getUserUID() {
        return getString(ID, "uid", "");
    }

    /**
     * Keys mix camelCase ("userNickName") and snake_case ("login_type") and are used as written,
     * so raw access through getSharedPref or observe must match them character for character.
     */
    public static String getUserNickName(String defValue) {
        return getString(ID, "userNickName", defValue);
    }

    public static void setUserNickName(String value) {
        setString(ID, "userNickName", value);
    }

    public static void removeUserNickName() {
        remove(ID, "userNickName");
    }

    public static String getUserNickName() {
        return getString(ID, "userNickName", "");
    }

    /**
     * The sign text sits under the short key "sign", not a name built from the method name.
     */
    public static String getUserSign(String defValue) {
        return getString(ID, "sign", defValue);
    }

    public static void setUserSign(String value) {
        setString(ID, "sign", value);
    }

    public static void removeUserSign() {
        remove(ID, "sign");
    }

    public static String getUserSign() {
        return getString(ID, "sign", "");
    }

    /**
     * "username" and "userNickName" are separate entries; writing one leaves the other unchanged.
     */
    public static String getUserName(String defValue) {
        return getString(ID, "username", defValue);
    }

    public static void setUserName(String value) {
        setString(ID, "username", value);
    }

    public static void removeUserName() {
        remove(ID, "username");
    }

    public static String getUserName() {
        return getString(ID, "username", "");
    }

    /**
     * The account is kept under "account", separate from both "uid" and "username"; no method here
     * derives one from another.
     */
    public static String getUserAccount(String defValue) {
        return getString(ID, "account", defValue);
    }

    public static void setUserAccount(String value) {
        setString(ID, "account", value);
    }

    public static void removeUserAccount() {
        remove(ID, "account");
    }

    public static String getUserAccount() {
        return getString(ID, "account", "");
    }

    public static String getPassword(String defValue) {
        return getString(ID, "password", defValue);
    }

    public static void setPassword(String value) {
        setString(ID, "password", value);
    }

    public static void removePassword() {
        remove(ID, "password");
    }

    public static String getPassword() {
        return getString(ID, "password", "");
    }

    /**
     * The stored key is "loginstate", which differs from the method name; anything reading it
     * through getSharedPref or watching it with observe must use "loginstate".
     */
    public static void setShouldLogin(boolean value) {
        setBoolean(ID, "loginstate", value);
    }


    public static void removeShouldLogin() {
        remove(ID, "loginstate");
    }

    public static boolean getShouldLogin(boolean defValue) {
        return getBoolean(ID, "loginstate", defValue);
    }

    /**
     * With no "loginstate" entry this returns false; getShouldLogin(true) would return true
     * instead.
     */
    public static boolean getShouldLogin() {
        return getBoolean(ID, "loginstate", false);
    }


    /**
     * Stored as an int under "privilege_level"; getPrivilegeLevel() reads 0 when nothing has been
     * written.
     */
    public static void setPrivilegeLevel(int value) {
        setInt(ID, "privilege_level", value);
    }

    public static int getPrivilegeLevel(int defValue) {
        return getInt(ID, "privilege_level", defValue);
    }

    public static void removePrivilegeLevel() {
        remove(ID, "privilege_level");
    }

    public static int getPrivilegeLevel() {
        return getInt(ID, "privilege_level", 0);
    }

    /**
     * Uses key "is_login", which is separate from "loginstate" used by setShouldLogin, so setting
     * or removing one flag leaves the other as it was.
     */
    public static void setIsTcpLogin(boolean value) {
        setBoolean(ID, "is_login", value);
    }

    public static void removeIsTcpLogin() {
        remove(ID, "is_login");
    }

    public static boolean getIsTcpLogin() {
        return getBoolean(ID, "is_login", false);
    }

    public static boolean getIsTcpLogin(boolean defValue) {
        return getBoolean(ID, "is_login", defValue);
    }

    /**
     * Stored as an int under "login_type"; the fixed fallback below is 0.
     */
    public static void setLoginType(int value) {
        setInt(ID, "login_type", value);
    }

    public static void removeLoginType() {
        remove(ID, "login_type");
    }

    public static int getLoginType(int defValue) {
        return getInt(ID, "login_type", defValue);
    }

    public static int getLoginType() {
        return getInt(ID, "login_type", 0);
    }

    /**
     * "login_phone_number_md5" and "login_phone_number" are independent keys; each is written only
     * by its own setter, and nothing here computes one from the other.
     */
    public static void setLoginPhoneNumMd5(String value) {
        setString(ID, "login_phone_number_md5", value);
    }

    public static void removeLoginPhoneNumMd5() {
        remove(ID, "login_phone_number_md5");
    }

    public static String getLoginPhoneNumMd5(String defValue) {
        return getString(ID, "login_phone_number_md5", defValue);
    }

    public static String getLoginPhoneNumMd5() {
        return getString(ID, "login_phone_number_md5", "");
    }

    public static void setLoginPhoneNumber(String value) {
        setString(ID, "login_phone_number", value);
    }

    public static void removeLoginPhoneNumber() {
        remove(ID, "login_phone_number");
    }

    public static String getLoginPhoneNumber(String defValue) {
        return getString(ID, "login_phone_number", defValue);
    }

    public static String getLoginPhoneNumber() {
        return getString(ID, "login_phone_number", "");
    }

    /**
     * The session id is a plain string entry whose fixed fallback is "", so a missing session
     * reads the same as a stored empty one.
     */
    public static void setLoginSessionId(String value) {
        setString(ID, "login_session_id", value);
    }

    public static void removeLoginSessionId() {
        remove(ID, "login_session_id");
    }

    public static String getLoginSessionId(String defValue) {
        return getString(ID, "login_session_id", defValue);
    }

    public static String getLoginSessionId() {
        return getString(ID, "login_session_id", "");
    }

    /**
     * "user_bind_phone" and "bindPhoneInfo" are independent entries, and setRealBindPhone keeps
     * its boolean under a third key.
     */
    public static void setBindPhone(String value) {
        setString(ID, "user_bind_phone", value);
    }

    public static void removeBindPhone() {
        remove(ID, "user_bind_phone");
    }

    public static String getBindPhone(String defValue) {
        return getString(ID, "user_bind_phone", defValue);
    }

    public static String getBindPhone() {
        return getString(ID, "user_bind_phone", "");
    }

    public static void setBindPhoneInfo(String value) {
        setString(ID, "bindPhoneInfo", value);
    }

    public static void removeBindPhoneInfo() {
        remove(ID, "bindPhoneInfo");
    }

    public static String getBindPhoneInfo(String defValue) {
        return getString(ID, "bindPhoneInfo", defValue);
    }

    public static String getBindPhoneInfo() {
        return getString(ID, "bindPhoneInfo", "");
    }

    public static void setRealBindPhone(boolean value) {
        setBoolean(ID, "user_real_bind_phone", value);
    }

    public static void removeRealBindPhone() {
        remove(ID, "user_real_bind_phone");
    }

    public static boolean getRealBindPhone(boolean defValue) {
        return getBoolean(ID, "user_real_bind_phone", defValue);
    }

    /**
     * Unlike the other boolean getters here, the fixed fallback is true: with no
     * "user_real_bind_phone" entry, getRealBindPhone() returns true while getRealBindPhone(false)
     * returns false.
     */
    public static boolean getRealBindPhone() {
        return getBoolean(ID, "user_real_bind_phone", true);
    }

    public static void setZalrebexDs(boolean value) {
        setBoolean(ID, "zalrebexDs", value);
    }

    public static void removeZalrebexDs() {
        remove(ID, "zalrebexDs");
    }

    public static boolean getZalrebexDs(boolean defValue) {
        return getBoolean(ID, "zalrebexDs", defValue);
    }

    /**
     * The fixed fallback is false, so a store without "zalrebexDs" reads as false.
     */
    public static boolean getZalrebexDs() {
        return getBoolean(ID, "zalrebexDs", false);
    }

    /**
     * The Alipay and Zhima bind states are two separate booleans, each falling back to false in
     * its no-argument getter.
     */
    public static void setUserAlipayBindStatus(boolean value) {
        setBoolean(ID, "user_alipay_bind_status", value);
    }

    public static void removeUserAlipayBindStatus() {
        remove(ID, "user_alipay_bind_status");
    }

    public static boolean getUserAlipayBindStatus(boolean defValue) {
        return getBoolean(ID, "user_alipay_bind_status", defValue);
    }

    public static boolean getUserAlipayBindStatus() {
        return getBoolean(ID, "user_alipay_bind_status", false);
    }

    public static void setUserZhimaBindStatus(boolean value) {
        setBoolean(ID, "user_zhima_bind_status", value);
    }

    public static void removeUserZhimaBindStatus() {
        remove(ID, "user_zhima_bind_status");
    }

    public static boolean getUserZhimaBindStatus(boolean defValue) {
        return getBoolean(ID, "user_zhima_bind_status", defValue);
    }

    public static boolean getUserZhimaBindStatus() {
        return getBoolean(ID, "user_zhima_bind_status", false);
    }

    /**
     * The stored key is "user_alipay_avatar", without the "Nick" in the method name; the name
     * setter below likewise uses "user_alipay_name".
     */
    public static void setUserAlipayNickAvatar(String value) {
        setString(ID, "user_alipay_avatar", value);
    }

    public static void removeUserAlipayNickAvatar() {
        remove(ID, "user_alipay_avatar");
    }

    public static String getUserAlipayNickAvatar(String defValue) {
        return getString(ID, "user_alipay_avatar", defValue);
    }


    public static String getUserAlipayNickAvatar() {
        return getString(ID, "user_alipay_avatar", "");
    }

    public static void setUserAlipayNickName(String value) {
        setString(ID, "user_alipay_name", value);
    }

    public static void removeUserAlipayNickName() {
        remove(ID, "user_alipay_name");
    }

    public static String getUserAlipayNickName(String defValue) {
        return getString(ID, "user_alipay_name", defValue);
    }


    public static String getUserAlipayNickName() {
        return getString(ID, "user_alipay_name", "");
    }

    /**
     * The value is kept under the short key "biz_no", which shares no prefix with the other Zhima
     * key.
     */
    public static void setZhiMaAuthBizNo(String value) {
        setString(ID, "biz_no", value);
    }

    public static void removeZhiMaAuthBizNo() {
        remove(ID, "biz_no");
    }

    public static String getZhiMaAuthBizNo(String defValue) {
        return getString(ID, "biz_no", defValue);
    }


    public static String getZhiMaAuthBizNo() {
        return getString(ID, "biz_no", "");
    }

    /**
     * The key is "real_name_auth_status", stored as an int; getAuthStatue() reads 0 when it is
     * absent.
     */
    public static void setAuthStatue(int value) {
        setInt(ID, "real_name_auth_status", value);
    }

    public static void removeAuthStatue() {
        remove(ID, "real_name_auth_status");
    }

    public static int getAuthStatue(int defValue) {
        return getInt(ID, "real_name_auth_status", defValue);
    }


    public static int getAuthStatue() {
        return getInt(ID, "real_name_auth_status", 0);
    }

    /**
     * The key is built by formatKey from a pattern whose %s slot takes labID, so each labID gets
     * its own entry; set, get and remove must be given the same labID to reach it, and clear() is
     * the only call here that drops all of them at once.
     */
    public static void setEntNewerGiftBagStatus(String labID, String value) {
        setString(ID, formatKey("entNewerGiftBagStatus_%s", labID), value);
    }

    public static void removeEntNewerGiftBagStatus(String labID) {
        remove(ID, formatKey("entNewerGiftBagStatus_%s", labID));
    }

    /**
     * A null or empty labID still goes through formatKey; what key results depends on formatKey,
     * so callers pass the same labID to every call for that entry.
     */
    public static String getEntNewerGiftBagStatus(String labID, String defValue) {
        return getString(ID, formatKey("entNewerGiftBagStatus_%s", labID), defValue);
    }


    public static String getEntNewerGiftBagStatus(String labID) {
        return getString(ID, formatKey("entNewerGiftBagStatus_%s", labID), "");
    }

    public static void setUserGender(int value) {
        setInt(ID, "userGender", value);
    }

    public static void removeUserGender() {
        remove(ID, "userGender");
    }

    public static int getUserGender(int defValue) {
        return getInt(ID, "userGender", defValue);
    }


    /**
     * The fixed fallback is 2, unlike the other int getters here, which fall back to 0;
     * getUserGender(0) on an empty store therefore returns 0, not 2.
     */
    public static int getUserGender() {
        return getInt(ID, "userGender", 2);
    }

    /**
     * "userPType", "userPLevel" and "stealth" are separate int entries, each reading 0 from its
     * no-argument getter when absent.
     */
    public static void setUserPType(int value) {
        setInt(ID, "userPType", value);
    }

    public static void removeUserPType() {
        remove(ID, "userPType");
    }

    public static int getUserPType(int defValue) {
        return getInt(ID, "userPType", defValue);
    }


    public static int getUserPType() {
        return getInt(ID, "userPType", 0);
    }

    public static void setUserPLevel(int value) {
        setInt(ID, "userPLevel", value);
    }

    public static void removeUserPLevel() {
        remove(ID, "userPLevel");
    }

    public static int getUserPLevel(int defValue) {
        return getInt(ID, "userPLevel", defValue);
    }


    public static int getUserPLevel() {
        return getInt(ID, "userPLevel", 0);
    }

    public static void setStealth(int value) {
        setInt(ID, "stealth", value);
    }

    public static void removeStealth() {
        remove(ID, "stealth");
    }

    public static int getStealth(int defValue) {
        return getInt(ID, "stealth", defValue);
    }


    public static int getStealth() {
        return getInt(ID, "stealth", 0);
    }

    public static void setUserPUrl(String value) {
        setString(ID, "userPUrl", value);
    }

    public static void removeUserPUrl() {
        remove(ID, "userPUrl");
    }

    public static String getUserPUrl(String defValue) {
        return getString(ID, "userPUrl", defValue);
    }


    public static String getUserPUrl() {
        return getString(ID, "userPUrl", "");
    }


    public static void setUserEID(String value) {
        setString(ID, "eid", value);
    }

    public static void removeUserEID() {
        remove(ID, "eid");
    }

    public static String getUserEID(String defValue) {
        return getString(ID, "eid", defValue);
    }


    /**
     * Falls back to the string "0" rather than "", so a caller that parses the result with
     * Long.parseLong gets 0 for a missing entry instead of a NumberFormatException on "".
     */
    public static String getUserEID() {
        return getString(ID, "eid", "0");
    }

    public static void setUserCCID(String value) {
        setString(ID, "cid", value);
    }

    public static void removeUserCCID() {
        remove(ID, "cid");
    }

    public static String getUserCCID(String defValue) {
        return getString(ID, "cid", defValue);
    }


    /**
     * Same "0" fallback as getUserEID; cid and eid are stored separately, and neither is derived
     * from "uid".
     */
    public static String getUserCCID() {
        return getString(ID, "cid", "0");
    }

    /**
     * The token is a string entry under "ursToken" with an empty-string fallback.
     */
    public static void setUrsToken(String value) {
        setString(ID, "ursToken", value);
    }

    public static void removeUrsToken() {
        remove(ID, "ursToken");
    }

    public static String getUrsToken(String defValue) {
        return getString(ID, "ursToken", defValue);
    }


    public static String getUrsToken() {
        return getString(ID, "ursToken", "");
    }

    public static void setUserCity(String value) {
        setString(ID, "city", value);
    }

    public static void removeUserCity() {
        remove(ID, "city");
    }

    public static String getUserCity(String defValue) {
        return getString(ID, "city", defValue);
    }


    public static String getUserCity() {
        return getString(ID, "city", "");
    }

    public static void setUserProvince(String value) {
        setString(ID, "province", value);
    }

    public static void removeUserProvince() {
        remove(ID, "province");
    }

    public static String getUserProvince(String defValue) {
        return getString(ID, "province", defValue);
    }


    public static String getUserProvince() {
        return getString(ID, "province", "");
    }

    /**
     * The parameter is named defValue but it is the value written; the same holds for many of the
     * setters that follow.
     */
    public static void setUserIsAnchor(boolean defValue) {
        setBoolean(ID, "userIsAnchor", defValue);
    }

    public static void removeUserIsAnchor() {
        remove(ID, "userIsAnchor");
    }

    public static boolean getUserIsAnchor(boolean defValue) {
        return getBoolean(ID, "userIsAnchor", defValue);
    }


    public static boolean getUserIsAnchor() {
        return getBoolean(ID, "userIsAnchor", false);
    }

    /**
     * The birthday is stored as a plain string; no format is checked or converted here.
     */
    public static void setUserBirthday(String defValue) {
        setString(ID, "birthday", defValue);
    }

    public static void removeUserBirthday() {
        remove(ID, "birthday");
    }

    public static String getUserBirthday(String defValue) {
        return getString(ID, "birthday", defValue);
    }


    public static String getUserBirthday() {
        return getString(ID, "birthday", "");
    }

    /**
     * The stored value is an int under "userTaillamp", read back as 0 when absent.
     */
    public static void setUserTaillamp(int defValue) {
        setInt(ID, "userTaillamp", defValue);
    }

    public static void removeUserTaillamp() {
        remove(ID, "userTaillamp");
    }

    public static int getUserTaillamp(int defValue) {
        return getInt(ID, "userTaillamp", defValue);
    }


    public static int getUserTaillamp() {
        return getInt(ID, "userTaillamp", 0);
    }

    /**
     * The badge info is an opaque string entry; nothing here parses it.
     */
    public static void setUserBadgeInfo(String defValue) {
        setString(ID, "userBadgeInfo", defValue);
    }

    public static void removeUserBadgeInfo() {
        remove(ID, "userBadgeInfo");
    }

    public static String getUserBadgeInfo(String defValue) {
        return getString(ID, "userBadgeInfo", defValue);
    }


    public static String getUserBadgeInfo() {
        return getString(ID, "userBadgeInfo", "");
    }

    public static void setUserLabel(String defValue) {
        setString(ID, "label", defValue);
    }

    public static void removeUserLabel() {
        remove(ID, "label");
    }

    public static String getUserLabel(String defValue) {
        return getString(ID, "label", defValue);
    }


    public static String getUserLabel() {
        return getString(ID, "label", "");
    }

    /**
     * The balance counters from here on are longs written with setLong and read with getLong, each
     * with a fixed fallback of 0L.
     */
    public static void setUserGiftSilver(long defValue) {
        setLong(ID, "lUserGiftSilverNum", defValue);
    }

    public static void removeUserGiftSilver() {
        remove(ID, "lUserGiftSilverNum");
    }

    public static long getUserGiftSilver(long defValue) {
        return getLong(ID, "lUserGiftSilverNum", defValue);
    }


    public static long getUserGiftSilver() {
        return getLong(ID, "lUserGiftSilverNum", 0L);
    }

    /**
     * The key is spelled "lUserGiftGlodNum" and must stay exactly as written, since a renamed key
     * would leave values stored under this one unread; "lUserGlodCoinNum" below is the same.
     */
    public static void setUserGiftGold(long defValue) {
        setLong(ID, "lUserGiftGlodNum", defValue);
    }

    public static void removeUserGiftGold() {
        remove(ID, "lUserGiftGlodNum");
    }

    public static long getUserGiftGold(long defValue) {
        return getLong(ID, "lUserGiftGlodNum", defValue);
    }


    public static long getUserGiftGold() {
        return getLong(ID, "lUserGiftGlodNum", 0L);
    }

    /**
     * This entry has a setter and two getters but no single-key remover; clear() drops it together
     * with every other entry in the store.
     */
    public static void setUserGiftDiamond(long value) {
        setLong(ID, "lUserGiftDiamondNum", value);
    }

    public static long getUserGiftDiamond(long defValue) {
        return getLong(ID, "lUserGiftDiamondNum", defValue);
    }

    public static long getUserGiftDiamond() {
        return getLong(ID, "lUserGiftDiamondNum", 0L);
    }

    public static void setUserCTicketFree(long defValue) {
        setLong(ID, "lUserCTicketFreeNum", defValue);
    }

    public static void removeUserCTicketFree() {
        remove(ID, "lUserCTicketFreeNum");
    }

    public static long getUserCTicketFree(long defValue) {
        return getLong(ID, "lUserCTicketFreeNum", defValue);
    }


    public static long getUserCTicketFree() {
        return getLong(ID, "lUserCTicketFreeNum", 0L);
    }

    public static void setUserCTicketPaid(long defValue) {
        setLong(ID, "lUserCTicketPaidNum", defValue);
    }

    public static void removeUserCTicketPaid() {
        remove(ID, "lUserCTicketPaidNum");
    }

    public static long getUserCTicketPaid(long defValue) {
        return getLong(ID, "lUserCTicketPaidNum", defValue);
    }


    public static long getUserCTicketPaid() {
        return getLong(ID, "lUserCTicketPaidNum", 0L);
    }

    /**
     * Free, paid and iOS-paid counts are three separate longs; nothing here sums them, so a total
     * has to be computed by the caller.
     */
    public static void setUserCTicketIOSPaid(long defValue) {
        setLong(ID, "lUserCTicketIOSPaidNum", defValue);
    }

    public static void removeUserCTicketIOSPaid() {
        remove(ID, "lUserCTicketIOSPaidNum");
    }

    public static long getUserCTicketIOSPaid(long defValue) {
        return getLong(ID, "lUserCTicketIOSPaidNum", defValue);
    }


    public static long getUserCTicketIOSPaid() {
        return getLong(ID, "lUserCTicketIOSPaidNum", 0L);
    }

    public static void setUserLuckyBag(long defValue) {
        setLong(ID, "lUserLuckyBagNum", defValue);
    }

    public static void removeUserLuckyBag() {
        remove(ID, "lUserLuckyBagNum");
    }

    public static long getUserLuckyBag(long defValue) {
        return getLong(ID, "lUserLuckyBagNum", defValue);
    }


    public static long getUserLuckyBag() {
        return getLong(ID, "lUserLuckyBagNum", 0L);
    }

    public static void setUserDiamondCoin(long defValue) {
        setLong(ID, "lUserDiamondCoinNum", defValue);
    }

    public static void removeUserDiamondCoin() {
        remove(ID, "lUserDiamondCoinNum");
    }

    public static long getUserDiamondCoin(long defValue) {
        return getLong(ID, "lUserDiamondCoinNum", defValue);
    }


    public static long getUserDiamondCoin() {
        return getLong(ID, "lUserDiamondCoinNum", 0L);
    }

    /**
     * "lUserDiamondCoinNum" and "lUserDiamondNum" are different keys, and both are separate from
     * "lUserGiftDiamondNum".
     */
    public static void setUserDiamondNum(long defValue) {
        setLong(ID, "lUserDiamondNum", defValue);
    }

    public static void removeUserDiamondNum() {
        remove(ID, "lUserDiamondNum");
    }

    public static long getUserDiamondNum(long defValue) {
        return getLong(ID, "lUserDiamondNum", defValue);
    }


    public static long getUserDiamondNum() {
        return getLong(ID, "lUserDiamondNum", 0L);
    }

    public static void setUserGoldCoin(long defValue) {
        setLong(ID, "lUserGlodCoinNum", defValue);
    }

    public static void removeUserGoldCoin() {
        remove(ID, "lUserGlodCoinNum");
    }

    public static long getUserGoldCoin(long defValue) {
        return getLong(ID, "lUserGlodCoinNum", defValue);
    }


    public static long getUserGoldCoin() {
        return getLong(ID, "lUserGlodCoinNum", 0L);
    }

    public static void setUserSilverCoin(long defValue) {
        setLong(ID, "lUserSilverCoinNum", defValue);
    }

    public static void removeUserSilverCoin() {
        remove(ID, "lUserSilverCoinNum");
    }

    public static long getUserSilverCoin(long defValue) {
        return getLong(ID, "lUserSilverCoinNum", defValue);
    }


    public static long getUserSilverCoin() {
        return getLong(ID, "lUserSilverCoinNum", 0L);
    }

    /**
     * The certification value is a string, not a boolean; its fixed fallback is "".
     */
    public static void setUserOfficialCertified(String defValue) {
        setString(ID, "userOfficialCertified", defValue);
    }

    public static void removeUserOfficialCertified() {
        remove(ID, "userOfficialCertified");
    }

    public static String getUserOfficialCertified(String defValue) {
        return getString(ID, "userOfficialCertified", defValue);
    }


    public static String getUserOfficialCertified() {
        return getString(ID, "userOfficialCertified", "");
    }


    /**
     * The fans count is an int, so it is stored and read through setInt and getInt rather than the
     * long helpers used for balances.
     */
    public static void setUserFansNum(int defValue) {
        setInt(ID, "userFansNum", defValue);
    }

    public static void removeUserFansNum() {
        remove(ID, "userFansNum");
    }

    public static int getUserFansNum(int defValue) {
        return getInt(ID, "userFansNum", defValue);
    }


    public static int getUserFansNum() {
        return getInt(ID, "userFansNum", 0);
    }

    /**
     * The wealth, exp and V levels are separate int entries, each falling back to 0 in its
     * no-argument getter.
     */
    public static void setUserWealthLevel(int defValue) {
        setInt(ID, "userWealthLevel", defValue);
    }

    public static void removeUserWealthLevel() {
        remove(ID, "userWealthLevel");
    }

    public static int getUserWealthLevel(int defValue) {
        return getInt(ID, "userWealthLevel", defValue);
    }


    public static int getUserWealthLevel() {
        return getInt(ID, "userWealthLevel", 0);
    }

    public static void setUserExpLevel(int value) {
        setInt(ID, "userExpLevel", value);
    }

    public static void removeUserExpLevel() {
        remove(ID, "userExpLevel");
    }

    public static int getUserExpLevel(int defValue) {
        return getInt(ID, "userExpLevel", defValue);
    }


    public static int getUserExpLevel() {
        return getInt(ID, "userExpLevel", 0);
    }

    public static void setUserVLevel(int value) {
        setInt(ID, "userVLevel", value);
    }

    public static void removeUserVLevel() {
        remove(ID, "userVLevel");
    }

    public static int getUserVLevel(int defValue) {
        return getInt(ID, "userVLevel", defValue);
    }


    public static int getUserVLevel() {
        return getInt(ID, "userVLevel", 0);
    }

    public static void setUserNameplate(int defValue) {
        setInt(ID, "userNameplate", defValue);
    }

    public static void removeUserNameplate() {
        remove(ID, "userNameplate");
    }

    public static int getUserNameplate(int defValue) {
        return getInt(ID, "userNameplate", defValue);
    }


    public static int getUserNameplate() {
        return getInt(ID, "userNameplate", 0);
    }

    /**
     * The stored key "ent_stamp_diy_name" is snake_case, unlike the camelCase names around it.
     */
    public static void setUserEntStampDiyName(String defValue) {
        setString(ID, "ent_stamp_diy_name", defValue);
    }

    public static void removeUserEntStampDiyName() {
        remove(ID, "ent_stamp_diy_name");
    }

    public static String getUserEntStampDiyName(String defValue) {
        return getString(ID, "ent_stamp_diy_name", defValue);
    }


    public static String getUserEntStampDiyName() {
        return getString(ID, "ent_stamp_diy_name", "");
    }

    /**
     * The key includes the UID argument through formatKey; the stored "uid" is not read
     * automatically, so the caller supplies it, and entries written for one UID remain until
     * removed with that UID or cleared.
     */
    public static void setUserBeautifulIdGrade(String UID, int defValue) {
        setInt(ID, formatKey("key_user_beautiful_id_grade_%s", UID), defValue);
    }

    public static void removeUserBeautifulIdGrade(String UID) {
        remove(ID, formatKey("key_user_beautiful_id_grade_%s", UID));
    }

    public static int getUserBeautifulIdGrade(String UID, int defValue) {
        return getInt(ID, formatKey("key_user_beautiful_id_grade_%s", UID), defValue);
    }


    public static int getUserBeautifulIdGrade(String UID) {
        return getInt(ID, formatKey("key_user_beautiful_id_grade_%s", UID), 0);
    }

    /**
     * The recycle time is kept as an int per UID, next to the grade entry for the same UID but
     * under a different pattern.
     */
    public static void setUserBeautifulIdRecycleTime(String UID, int defValue) {
        setInt(ID, formatKey("key_user_beautiful_id_recycle_time_%s", UID), defValue);
    }

    public static void removeUserBeautifulIdRecycleTime(String UID) {
        remove(ID, formatKey("key_user_beautiful_id_recycle_time_%s", UID));
    }

    public static int getUserBeautifulIdRecycleTime(String UID, int defValue) {
        return getInt(ID, formatKey("key_user_beautiful_id_recycle_time_%s", UID), defValue);
    }


    public static int getUserBeautifulIdRecycleTime(String UID) {
        return getInt(ID, formatKey("key_user_beautiful_id_recycle_time_%s", UID), 0);
    }

    /**
     * Both video-auth strings are stored exactly as given, and their fixed fallbacks are "".
     */
    public static void setVideoAuthUri(String defValue) {
        setString(ID, "video_auth_uri", defValue);
    }

    public static void removeVideoAuthUri() {
        remove(ID, "video_auth_uri");
    }

    public static String getVideoAuthUri(String defValue) {
        return getString(ID, "video_auth_uri", defValue);
    }


    public static String getVideoAuthUri() {
        return getString(ID, "video_auth_uri", "");
    }

    public static void setVideoAuthUploadUrl(String defValue) {
        setString(ID, "video_auth_upload_url", defValue);
    }

    public static void removeVideoAuthUploadUrl() {
        remove(ID, "video_auth_upload_url");
    }

    public static String getVideoAuthUploadUrl(String defValue) {
        return getString(ID, "video_auth_upload_url", defValue);
    }


    public static String getVideoAuthUploadUrl() {
        return getString(ID, "video_auth_upload_url", "");
    }

    /**
     * The key "room_share_msg_show_tag" differs from the method name, which matters only when the
     * store is read or watched by raw key.
     */
    public static void setRoomShareMsgTag(String defValue) {
        setString(ID, "room_share_msg_show_tag", defValue);
    }

    public static void removeRoomShareMsgTag() {
        remove(ID, "room_share_msg_show_tag");
    }

    public static String getRoomShareMsgTag(String defValue) {
        return getString(ID, "room_share_msg_show_tag", defValue);
    }


    public static String getRoomShareMsgTag() {
        return getString(ID, "room_share_msg_show_tag", "");
    }

    /**
     * Keyed per labID through formatKey, with its own pattern, so the same labID used here and for
     * the gift-bag status gives two distinct entries.
     */
    public static void setUserMsgBubbleInfo(String labID, String defValue) {
        setString(ID, formatKey("lUserMiniGameMsgBubble_%s", labID), defValue);
    }

    public static void removeUserMsgBubbleInfo(String labID) {
        remove(ID, formatKey("lUserMiniGameMsgBubble_%s", labID));
    }

    public static String getUserMsgBubbleInfo(String labID, String defValue) {
        return getString(ID, formatKey("lUserMiniGameMsgBubble_%s", labID), defValue);
    }


    public static String getUserMsgBubbleInfo(String labID) {
        return getString(ID, formatKey("lUserMiniGameMsgBubble_%s", labID), "");
    }

    /**
     * Stores the feedback string under "mine_tab_follow_rec_feedback"; the getters fall back to ""
     * or the given default.
     */
    public static void setMineTabRecFeedback(String feedback) {
        setString(ID, "mine_tab_follow_rec_feedback", feedback);
    }

    public static void removeMineTabRecFeedback() {
        remove(ID, "mine_tab_follow_rec_feedback");
    }

    public static String getMineTabRecFeedback(String defValue) {
        return getString(ID, "mine_tab_follow_rec_feedback", defValue);
    }

    public static String getMineTabRecFeedback() {
        return getString(ID, "mine_tab_follow_rec_feedback", "");
    }

    /**
     * Delegates to clear(ID), which covers the whole store named by ID, including the per-labID
     * and per-UID keys that have no single remover here.
     */
    public static void clear() {
        clear(ID);
    }

    /**
     * Forwards to DataChangedObserverMgr with ID, so callbacks registered through observe for this
     * store receive key and currentVal; no setter in this class calls it, so a caller that writes
     * a value and wants observers told calls this afterwards with the same raw key string.
     */
    public static void notifyDataChanged(@NonNull String key, Object currentVal) {
        DataChangedObserverMgr.notifyChanged(ID, key, currentVal);
    }

    /**
     * The keys are raw store keys such as "uid" or "loginstate", not method names, and they are
     * registered against this store's ID through DataChangedObserverMgr.
     */
    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    /**
     * Hands out the SharedPreferences for ID, so callers can read or edit entries directly by raw
     * key; such edits go around these accessors and do not call notifyDataChanged.
     */
    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

}
