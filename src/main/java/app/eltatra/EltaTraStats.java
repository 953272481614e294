/*
 * Sends click-tracking events through BusinessUtil.reportEvent, each pairing an event id from one
 * of the static fields with the same joined tracking ids. Methods that take a value wrap it in a
 * one- or two-key JSON object built by JsonInfoBuilder, and methods without one send "-2" as the
 * payload. The ids are public, non-final static fields, so reassigning one changes every later
 * report that reads it.
 */
package app.eltatra;

import com.netease.cc.library.businessutil.BusinessUtil;

import app.log3.TrackingIds;

import app.stats2.JsonInfoBuilder;

public class EltaTraStats {

    /**
     * Sent by reportPage, which EltaTraFragmentSwitcher calls with the title of the step being
     * shown.
     */
    public static String clickPage = "clk_mob_93_13";

    public static String clickPageInfo = "clk_mob_93_10";

    public static String clickClose = "clk_mob_93_9";

    public static String clickText = "clk_mob_93_19";

    public static String clickTypeTwo = "clk_mob_93_6";

    public static String clickPowerSkip = "clk_mob_93_5";

    public static String clickTypeThree = "clk_mob_93_4";

    public static String clickPowerHelp = "clk_mob_93_11";

    public static String clickTypeCurrent = "clk_mob_93_8";

    public static String clickPageContent = "clk_mob_93_12";

    public static String clickType = "clk_mob_93_20";

    public static String clickTypeFour = "clk_mob_93_3";

    public static String clickPowerNext = "clk_mob_93_7";

    public static String clickBack = "clk_mob_93_16";

    public static String clickPowerClose = "clk_mob_93_15";

    public static String clickSource = "clk_mob_93_14";

    public static void reportClose() {
        BusinessUtil.reportEvent(clickClose, "-2", TrackingIds.join("N13521", "250144"));
    }

    /**
     * Sends the clickTypeCurrent id, not clickType, with the payload {"type": type}.
     */
    public static void reportType(String type) {
        JsonInfoBuilder builder = new JsonInfoBuilder().put("type", type);
        BusinessUtil.reportEvent(clickTypeCurrent, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

    public static void reportTypeTwo(String type) {
        JsonInfoBuilder builder = new JsonInfoBuilder().put("type", type);
        BusinessUtil.reportEvent(clickTypeTwo, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

    /**
     * EltaTraFragmentSwitcher calls this just before reportPage; the value goes under the "page"
     * key.
     */
    public static void reportPageInfo(String pageInfo) {
        JsonInfoBuilder builder = new JsonInfoBuilder().put("page", pageInfo);
        BusinessUtil.reportEvent(EltaTraStats.clickPageInfo, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

    public static void reportPage(String page) {
        JsonInfoBuilder builder = new JsonInfoBuilder().put("page", page);
        BusinessUtil.reportEvent(EltaTraStats.clickPage, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

    /**
     * Sends the clickTypeThree id despite the method name.
     */
    public static void reportTypeCurrent(String type) {
        JsonInfoBuilder builder = new JsonInfoBuilder().put("type", type);
        BusinessUtil.reportEvent(clickTypeThree, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

    /**
     * Sends the clickTypeFour id despite the method name.
     */
    public static void reportTypeThree(String type) {
        JsonInfoBuilder builder = new JsonInfoBuilder().put("type", type);
        BusinessUtil.reportEvent(clickTypeFour, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

    /**
     * Both values go into one JSON payload, under the keys "page" and "content".
     */
    public static void reportPageContent(String pageTitle, String pageContent) {
        JsonInfoBuilder builder = new JsonInfoBuilder().put("page", pageTitle).put("content", pageContent);
        BusinessUtil.reportEvent(EltaTraStats.clickPageContent, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

    public static void reportSource(String source) {
        JsonInfoBuilder builder = new JsonInfoBuilder().put("source", source);
        BusinessUtil.reportEvent(EltaTraStats.clickSource, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

    public static void reportText(String text) {
        JsonInfoBuilder builder = new JsonInfoBuilder().put("text", text);
        BusinessUtil.reportEvent(EltaTraStats.clickText, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

    /**
     * Like the other reports that take no argument, this sends "-2" in place of a JSON payload.
     */
    public static void reportBack() {
        BusinessUtil.reportEvent(EltaTraStats.clickBack, "-2", TrackingIds.join("N13521", "250144"));
    }

    public static void reportPowerHelp() {
        BusinessUtil.reportEvent(EltaTraStats.clickPowerHelp, "-2", TrackingIds.join("N13521", "250144"));
    }

    public static void reportPowerNext() {
        BusinessUtil.reportEvent(EltaTraStats.clickPowerNext, "-2", TrackingIds.join("N13521", "250144"));
    }

    public static void reportPowerClose() {
        BusinessUtil.reportEvent(EltaTraStats.clickPowerClose, "-2", TrackingIds.join("N13521", "250144"));
    }

    public static void reportPowerSkip() {
        BusinessUtil.reportEvent(EltaTraStats.clickPowerSkip, "-2", TrackingIds.join("N13521", "250144"));
    }

    /**
     * Only sender of the clickType id; its payload has the same "text" shape as reportText.
     */
    private static void reportTextPrivate(final String text) {
        final JsonInfoBuilder builder = new JsonInfoBuilder().put("text", text);
        BusinessUtil.reportEvent(clickType, builder.toJson(), TrackingIds.join("N13521", "250144"));
    }

}
