/*
 * Sends click statistics under fixed event ids. Each report builds a ClickEventBuilder with its id
 * and one of two log-from tags, adds default rooms and basic version fields, attaches an info
 * payload and posts it. The payload is either empty, a holder with a raw cashback or entrance
 * count, or a JSON string whose money value has passed through TimeConverter.millisToSeconds.
 */
package app.unionpay;

import app.pay3.TimeConverter;

import app.stats2.JsonInfoBuilder;

import com.netease.cc.library.businessutil.dm.ClickEventBuilder;

public class UnionStats {
    public static void reportClick3() {
        createTracker("clk_mob_38_3").setDefaultRooms().buildBasicWithVersion().putEmptyInfo().buildAndPost();
    }

    public static void reportClick17() {
        createTracker("clk_mob_38_17").setDefaultRooms().buildBasicWithVersion().putEmptyInfo().buildAndPost();
    }

    public static void reportClick11() {
        createTracker("clk_mob_38_11").setDefaultRooms().buildBasicWithVersion().putEmptyInfo().buildAndPost();
    }

    public static void reportClick10() {
        createTracker("clk_mob_38_10").setDefaultRooms().buildBasicWithVersion().putEmptyInfo().buildAndPost();
    }

    /**
     * Puts cashback into the info unconverted under "money", using the first log-from tag.
     */
    public static void reportClick5(long cashback) {
        createTracker("clk_mob_38_5").setDefaultRooms().buildBasicWithVersion().putInfoFromHolder(new JsonInfoBuilder().put("money", cashback)).buildAndPost();
    }

    public static void reportClick15(long cashback) {
        // The posted money value is cashback after TimeConverter.millisToSeconds, carried as text
        // in a JSON string.
        createTrackerAlt("clk_mob_38_15").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }

    public static void reportClick14(long cashback) {
        createTrackerAlt("clk_mob_38_14").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }

    public static void reportClick8(long cashback) {
        createTrackerAlt("clk_mob_38_8").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }

    public static void reportClick7(long cashback) {
        createTrackerAlt("clk_mob_38_7").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }

    public static void reportClick28() {
        createTracker("clk_mob_38_28").setDefaultRooms().buildBasicWithVersion().putEmptyInfo().buildAndPost();
    }

    public static void reportClick27() {
        createTracker("clk_mob_38_27").setDefaultRooms().buildBasicWithVersion().putEmptyInfo().buildAndPost();
    }

    public static void reportClick19(long cashback) {
        createTrackerAlt("clk_mob_38_19").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }

    public static void reportClick21() {
        createTracker("clk_mob_38_21").setDefaultRooms().buildBasicWithVersion().putEmptyInfo().buildAndPost();
    }

    public static void reportClick18(long cashback) {
        createTrackerAlt("clk_mob_38_18").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }

    public static void reportClick29() {
        createTracker("clk_mob_38_29").setDefaultRooms().buildBasicWithVersion().putEmptyInfo().buildAndPost();
    }

    public static void reportClick4(long cashback) {
        // Same raw-value payload as reportClick5; only the event id differs.
        createTracker("clk_mob_38_4").setDefaultRooms().buildBasicWithVersion().putInfoFromHolder(new JsonInfoBuilder().put("money", cashback)).buildAndPost();
    }

    /**
     * Log-from tag shared by the empty-info reports, the raw-cashback reports and reportClick2.
     */
    private static ClickEventBuilder createTracker(String eventId) {
        return new ClickEventBuilder().setId(eventId).putLogFrom("N7621_178889");
    }

    /**
     * Log-from tag used by every report whose payload comes from formatMoney.
     */
    private static ClickEventBuilder createTrackerAlt(String eventId) {
        return new ClickEventBuilder().setId(eventId).putLogFrom("N7621_203106");
    }

    /**
     * Builds a JSON info string under the key "money", holding the decimal text of
     * TimeConverter.millisToSeconds(cashback).
     */
    private static String formatMoney(long cashback) {
        return JsonInfoBuilder.buildJson("money", String.valueOf(TimeConverter.millisToSeconds(cashback)));
    }

    /**
     * Reports the given count under the key "entrance" with the first log-from tag.
     */
    public static void reportClick2(int entries) {
        createTracker("clk_mob_38_2").buildBasicWithVersion().setDefaultRooms().putInfoFromHolder(new JsonInfoBuilder().put("entrance", entries)).buildAndPost();
    }

    public static void reportClick13(long cashback) {
        createTrackerAlt("clk_mob_38_13").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }

    public static void reportClick16(long cashback) {
        createTrackerAlt("clk_mob_38_16").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }

    public static void reportClick6(long cashback) {
        createTrackerAlt("clk_mob_38_6").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }

    public static void reportClick9(long cashback) {
        createTrackerAlt("clk_mob_38_9").setDefaultRooms().buildBasicWithVersion().putInfo(formatMoney(cashback)).buildAndPost();
    }
}
