/*
 * Gives public access to the danmaku recommendation settings by forwarding each static accessor to
 * the package-private DanmakuConfigImpl, which holds the storage logic.
 */
package com.netease.cc.activity.channel.config;

public class DanmakuConfig extends DanmakuConfigImpl {

    public static boolean getDanmuRecommendSwitch(String bid) {
        return DanmakuConfigImpl.getDanmuRecommendSwitch(bid);
    }

    public static void setDanmuRecommendSwitch(String bid, boolean recommendSwitch) {
        DanmakuConfigImpl.setDanmuRecommendSwitch(bid, recommendSwitch);
    }

    public static String getDanmuRecommendCloseDay() {
        return DanmakuConfigImpl.getDanmuRecommendCloseDay();
    }

    public static void setDanmuRecommendCloseDay(String day) {
        DanmakuConfigImpl.setDanmuRecommendCloseDay(day);
    }

    public static int getDanmuRecommendCloseTimes() {
        return DanmakuConfigImpl.getDanmuRecommendCloseTimes();
    }

    public static void setDanmuRecommendCloseTimes(int times) {
        DanmakuConfigImpl.setDanmuRecommendCloseTimes(times);
    }

    /**
     * The defaults here match the fallbacks the stored getters use: position 0, size 0.5, opacity
     * 1.0, and the recommend switch on.
     */
    public int danmakuPos;
    public float danmakuSize = 0.5f;
    public float danmakuOpacity = 1.0f; // 弹幕透明度


    /**
     * These use the same types as the stored close-count, close-day and per-bid switch values, but
     * setting a field writes nothing to the store.
     */
    public int danmuRecommendCloseTimes;
    public String danmuRecommendCloseDay;
    public boolean danmuRecommendSwitch = true;
}
