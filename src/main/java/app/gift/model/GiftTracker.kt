/*
 * Sends click statistics for the gift and preset screens. Each public method starts from newEvent
 * with its own event key and adds item, tab or preset fields to the main and other info. It then
 * sends the event at once. All events share the common info and page log values set in newEvent.
 * The methods keep no state, so they may be called in any order.
 */
package app.gift.model

import app.stats2.ClickEventJsonBuilder
import app.stats2.ReportInfo
import app.ui.common.DateUtils2
import kotlin.jvm.JvmStatic

object GiftTracker {
    /**
     * Each key below is used by exactly one tracking method.
     */
    private val EVENT_11_2_12: kotlin.String = "clk_new_11_2_12"
    private val EVENT_11_6_1: kotlin.String = "clk_new_11_6_1"
    private val EVENT_11_7_1: kotlin.String = "clk_new_11_7_1"
    private val EVENT_11_7_2: kotlin.String = "clk_new_11_7_2"
    private val EVENT_11_7_3: kotlin.String = "clk_new_11_7_3"
    private val EVENT_11_7_4: kotlin.String = "clk_new_11_7_4"
    private val EVENT_11_7_5: kotlin.String = "clk_new_11_7_5"
    private val EVENT_11_7_6: kotlin.String = "clk_new_11_7_6"
    private val EVENT_2_91_1: kotlin.String = "clk_new_2_91_1"

    @JvmStatic
    fun trackGiftStatus(giftName: String, giftId: String, status: Int) {
        newEvent(EVENT_11_2_12)
            .addMainInfo(ReportInfo.create().put("item_name", giftName))
            .addOtherInfo(ReportInfo.create().put("item_id", giftId).put("status", status))
            .send()
    }

    @JvmStatic
    fun trackPresetUse(
        giftName: String, presetName: String, num: kotlin.Int, giftId: String, timeMs: Long, duration: Long
    ) {
        // Formats the start time with the pattern yyyy-MM-dd HH:mm:ss, using the formatter from
        // createGmt8Format. The duration is sent unchanged.
        val startTime: String = DateUtils2.createGmt8Format("yyyy-MM-dd HH:mm:ss").format(timeMs)
        newEvent(EVENT_11_6_1)
            .addMainInfo(ReportInfo.create().put("item_name", giftName).put("icon_name", presetName).put("num", num))
            .addOtherInfo(
                ReportInfo.create().put("item_id", giftId).put("start_time", startTime).put("duration", duration)
            )
            .send()
    }

    @JvmStatic
    fun trackPresetClick(presetName: String) {
        newEvent(EVENT_11_7_1)
            .addMainInfo(ReportInfo.create().put("icon_name", presetName))
            .send()
    }

    @JvmStatic
    fun trackGiftSelect(giftName: String, giftId: String) {
        newEvent(EVENT_11_7_2)
            .addMainInfo(ReportInfo.create().put("item_name", giftName))
            .addOtherInfo(ReportInfo.create().put("item_id", giftId))
            .send()
    }


    @JvmStatic
    fun trackGiftPanelShow() {
        // This event is sent with no main or other info.
        newEvent(EVENT_11_7_3).send()
    }

    @JvmStatic
    fun trackGiftDetail(giftName: String, giftId: String) {
        newEvent(EVENT_11_7_4)
            .addMainInfo(ReportInfo.create().put("item_name", giftName))
            .addOtherInfo(ReportInfo.create().put("item_id", giftId))
            .send()
    }

    @JvmStatic
    fun trackGiftConfirm(giftName: String, giftId: String) {
        newEvent(EVENT_11_7_5)
            .addMainInfo(ReportInfo.create().put("item_name", giftName))
            .addOtherInfo(ReportInfo.create().put("item_id", giftId))
            .send()
    }

    @JvmStatic
    fun trackTabAction(tabName: String, actType: Int) {
        newEvent(EVENT_11_7_6)
            .addMainInfo(ReportInfo.create().put("tab_name", tabName))
            .addOtherInfo(ReportInfo.create().put("act_type", actType))
            .send()
    }

    @JvmStatic
    fun trackPresetSend(
        giftName: String, presetName: String, giftId: String, num: kotlin.Int
    ) {
        newEvent(EVENT_2_91_1)
            .addMainInfo(ReportInfo.create().put("item_name", giftName).put("icon_name", presetName))
            .addOtherInfo(ReportInfo.create().put("item_id", giftId).put("num", num))
            .send()
    }

    /**
     * Every event passes through here, so the common info and the fixed page log values are added
     * to all of them.
     */
    private fun newEvent(event: kotlin.String): ClickEventJsonBuilder {
        return ClickEventJsonBuilder.newBuilderForEvent(event)
            .addCommonInfo()
            .addLogFromPage("N16929", "347145")
    }
}
