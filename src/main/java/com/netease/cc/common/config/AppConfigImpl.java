/*
 * Keeps app-wide settings, flags, timestamps and cached strings in one key-value store named by
 * ID, exposing each entry as typed static methods that forward to the inherited KVBaseConfig
 * helpers with ID as the store name. Most entries use a literal key string; the rest build their
 * key with formatKey from a pattern and one or two caller arguments, so each distinct argument
 * reaches its own stored entry. The class holds no state of its own: everything lives in the
 * store, which any other code using the same ID shares. Change notification is a separate path
 * through DataChangedObserverMgr under that same ID, and none of the accessors calls
 * notifyDataChanged.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.kv.observer.DataChangedObserverMgr;

import app.callback4.KeyValueCallback;

/**
 * Package-private, so only code in this package reaches these accessors directly. Extending
 * KVBaseConfig is what lets the unqualified calls below, such as getString, setBoolean, getLong,
 * remove and formatKey, resolve without a class prefix.
 */
class AppConfigImpl extends KVBaseConfig {

    /**
     * Store name passed first to every helper call in the class. Changing this string points all
     * reads and writes at a different store, so values already written under the old name would no
     * longer be found by any getter here.
     */
    public static final String ID = "com.netease.cc.app.setting";

    /**
     * Empty public constructor. Every member is static, so an instance carries nothing and callers
     * use the class name instead.
     */
    public AppConfigImpl() {}

    /**
     * Passes ID with no key, so the call targets the store as a whole rather than one entry,
     * including every per-argument key built by formatKey.
     */
    public static void clear() {
        clear(ID);
    }

    /**
     * Gives raw SharedPreferences access to the store named by ID. Code that reads through it must
     * use the exact key strings below, for example is_new_installs with its trailing s, because
     * only the typed methods carry those spellings.
     */
    public static SharedPreferences getSharedPref() {
        return getSharedPref(ID);
    }

    /**
     * Forwards key and value to DataChangedObserverMgr scoped by ID. For an entry whose key is
     * built by formatKey, the caller must pass the formatted text rather than the pattern, or it
     * will not match the keys observers registered.
     */
    public static void notifyDataChanged(@NonNull String key, Object value) {
        DataChangedObserverMgr.notifyChanged(ID, key, value);
    }

    /**
     * Registers callback for the listed keys, scoped by ID so keys of the same text in other
     * stores are kept apart. With no keys passed, the varargs array is empty rather than null.
     */
    public static void observe(@NonNull KeyValueCallback callback, String... keys) {
        DataChangedObserverMgr.observe(ID, callback, keys);
    }

    /**
     * Every entry here has the same four methods: a getter taking the caller's default, a getter
     * with a fixed default (an empty string in this case), a setter and a remover. All four repeat
     * the same key literal, so renaming it means editing all four together.
     */
    public static String getUnisdkDeviceId(String def) {
        return getString(ID, "key_unisdk_device_id", def);
    }
    public static String getUnisdkDeviceId() {
        return getString(ID, "key_unisdk_device_id", "");
    }

    /**
     * Writes under the same literal both getters read. Any rename of the key has to happen in all
     * four methods at once, or the setter and getters will address different entries.
     */
    public static void setUnisdkDeviceId(String value) {
        setString(ID, "key_unisdk_device_id", value);
    }

    /**
     * Removes only this one key. Other entries in the store stay as they are, unlike clear, which
     * acts on the store as a whole.
     */
    public static void removeUnisdkDeviceId() {
        remove(ID, "key_unisdk_device_id");
    }

    /**
     * The key is formatKey applied to the pattern and prefix, so each prefix value has its own
     * flag. Two different prefixes read and write two independent entries, and a value set for one
     * is never seen through the other.
     */
    public static boolean getSolneNiaHotWordUsed(String prefix, boolean def) {
        return getBoolean(ID, formatKey("audio_hall_hot_words_used_%s", prefix), def);
    }
    /**
     * Same key construction with false as the fixed default, so this returns what the two-argument
     * form returns when called with def false.
     */
    public static boolean getSolneNiaHotWordUsed(String prefix) {
        return getBoolean(ID, formatKey("audio_hall_hot_words_used_%s", prefix), false);
    }

    public static void setSolneNiaHotWordUsed(String prefix,boolean value) {
        setBoolean(ID, formatKey("audio_hall_hot_words_used_%s", prefix), value);
    }

    /**
     * Removes the flag for this prefix only; flags stored under other prefixes remain.
     */
    public static void removeSolneNiaHotWordUsed(String prefix) {
        remove(ID, formatKey("audio_hall_hot_words_used_%s", prefix));
    }

    /**
     * Per-prefix flag. The pattern ends in _%s, so the argument follows an underscore, unlike
     * patterns such as has_click_gift_shelf%s further down that append the argument with no
     * separator.
     */
    public static boolean getIsNotAppNewLaunch(String prefix, boolean def) {
        return getBoolean(ID, formatKey("is_not_app_new_launch_%s", prefix), def);
    }
    /**
     * The parameter named def is used only as the formatKey argument, never as a default; the
     * default is fixed to false. So getIsNotAppNewLaunch("a") reads the same entry as
     * getIsNotAppNewLaunch("a", false).
     */
    public static boolean getIsNotAppNewLaunch(String def) {
        return getBoolean(ID, formatKey("is_not_app_new_launch_%s", def), false);
    }

    /**
     * Setter and remover take the prefix in the same position as the getters, so all four address
     * one formatted key for a given argument.
     */
    public static void setIsNotAppNewLaunch(String prefix,boolean value) {
        setBoolean(ID, formatKey("is_not_app_new_launch_%s", prefix), value);
    }

    public static void removeIsNotAppNewLaunch(String prefix) {
        remove(ID, formatKey("is_not_app_new_launch_%s", prefix));
    }

    /**
     * Stores one string per prefix under the game_room_banner_id_list_%s pattern. Nothing in the
     * class parses it, so its internal format is set entirely by the code that writes it.
     */
    public static String getRoomNewsData(String prefix, String def) {
        return getString(ID, formatKey("game_room_banner_id_list_%s", prefix), def);
    }
    /**
     * As in the other one-argument overloads of this kind, def supplies the key part and the
     * default is fixed to the empty string.
     */
    public static String getRoomNewsData(String def) {
        return getString(ID, formatKey("game_room_banner_id_list_%s", def), "");
    }

    public static void setRoomNewsData(String prefix,String value) {
        setString(ID, formatKey("game_room_banner_id_list_%s", prefix), value);
    }

    public static void removeRoomNewsData(String prefix) {
        remove(ID, formatKey("game_room_banner_id_list_%s", prefix));
    }

    /**
     * Debug server address kept as a string under tcp_server_ip_debug. The no-argument getter
     * falls back to the empty string, so callers check for that before using the value.
     */
    public static String getTcpServerIpDebug(String def) {
        return getString(ID, "tcp_server_ip_debug", def);
    }
    public static String getTcpServerIpDebug() {
        return getString(ID, "tcp_server_ip_debug", "");
    }

    public static void setTcpServerIpDebug(String value) {
        setString(ID, "tcp_server_ip_debug", value);
    }

    public static void removeTcpServerIpDebug() {
        remove(ID, "tcp_server_ip_debug");
    }

    /**
     * The port here is stored as a string, while getDebugTcpConnectPort below stores an int under
     * a different key. The two entries are independent: writing one never changes what the other
     * returns.
     */
    public static String getTcpServerPortDebug(String def) {
        return getString(ID, "tcp_server_port_debug", def);
    }
    public static String getTcpServerPortDebug() {
        return getString(ID, "tcp_server_port_debug", "");
    }

    public static void setTcpServerPortDebug(String value) {
        setString(ID, "tcp_server_port_debug", value);
    }

    public static void removeTcpServerPortDebug() {
        remove(ID, "tcp_server_port_debug");
    }

    /**
     * Key debugTcpConnectIp is camelCase, unlike tcp_server_ip_debug above. They are two separate
     * stored entries, each with its own set and remove.
     */
    public static String getDebugTcpConnectIp(String def) {
        return getString(ID, "debugTcpConnectIp", def);
    }
    public static String getDebugTcpConnectIp() {
        return getString(ID, "debugTcpConnectIp", "");
    }

    public static void setDebugTcpConnectIp(String value) {
        setString(ID, "debugTcpConnectIp", value);
    }

    public static void removeDebugTcpConnectIp() {
        remove(ID, "debugTcpConnectIp");
    }

    /**
     * Int entry whose no-argument getter uses 0 as default. Because 0 can also be stored, that
     * getter cannot tell a stored 0 from the fallback; pass a different def, such as -1, to tell
     * them apart.
     */
    public static int getDebugTcpConnectPort(int def) {
        return getInt(ID, "debugTcpConnectPort", def);
    }
    public static int getDebugTcpConnectPort() {
        return getInt(ID, "debugTcpConnectPort", 0);
    }

    public static void setDebugTcpConnectPort(int value) {
        setInt(ID, "debugTcpConnectPort", value);
    }

    public static void removeDebugTcpConnectPort() {
        remove(ID, "debugTcpConnectPort");
    }

    /**
     * Free-form string under tcp_count_record. Nothing here interprets or updates it step by step,
     * so any counting logic lives entirely with the callers that read and write it.
     */
    public static String getTcpCountRecord(String def) {
        return getString(ID, "tcp_count_record", def);
    }
    public static String getTcpCountRecord() {
        return getString(ID, "tcp_count_record", "");
    }

    public static void setTcpCountRecord(String value) {
        setString(ID, "tcp_count_record", value);
    }

    public static void removeTcpCountRecord() {
        remove(ID, "tcp_count_record");
    }

    /**
     * The pattern spells not_notice_start_cat_tips_%s with cat, while the method names say Car.
     * Only the key string decides which entry is found, so the pattern must be kept letter for
     * letter or flags already stored per prefix stop being read.
     */
    public static boolean getNotNoticeStartCarTips(String prefix, boolean def) {
        return getBoolean(ID, formatKey("not_notice_start_cat_tips_%s", prefix), def);
    }
    /**
     * Here def is the formatKey argument, not a default value; the default is fixed to false.
     */
    public static boolean getNotNoticeStartCarTips(String def) {
        return getBoolean(ID, formatKey("not_notice_start_cat_tips_%s", def), false);
    }

