/*
 * Sends analytics events for the pack-tier dialog and for fixed-amount clicks through
 * BusinessUtil.reportEvent. The three floor methods build the same JSON payload from the same five
 * arguments and differ only in which pair of event ids they pick by direction.
 * reportFixedMoneyClick sends just the amount. No state is kept, so calls may come in any order.
 */
package app.payment.dialog;

import app.stats2.JsonInfoBuilder;

import com.netease.cc.library.businessutil.BusinessUtil;

/**
 * 点击上报工具类
 * 用于集中管理对话框相关的点击上报逻辑
 */
public class PayClickReporter {

    /**
     * 主按钮点击上报
     */
    public static void reportFloorPayPrimary(boolean isFloorUp, String originalMoneyName, int originalFloor,
                                              int currentPrice, String targetMoneyName) {
        // Moves up and moves down report under separate event ids, one pair per button.
        String evt = isFloorUp ? "clk_mob_48_13" : "clk_mob_48_10";
        // The limit key follows direction too: max_money carries the old tier's top price when
        // moving up, and min_money carries its floor when moving down.
        String jsonInfo = new JsonInfoBuilder()
                .put("money", currentPrice)
                .put("type", originalMoneyName)
                .put(isFloorUp ? "max_money" : "min_money", originalFloor)
                .put("type_real", targetMoneyName)
                .toJson();
        BusinessUtil.reportEvent(evt, jsonInfo);
    }

    /**
     * 副按钮点击上报
     */
    public static void reportFloorPayAlternate(boolean isFloorUp, String originalMoneyName, int originalFloor,
                                                int currentPrice, String targetMoneyName) {
        // Same payload as the primary report; only the event id pair differs.
        String evt = isFloorUp ? "clk_mob_48_14" : "clk_mob_48_11";
        String jsonInfo = new JsonInfoBuilder()
                .put("money", currentPrice)
                .put("type", originalMoneyName)
                .put(isFloorUp ? "max_money" : "min_money", originalFloor)
                .put("type_real", targetMoneyName)
                .toJson();
        BusinessUtil.reportEvent(evt, jsonInfo);
    }

    /**
     * 弹窗弹出时上报
     */
    public static void reportFloorPayDefault(boolean isFloorUp, String originalMoneyName, int originalFloor,
                                              int currentPrice, String targetMoneyName) {
        // Sent when the dialog appears, before either button is pressed.
        String evt = isFloorUp ? "clk_mob_48_12" : "clk_mob_48_9";
        String jsonInfo = new JsonInfoBuilder()
                .put("money", currentPrice)
                .put("type", originalMoneyName)
                .put(isFloorUp ? "max_money" : "min_money", originalFloor)
                .put("type_real", targetMoneyName)
                .toJson();
        BusinessUtil.reportEvent(evt, jsonInfo);
    }

    /**
     * 金额点击上报
     */
    public static void reportFixedMoneyClick(long money) {
        // Only the amount goes in, under a fixed event id.
        String jsonInfo = new JsonInfoBuilder()
                .put("money", money)
                .toJson();
        BusinessUtil.reportEvent("clk_mob_48_8", jsonInfo);
    }

}
