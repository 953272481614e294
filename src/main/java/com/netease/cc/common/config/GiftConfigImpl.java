/*
 * Typed accessors over one key-value store, each passing ID to the inherited KVBaseConfig static
 * helpers. Every stored value has a getter with a fixed default, a getter taking the caller's
 * default and a setter; the fixed keys also have a remover. Keys built with formatKey take a
 * caller-supplied prefix, so one value exists per prefix, and those keys have no remover here. A
 * key must be read with the same type it was written with (string, int, long or boolean), since
 * each pair uses matching helpers.
 */
package com.netease.cc.common.config;

import android.content.SharedPreferences;

/**
 * Stored values behind GiftConfig, in the store named by ID. Values named with a prefix, such as
 * a uid, are kept once per prefix. Renaming a key makes values saved under the old one
 * unreadable.
 */
class GiftConfigImpl extends com.netease.cc.kv.KVBaseConfig {
    /**
     * Every accessor below passes this store name. Changing it points them all at a different
     * store, so values saved under the old name are no longer read.
     */
    public static final String ID = "com.netease.cc.giftconfig";

    /**
     * Every member is static, so an instance carries no state of its own.
     */
    public GiftConfigImpl() {}

    /**
     * Gives direct access to the same preferences the typed accessors use. Keys read or written
     * this way must match the literals below exactly, or they land beside the typed values instead
     * of on them.
     */
    public static SharedPreferences getSharedPref() {
        return com.netease.cc.kv.KVBaseConfig.getSharedPref(ID);
    }

    /**
     * Acts on the whole store named by ID rather than on one key. It is the only call here that
     * reaches the per-prefix values, which have no remover of their own.
     */
    public static void clear() {
        com.netease.cc.kv.KVBaseConfig.clear(ID);
    }

    /**
     * The deadline is kept as text, not as a number. With nothing stored this getter returns an
     * empty string, which any caller parsing it as a time has to handle.
     */
    public static String getNextCanShowCarePlayingTipDeadLine() {
        return getNextCanShowCarePlayingTipDeadLine("");
    }

    public static String getNextCanShowCarePlayingTipDeadLine(String defaultValue) {
        return getString(ID, "next_can_show_care_playing_tip_deadline", defaultValue);
    }

    /**
     * Overwrites any earlier value. The key literal is repeated in all four accessors of this
     * value, so renaming the key means changing each copy, or reads and writes drift apart.
     */
    public static void setNextCanShowCarePlayingTipDeadLine(String value) {
        setString(ID, "next_can_show_care_playing_tip_deadline", value);
    }

    public static void removeNextCanShowCarePlayingTipDeadLine() {
        remove(ID, "next_can_show_care_playing_tip_deadline");
    }

    /**
     * Also kept as text with an empty-string default, like the deadline above.
     */
    public static String getCarePlayingCountCycleTime() {
        return getCarePlayingCountCycleTime("");
    }

    public static String getCarePlayingCountCycleTime(String defaultValue) {
        return getString(ID, "care_playing_count_cycle_time", defaultValue);
    }

    public static void setCarePlayingCountCycleTime(String value) {
        setString(ID, "care_playing_count_cycle_time", value);
    }

    public static void removeCarePlayingCountCycleTime() {
        remove(ID, "care_playing_count_cycle_time");
    }

    /**
     * This last-cycle count and the running count below are separate keys, both defaulting to 0.
     * Nothing here copies one into the other; that happens only if a caller sets it.
     */
    public static int getCarePlayingIconLastCycleClickCount() {
        return getCarePlayingIconLastCycleClickCount(0);
    }

    public static int getCarePlayingIconLastCycleClickCount(int defaultValue) {
        return getInt(ID, "care_playing_icon_last_cycle_click_count", defaultValue);
    }

    public static void setCarePlayingIconLastCycleClickCount(int value) {
        setInt(ID, "care_playing_icon_last_cycle_click_count", value);
    }

    public static void removeCarePlayingIconLastCycleClickCount() {
        remove(ID, "care_playing_icon_last_cycle_click_count");
    }

    /**
     * The running click count; setCarePlayingIconClickCount replaces the stored number outright,
     * so counting up means a read, an add and a write by the caller.
     */
    public static int getCarePlayingIconClickCount() {
        return getCarePlayingIconClickCount(0);
    }

    public static int getCarePlayingIconClickCount(int defaultValue) {
        return getInt(ID, "care_playing_icon_click_count", defaultValue);
    }

    public static void setCarePlayingIconClickCount(int value) {
        setInt(ID, "care_playing_icon_click_count", value);
    }

    public static void removeCarePlayingIconClickCount() {
        remove(ID, "care_playing_icon_click_count");
    }

    /**
     * Another deadline kept as text with an empty default.
     */
    public static String getCarePlayingInstallDeadline() {
        return getCarePlayingInstallDeadline("");
    }