    public static void setNotNoticeStartCarTips(String prefix,boolean value) {
        setBoolean(ID, formatKey("not_notice_start_cat_tips_%s", prefix), value);
    }

    public static void removeNotNoticeStartCarTips(String prefix) {
        remove(ID, formatKey("not_notice_start_cat_tips_%s", prefix));
    }

    /**
     * Key re_build_device_sn holds a string, with the empty string as the fixed default in the
     * no-argument getter.
     */
    public static String getReBuildSn(String def) {
        return getString(ID, "re_build_device_sn", def);
    }
    public static String getReBuildSn() {
        return getString(ID, "re_build_device_sn", "");
    }

    public static void setReBuildSn(String value) {
        setString(ID, "re_build_device_sn", value);
    }

    public static void removeReBuildSn() {
        remove(ID, "re_build_device_sn");
    }

    /**
     * One flag per int, with the number appended straight after key_is_agree_in and no separator.
     * With 1 in place of %s the pattern spells key_is_agree_in1, the literal key of
     * getIsUserAgreeAgreementInAppStart, so the two method groups can address one stored flag.
     */
    public static boolean getIsUserAgreeAgreement(int prefix, boolean def) {
        return getBoolean(ID, formatKey("key_is_agree_in%s", prefix), def);
    }
    public static boolean getIsUserAgreeAgreement(int def) {
        return getBoolean(ID, formatKey("key_is_agree_in%s", def), false);
    }

    /**
     * In the setter and remover the parameter named def is the key number, not a default value.
     */
    public static void setIsUserAgreeAgreement(int def,boolean value) {
        setBoolean(ID, formatKey("key_is_agree_in%s", def), value);
    }

    public static void removeIsUserAgreeAgreement(int def) {
        remove(ID, formatKey("key_is_agree_in%s", def));
    }

    /**
     * Literal key key_is_agree_agreement sits outside the key_is_agree_in%s family, so this flag
     * changes independently of the numbered agreement flags.
     */
    public static boolean getIsUserAgreeAgreementNewDialog(boolean def) {
        return getBoolean(ID, "key_is_agree_agreement", def);
    }
    public static boolean getIsUserAgreeAgreementNewDialog() {
        return getBoolean(ID, "key_is_agree_agreement", false);
    }

    public static void setIsUserAgreeAgreementNewDialog(boolean value) {
        setBoolean(ID, "key_is_agree_agreement", value);
    }

    public static void removeIsUserAgreeAgreementNewDialog() {
        remove(ID, "key_is_agree_agreement");
    }

    /**
     * Crash time is kept as a string, not a long, so any comparison or arithmetic needs the caller
     * to parse it first; the fixed default is the empty string.
     */
    public static String getCrashTime(String def) {
        return getString(ID, "last_crash_time", def);
    }
    public static String getCrashTime() {
        return getString(ID, "last_crash_time", "");
    }

    public static void setCrashTime(String value) {
        setString(ID, "last_crash_time", value);
    }

    public static void removeCrashTime() {
        remove(ID, "last_crash_time");
    }

    /**
     * Free-form string under audio_tag_info, empty string by default in the no-argument getter.
     */
    public static String getAudioTagInfo(String def) {
        return getString(ID, "audio_tag_info", def);
    }
    public static String getAudioTagInfo() {
        return getString(ID, "audio_tag_info", "");
    }

    public static void setAudioTagInfo(String value) {
        setString(ID, "audio_tag_info", value);
    }

    public static void removeAudioTagInfo() {
        remove(ID, "audio_tag_info");
    }

    /**
     * The key carries a _v2 suffix, so it is a distinct entry from any key spelled
     * room_bubble_setting without that suffix.
     */
    public static String getRoomBubbleConfig(String def) {
        return getString(ID, "room_bubble_setting_v2", def);
    }
    public static String getRoomBubbleConfig() {
        return getString(ID, "room_bubble_setting_v2", "");
    }

    public static void setRoomBubbleConfig(String value) {
        setString(ID, "room_bubble_setting_v2", value);
    }

    public static void removeRoomBubbleConfig() {
        remove(ID, "room_bubble_setting_v2");
    }

    /**
     * Free-form config string under key_business_face_config; as with the other config strings
     * here, the stored text is opaque to this class.
     */
    public static String getBusinessFaceConfig(String def) {
        return getString(ID, "key_business_face_config", def);
    }
    public static String getBusinessFaceConfig() {
        return getString(ID, "key_business_face_config", "");
    }

    public static void setBusinessFaceConfig(String value) {
        setString(ID, "key_business_face_config", value);
    }

    public static void removeBusinessFaceConfig() {
        remove(ID, "key_business_face_config");
    }

    /**
     * game_type_config and game_gift_gametype_config below are separate keys, so writing one
     * leaves the other unchanged.
     */
    public static String getGameTypeConfig(String def) {
        return getString(ID, "game_type_config", def);
    }
    public static String getGameTypeConfig() {
        return getString(ID, "game_type_config", "");
    }

    public static void setGameTypeConfig(String value) {
        setString(ID, "game_type_config", value);
    }

    public static void removeGameTypeConfig() {
        remove(ID, "game_type_config");
    }

    /**
     * Color danmaku setting stored as one string, empty by default.
     */
    public static String getGameColorDanmakuSetting(String def) {
        return getString(ID, "game_color_danmaku_setting", def);
    }
    public static String getGameColorDanmakuSetting() {
        return getString(ID, "game_color_danmaku_setting", "");
    }

    public static void setGameColorDanmakuSetting(String value) {
        setString(ID, "game_color_danmaku_setting", value);
    }

    public static void removeGameColorDanmakuSetting() {
        remove(ID, "game_color_danmaku_setting");
    }

    /**
     * key_imei, key_imsi, key_operator_type and the two keep-last-time longs below are all stored
     * independently; no method here writes more than one of them.
     */
    public static String getImei(String def) {
        return getString(ID, "key_imei", def);
    }
    public static String getImei() {
        return getString(ID, "key_imei", "");
    }

    public static void setImei(String value) {
        setString(ID, "key_imei", value);
    }

    public static void removeImei() {
        remove(ID, "key_imei");
    }

    /**
     * key_imsi string entry with the empty string as fixed default.
     */
    public static String getImsi(String def) {
        return getString(ID, "key_imsi", def);
    }
    public static String getImsi() {
        return getString(ID, "key_imsi", "");
    }

    public static void setImsi(String value) {
        setString(ID, "key_imsi", value);
    }

    public static void removeImsi() {
        remove(ID, "key_imsi");
    }

    /**
     * Operator type is an int with fixed default 0 in the no-argument getter, so 0 doubles as the
     * reading when nothing was stored.
     */
    public static int getOperatorType(int def) {
        return getInt(ID, "key_operator_type", def);
    }
    public static int getOperatorType() {
        return getInt(ID, "key_operator_type", 0);
    }

    public static void setOperatorType(int value) {
        setInt(ID, "key_operator_type", value);
    }

    public static void removeOperatorType() {
        remove(ID, "key_operator_type");
    }

    /**
     * Long entry with fixed default 0. Nothing links its update to setImsi, so callers that want
     * both in step write the two separately.
     */
    public static long getKeepImsiLastTime(long def) {
        return getLong(ID, "key_keep_imsi_last_time", def);
    }
    public static long getKeepImsiLastTime() {
        return getLong(ID, "key_keep_imsi_last_time", 0);
    }

    public static void setKeepImsiLastTime(long value) {
        setLong(ID, "key_keep_imsi_last_time", value);
    }

    public static void removeKeepImsiLastTime() {
        remove(ID, "key_keep_imsi_last_time");
    }

    /**
     * Same shape as the IMSI time above, under key_keep_operator_type_last_time, long with fixed
     * default 0.
     */
    public static long getKeepOperatorTypeLastTime(long def) {
        return getLong(ID, "key_keep_operator_type_last_time", def);
    }
    public static long getKeepOperatorTypeLastTime() {
        return getLong(ID, "key_keep_operator_type_last_time", 0);
    }

    public static void setKeepOperatorTypeLastTime(long value) {
        setLong(ID, "key_keep_operator_type_last_time", value);
    }

    public static void removeKeepOperatorTypeLastTime() {
        remove(ID, "key_keep_operator_type_last_time");
    }

    /**
     * String under game_gift_gametype_config, separate from game_type_config.
     */
    public static String getGameGiftGameTypeConfig(String def) {
        return getString(ID, "game_gift_gametype_config", def);
    }
    public static String getGameGiftGameTypeConfig() {
        return getString(ID, "game_gift_gametype_config", "");
    }

    public static void setGameGiftGameTypeConfig(String value) {
        setString(ID, "game_gift_gametype_config", value);
    }

    public static void removeGameGiftGameTypeConfig() {
        remove(ID, "game_gift_gametype_config");
    }

    /**
     * String under game_gift_week_champion, empty by default.
     */
    public static String getGameGiftWeekChampion(String def) {
        return getString(ID, "game_gift_week_champion", def);
    }
    public static String getGameGiftWeekChampion() {
        return getString(ID, "game_gift_week_champion", "");
    }

    public static void setGameGiftWeekChampion(String value) {
        setString(ID, "game_gift_week_champion", value);
    }

    public static void removeGameGiftWeekChampion() {
        remove(ID, "game_gift_week_champion");
    }

    /**
     * One flag per int, appended directly after has_click_gift_shelf with no separator; the setter
     * and remover name that same int def.
     */
    public static boolean getHasClickGiftShelf(int prefix, boolean def) {
        return getBoolean(ID, formatKey("has_click_gift_shelf%s", prefix), def);
    }
    public static boolean getHasClickGiftShelf(int def) {
        return getBoolean(ID, formatKey("has_click_gift_shelf%s", def), false);
    }

    public static void setHasClickGiftShelf(int def,boolean value) {
        setBoolean(ID, formatKey("has_click_gift_shelf%s", def), value);
    }

    public static void removeHasClickGiftShelf(int def) {
        remove(ID, formatKey("has_click_gift_shelf%s", def));
    }

    /**
     * Key device_OAID mixes cases; stored keys match as exact strings, so a lowercase spelling
     * would be a different entry. device_GAID below follows the same rule.
     */
    public static String getDeviceOAID(String def) {
        return getString(ID, "device_OAID", def);
    }
    public static String getDeviceOAID() {
        return getString(ID, "device_OAID", "");
    }

