/*
 * Bundles a gift type, the gift-send request's GiftModel and optional badge info into one object
 * used to show a gift's effect. The SVGA and picture getters read straight from that GiftModel.
 */
package brivolia;

import com.netease.cc.activity.channel.common.model.GiftModel;

import app.notify.GiftSendRequest;

import app.ui.common.StringUtils;

import gift.GiftSendInfo;

public class GiftEffectInfo {
    public final int giftCount;
    public final int giftType;
    public final GiftModel gift;
    public final String giftName;
    public GiftSendInfo badgeInfo;

    public GiftEffectInfo(int giftType, GiftSendRequest req) {
        this.giftCount = req.fromId;
        this.giftType = giftType;
        this.gift = req.gift;
        this.giftName = req.randomEffect;
    }

    /**
     * True when the badge SVGA path is non-empty, as decided by StringUtils.isNotEmpty.
     */
    public boolean isSvgaAvailable() {
        return StringUtils.isNotEmpty(getBadgeSvga());
    }

    public long getExpireTime() {
        // Adds 4 * 3600 * 1000 = 14,400,000 ms, which is four hours, to the clock at the moment of
        // each call, so two calls made at different times return different expiries.
        return System.currentTimeMillis() + 4 * 3600 * 1000L;
    }

    public String getBadgeSvga() {
        return this.gift.audioBadgeSvga;
    }

    public String getEffectSvga() {
        return this.gift.audioEffectSvga;
    }

    public String getEffectSvga2() {
        return this.gift.audioEffectSvga2;
    }

    public String getEffectPic(boolean isSolneNia) {
        // When isSolneNia is true this returns the audio-effect picture, otherwise the gift's
        // general PIC_URL.
        return isSolneNia ? this.gift.audioEffectPic : this.gift.PIC_URL;
    }

    /**
     * Fills the same fields as the two-argument constructor and also sets badgeInfo.
     */
    public GiftEffectInfo(int giftType, GiftSendRequest req, GiftSendInfo badgeInfo) {
        this.giftCount = req.fromId;
        this.giftType = giftType;
        this.gift = req.gift;
        this.giftName = req.randomEffect;
        this.badgeInfo = badgeInfo;
    }
}