    public static String getCarePlayingInstallDeadline(String defaultValue) {
        return getString(ID, "care_playing_install_deadline", defaultValue);
    }

    public static void setCarePlayingInstallDeadline(String value) {
        setString(ID, "care_playing_install_deadline", value);
    }

    public static void removeCarePlayingInstallDeadline() {
        remove(ID, "care_playing_install_deadline");
    }

    /**
     * The default is 0, so a stored ID of 0 and no stored ID read the same through this getter.
     */
    public static int getSelectedGameGiftID() {
        return getSelectedGameGiftID(0);
    }

    public static int getSelectedGameGiftID(int defaultValue) {
        return getInt(ID, "selected_game_gift_id", defaultValue);
    }

    public static void setSelectedGameGiftID(int value) {
        setInt(ID, "selected_game_gift_id", value);
    }

    public static void removeSelectedGameGiftID() {
        remove(ID, "selected_game_gift_id");
    }

    /**
     * Unlike the other counters, this one defaults to 10: with nothing stored the quantity reads
     * 10, while getSelectedGameGiftNum(0) reads 0 for the same empty store.
     */
    public static int getSelectedGameGiftNum() {
        return getSelectedGameGiftNum(10);
    }

    public static int getSelectedGameGiftNum(int defaultValue) {
        return getInt(ID, "selected_game_gift_num", defaultValue);
    }

    public static void setSelectedGameGiftNum(int value) {
        setInt(ID, "selected_game_gift_num", value);
    }

    public static void removeSelectedGameGiftNum() {
        remove(ID, "selected_game_gift_num");
    }

    /**
     * The reset date is text with an empty default. Nothing in this class compares it with the
     * current date.
     */
    public static String getGameSelectedGiftResetDate() {
        return getGameSelectedGiftResetDate("");
    }

    public static String getGameSelectedGiftResetDate(String defaultValue) {
        return getString(ID, "game_selected_gift_reset_date", defaultValue);
    }

    public static void setGameSelectedGiftResetDate(String value) {
        setString(ID, "game_selected_gift_reset_date", value);
    }

    public static void removeGameSelectedGiftResetDate() {
        remove(ID, "game_selected_gift_reset_date");
    }

    /**
     * Defaults to 0, like the selected gift ID, so 0 cannot be told apart from unset here.
     */
    public static int getSelectedGamePackageID() {
        return getSelectedGamePackageID(0);
    }

    public static int getSelectedGamePackageID(int defaultValue) {
        return getInt(ID, "selected_game_package_id", defaultValue);
    }

    public static void setSelectedGamePackageID(int value) {
        setInt(ID, "selected_game_package_id", value);
    }

    public static void removeSelectedGamePackageID() {
        remove(ID, "selected_game_package_id");
    }

    /**
     * Defaults to false, so the flag reads off until true is stored; removing it returns it to
     * off.
     */
    public static boolean getGameConsumeAutoCTicket2Gold() {
        return getGameConsumeAutoCTicket2Gold(false);
    }

    public static boolean getGameConsumeAutoCTicket2Gold(boolean defaultValue) {
        return getBoolean(ID, "game_consume_auto_cticket2gold", defaultValue);
    }

    public static void setGameConsumeAutoCTicket2Gold(boolean value) {
        setBoolean(ID, "game_consume_auto_cticket2gold", value);
    }

    public static void removeGameConsumeAutoCTicket2Gold() {
        remove(ID, "game_consume_auto_cticket2gold");
    }

    /**
     * Defaults to true, so the guide reads as due until false is stored.
     * removeIsShowWalletGuideView brings that true default back.
     */
    public static boolean getIsShowWalletGuideView() {
        return getIsShowWalletGuideView(true);
    }

    public static boolean getIsShowWalletGuideView(boolean defaultValue) {
        return getBoolean(ID, "is_show_wallet_guide_view", defaultValue);
    }

    public static void setIsShowWalletGuideView(boolean value) {
        setBoolean(ID, "is_show_wallet_guide_view", value);
    }

    public static void removeIsShowWalletGuideView() {
        remove(ID, "is_show_wallet_guide_view");
    }

    /**
     * Holds the whole config as one text value, empty by default. Its format is whatever the
     * setter's caller writes; nothing here parses it.
     */
    public static String getDefaultComboEffectConfig() {
        return getDefaultComboEffectConfig("");
    }

    public static String getDefaultComboEffectConfig(String defaultValue) {
        return getString(ID, "default_combo_effect_config", defaultValue);
    }

    public static void setDefaultComboEffectConfig(String value) {
        setString(ID, "default_combo_effect_config", value);
    }

    public static void removeDefaultComboEffectConfig() {
        remove(ID, "default_combo_effect_config");
    }