    public static void setDeviceOAID(String value) {
        setString(ID, "device_OAID", value);
    }

    public static void removeDeviceOAID() {
        remove(ID, "device_OAID");
    }

    public static String getDeviceGAID(String def) {
        return getString(ID, "device_GAID", def);
    }
    public static String getDeviceGAID() {
        return getString(ID, "device_GAID", "");
    }

    public static void setDeviceGAID(String value) {
        setString(ID, "device_GAID", value);
    }

    public static void removeDeviceGAID() {
        remove(ID, "device_GAID");
    }

    /**
     * Token string under key_cc_token. remove deletes the entry, after which the no-argument
     * getter yields the empty string default.
     */
    public static String getCcToken(String def) {
        return getString(ID, "key_cc_token", def);
    }
    public static String getCcToken() {
        return getString(ID, "key_cc_token", "");
    }

    public static void setCcToken(String value) {
        setString(ID, "key_cc_token", value);
    }

    public static void removeCcToken() {
        remove(ID, "key_cc_token");
    }

    /**
     * Boolean under has_crash_log_flag, false by default.
     */
    public static boolean getCrashLogFlag(boolean def) {
        return getBoolean(ID, "has_crash_log_flag", def);
    }
    public static boolean getCrashLogFlag() {
        return getBoolean(ID, "has_crash_log_flag", false);
    }

    public static void setCrashLogFlag(boolean value) {
        setBoolean(ID, "has_crash_log_flag", value);
    }

    public static void removeCrashLogFlag() {
        remove(ID, "has_crash_log_flag");
    }

    /**
     * Long under last_check_update with fixed default 0. With 0, a caller subtracting it from the
     * current time gets the whole clock value, so an elapsed-time check reads as long expired.
     */
    public static long getLastCheckUpdateStamp(long def) {
        return getLong(ID, "last_check_update", def);
    }
    public static long getLastCheckUpdateStamp() {
        return getLong(ID, "last_check_update", 0);
    }

    public static void setLastCheckUpdateStamp(long value) {
        setLong(ID, "last_check_update", value);
    }

    public static void removeLastCheckUpdateStamp() {
        remove(ID, "last_check_update");
    }

    /**
     * String under channel_name, empty by default.
     */
    public static String getChannelName(String def) {
        return getString(ID, "channel_name", def);
    }
    public static String getChannelName() {
        return getString(ID, "channel_name", "");
    }

    public static void setChannelName(String value) {
        setString(ID, "channel_name", value);
    }

    public static void removeChannelName() {
        remove(ID, "channel_name");
    }

    /**
     * Key is spelled is_new_installs. The no-argument getter defaults to true, so before anything
     * is written it reports a new install, and only a stored false changes that.
     */
    public static boolean getIsNewInstall(boolean def) {
        return getBoolean(ID, "is_new_installs", def);
    }
    public static boolean getIsNewInstall() {
        return getBoolean(ID, "is_new_installs", true);
    }

    public static void setIsNewInstall(boolean value) {
        setBoolean(ID, "is_new_installs", value);
    }

    public static void removeIsNewInstall() {
        remove(ID, "is_new_installs");
    }

    /**
     * No-argument getter defaults to true, so an absent entry reads as switched on.
     */
    public static boolean getOpenPersonalizedRecommendation(boolean def) {
        return getBoolean(ID, "open_personalized_recommendation", def);
    }
    public static boolean getOpenPersonalizedRecommendation() {
        return getBoolean(ID, "open_personalized_recommendation", true);
    }

    public static void setOpenPersonalizedRecommendation(boolean value) {
        setBoolean(ID, "open_personalized_recommendation", value);
    }

    public static void removeOpenPersonalizedRecommendation() {
        remove(ID, "open_personalized_recommendation");
    }

    /**
     * Also defaults to true until a value is written under first_time_exit_app_by_home.
     */
    public static boolean getIsFirstTimeExitAppByHomeBtn(boolean def) {
        return getBoolean(ID, "first_time_exit_app_by_home", def);
    }
    public static boolean getIsFirstTimeExitAppByHomeBtn() {
        return getBoolean(ID, "first_time_exit_app_by_home", true);
    }

    public static void setIsFirstTimeExitAppByHomeBtn(boolean value) {
        setBoolean(ID, "first_time_exit_app_by_home", value);
    }

    public static void removeIsFirstTimeExitAppByHomeBtn() {
        remove(ID, "first_time_exit_app_by_home");
    }

    /**
     * Storage and read-phone denial flags each use a literal key, separate from the int-keyed
     * key_permission_denied_no_ask%s family below.
     */
    public static boolean getHasRejectStoragePermissionNoAgain(boolean def) {
        return getBoolean(ID, "key_permission_storage_denied_no_ask", def);
    }
    public static boolean getHasRejectStoragePermissionNoAgain() {
        return getBoolean(ID, "key_permission_storage_denied_no_ask", false);
    }

    public static void setHasRejectStoragePermissionNoAgain(boolean value) {
        setBoolean(ID, "key_permission_storage_denied_no_ask", value);
    }

    public static void removeHasRejectStoragePermissionNoAgain() {
        remove(ID, "key_permission_storage_denied_no_ask");
    }

    public static boolean getHasRejectReadPhonePermissionNoAgain(boolean def) {
        return getBoolean(ID, "key_permission_read_phone_denied_no_ask", def);
    }
    public static boolean getHasRejectReadPhonePermissionNoAgain() {
        return getBoolean(ID, "key_permission_read_phone_denied_no_ask", false);
    }

    public static void setHasRejectReadPhonePermissionNoAgain(boolean value) {
        setBoolean(ID, "key_permission_read_phone_denied_no_ask", value);
    }

    public static void removeHasRejectReadPhonePermissionNoAgain() {
        remove(ID, "key_permission_read_phone_denied_no_ask");
    }

    /**
     * One denial flag per int, appended directly after key_permission_denied_no_ask. In the
     * one-argument getter, setter and remover the int is named def, but it is always the key part.
     */
    public static boolean getHasRejectPermissionNoAgain(int prefix, boolean def) {
        return getBoolean(ID, formatKey("key_permission_denied_no_ask%s", prefix), def);
    }
    public static boolean getHasRejectPermissionNoAgain(int def) {
        return getBoolean(ID, formatKey("key_permission_denied_no_ask%s", def), false);
    }

    public static void setHasRejectPermissionNoAgain(int def,boolean value) {
        setBoolean(ID, formatKey("key_permission_denied_no_ask%s", def), value);
    }

    public static void removeHasRejectPermissionNoAgain(int def) {
        remove(ID, formatKey("key_permission_denied_no_ask%s", def));
    }

    /**
     * Long per int under key_permission_passive_apply_time%s, fixed default 0. It shares the int
     * argument with the denial flags above but uses its own pattern, so the two never overwrite
     * each other.
     */
    public static long getPassivePermissionLastApplyTime(int prefix, long def) {
        return getLong(ID, formatKey("key_permission_passive_apply_time%s", prefix), def);
    }
    public static long getPassivePermissionLastApplyTime(int def) {
        return getLong(ID, formatKey("key_permission_passive_apply_time%s", def), 0);
    }

    public static void setPassivePermissionLastApplyTime(int def,long value) {
        setLong(ID, formatKey("key_permission_passive_apply_time%s", def), value);
    }

    public static void removePassivePermissionLastApplyTime(int def) {
        remove(ID, formatKey("key_permission_passive_apply_time%s", def));
    }

    /**
     * String under highlight_time_scope, empty by default.
     */
    public static String getHighlightTimeScope(String def) {
        return getString(ID, "highlight_time_scope", def);
    }
    public static String getHighlightTimeScope() {
        return getString(ID, "highlight_time_scope", "");
    }

    public static void setHighlightTimeScope(String value) {
        setString(ID, "highlight_time_scope", value);
    }

    public static void removeHighlightTimeScope() {
        remove(ID, "highlight_time_scope");
    }

    /**
     * Boolean under key_close_small_window_tips, false by default.
     */
    public static boolean getCloseSmallWindowTips(boolean def) {
        return getBoolean(ID, "key_close_small_window_tips", def);
    }
    public static boolean getCloseSmallWindowTips() {
        return getBoolean(ID, "key_close_small_window_tips", false);
    }

    public static void setCloseSmallWindowTips(boolean value) {
        setBoolean(ID, "key_close_small_window_tips", value);
    }

    public static void removeCloseSmallWindowTips() {
        remove(ID, "key_close_small_window_tips");
    }

    /**
     * Boolean under key_has_report_install_log; false until a caller writes true.
     */
    public static boolean getHasReportInstallLog(boolean def) {
        return getBoolean(ID, "key_has_report_install_log", def);
    }
    public static boolean getHasReportInstallLog() {
        return getBoolean(ID, "key_has_report_install_log", false);
    }

    public static void setHasReportInstallLog(boolean value) {
        setBoolean(ID, "key_has_report_install_log", value);
    }

    public static void removeHasReportInstallLog() {
        remove(ID, "key_has_report_install_log");
    }

    /**
     * String under feedback_phone, empty by default.
     */
    public static String getFeedBackPhone(String def) {
        return getString(ID, "feedback_phone", def);
    }
    public static String getFeedBackPhone() {
        return getString(ID, "feedback_phone", "");
    }

    public static void setFeedBackPhone(String value) {
        setString(ID, "feedback_phone", value);
    }

    public static void removeFeedBackPhone() {
        remove(ID, "feedback_phone");
    }

    /**
     * String under reject_update_version; the stored text is compared by callers, not here.
     */
    public static String getRejectUpdateVersion(String def) {
        return getString(ID, "reject_update_version", def);
    }
    public static String getRejectUpdateVersion() {
        return getString(ID, "reject_update_version", "");
    }

    public static void setRejectUpdateVersion(String value) {
        setString(ID, "reject_update_version", value);
    }

    public static void removeRejectUpdateVersion() {
        remove(ID, "reject_update_version");
    }

    /**
     * Boolean under has_show_bind_phone_guide, false by default.
     */
    public static boolean getHasShowBindPhoneGuide(boolean def) {
        return getBoolean(ID, "has_show_bind_phone_guide", def);
    }
    public static boolean getHasShowBindPhoneGuide() {
        return getBoolean(ID, "has_show_bind_phone_guide", false);
    }

