/*
 * Decides whether a received gift message may play a large effect. filterGift rejects a gift when
 * the message is missing, the sender is blocked, no gift data exists, a random effect is attached,
 * the count is under the gift's threshold, or registration-days or wealth-level limits apply. It
 * returns the resolved gift data, or null when the gift must not play. The filter keeps no state
 * between calls beyond the log tag and the type it was built with.
 */
package com.netease.cc.effects.game3dgift.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;

import app.gift5.GiftLimitManager;
import app.ui.common.StringUtils;
import user.session.UserDataManager;

/**
 * 通用礼物过滤: 屏蔽用户、礼物数据缺失、随机特效、数量及注册天数/财富等级限制
 */
public class BigEffectGiftFilter implements GiftFilter {
    @NonNull
    private final String tag;
    private final int type;

    public BigEffectGiftFilter(@NonNull String tag) {
        // Type -1 marks a filter that is not bound to a chain stage.
        this(tag, -1);
    }

    public BigEffectGiftFilter(@NonNull String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Nullable
    @Override
    public GiftModel filterGift(GiftInfo giftInfo, GiftModel giftModel) {
        if (giftInfo == null) {
            return null;
        }
        Logger.infoFormat(tag, "开始尝试播放礼物 %s ", giftInfo.saleId);

        if (isUserBlocked(giftInfo.fromId)) {
            Logger.info(tag, "被禁止礼物特效用户 ,不播放");
            return null;
        }
        // Supplied data is reused only when its sale id matches the message, so stale data for
        // another gift is replaced by a database lookup.
        if (giftModel == null || giftModel.SALE_ID != giftInfo.saleId) {
            giftModel = ChannelConfigDBUtil.getGameGiftData(giftInfo.saleId);
        }
        if (giftModel == null) {
            Logger.infoFormat(tag, "礼物ID %s 的数据为空，跳过", giftInfo.saleId);
            return null;
        }

        if (StringUtils.isNotEmpty(giftInfo.randomEffect)) {
            Logger.info(tag, "语音房间随机特效播放，跳过");
            return null;
        }

        // A negative threshold turns the large effect off for that gift; otherwise the count must
        // reach it. With bigEffectNum 10, a num of 9 returns null and a num of 10 passes.
        if (giftModel.bigEffectNum < 0 || giftInfo.num < giftModel.bigEffectNum) {
            Logger.infoFormat(tag, "giftModel.bigEffectNum < 0 = %s  ,, giftInfo.num < giftModel.bigEffectNum = %s",
                        giftModel.bigEffectNum < 0, giftInfo.num < giftModel.bigEffectNum);
            return null;
        }

        if (GiftLimitManager.getInstance().isRestrictedById(
                giftModel.SALE_ID, giftModel.wealthLimit, giftModel.registrationDaysLimit)) {
            Logger.info(tag, "注册天数限制或者财富等级限制，跳过");
            return null;
        }

        return giftModel;
    }

    /**
     * Outside special mode, the user's own gifts still play while gift shielding is on. In special
     * mode, shielding blocks every sender.
     */
    public boolean isUserBlocked(int uid) {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            return RoomShieldDataManager.isGiftShieldEnabled();
        }
        return RoomShieldDataManager.isGiftShieldEnabled() && (uid != UserDataManager.getUid());
    }

    @Override
    public String toString() {
        return tag;
    }
}