    /**
     * Stored with the long helpers and defaulting to 0L. Writing this key through another type's
     * setter would not match what this getter reads.
     */
    public static long getMallLimitationDate() {
        return getMallLimitationDate(0L);
    }

    public static long getMallLimitationDate(long defaultValue) {
        return getLong(ID, "mall_limitation_date", defaultValue);
    }

    public static void setMallLimitationDate(long value) {
        setLong(ID, "mall_limitation_date", value);
    }

    public static void removeMallLimitationDate() {
        remove(ID, "mall_limitation_date");
    }

    /**
     * Reads the key "gift_tab_init_id". Renaming the method leaves stored data alone, but changing
     * that literal loses the saved tab.
     */
    public static int getGitTabInitId() {
        return getGitTabInitId(0);
    }

    public static int getGitTabInitId(int defaultValue) {
        return getInt(ID, "gift_tab_init_id", defaultValue);
    }

    public static void setGitTabInitId(int value) {
        setInt(ID, "gift_tab_init_id", value);
    }

    public static void removeGitTabInitId() {
        remove(ID, "gift_tab_init_id");
    }

    /**
     * Defaults to true, so on a fresh store the animation reads as wanted.
     */
    public static boolean getNeedShowRedPacketAnimation() {
        return getNeedShowRedPacketAnimation(true);
    }

    public static boolean getNeedShowRedPacketAnimation(boolean defaultValue) {
        return getBoolean(ID, "need_show_red_packet_animation", defaultValue);
    }

    public static void setNeedShowRedPacketAnimation(boolean value) {
        setBoolean(ID, "need_show_red_packet_animation", value);
    }

    public static void removeNeedShowRedPacketAnimation() {
        remove(ID, "need_show_red_packet_animation");
    }

    /**
     * Also defaults to true on a fresh store.
     */
    public static boolean getNewRedPacketAutoSelect() {
        return getNewRedPacketAutoSelect(true);
    }

    public static boolean getNewRedPacketAutoSelect(boolean defaultValue) {
        return getBoolean(ID, "new_red_packet_auto_select", defaultValue);
    }

    public static void setNewRedPacketAutoSelect(boolean value) {
        setBoolean(ID, "new_red_packet_auto_select", value);
    }

    public static void removeNewRedPacketAutoSelect() {
        remove(ID, "new_red_packet_auto_select");
    }

    /**
     * Defaults to false until the tips are marked as shown.
     */
    public static boolean getHasShownBatterTips() {
        return getHasShownBatterTips(false);
    }

    public static boolean getHasShownBatterTips(boolean defaultValue) {
        return getBoolean(ID, "has_shown_batter_tips", defaultValue);
    }

    public static void setHasShownBatterTips(boolean value) {
        setBoolean(ID, "has_shown_batter_tips", value);
    }

    public static void removeHasShownBatterTips() {
        remove(ID, "has_shown_batter_tips");
    }

    /**
     * formatKey fills the pattern's %s with prefix, so prefix "123" gives the key
     * "cc_wallet_new_function_has_show_123" and each prefix keeps its own flag.
     */
    public static boolean getCCWalletNewFunctionHasShow(String prefix) {
        return getCCWalletNewFunctionHasShow(prefix, false);
    }

    public static boolean getCCWalletNewFunctionHasShow(String prefix, boolean defaultValue) {
        return getBoolean(ID, formatKey("cc_wallet_new_function_has_show_%s", prefix), defaultValue);
    }

    public static void setCCWalletNewFunctionHasShow(String prefix, boolean value) {
        setBoolean(ID, formatKey("cc_wallet_new_function_has_show_%s", prefix), value);
    }

    /**
     * Defaults to "[]", so an unsaved draft list reads as an empty JSON array that a parser
     * accepts without a null check.
     */
    public static String getCircleDraftConfig(String prefix) {
        return getCircleDraftConfig(prefix, "[]");
    }

    public static String getCircleDraftConfig(String prefix, String defaultValue) {
        return getString(ID, formatKey("circle_draft_config_%s", prefix), defaultValue);
    }

    public static void setCircleDraftConfig(String prefix, String value) {
        setString(ID, formatKey("circle_draft_config_%s", prefix), value);
    }

    /**
     * Uses the same "[]" default as the drafts, one list per prefix.
     */
    public static String getCircleRecentTopicConfig(String prefix) {
        return getCircleRecentTopicConfig(prefix, "[]");
    }

    public static String getCircleRecentTopicConfig(String prefix, String defaultValue) {
        return getString(ID, formatKey("circle_recent_topic_config_%s", prefix), defaultValue);
    }

    public static void setCircleRecentTopicConfig(String prefix, String value) {
        setString(ID, formatKey("circle_recent_topic_config_%s", prefix), value);
    }