    public static void setHasShowBindPhoneGuide(boolean value) {
        setBoolean(ID, "has_show_bind_phone_guide", value);
    }

    public static void removeHasShowBindPhoneGuide() {
        remove(ID, "has_show_bind_phone_guide");
    }

    /**
     * String under client_ip, empty by default.
     */
    public static String getClientIp(String def) {
        return getString(ID, "client_ip", def);
    }
    public static String getClientIp() {
        return getString(ID, "client_ip", "");
    }

    public static void setClientIp(String value) {
        setString(ID, "client_ip", value);
    }

    public static void removeClientIp() {
        remove(ID, "client_ip");
    }

    /**
     * The prefix is appended directly after ip_flow_free with no underscore, so each distinct
     * prefix string reads and writes its own flag, false by default.
     */
    public static boolean getClientIpIsFlowFree(String prefix, boolean def) {
        return getBoolean(ID, formatKey("ip_flow_free%s", prefix), def);
    }
    public static boolean getClientIpIsFlowFree(String def) {
        return getBoolean(ID, formatKey("ip_flow_free%s", def), false);
    }

    public static void setClientIpIsFlowFree(String prefix,boolean value) {
        setBoolean(ID, formatKey("ip_flow_free%s", prefix), value);
    }

    public static void removeClientIpIsFlowFree(String prefix) {
        remove(ID, formatKey("ip_flow_free%s", prefix));
    }

    /**
     * The no-argument getter uses -1 as default, so a caller can test for -1 before trusting a
     * saved X; getVideoFloatWindowY below uses the same default.
     */
    public static int getVideoFloatWindowX(int def) {
        return getInt(ID, "video_float_window_x", def);
    }
    public static int getVideoFloatWindowX() {
        return getInt(ID, "video_float_window_x", -1);
    }

    public static void setVideoFloatWindowX(int value) {
        setInt(ID, "video_float_window_x", value);
    }

    public static void removeVideoFloatWindowX() {
        remove(ID, "video_float_window_x");
    }

    /**
     * Y coordinate under video_float_window_y, default -1, stored separately from X; setting one
     * does not move the other.
     */
    public static int getVideoFloatWindowY(int def) {
        return getInt(ID, "video_float_window_y", def);
    }
    public static int getVideoFloatWindowY() {
        return getInt(ID, "video_float_window_y", -1);
    }

    public static void setVideoFloatWindowY(int value) {
        setInt(ID, "video_float_window_y", value);
    }

    public static void removeVideoFloatWindowY() {
        remove(ID, "video_float_window_y");
    }

    /**
     * Float scale with fixed default 0. Used unchecked as a factor, 0 shrinks any size to nothing,
     * so callers test for it first.
     */
    public static float getVideoFloatWindowScale(float def) {
        return getFloat(ID, "video_float_window_scale", def);
    }
    public static float getVideoFloatWindowScale() {
        return getFloat(ID, "video_float_window_scale", 0);
    }

    public static void setVideoFloatWindowScale(float value) {
        setFloat(ID, "video_float_window_scale", value);
    }

    public static void removeVideoFloatWindowScale() {
        remove(ID, "video_float_window_scale");
    }

    /**
     * No-argument getter defaults to true, so background playback counts as on until false is
     * stored.
     */
    public static boolean getKeepVideoPlayingInBackgroundSettingState(boolean def) {
        return getBoolean(ID, "keep_video_playing_in_background", def);
    }
    public static boolean getKeepVideoPlayingInBackgroundSettingState() {
        return getBoolean(ID, "keep_video_playing_in_background", true);
    }

    public static void setKeepVideoPlayingInBackgroundSettingState(boolean value) {
        setBoolean(ID, "keep_video_playing_in_background", value);
    }

    public static void removeKeepVideoPlayingInBackgroundSettingState() {
        remove(ID, "keep_video_playing_in_background");
    }

    /**
     * Int under main_default_tab, fixed default 0.
     */
    public static int getDefaultTabChoose(int def) {
        return getInt(ID, "main_default_tab", def);
    }
    public static int getDefaultTabChoose() {
        return getInt(ID, "main_default_tab", 0);
    }

    public static void setDefaultTabChoose(int value) {
        setInt(ID, "main_default_tab", value);
    }

    public static void removeDefaultTabChoose() {
        remove(ID, "main_default_tab");
    }

    /**
     * String under key_user_qrcode_img_scaned, key spelled as it stands.
     */
    public static String getUserQRCodeImgScaned(String def) {
        return getString(ID, "key_user_qrcode_img_scaned", def);
    }
    public static String getUserQRCodeImgScaned() {
        return getString(ID, "key_user_qrcode_img_scaned", "");
    }

    public static void setUserQRCodeImgScaned(String value) {
        setString(ID, "key_user_qrcode_img_scaned", value);
    }

    public static void removeUserQRCodeImgScaned() {
        remove(ID, "key_user_qrcode_img_scaned");
    }

    /**
     * Literal key key_is_agree_in1, the same text the key_is_agree_in%s pattern gives with 1, so
     * this flag and getIsUserAgreeAgreement(1) can refer to one entry.
     */
    public static boolean getIsUserAgreeAgreementInAppStart(boolean def) {
        return getBoolean(ID, "key_is_agree_in1", def);
    }
    public static boolean getIsUserAgreeAgreementInAppStart() {
        return getBoolean(ID, "key_is_agree_in1", false);
    }

    public static void setIsUserAgreeAgreementInAppStart(boolean value) {
        setBoolean(ID, "key_is_agree_in1", value);
    }

    public static void removeIsUserAgreeAgreementInAppStart() {
        remove(ID, "key_is_agree_in1");
    }

    /**
     * Boolean under voice_chat_tips, false by default.
     */
    public static boolean getVoiceChatTips(boolean def) {
        return getBoolean(ID, "voice_chat_tips", def);
    }
    public static boolean getVoiceChatTips() {
        return getBoolean(ID, "voice_chat_tips", false);
    }

    public static void setVoiceChatTips(boolean value) {
        setBoolean(ID, "voice_chat_tips", value);
    }

    public static void removeVoiceChatTips() {
        remove(ID, "voice_chat_tips");
    }

    /**
     * Start of the *_permissions_apply_success flags: mic, phone state, storage, camera, calendar
     * and location each have their own literal key, false by default, and setting one changes none
     * of the others.
     */
    public static boolean getMicPermissionsApplySuccess(boolean def) {
        return getBoolean(ID, "mic_permissions_apply_success", def);
    }
    public static boolean getMicPermissionsApplySuccess() {
        return getBoolean(ID, "mic_permissions_apply_success", false);
    }

    public static void setMicPermissionsApplySuccess(boolean value) {
        setBoolean(ID, "mic_permissions_apply_success", value);
    }

    public static void removeMicPermissionsApplySuccess() {
        remove(ID, "mic_permissions_apply_success");
    }

    public static boolean getPhoneStatePermissionsApplySuccess(boolean def) {
        return getBoolean(ID, "phone_state_permissions_apply_success", def);
    }
    public static boolean getPhoneStatePermissionsApplySuccess() {
        return getBoolean(ID, "phone_state_permissions_apply_success", false);
    }

    public static void setPhoneStatePermissionsApplySuccess(boolean value) {
        setBoolean(ID, "phone_state_permissions_apply_success", value);
    }

    public static void removePhoneStatePermissionsApplySuccess() {
        remove(ID, "phone_state_permissions_apply_success");
    }

    /**
     * Boolean under game_main_has_check_open_float_win_in_app, false by default.
     */
    public static boolean getGameMainHasCheckOpenFloatWinInApp(boolean def) {
        return getBoolean(ID, "game_main_has_check_open_float_win_in_app", def);
    }
    public static boolean getGameMainHasCheckOpenFloatWinInApp() {
        return getBoolean(ID, "game_main_has_check_open_float_win_in_app", false);
    }

    public static void setGameMainHasCheckOpenFloatWinInApp(boolean value) {
        setBoolean(ID, "game_main_has_check_open_float_win_in_app", value);
    }

    public static void removeGameMainHasCheckOpenFloatWinInApp() {
        remove(ID, "game_main_has_check_open_float_win_in_app");
    }

    public static boolean getStoragePermissionsApplySuccess(boolean def) {
        return getBoolean(ID, "storage_permissions_apply_success", def);
    }
    public static boolean getStoragePermissionsApplySuccess() {
        return getBoolean(ID, "storage_permissions_apply_success", false);
    }

    public static void setStoragePermissionsApplySuccess(boolean value) {
        setBoolean(ID, "storage_permissions_apply_success", value);
    }

    public static void removeStoragePermissionsApplySuccess() {
        remove(ID, "storage_permissions_apply_success");
    }

    public static boolean getCameraPermissionsApplySuccess(boolean def) {
        return getBoolean(ID, "camera_permissions_apply_success", def);
    }
    public static boolean getCameraPermissionsApplySuccess() {
        return getBoolean(ID, "camera_permissions_apply_success", false);
    }

    public static void setCameraPermissionsApplySuccess(boolean value) {
        setBoolean(ID, "camera_permissions_apply_success", value);
    }

    public static void removeCameraPermissionsApplySuccess() {
        remove(ID, "camera_permissions_apply_success");
    }

    public static boolean getCalendarPermissionsApplySuccess(boolean def) {
        return getBoolean(ID, "calendar_permissions_apply_success", def);
    }
    public static boolean getCalendarPermissionsApplySuccess() {
        return getBoolean(ID, "calendar_permissions_apply_success", false);
    }

    public static void setCalendarPermissionsApplySuccess(boolean value) {
        setBoolean(ID, "calendar_permissions_apply_success", value);
    }

    public static void removeCalendarPermissionsApplySuccess() {
        remove(ID, "calendar_permissions_apply_success");
    }

    public static boolean getLocationPermissionsApplySuccess(boolean def) {
        return getBoolean(ID, "location_permissions_apply_success", def);
    }
    public static boolean getLocationPermissionsApplySuccess() {
        return getBoolean(ID, "location_permissions_apply_success", false);
    }

    public static void setLocationPermissionsApplySuccess(boolean value) {
        setBoolean(ID, "location_permissions_apply_success", value);
    }

