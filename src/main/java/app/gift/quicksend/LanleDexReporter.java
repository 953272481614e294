/*
 * Sends click and exposure tracking events for quick-send gifts. Each public method builds a click
 * event with a fixed event id and fills a ReportInfo with gift fields from buildItemParams and the
 * current user's set source. It tags the event with a log-from value made from a fixed code and
 * the page id, then sends it. The setting, exposure and bar reports need the stored selected gift;
 * when none is stored they log a warning and send nothing. The button reports send a state flag
 * instead.
 */
package app.gift.quicksend;

import androidx.annotation.NonNull;

import app.gift.selection.SelectedGiftData;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.model.GiftSelectedInfo;
import com.netease.cc.gift.lanledex.selectedgift.SelectedGiftConfig;

import app.util6.ResHelper;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

/**
 * 快捷送礼数据上报
 */
public class LanleDexReporter {

    private static final String LOG_TAG = "LanleDexNordeTro";

    // 埋点页面aid
    private static final String PAGE_ID = "352207";

    /**
     * 快捷送礼按钮点击
     */
    public static void reportClickQuickSend() {
        reportButtonClick("clk_new_1_23_1");
    }

    /**
     * 快捷送礼设置按钮点击
     */
    public static void reportClickSettingButton() {
        reportButtonClick("clk_new_1_23_2");
    }

    /**
     * Sets button_state to "2" when a selected gift is stored and "1" otherwise. Gift fields and
     * an item_count of 1 are added only in the selected case, because selectedGiftData is null in
     * the other.
     */
    private static void reportButtonClick(String eid) {
        final SelectedGiftData selectedGiftData = SelectedGiftConfig.getSelectedGiftData();
        final boolean isSelected = selectedGiftData != null;
        ReportInfo reportInfo = new ReportInfo()
                .put("button_state", isSelected ? "2" : "1")
                .put("set_source", getSetSource());
        if (isSelected) {
            reportInfo
                    .putAll(buildItemParams(selectedGiftData.gift))
                    .put("item_count", 1);
        }
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(eid)
                .addMainInfo(reportInfo)
                .addLogFrom(getPageId())
                .send();
    }

    /**
     * 快捷送礼礼物点击
     * @param model 礼物数据
     */
    public static void reportClickSendGift(@NonNull GiftModel model) {
        // The gift comes from the caller rather than from stored config, so this report is sent
        // even when no quick-send gift is saved.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_23_7")
                .addMainInfo(
                        new ReportInfo()
                                .putAll(buildItemParams(model))
                                .put("item_count", 1)
                                .put("set_source", getSetSource())
                )
                .addLogFrom(getPageId())
                .send();
    }

    /**
     * 快捷送礼设置流程
     * @param sendType 操作类型
     * @param beginTime 开始时间，用于计算耗时（秒）
     */
    public static void reportSettingDone(String sendType, long beginTime) {
        final SelectedGiftData selectedGiftData = SelectedGiftConfig.getSelectedGiftData();
        // With no saved selection there are no gift fields to report, so the event is dropped.
        if (selectedGiftData == null) {
            Logger.warn(LOG_TAG, "clkSettingDone selectedGiftData is null");
            return;
        }
        // Elapsed milliseconds become seconds as a float. For example, 2500 ms since beginTime is
        // reported as 2.5.
        float costTime = (System.currentTimeMillis() - beginTime) / 1000f;
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_23_3")
                .addMainInfo(
                        new ReportInfo()
                                .put("act_type", sendType)
                                .putAll(buildItemParams(selectedGiftData.gift))
                                .put("set_source", getSetSource())
                                .put("set_cost_time", costTime)
                )
                .addLogFrom(getPageId()).send();
    }

    /**
     * 选择礼物dialog点击
     * @param giftSelectedInfo 选中的礼物信息
     * @param sendType 操作类型
     */
    public static void reportClickSelectedGift(@NonNull GiftSelectedInfo giftSelectedInfo, String sendType) {
        // Gift fields come from the dialog's current choice, not from the saved selection, so this
        // also works before anything is saved.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_23_4")
                .addMainInfo(
                        new ReportInfo()
                                .put("act_type", sendType)
                                .putAll(buildItemParams(giftSelectedInfo.giftModel))
                                .put("tab_name", getTabName(giftSelectedInfo.selectedTab))
                                .put("page", giftSelectedInfo.selectedPage + 1) // +1 表示从1开始
                                .put("set_source", getSetSource())
                )
                .addLogFrom(getPageId()).send();
    }

    /**
     * Sends only the event id and log-from tag, with no main info.
     */
    public static void reportClickDialogClose() {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_23_6")
                .addLogFrom(getPageId()).send();
    }

    /**
     * 选择快捷送礼dialog
     */
    public static void reportExposureSettingDialog() {
        final SelectedGiftData selectedGiftData = SelectedGiftConfig.getSelectedGiftData();
        if (selectedGiftData == null) {
            Logger.warn(LOG_TAG, "exposureSettingDialog selectedGiftData is null");
            return;
        }
        // The page is looked up per user UID, like the set source.
        final String userUID = UserConfig.getUserUID();
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_23_5")
                .addMainInfo(
                        new ReportInfo()
                                .putAll(buildItemParams(selectedGiftData.gift))
                                .put("tab_name", getTabName(selectedGiftData.giftType))
                                .put("page", SelectedGiftConfig.getPage(userUID))
                                .put("set_source", getSetSource())
                )
                .addLogFrom(getPageId()).send();
    }

    /**
     * Reports that the gift bar was shown for the saved quick-send gift; nothing is sent when no
     * gift is saved.
     */
    public static void reportExposureBatter() {
        SelectedGiftData selectedGiftData = SelectedGiftConfig.getSelectedGiftData();
        if (selectedGiftData == null) {
            Logger.warn(LOG_TAG, "exposureBatter selectedGiftData is null");
            return;
        }
        // 礼物bar曝光
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_23_8")
                .addMainInfo(
                        new ReportInfo()
                                .putAll(buildItemParams(selectedGiftData.gift))
                                .put("set_source", getSetSource())
                )
                .addLogFrom(getPageId()).send();
    }

    /**
     * Every event here shares this log-from value, joined from the fixed code and PAGE_ID.
     */
    private static String getPageId() {
        return TrackingIds.join("G7734", PAGE_ID);
    }

    /**
     * Reports the gift name, its SALE_ID converted to a string, and its price as stored on the
     * model.
     */
    private static ReportInfo buildItemParams(@NonNull GiftModel model) {
        return new ReportInfo()
                .put("item_name", model.NAME)
                .put("item_id", String.valueOf(model.SALE_ID))
                .put("item_price", model.PRICE);
    }

    /**
     * The set source is read for the currently logged-in user's UID on each call.
     */
    private static int getSetSource() {
        final String userUID = UserConfig.getUserUID();
        return SelectedGiftConfig.getSetSource(userUID);
    }

    /**
     * Type 0 maps to the first tab's name; any other value, including negatives, maps to the other
     * tab's name.
     */
    private static String getTabName(int selectedPageType) {
        int gid = (selectedPageType == 0) ? R.string.FIRST_TAB_NAME : R.string.OTHER_TAB_NAME;
        return ResHelper.getString4(gid);
    }

}
