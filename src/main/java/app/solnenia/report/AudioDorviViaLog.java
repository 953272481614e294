/*
 * Sends click-report events built from optional text, an anchor id and AudioGuestLogData through
 * the one shared instance. Each report method takes the same path: eventBuilderFor("") opens an
 * event, addEventClassify sets three classification strings, addMainInfo attaches a ReportInfo
 * key-value set, and send dispatches it. Six of the nine report methods copy the same five fields
 * out of an AudioGuestLogData, turning each number into a string with String.valueOf and putting
 * null for every one of those fields when the data object is null.
 */
package app.solnenia.report;

import com.netease.cc.audiohall.controller.guestcard.model.AudioGuestLogData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.stats2.ClickReporter;
import app.stats2.ReportInfo;

public final class AudioDorviViaLog extends ClickReporter {
    private AudioDorviViaLog() {}

    /**
     * The constructor is private, so this is the only object of the class and callers reach every
     * method through AudioDorviViaLog.instance.
     */
    public static final AudioDorviViaLog instance = new AudioDorviViaLog();

    /**
     * Second classification string for the four intro-card methods, whose first and third
     * classification strings are empty.
     */
    private static final String cardTitle = "语音个人介绍卡";
    /**
     * Used only by reportIntroBubbleTip as its second classification string.
     */
    private static final String cardPopupTitle = "语音个人介绍卡弹窗气泡提示";
    private static final String emptyTag = "";

    /**
     * Shared by both request-bubble methods as the second classification string.
     */
    private static final String requestBubbleTag = "用户侧互动请求气泡";

    /**
     * The text goes into the payload as given, null included, under the activity-page first
     * classification with the other two strings empty.
     */
    public final void reportText(@Nullable String text) {
        eventBuilderFor("").addEventClassify("玩法活动页面", "", "").addMainInfo(
                ReportInfo.create()
                        .put("text", text)
        ).send();
    }

    /**
     * anchor_id is put here as a raw int, while reportIntroBubbleTip and the log-data methods put
     * it as a string, so 42 arrives as 42 here but as "42" there.
     */
    public final void reportTextWithAnchor(@Nullable String text, int anchorId) {
        eventBuilderFor("").addEventClassify("玩法活动页面", "", "").addMainInfo(
                ReportInfo.create()
                        .put("anchor_id", anchorId)
                        .put("text", text)
        ).send();
    }

    /**
     * Each log field is converted on its own, so logData with anchor id 1001 and duration 30 gives
     * "1001" and "30"; with null logData the text is still sent and all five log fields are put as
     * null.
     */
    public final void reportRequestBubble(@Nullable String text, @Nullable AudioGuestLogData logData) {
        eventBuilderFor("").addEventClassify("玩法活动页面", requestBubbleTag, "").addMainInfo(
                ReportInfo.create()
                        .put("anchor_id", logData != null ? String.valueOf(logData.getAnchor_id()) : null)
                        .put("text", text)
                        .put("duration", logData != null ? String.valueOf(logData.getDuration()) : null)
                        .put("day", logData != null ? String.valueOf(logData.getDay()) : null)
                        .put("times", logData != null ? String.valueOf(logData.getTimes()) : null)
                        .put("stay_time", logData != null ? String.valueOf(logData.getStay_time()) : null)
        ).send();
    }

    /**
     * Puts the same keys in the same order under the same classification as reportRequestBubble.
     */
    public final void reportRequestBubbleAlt(@Nullable String text, @Nullable AudioGuestLogData logData) {
        eventBuilderFor("").addEventClassify("玩法活动页面", requestBubbleTag, "").addMainInfo(
                ReportInfo.create()
                        .put("anchor_id", logData != null ? String.valueOf(logData.getAnchor_id()) : null)
                        .put("text", text)
                        .put("duration", logData != null ? String.valueOf(logData.getDuration()) : null)
                        .put("day", logData != null ? String.valueOf(logData.getDay()) : null)
                        .put("times", logData != null ? String.valueOf(logData.getTimes()) : null)
                        .put("stay_time", logData != null ? String.valueOf(logData.getStay_time()) : null)
        ).send();
    }

