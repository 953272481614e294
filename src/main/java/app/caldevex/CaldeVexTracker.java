/*
 * Sends four click-statistics events through ClickEventJsonBuilder, one public method per event
 * id. Each method starts from buildEvent, which adds the common info and a fixed page reference.
 * It then attaches the same name label, a status number and an event classification, and sends at
 * once. The constructor is private, so INSTANCE is the only object; it holds no mutable state, and
 * the calls need no particular order.
 */
package app.caldevex;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import org.jetbrains.annotations.NotNull;

public final class CaldeVexTracker {

    @NotNull
    private static final String EVENT_ID_1 = "clk_new_1_9_1";
    @NotNull
    private static final String EVENT_ID_2 = "clk_new_1_9_2";
    @NotNull
    private static final String EVENT_ID_3 = "clk_new_1_9_3";
    @NotNull
    private static final String EVENT_ID_4 = "clk_new_1_9_4";

    @NotNull
    private static final String TRAVEL_NOTE_LABEL = "游历笔记";

    @NotNull
    public static final CaldeVexTracker INSTANCE = new CaldeVexTracker();

    private CaldeVexTracker() {
    }

    /**
     * Shared start of every event: the caller's id plus the common info and the same two page
     * arguments, so the four reports differ only after this point.
     */
    private final ClickEventJsonBuilder buildEvent(String eventId) {
        return ClickEventJsonBuilder.newBuilderForEvent(eventId).addCommonInfo().addLogFromPage("N16929", "320614");
    }

    public final void reportEntryExposure(boolean enabled) {
        // The flag becomes a number: true gives status 2, false gives status 1. The four methods
        // differ only in event id and in the last argument of addEventClassify.
        buildEvent(EVENT_ID_1).addMainInfo(ReportInfo.create().put("name", TRAVEL_NOTE_LABEL)).addOtherInfo(ReportInfo.create().put("status", enabled ? 2 : 1)).addEventClassify("移动端直播间", "即时性奖励插件", "曝光").send();
    }

    public final void reportEntryClick(boolean enabled) {
        buildEvent(EVENT_ID_2).addMainInfo(ReportInfo.create().put("name", TRAVEL_NOTE_LABEL)).addOtherInfo(ReportInfo.create().put("status", enabled ? 2 : 1)).addEventClassify("移动端直播间", "即时性奖励插件", "点击").send();
    }

    public final void reportRewardExposure(boolean enabled) {
        buildEvent(EVENT_ID_3).addMainInfo(ReportInfo.create().put("name", TRAVEL_NOTE_LABEL)).addOtherInfo(ReportInfo.create().put("status", enabled ? 2 : 1)).addEventClassify("移动端直播间", "即时性奖励插件", "曝光").send();
    }

    public final void reportRewardClick(boolean enabled) {
        buildEvent(EVENT_ID_4).addMainInfo(ReportInfo.create().put("name", TRAVEL_NOTE_LABEL)).addOtherInfo(ReportInfo.create().put("status", enabled ? 2 : 1)).addEventClassify("移动端直播间", "即时性奖励插件", "点击").send();
    }
}
