/*
 * Static helpers that send click and exposure tracking events through ClickEventJsonBuilder, all
 * tagged with PAGE_ID. Each call builds and sends one event: an event id, sometimes a three-part
 * classification, and a log-from value that TrackingIds.join forms from a tracking code and
 * PAGE_ID. Nothing is cached or returned.
 */
package luxurycar;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;

public class LuxuryCarStatistics {
    private static final String PAGE_ID = "377755";
    /**
     * These ids are meant to be passed to reportClickWithType, which takes its event id from the
     * caller.
     */
    public static final String CLICK_EVENT_11 = "clk_new_4_156_11";
    public static final String CLICK_EVENT_12 = "clk_new_4_156_12";
    public static final String CLICK_EVENT_14 = "clk_new_4_156_14";
    public static final String CLICK_EVENT_15 = "clk_new_4_156_15";


    /**
     * Sends whatever id it is given, with the "其他点击" classification and the G9168 code. The
     * numbered click methods below use N16929 instead.
     */
    public static void reportClickWithType(String clickId) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(clickId)
                .addEventClassify("玩法活动页面", "豪车定制玩法", "其他点击")
                .addLogFrom(TrackingIds.join("G9168", PAGE_ID))
                .send();
    }

    /**
     * Unlike most helpers, this one adds no classification and uses the G7734 code, as
     * reportClick1Of15 does.
     */
    public static void reportClick13() {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_4_156_13")
                .addLogFrom(TrackingIds.join("G7734", PAGE_ID))
                .send();
    }

    /**
     * reportClick10, 2, 6, 7, 8 and 9 share one setup: the "其他点击" classification and the N16929
     * code. Only the event id differs.
     */
    public static void reportClick10() {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_4_156_10")
                .addEventClassify("玩法活动页面", "豪车定制玩法", "其他点击")
                .addLogFrom(TrackingIds.join("N16929", PAGE_ID))
                .send();
    }

    public static void reportClick2() {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_4_156_2")
                .addEventClassify("玩法活动页面", "豪车定制玩法", "其他点击")
                .addLogFrom(TrackingIds.join("N16929", PAGE_ID))
                .send();
    }

    public static void reportClick6() {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_4_156_6")
                .addEventClassify("玩法活动页面", "豪车定制玩法", "其他点击")
                .addLogFrom(TrackingIds.join("N16929", PAGE_ID))
                .send();
    }

    public static void reportClick7() {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_4_156_7")
                .addEventClassify("玩法活动页面", "豪车定制玩法", "其他点击")
                .addLogFrom(TrackingIds.join("N16929", PAGE_ID))
                .send();
    }

    public static void reportClick8() {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_4_156_8")
                .addEventClassify("玩法活动页面", "豪车定制玩法", "其他点击")
                .addLogFrom(TrackingIds.join("N16929", PAGE_ID))
                .send();
    }

    public static void reportClick9() {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_4_156_9")
                .addEventClassify("玩法活动页面", "豪车定制玩法", "其他点击")
                .addLogFrom(TrackingIds.join("N16929", PAGE_ID))
                .send();
    }

    /**
     * Mirrors reportClickWithType but classifies the event as "其他曝光". The caller supplies the
     * exposure id.
     */
    public static void reportExposure(String exposureId) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(exposureId)
                .addEventClassify("玩法活动页面", "豪车定制玩法", "其他曝光")
                .addLogFrom(TrackingIds.join("G9168", PAGE_ID))
                .send();
    }

    /**
     * Its id does not follow the clk_new_4_156 pattern used elsewhere in this class. It shares the
     * classification-free setup and the G7734 code with reportClick13.
     */
    public static void reportClick1Of15() {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_15_31")
                .addLogFrom(TrackingIds.join("G7734", PAGE_ID))
                .send();
    }

}
