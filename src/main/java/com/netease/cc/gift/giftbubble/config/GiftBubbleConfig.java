/*
 * Keeps, across sessions, how many times the shield tip for gift bubbles has been shown and on
 * which date. Its static methods only forward to GiftBubbleConfigImpl, so both this class and that
 * one read and write the same stored keys.
 */
package com.netease.cc.gift.giftbubble.config;

public class GiftBubbleConfig extends GiftBubbleConfigImpl {
    public String shieldTipShowDate;
    public int shieldTipShowCount = 0;

    public GiftBubbleConfig() {
    }

    /**
     * Gives 0 when nothing has been stored, because the single-argument getter passes 0 as its
     * default.
     */
    public static int getShieldTipShowCount() {
        return GiftBubbleConfigImpl.getShieldTipShowCount();
    }

    public static String getShieldTipShowDate() {
        return GiftBubbleConfigImpl.getShieldTipShowDate();
    }

    public static void setShieldTipShowCount(int shieldGiftBubbleTipShowCount) {
        GiftBubbleConfigImpl.setShieldTipShowCount(shieldGiftBubbleTipShowCount);
    }

    public static void setShieldTipShowDate(String shieldGiftBubbleTipShowDate) {
        GiftBubbleConfigImpl.setShieldTipShowDate(shieldGiftBubbleTipShowDate);
    }
}