    public static void removeLocationPermissionsApplySuccess() {
        remove(ID, "location_permissions_apply_success");
    }

    /**
     * Per-prefix flag under has_show_role_choose_dialog_%s; each prefix has its own entry.
     */
    public static boolean getHasShowRoleChooseDialog(String prefix, boolean def) {
        return getBoolean(ID, formatKey("has_show_role_choose_dialog_%s", prefix), def);
    }
    public static boolean getHasShowRoleChooseDialog(String def) {
        return getBoolean(ID, formatKey("has_show_role_choose_dialog_%s", def), false);
    }

    public static void setHasShowRoleChooseDialog(String prefix,boolean value) {
        setBoolean(ID, formatKey("has_show_role_choose_dialog_%s", prefix), value);
    }

    public static void removeHasShowRoleChooseDialog(String prefix) {
        remove(ID, formatKey("has_show_role_choose_dialog_%s", prefix));
    }

    /**
     * Boolean under is_home, false by default.
     */
    public static boolean getIsHome(boolean def) {
        return getBoolean(ID, "is_home", def);
    }
    public static boolean getIsHome() {
        return getBoolean(ID, "is_home", false);
    }

    public static void setIsHome(boolean value) {
        setBoolean(ID, "is_home", value);
    }

    public static void removeIsHome() {
        remove(ID, "is_home");
    }

    /**
     * Two placeholders, filled in argument order: prefix (int) first, suffix (long) second. With
     * prefix 3 and suffix 20 the first %s takes 3 and the second 20; swapping the values reaches a
     * different entry unless they are equal.
     */
    public static int getEnterSolneNiaTimeToday(int prefix, long suffix, int def) {
        return getInt(ID, formatKey("enter_audio_hall_%s_time_%s", prefix, suffix), def);
    }
    public static int getEnterSolneNiaTimeToday(int prefix, long suffix) {
        return getInt(ID, formatKey("enter_audio_hall_%s_time_%s", prefix, suffix), 0);
    }

    /**
     * The value comes last, after both key parts, so argument order in the setter matches the
     * getters.
     */
    public static void setEnterSolneNiaTimeToday(int prefix,long suffix,int value) {
        setInt(ID, formatKey("enter_audio_hall_%s_time_%s", prefix, suffix), value);
    }

    public static void removeEnterSolneNiaTimeToday(int prefix, long suffix) {
        remove(ID, formatKey("enter_audio_hall_%s_time_%s", prefix, suffix));
    }

    /**
     * The key reads has_hsow_color_and_bubble_mutually_exclusive; these letters are what is stored
     * and must be kept as they are.
     */
    public static boolean getHasShowColorAndBubbleMutuallyExclusiveTip(boolean def) {
        return getBoolean(ID, "has_hsow_color_and_bubble_mutually_exclusive", def);
    }
    public static boolean getHasShowColorAndBubbleMutuallyExclusiveTip() {
        return getBoolean(ID, "has_hsow_color_and_bubble_mutually_exclusive", false);
    }

    public static void setHasShowColorAndBubbleMutuallyExclusiveTip(boolean value) {
        setBoolean(ID, "has_hsow_color_and_bubble_mutually_exclusive", value);
    }

    public static void removeHasShowColorAndBubbleMutuallyExclusiveTip() {
        remove(ID, "has_hsow_color_and_bubble_mutually_exclusive");
    }

    /**
     * String under gpu_renderer, empty by default.
     */
    public static String getSystemGpuRenderer(String def) {
        return getString(ID, "gpu_renderer", def);
    }
    public static String getSystemGpuRenderer() {
        return getString(ID, "gpu_renderer", "");
    }

    public static void setSystemGpuRenderer(String value) {
        setString(ID, "gpu_renderer", value);
    }

    public static void removeSystemGpuRenderer() {
        remove(ID, "gpu_renderer");
    }

    /**
     * The boolean gray-function family uses key_gray_function_%s. Prefix "str_a" here formats to
     * the same text as prefix "a" in the string family below, so callers keep prefixes from
     * overlapping in that way.
     */
    public static boolean getGrayFunctionSwitch(String prefix, boolean def) {
        return getBoolean(ID, formatKey("key_gray_function_%s", prefix), def);
    }
    /**
     * def is the key argument; the default is fixed to false.
     */
    public static boolean getGrayFunctionSwitch(String def) {
        return getBoolean(ID, formatKey("key_gray_function_%s", def), false);
    }

    public static void setGrayFunctionSwitch(String prefix,boolean value) {
        setBoolean(ID, formatKey("key_gray_function_%s", prefix), value);
    }

    public static void removeGrayFunctionSwitch(String prefix) {
        remove(ID, formatKey("key_gray_function_%s", prefix));
    }

    /**
     * String per prefix under key_gray_function_str_%s, separate from the boolean family except
     * for the overlap noted above.
     */
    public static String getGrayFunctionStrSwitch(String prefix, String def) {
        return getString(ID, formatKey("key_gray_function_str_%s", prefix), def);
    }
    public static String getGrayFunctionStrSwitch(String def) {
        return getString(ID, formatKey("key_gray_function_str_%s", def), "");
    }

    public static void setGrayFunctionStrSwitch(String prefix,String value) {
        setString(ID, formatKey("key_gray_function_str_%s", prefix), value);
    }

    public static void removeGrayFunctionStrSwitch(String prefix) {
        remove(ID, formatKey("key_gray_function_str_%s", prefix));
    }

    /**
     * String per prefix under key_gray_function_debug_str_%s, with the empty string as fixed
     * default.
     */
    public static String getGrayFunctionDebugStrDate(String prefix, String def) {
        return getString(ID, formatKey("key_gray_function_debug_str_%s", prefix), def);
    }
    public static String getGrayFunctionDebugStrDate(String def) {
        return getString(ID, formatKey("key_gray_function_debug_str_%s", def), "");
    }

    public static void setGrayFunctionDebugStrDate(String prefix,String value) {
        setString(ID, formatKey("key_gray_function_debug_str_%s", prefix), value);
    }

    public static void removeGrayFunctionDebugStrDate(String prefix) {
        remove(ID, formatKey("key_gray_function_debug_str_%s", prefix));
    }

    /**
     * Stored as a string per prefix, not a number, so any time arithmetic needs the caller to
     * parse it.
     */
    public static String getAudioSendGiftGuideStayTime(String prefix, String def) {
        return getString(ID, formatKey("key_audio_send_gift_guide_stay_time_%s", prefix), def);
    }
    public static String getAudioSendGiftGuideStayTime(String def) {
        return getString(ID, formatKey("key_audio_send_gift_guide_stay_time_%s", def), "");
    }

    public static void setAudioSendGiftGuideStayTime(String prefix,String value) {
        setString(ID, formatKey("key_audio_send_gift_guide_stay_time_%s", prefix), value);
    }

    public static void removeAudioSendGiftGuideStayTime(String prefix) {
        remove(ID, formatKey("key_audio_send_gift_guide_stay_time_%s", prefix));
    }

    /**
     * Int argument builds the key, the value is a string, and the fixed default is the empty
     * string.
     */
    public static String getRoomHotWordVersion(int prefix, String def) {
        return getString(ID, formatKey("room_hot_words_version_%s", prefix), def);
    }
    public static String getRoomHotWordVersion(int def) {
        return getString(ID, formatKey("room_hot_words_version_%s", def), "");
    }

    public static void setRoomHotWordVersion(int prefix,String value) {
        setString(ID, formatKey("room_hot_words_version_%s", prefix), value);
    }

    public static void removeRoomHotWordVersion(int prefix) {
        remove(ID, formatKey("room_hot_words_version_%s", prefix));
    }

    /**
     * String under active_level_system_config, empty by default.
     */
    public static String getActiveLevelSystemConfig(String def) {
        return getString(ID, "active_level_system_config", def);
    }
    public static String getActiveLevelSystemConfig() {
        return getString(ID, "active_level_system_config", "");
    }

    public static void setActiveLevelSystemConfig(String value) {
        setString(ID, "active_level_system_config", value);
    }

    public static void removeActiveLevelSystemConfig() {
        remove(ID, "active_level_system_config");
    }

    /**
     * Boolean under has_check_floatwindow_permission, false by default.
     */
    public static boolean getHasCheckFloatWindowPermission(boolean def) {
        return getBoolean(ID, "has_check_floatwindow_permission", def);
    }
    public static boolean getHasCheckFloatWindowPermission() {
        return getBoolean(ID, "has_check_floatwindow_permission", false);
    }

    public static void setHasCheckFloatWindowPermission(boolean value) {
        setBoolean(ID, "has_check_floatwindow_permission", value);
    }

    public static void removeHasCheckFloatWindowPermission() {
        remove(ID, "has_check_floatwindow_permission");
    }

    /**
     * No-argument getter defaults to true, so reporting counts as on until false is stored.
     */
    public static boolean getOnlineLogReportState(boolean def) {
        return getBoolean(ID, "online_log_report_switch", def);
    }
    public static boolean getOnlineLogReportState() {
        return getBoolean(ID, "online_log_report_switch", true);
    }

    public static void setOnlineLogReportState(boolean value) {
        setBoolean(ID, "online_log_report_switch", value);
    }

    public static void removeOnlineLogReportState() {
        remove(ID, "online_log_report_switch");
    }

    /**
     * In-app and out-of-app float window settings use two keys, open_floatwindow_in_app and
     * open_floatwindow_out_app, both defaulting to true and changed independently.
     */
    public static boolean getOpenFloatWindowInAppSettingState(boolean def) {
        return getBoolean(ID, "open_floatwindow_in_app", def);
    }
    public static boolean getOpenFloatWindowInAppSettingState() {
        return getBoolean(ID, "open_floatwindow_in_app", true);
    }

    public static void setOpenFloatWindowInAppSettingState(boolean value) {
        setBoolean(ID, "open_floatwindow_in_app", value);
    }

    public static void removeOpenFloatWindowInAppSettingState() {
        remove(ID, "open_floatwindow_in_app");
    }

    public static boolean getOpenFloatWindowOutAppSettingState(boolean def) {
        return getBoolean(ID, "open_floatwindow_out_app", def);
    }
    public static boolean getOpenFloatWindowOutAppSettingState() {
        return getBoolean(ID, "open_floatwindow_out_app", true);
    }