    /**
     * The pattern has no underscore before %s, unlike its neighbours, so prefix "7" makes the key
     * "game_consume_setting7". The default here is 1, not 0.
     */
    public static int getGameConsumeSetting(String prefix) {
        return getGameConsumeSetting(prefix, 1);
    }

    public static int getGameConsumeSetting(String prefix, int defaultValue) {
        return getInt(ID, formatKey("game_consume_setting%s", prefix), defaultValue);
    }

    public static void setGameConsumeSetting(String prefix, int value) {
        setInt(ID, formatKey("game_consume_setting%s", prefix), value);
    }

    /**
     * The new-package and new-prop flags are separate keys per prefix, both false by default.
     */
    public static boolean getGameHasNewPackage(String prefix) {
        return getGameHasNewPackage(prefix, false);
    }

    public static boolean getGameHasNewPackage(String prefix, boolean defaultValue) {
        return getBoolean(ID, formatKey("game_has_new_package_%s", prefix), defaultValue);
    }

    public static void setGameHasNewPackage(String prefix, boolean value) {
        setBoolean(ID, formatKey("game_has_new_package_%s", prefix), value);
    }

    public static boolean getGameHasNewProp(String prefix) {
        return getGameHasNewProp(prefix, false);
    }

    public static boolean getGameHasNewProp(String prefix, boolean defaultValue) {
        return getBoolean(ID, formatKey("game_has_new_prop_%s", prefix), defaultValue);
    }

    public static void setGameHasNewProp(String prefix, boolean value) {
        setBoolean(ID, formatKey("game_has_new_prop_%s", prefix), value);
    }

    /**
     * Stored as an int with a default of 0, so a value outside int range cannot pass through this
     * pair.
     */
    public static int getUserWalletRmb(String prefix) {
        return getUserWalletRmb(prefix, 0);
    }

    public static int getUserWalletRmb(String prefix, int defaultValue) {
        return getInt(ID, formatKey("user_wallet_rmb_%s", prefix), defaultValue);
    }

    public static void setUserWalletRmb(String prefix, int value) {
        setInt(ID, formatKey("user_wallet_rmb_%s", prefix), value);
    }

    /**
     * The package and prop overdue flags are separate keys per prefix, both false until set.
     */
    public static boolean getPackageHasOverdue(String prefix) {
        return getPackageHasOverdue(prefix, false);
    }

    public static boolean getPackageHasOverdue(String prefix, boolean defaultValue) {
        return getBoolean(ID, formatKey("package_has_overdue_%s", prefix), defaultValue);
    }

    public static void setPackageHasOverdue(String prefix, boolean value) {
        setBoolean(ID, formatKey("package_has_overdue_%s", prefix), value);
    }

    public static boolean getPropHasOverdue(String prefix) {
        return getPropHasOverdue(prefix, false);
    }

    public static boolean getPropHasOverdue(String prefix, boolean defaultValue) {
        return getBoolean(ID, formatKey("prop_has_overdue_%s", prefix), defaultValue);
    }

    public static void setPropHasOverdue(String prefix, boolean value) {
        setBoolean(ID, formatKey("prop_has_overdue_%s", prefix), value);
    }

    /**
     * The room and pay tips are separate keys per prefix, both false by default.
     */
    public static boolean getRoomChildrenTips(String prefix) {
        return getRoomChildrenTips(prefix, false);
    }

    public static boolean getRoomChildrenTips(String prefix, boolean defaultValue) {
        return getBoolean(ID, formatKey("room_children_tips_%s", prefix), defaultValue);
    }

    public static void setRoomChildrenTips(String prefix, boolean value) {
        setBoolean(ID, formatKey("room_children_tips_%s", prefix), value);
    }

    public static boolean getPayChildrenTips(String prefix) {
        return getPayChildrenTips(prefix, false);
    }

    public static boolean getPayChildrenTips(String prefix, boolean defaultValue) {
        return getBoolean(ID, formatKey("pay_children_tips_%s", prefix), defaultValue);
    }

    public static void setPayChildrenTips(String prefix, boolean value) {
        setBoolean(ID, formatKey("pay_children_tips_%s", prefix), value);
    }

    /**
     * Stored as a long per prefix; 0L is returned when nothing has been stored for that prefix.
     */
    public static long getNewLuckyGiftTipsShowTime(String prefix) {
        return getNewLuckyGiftTipsShowTime(prefix, 0L);
    }

    public static long getNewLuckyGiftTipsShowTime(String prefix, long defaultValue) {
        return getLong(ID, formatKey("new_lucky_gift_tips_show_time_%s", prefix), defaultValue);
    }

    public static void setNewLuckyGiftTipsShowTime(String prefix, long value) {
        setLong(ID, formatKey("new_lucky_gift_tips_show_time_%s", prefix), value);
    }
}