    /**
     * Unlike the bubble methods, the first classification string is empty and no text key is
     * added.
     */
    public final void reportIntroCard(@Nullable AudioGuestLogData logData) {
        eventBuilderFor("").addEventClassify("", cardTitle, "").addMainInfo(
                ReportInfo.create()
                        .put("anchor_id", logData != null ? String.valueOf(logData.getAnchor_id()) : null)
                        .put("duration", logData != null ? String.valueOf(logData.getDuration()) : null)
                        .put("day", logData != null ? String.valueOf(logData.getDay()) : null)
                        .put("times", logData != null ? String.valueOf(logData.getTimes()) : null)
                        .put("stay_time", logData != null ? String.valueOf(logData.getStay_time()) : null)
        ).send();
    }

    /**
     * Builds the same classification and payload as reportIntroCard.
     */
    public final void reportIntroCardAlt(@Nullable AudioGuestLogData logData) {
        eventBuilderFor("").addEventClassify("", cardTitle, "").addMainInfo(
                ReportInfo.create()
                        .put("anchor_id", logData != null ? String.valueOf(logData.getAnchor_id()) : null)
                        .put("duration", logData != null ? String.valueOf(logData.getDuration()) : null)
                        .put("day", logData != null ? String.valueOf(logData.getDay()) : null)
                        .put("times", logData != null ? String.valueOf(logData.getTimes()) : null)
                        .put("stay_time", logData != null ? String.valueOf(logData.getStay_time()) : null)
        ).send();
    }

    /**
     * type is converted and put whether or not logData is null, so type 3 always arrives as "3"
     * even when the five log fields are null.
     */
    public final void reportIntroCardWithType(int type, @Nullable AudioGuestLogData logData) {
        eventBuilderFor("").addEventClassify("", cardTitle, "").addMainInfo(ReportInfo.create()
                .put("anchor_id", logData != null ? String.valueOf(logData.getAnchor_id()) : null)
                .put("type", String.valueOf(type))
                .put("duration", logData != null ? String.valueOf(logData.getDuration()) : null)
                .put("day", logData != null ? String.valueOf(logData.getDay()) : null)
                .put("times", logData != null ? String.valueOf(logData.getTimes()) : null)
                .put("stay_time", logData != null ? String.valueOf(logData.getStay_time()) : null)
        ).send();
    }

    /**
     * show_time is put last as a raw int and stays present when logData is null.
     */
    public final void reportIntroCardWithShowTime(@Nullable AudioGuestLogData logData, int showTime) {
        eventBuilderFor("").addEventClassify("", cardTitle, "").addMainInfo(ReportInfo.create()
                .put("anchor_id", logData != null ? String.valueOf(logData.getAnchor_id()) : null)
                .put("duration", logData != null ? String.valueOf(logData.getDuration()) : null)
                .put("day", logData != null ? String.valueOf(logData.getDay()) : null)
                .put("times", logData != null ? String.valueOf(logData.getTimes()) : null)
                .put("stay_time", logData != null ? String.valueOf(logData.getStay_time()) : null)
                .put("show_time", showTime)
        ).send();
    }

    /**
     * Sends only the anchor id as a string, e.g. 7 becomes "7", with no log data fields.
     */
    public final void reportIntroBubbleTip(int anchorId) {
        eventBuilderFor("").addEventClassify("玩法活动页面", cardPopupTitle, "").addMainInfo(ReportInfo.create()
                .put("anchor_id", String.valueOf(anchorId))).send();
    }

    /**
     * Supplies an empty page name for every event from this reporter.
     */
    @NotNull
    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Supplies an empty page category for every event from this reporter.
     */
    @NotNull
    @Override
    public String getPageCategory() {
        return "";
    }
}