    public static void setOpenFloatWindowOutAppSettingState(boolean value) {
        setBoolean(ID, "open_floatwindow_out_app", value);
    }

    public static void removeOpenFloatWindowOutAppSettingState() {
        remove(ID, "open_floatwindow_out_app");
    }

    /**
     * Per-prefix flag under has_bind_role_dialog_show_%s, false by default.
     */
    public static boolean getHasBindRoleDialogShow(String prefix, boolean def) {
        return getBoolean(ID, formatKey("has_bind_role_dialog_show_%s", prefix), def);
    }
    public static boolean getHasBindRoleDialogShow(String def) {
        return getBoolean(ID, formatKey("has_bind_role_dialog_show_%s", def), false);
    }

    public static void setHasBindRoleDialogShow(String prefix,boolean value) {
        setBoolean(ID, formatKey("has_bind_role_dialog_show_%s", prefix), value);
    }

    public static void removeHasBindRoleDialogShow(String prefix) {
        remove(ID, formatKey("has_bind_role_dialog_show_%s", prefix));
    }

    /**
     * String under resource_app_version, empty by default.
     */
    public static String getResourceAppVersion(String def) {
        return getString(ID, "resource_app_version", def);
    }
    public static String getResourceAppVersion() {
        return getString(ID, "resource_app_version", "");
    }

    public static void setResourceAppVersion(String value) {
        setString(ID, "resource_app_version", value);
    }

    public static void removeResourceAppVersion() {
        remove(ID, "resource_app_version");
    }

    /**
     * The prefix comes first in the key, directly before key_notification_tips_show_time with no
     * separator, so prefix "a" gives a key that starts with a followed by that fixed text.
     */
    public static long getNotificationTipsShowTime(String prefix, long def) {
        return getLong(ID, formatKey("%skey_notification_tips_show_time", prefix), def);
    }
    public static long getNotificationTipsShowTime(String def) {
        return getLong(ID, formatKey("%skey_notification_tips_show_time", def), 0);
    }

    public static void setNotificationTipsShowTime(String prefix,long value) {
        setLong(ID, formatKey("%skey_notification_tips_show_time", prefix), value);
    }

    public static void removeNotificationTipsShowTime(String prefix) {
        remove(ID, formatKey("%skey_notification_tips_show_time", prefix));
    }

    /**
     * Two key parts, a String then an int, filled into the two %s in that order; the value comes
     * last in the setter.
     */
    public static String getFirstPayBannerCloseTime(String prefix, int suffix, String def) {
        return getString(ID, formatKey("key_first_pay_banner_close_time_%s_%s", prefix, suffix), def);
    }
    public static String getFirstPayBannerCloseTime(String prefix, int suffix) {
        return getString(ID, formatKey("key_first_pay_banner_close_time_%s_%s", prefix, suffix), "");
    }

    public static void setFirstPayBannerCloseTime(String prefix,int suffix,String value) {
        setString(ID, formatKey("key_first_pay_banner_close_time_%s_%s", prefix, suffix), value);
    }

    public static void removeFirstPayBannerCloseTime(String prefix, int suffix) {
        remove(ID, formatKey("key_first_pay_banner_close_time_%s_%s", prefix, suffix));
    }

    /**
     * Long under post_app_launch_info_date with fixed default 0.
     */
    public static long getPostAppLaunchInfoDate(long def) {
        return getLong(ID, "post_app_launch_info_date", def);
    }
    public static long getPostAppLaunchInfoDate() {
        return getLong(ID, "post_app_launch_info_date", 0);
    }

    public static void setPostAppLaunchInfoDate(long value) {
        setLong(ID, "post_app_launch_info_date", value);
    }

    public static void removePostAppLaunchInfoDate() {
        remove(ID, "post_app_launch_info_date");
    }

    /**
     * Boolean game_shield_tips and long game_shield_tips_time below are distinct keys even though
     * one is a prefix of the other, since an entry is found only by its whole key.
     */
    public static boolean getGameShieldTips(boolean def) {
        return getBoolean(ID, "game_shield_tips", def);
    }
    public static boolean getGameShieldTips() {
        return getBoolean(ID, "game_shield_tips", false);
    }

    public static void setGameShieldTips(boolean value) {
        setBoolean(ID, "game_shield_tips", value);
    }

    public static void removeGameShieldTips() {
        remove(ID, "game_shield_tips");
    }

    /**
     * Method names say Gift while the key says game_shield_tips_time; the key string is what reads
     * and writes use.
     */
    public static long getShowGiftSheidGuideTipTime(long def) {
        return getLong(ID, "game_shield_tips_time", def);
    }
    public static long getShowGiftSheidGuideTipTime() {
        return getLong(ID, "game_shield_tips_time", 0);
    }

    public static void setShowGiftSheidGuideTipTime(long value) {
        setLong(ID, "game_shield_tips_time", value);
    }

    public static void removeShowGiftSheidGuideTipTime() {
        remove(ID, "game_shield_tips_time");
    }

    /**
     * Long counter under today_game_shield_tips_times. Nothing here resets it when the day
     * changes, so callers handle that with the time entry above.
     */
    public static long getTodayShowGiftSheidGuideTipTimes(long def) {
        return getLong(ID, "today_game_shield_tips_times", def);
    }
    public static long getTodayShowGiftSheidGuideTipTimes() {
        return getLong(ID, "today_game_shield_tips_times", 0);
    }

    public static void setTodayShowGiftSheidGuideTipTimes(long value) {
        setLong(ID, "today_game_shield_tips_times", value);
    }

    public static void removeTodayShowGiftSheidGuideTipTimes() {
        remove(ID, "today_game_shield_tips_times");
    }

    /**
     * String under share_img_version, empty by default.
     */
    public static String getShareImgVersion(String def) {
        return getString(ID, "share_img_version", def);
    }
    public static String getShareImgVersion() {
        return getString(ID, "share_img_version", "");
    }

    public static void setShareImgVersion(String value) {
        setString(ID, "share_img_version", value);
    }

    public static void removeShareImgVersion() {
        remove(ID, "share_img_version");
    }

    /**
     * Boolean under has_show_at_nick_guide, false by default.
     */
    public static boolean getHasShowAtNickGuide(boolean def) {
        return getBoolean(ID, "has_show_at_nick_guide", def);
    }
    public static boolean getHasShowAtNickGuide() {
        return getBoolean(ID, "has_show_at_nick_guide", false);
    }

    public static void setHasShowAtNickGuide(boolean value) {
        setBoolean(ID, "has_show_at_nick_guide", value);
    }

    public static void removeHasShowAtNickGuide() {
        remove(ID, "has_show_at_nick_guide");
    }

    /**
     * One flag per int, appended directly after has_new_gift_show with no separator.
     */
    public static boolean getHasNewGiftShow(int prefix, boolean def) {
        return getBoolean(ID, formatKey("has_new_gift_show%s", prefix), def);
    }
    public static boolean getHasNewGiftShow(int def) {
        return getBoolean(ID, formatKey("has_new_gift_show%s", def), false);
    }

    public static void setHasNewGiftShow(int def,boolean value) {
        setBoolean(ID, formatKey("has_new_gift_show%s", def), value);
    }

    public static void removeHasNewGiftShow(int def) {
        remove(ID, formatKey("has_new_gift_show%s", def));
    }

    /**
     * default_ct_code and recently_used_ct_code below are separate string entries; writing one
     * does not update the other.
     */
    public static String getDefaultCTCode(String def) {
        return getString(ID, "default_ct_code", def);
    }
    public static String getDefaultCTCode() {
        return getString(ID, "default_ct_code", "");
    }

    public static void setDefaultCTCode(String value) {
        setString(ID, "default_ct_code", value);
    }

    public static void removeDefaultCTCode() {
        remove(ID, "default_ct_code");
    }

    public static String getRecentlyUsedCTCode(String def) {
        return getString(ID, "recently_used_ct_code", def);
    }
    public static String getRecentlyUsedCTCode() {
        return getString(ID, "recently_used_ct_code", "");
    }

    public static void setRecentlyUsedCTCode(String value) {
        setString(ID, "recently_used_ct_code", value);
    }

    public static void removeRecentlyUsedCTCode() {
        remove(ID, "recently_used_ct_code");
    }

    /**
     * String under key_android_id, empty by default.
     */
    public static String getAndroidId(String def) {
        return getString(ID, "key_android_id", def);
    }
    public static String getAndroidId() {
        return getString(ID, "key_android_id", "");
    }

    public static void setAndroidId(String value) {
        setString(ID, "key_android_id", value);
    }

    public static void removeAndroidId() {
        remove(ID, "key_android_id");
    }

    /**
     * The int comes first in the key, before _user_room_more_entrance_flicker_cooling_time. The
     * one-argument getter calls it prefix while the setter and remover call it def; in each it is
     * the key part.
     */
    public static long getUserRoomMoreEntranceFlickerTime(int prefix, long def) {
        return getLong(ID, formatKey("%s_user_room_more_entrance_flicker_cooling_time", prefix), def);
    }
    public static long getUserRoomMoreEntranceFlickerTime(int prefix) {
        return getLong(ID, formatKey("%s_user_room_more_entrance_flicker_cooling_time", prefix), 0);
    }

    public static void setUserRoomMoreEntranceFlickerTime(int def,long value) {
        setLong(ID, formatKey("%s_user_room_more_entrance_flicker_cooling_time", def), value);
    }

    public static void removeUserRoomMoreEntranceFlickerTime(int def) {
        remove(ID, formatKey("%s_user_room_more_entrance_flicker_cooling_time", def));
    }

    /**
     * Four sign-agreement flags (signed, upgrade, can live, and can_zalrebex) each use their own
     * literal key and default to false.
     */
    public static boolean getSignedForSignAgreement(boolean def) {
        return getBoolean(ID, "key_signed_for_sign_agreement", def);
    }
    public static boolean getSignedForSignAgreement() {
        return getBoolean(ID, "key_signed_for_sign_agreement", false);
    }

    public static void setSignedForSignAgreement(boolean value) {
        setBoolean(ID, "key_signed_for_sign_agreement", value);
    }

    public static void removeSignedForSignAgreement() {
        remove(ID, "key_signed_for_sign_agreement");
    }

    public static boolean getUpgradeForSignAgreement(boolean def) {
        return getBoolean(ID, "key_upgrade_for_sign_agreement", def);
    }
    public static boolean getUpgradeForSignAgreement() {
        return getBoolean(ID, "key_upgrade_for_sign_agreement", false);
    }

    public static void setUpgradeForSignAgreement(boolean value) {
        setBoolean(ID, "key_upgrade_for_sign_agreement", value);
    }

    public static void removeUpgradeForSignAgreement() {
        remove(ID, "key_upgrade_for_sign_agreement");
    }

    public static boolean getCanLiveForSignAgreement(boolean def) {
        return getBoolean(ID, "key_can_live_for_sign_agreement", def);
    }
    public static boolean getCanLiveForSignAgreement() {
        return getBoolean(ID, "key_can_live_for_sign_agreement", false);
    }

    public static void setCanLiveForSignAgreement(boolean value) {
        setBoolean(ID, "key_can_live_for_sign_agreement", value);
    }

    public static void removeCanLiveForSignAgreement() {
        remove(ID, "key_can_live_for_sign_agreement");
    }

    public static boolean getCanZalreBexForSignAgreement(boolean def) {
        return getBoolean(ID, "key_can_zalrebex_for_sign_agreement", def);
    }
    public static boolean getCanZalreBexForSignAgreement() {
        return getBoolean(ID, "key_can_zalrebex_for_sign_agreement", false);
    }

    public static void setCanZalreBexForSignAgreement(boolean value) {
        setBoolean(ID, "key_can_zalrebex_for_sign_agreement", value);
    }

    public static void removeCanZalreBexForSignAgreement() {
        remove(ID, "key_can_zalrebex_for_sign_agreement");
    }

    /**
     * The version int and the config info string below are separate entries written by separate
     * calls, so a reader between setRoleBarrageConfigInfoVersion and setRoleBarrageConfigInfo can
     * see them out of step.
     */
    public static int getRoleBarrageConfigInfoVersion(int def) {
        return getInt(ID, "role_barrage_config_info_version", def);
    }
    public static int getRoleBarrageConfigInfoVersion() {
        return getInt(ID, "role_barrage_config_info_version", 0);
    }

    public static void setRoleBarrageConfigInfoVersion(int value) {
        setInt(ID, "role_barrage_config_info_version", value);
    }

    public static void removeRoleBarrageConfigInfoVersion() {
        remove(ID, "role_barrage_config_info_version");
    }

    public static String getRoleBarrageConfigInfo(String def) {
        return getString(ID, "role_barrage_config_info", def);
    }
    public static String getRoleBarrageConfigInfo() {
        return getString(ID, "role_barrage_config_info", "");
    }

    public static void setRoleBarrageConfigInfo(String value) {
        setString(ID, "role_barrage_config_info", value);
    }

    public static void removeRoleBarrageConfigInfo() {
        remove(ID, "role_barrage_config_info");
    }

    /**
     * Per-hour and per-day counts (int) and times (long) use four keys. Nothing here resets a
     * count when its time moves on; callers keep each pair consistent.
     */
    public static int getCbgShopPopWinNumForHour(int def) {
        return getInt(ID, "cbg_shop_popwin_num_for_hours", def);
    }
    public static int getCbgShopPopWinNumForHour() {
        return getInt(ID, "cbg_shop_popwin_num_for_hours", 0);
    }

    public static void setCbgShopPopWinNumForHour(int value) {
        setInt(ID, "cbg_shop_popwin_num_for_hours", value);
    }

    public static void removeCbgShopPopWinNumForHour() {
        remove(ID, "cbg_shop_popwin_num_for_hours");
    }

    public static int getCbgShopPopWinNumForDays(int def) {
        return getInt(ID, "cbg_shop_popwin_num_for_days", def);
    }
    public static int getCbgShopPopWinNumForDays() {
        return getInt(ID, "cbg_shop_popwin_num_for_days", 0);
    }

    public static void setCbgShopPopWinNumForDays(int value) {
        setInt(ID, "cbg_shop_popwin_num_for_days", value);
    }

    public static void removeCbgShopPopWinNumForDays() {
        remove(ID, "cbg_shop_popwin_num_for_days");
    }

    public static long getCbgShopPopWinTimeForHour(long def) {
        return getLong(ID, "cbg_shop_popwin_time_for_hours", def);
    }
    public static long getCbgShopPopWinTimeForHour() {
        return getLong(ID, "cbg_shop_popwin_time_for_hours", 0);
    }

    public static void setCbgShopPopWinTimeForHour(long value) {
        setLong(ID, "cbg_shop_popwin_time_for_hours", value);
    }

    public static void removeCbgShopPopWinTimeForHour() {
        remove(ID, "cbg_shop_popwin_time_for_hours");
    }

    public static long getCbgShopPopWinTimeForDays(long def) {
        return getLong(ID, "cbg_shop_popwin_time_for_days", def);
    }
    public static long getCbgShopPopWinTimeForDays() {
        return getLong(ID, "cbg_shop_popwin_time_for_days", 0);
    }

    public static void setCbgShopPopWinTimeForDays(long value) {
        setLong(ID, "cbg_shop_popwin_time_for_days", value);
    }

    public static void removeCbgShopPopWinTimeForDays() {
        remove(ID, "cbg_shop_popwin_time_for_days");
    }

    /**
     * String per prefix under key_first_pay_tips_close_time_%s, separate from the two-part
     * first-pay banner key above.
     */
    public static String getFirstPayTipsCloseTime(String prefix, String def) {
        return getString(ID, formatKey("key_first_pay_tips_close_time_%s", prefix), def);
    }
    public static String getFirstPayTipsCloseTime(String def) {
        return getString(ID, formatKey("key_first_pay_tips_close_time_%s", def), "");
    }

    public static void setFirstPayTipsCloseTime(String prefix,String value) {
        setString(ID, formatKey("key_first_pay_tips_close_time_%s", prefix), value);
    }

    public static void removeFirstPayTipsCloseTime(String prefix) {
        remove(ID, formatKey("key_first_pay_tips_close_time_%s", prefix));
    }

    /**
     * String per prefix under key_first_pay_dialog_show_time_%s, empty by default.
     */
    public static String getFirstPayDialogShowTime(String prefix, String def) {
        return getString(ID, formatKey("key_first_pay_dialog_show_time_%s", prefix), def);
    }
    public static String getFirstPayDialogShowTime(String def) {
        return getString(ID, formatKey("key_first_pay_dialog_show_time_%s", def), "");
    }

    public static void setFirstPayDialogShowTime(String prefix,String value) {
        setString(ID, formatKey("key_first_pay_dialog_show_time_%s", prefix), value);
    }

    public static void removeFirstPayDialogShowTime(String prefix) {
        remove(ID, formatKey("key_first_pay_dialog_show_time_%s", prefix));
    }

    /**
     * Long under app_start_permission_refused_date with fixed default 0.
     */
    public static long getAppStartPermissionRefusedDate(long def) {
        return getLong(ID, "app_start_permission_refused_date", def);
    }
    public static long getAppStartPermissionRefusedDate() {
        return getLong(ID, "app_start_permission_refused_date", 0);
    }

    public static void setAppStartPermissionRefusedDate(long value) {
        setLong(ID, "app_start_permission_refused_date", value);
    }

    public static void removeAppStartPermissionRefusedDate() {
        remove(ID, "app_start_permission_refused_date");
    }

    /**
     * The prefix comes first, then _roomSendGiftTime; with the same prefix, the tips-show-time key
     * below is still a different entry.
     */
    public static long getLoginedRoomSendGiftTime(String prefix, long def) {
        return getLong(ID, formatKey("%s_roomSendGiftTime", prefix), def);
    }
    public static long getLoginedRoomSendGiftTime(String def) {
        return getLong(ID, formatKey("%s_roomSendGiftTime", def), 0);
    }

    public static void setLoginedRoomSendGiftTime(String prefix,long value) {
        setLong(ID, formatKey("%s_roomSendGiftTime", prefix), value);
    }

    public static void removeLoginedRoomSendGiftTime(String prefix) {
        remove(ID, formatKey("%s_roomSendGiftTime", prefix));
    }

    public static long getLoginedRoomSendGiftTipsShowTime(String prefix, long def) {
        return getLong(ID, formatKey("%s_roomSendGiftTipsShowTime", prefix), def);
    }
    public static long getLoginedRoomSendGiftTipsShowTime(String def) {
        return getLong(ID, formatKey("%s_roomSendGiftTipsShowTime", def), 0);
    }

    public static void setLoginedRoomSendGiftTipsShowTime(String prefix,long value) {
        setLong(ID, formatKey("%s_roomSendGiftTipsShowTime", prefix), value);
    }

    public static void removeLoginedRoomSendGiftTipsShowTime(String prefix) {
        remove(ID, formatKey("%s_roomSendGiftTipsShowTime", prefix));
    }

    /**
     * camelCase literal roomSendGiftTipsState, false by default.
     */
    public static boolean getRoomSendGiftTipsState(boolean def) {
        return getBoolean(ID, "roomSendGiftTipsState", def);
    }
    public static boolean getRoomSendGiftTipsState() {
        return getBoolean(ID, "roomSendGiftTipsState", false);
    }

    public static void setRoomSendGiftTipsState(boolean value) {
        setBoolean(ID, "roomSendGiftTipsState", value);
    }

    public static void removeRoomSendGiftTipsState() {
        remove(ID, "roomSendGiftTipsState");
    }

    /**
     * Boolean under groupVerifyTypeUpdated, false by default.
     */
    public static boolean getGroupVerifyTypeUpdated(boolean def) {
        return getBoolean(ID, "groupVerifyTypeUpdated", def);
    }
    public static boolean getGroupVerifyTypeUpdated() {
        return getBoolean(ID, "groupVerifyTypeUpdated", false);
    }

    public static void setGroupVerifyTypeUpdated(boolean value) {
        setBoolean(ID, "groupVerifyTypeUpdated", value);
    }

    public static void removeGroupVerifyTypeUpdated() {
        remove(ID, "groupVerifyTypeUpdated");
    }

    /**
     * Boolean under hasCollectManorDrop, false by default.
     */
    public static boolean getHasCollectManorDrop(boolean def) {
        return getBoolean(ID, "hasCollectManorDrop", def);
    }
    public static boolean getHasCollectManorDrop() {
        return getBoolean(ID, "hasCollectManorDrop", false);
    }

    public static void setHasCollectManorDrop(boolean value) {
        setBoolean(ID, "hasCollectManorDrop", value);
    }

    public static void removeHasCollectManorDrop() {
        remove(ID, "hasCollectManorDrop");
    }

    /**
     * One flag per int, appended directly after has_show_the_gift_tip with no separator.
     */
    public static boolean getHasShowTheGiftTip(int prefix, boolean def) {
        return getBoolean(ID, formatKey("has_show_the_gift_tip%s", prefix), def);
    }
    public static boolean getHasShowTheGiftTip(int def) {
        return getBoolean(ID, formatKey("has_show_the_gift_tip%s", def), false);
    }

    public static void setHasShowTheGiftTip(int def,boolean value) {
        setBoolean(ID, formatKey("has_show_the_gift_tip%s", def), value);
    }

    public static void removeHasShowTheGiftTip(int def) {
        remove(ID, formatKey("has_show_the_gift_tip%s", def));
    }

    /**
     * Two key parts, a String then an int, filled in that order; false by default.
     */
    public static boolean getHasShowSolneNiaHotWordGuide(String prefix,int suffix, boolean def) {
        return getBoolean(ID, formatKey("has_show_audio_hall_hot_word_guide_%s_%s", prefix, suffix), def);
    }
    public static boolean getHasShowSolneNiaHotWordGuide(String prefix, int suffix) {
        return getBoolean(ID, formatKey("has_show_audio_hall_hot_word_guide_%s_%s", prefix, suffix), false);
    }

    public static void setHasShowSolneNiaHotWordGuide(String prefix,int suffix,boolean value) {
        setBoolean(ID, formatKey("has_show_audio_hall_hot_word_guide_%s_%s", prefix, suffix), value);
    }

    public static void removeHasShowSolneNiaHotWordGuide(String prefix, int suffix) {
        remove(ID, formatKey("has_show_audio_hall_hot_word_guide_%s_%s", prefix, suffix));
    }

    /**
     * The stored key is hasClickNobleFace, which differs from the method names; reads and writes
     * follow the key.
     */
    public static boolean getUserHasClickedNobleFace(boolean def) {
        return getBoolean(ID, "hasClickNobleFace", def);
    }
    public static boolean getUserHasClickedNobleFace() {
        return getBoolean(ID, "hasClickNobleFace", false);
    }

    public static void setUserHasClickedNobleFace(boolean value) {
        setBoolean(ID, "hasClickNobleFace", value);
    }

    public static void removeUserHasClickedNobleFace() {
        remove(ID, "hasClickNobleFace");
    }

    /**
     * Boolean under hasShowLiveSharePop, false by default.
     */
    public static boolean getHasShowLiveSharePop(boolean def) {
        return getBoolean(ID, "hasShowLiveSharePop", def);
    }
    public static boolean getHasShowLiveSharePop() {
        return getBoolean(ID, "hasShowLiveSharePop", false);
    }

    public static void setHasShowLiveSharePop(boolean value) {
        setBoolean(ID, "hasShowLiveSharePop", value);
    }

    public static void removeHasShowLiveSharePop() {
        remove(ID, "hasShowLiveSharePop");
    }

    /**
     * Boolean under current_live_play_gift, false by default.
     */
    public static boolean getCurrentPlayLiveGift(boolean def) {
        return getBoolean(ID, "current_live_play_gift", def);
    }
    public static boolean getCurrentPlayLiveGift() {
        return getBoolean(ID, "current_live_play_gift", false);
    }

    public static void setCurrentPlayLiveGift(boolean value) {
        setBoolean(ID, "current_live_play_gift", value);
    }

    public static void removeCurrentPlayLiveGift() {
        remove(ID, "current_live_play_gift");
    }

    /**
     * Boolean under login_agreement_checked, false by default.
     */
    public static boolean getLoginAgreementChecked(boolean def) {
        return getBoolean(ID, "login_agreement_checked", def);
    }
    public static boolean getLoginAgreementChecked() {
        return getBoolean(ID, "login_agreement_checked", false);
    }

    public static void setLoginAgreementChecked(boolean value) {
        setBoolean(ID, "login_agreement_checked", value);
    }

    public static void removeLoginAgreementChecked() {
        remove(ID, "login_agreement_checked");
    }

    /**
     * Long under app_open_time with fixed default 0, though the methods call it a date.
     */
    public static long getOpenAppDate(long def) {
        return getLong(ID, "app_open_time", def);
    }
    public static long getOpenAppDate() {
        return getLong(ID, "app_open_time", 0);
    }

    public static void setOpenAppDate(long value) {
        setLong(ID, "app_open_time", value);
    }

    public static void removeOpenAppDate() {
        remove(ID, "app_open_time");
    }

    /**
     * Int under device_level, fixed default 0, so an unset level reads the same as a stored 0.
     */
    public static int getDeviceLevel(int def) {
        return getInt(ID, "device_level", def);
    }
    public static int getDeviceLevel() {
        return getInt(ID, "device_level", 0);
    }

    public static void setDeviceLevel(int value) {
        setInt(ID, "device_level", value);
    }

    public static void removeDeviceLevel() {
        remove(ID, "device_level");
    }

    /**
     * Int under guide_app_version_code with fixed default 0.
     */
    public static int getGuideAppVersionCode(int def) {
        return getInt(ID, "guide_app_version_code", def);
    }
    public static int getGuideAppVersionCode() {
        return getInt(ID, "guide_app_version_code", 0);
    }

    public static void setGuideAppVersionCode(int value) {
        setInt(ID, "guide_app_version_code", value);
    }

    public static void removeGuideAppVersionCode() {
        remove(ID, "guide_app_version_code");
    }

    /**
     * Boolean under key_device_info_report, false by default.
     */
    public static boolean getDeviceInfoReport(boolean def) {
        return getBoolean(ID, "key_device_info_report", def);
    }
    public static boolean getDeviceInfoReport() {
        return getBoolean(ID, "key_device_info_report", false);
    }

    public static void setDeviceInfoReport(boolean value) {
        setBoolean(ID, "key_device_info_report", value);
    }

    public static void removeDeviceInfoReport() {
        remove(ID, "key_device_info_report");
    }

    /**
     * Here the one-argument getter names its parameter prefix, and it is the key part, with false
     * as the fixed default.
     */
    public static boolean getGameNewPlayIconClick(String prefix, boolean def) {
        return getBoolean(ID, formatKey("game_new_play_icon_click_%s", prefix), def);
    }
    public static boolean getGameNewPlayIconClick(String prefix) {
        return getBoolean(ID, formatKey("game_new_play_icon_click_%s", prefix), false);
    }

    public static void setGameNewPlayIconClick(String prefix,boolean value) {
        setBoolean(ID, formatKey("game_new_play_icon_click_%s", prefix), value);
    }

    public static void removeGameNewPlayIconClick(String prefix) {
        remove(ID, formatKey("game_new_play_icon_click_%s", prefix));
    }

    /**
     * No-argument getter defaults to true, so the tip counts as needed until false is stored.
     */
    public static boolean getNeedShowRedDanmakuTip(boolean def) {
        return getBoolean(ID, "key_need_show_red_danmaku_tip", def);
    }
    public static boolean getNeedShowRedDanmakuTip() {
        return getBoolean(ID, "key_need_show_red_danmaku_tip", true);
    }

    public static void setNeedShowRedDanmakuTip(boolean value) {
        setBoolean(ID, "key_need_show_red_danmaku_tip", value);
    }

    public static void removeNeedShowRedDanmakuTip() {
        remove(ID, "key_need_show_red_danmaku_tip");
    }

    /**
     * Pattern spelled key_chat_offical_top_config_%s; one string per prefix, kept letter for
     * letter.
     */
    public static String getOfficalChatTopConfig(String prefix, String def) {
        return getString(ID, formatKey("key_chat_offical_top_config_%s", prefix), def);
    }
    public static String getOfficalChatTopConfig(String prefix) {
        return getString(ID, formatKey("key_chat_offical_top_config_%s", prefix), "");
    }

    public static void setOfficalChatTopConfig(String prefix,String value) {
        setString(ID, formatKey("key_chat_offical_top_config_%s", prefix), value);
    }

    public static void removeOfficalChatTopConfig(String prefix) {
        remove(ID, formatKey("key_chat_offical_top_config_%s", prefix));
    }

    /**
     * String under post_msgntsettingstatus_log_date; the date is held as text, not a long.
     */
    public static String getPostMsgSettingLogDate(String def) {
        return getString(ID, "post_msgntsettingstatus_log_date", def);
    }
    public static String getPostMsgSettingLogDate() {
        return getString(ID, "post_msgntsettingstatus_log_date", "");
    }

    public static void setPostMsgSettingLogDate(String value) {
        setString(ID, "post_msgntsettingstatus_log_date", value);
    }

    public static void removePostMsgSettingLogDate() {
        remove(ID, "post_msgntsettingstatus_log_date");
    }

    /**
     * Boolean under update_silent_not_finished, false by default.
     */
    public static boolean getUpdateSilentNotFinishedFlag(boolean def) {
        return getBoolean(ID, "update_silent_not_finished", def);
    }
    public static boolean getUpdateSilentNotFinishedFlag() {
        return getBoolean(ID, "update_silent_not_finished", false);
    }

    public static void setUpdateSilentNotFinishedFlag(boolean value) {
        setBoolean(ID, "update_silent_not_finished", value);
    }

    public static void removeUpdateSilentNotFinishedFlag() {
        remove(ID, "update_silent_not_finished");
    }

    /**
     * The prefix is appended directly after guess_security_tip_close_date with no separator; one
     * string per prefix, empty by default.
     */
    public static String getUserGuessSecurityTipCloseDate(String prefix, String def) {
        return getString(ID, formatKey("guess_security_tip_close_date%s", prefix), def);
    }
    public static String getUserGuessSecurityTipCloseDate(String prefix) {
        return getString(ID, formatKey("guess_security_tip_close_date%s", prefix), "");
    }

    public static void setUserGuessSecurityTipCloseDate(String prefix,String value) {
        setString(ID, formatKey("guess_security_tip_close_date%s", prefix), value);
    }

    public static void removeUserGuessSecurityTipCloseDate(String prefix) {
        remove(ID, formatKey("guess_security_tip_close_date%s", prefix));
    }

}
