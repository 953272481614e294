/*
 * Big-effect gift filter that keeps a gift only when it has a non-empty MP3 sound effect for the
 * sent quantity. filterGift checks, in order, that the GiftInfo exists, its sender is not blocked,
 * and a model for the saleId is available. It then checks that no random effect is set and that
 * GiftLimitManager does not restrict the gift. Last, hasSoundEffect looks up the MP3 path in the
 * model's soundEffects for giftInfo.num.
 */
package app.gift.filter;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSoundEffectModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

import com.netease.cc.effects.game3dgift.filter.BigEffectGiftFilter;

import app.gift5.GiftLimitManager;

public class SoundGiftInfoFilter extends BigEffectGiftFilter {
    private static final String TAG = "SoundGiftInfoFilter";

    public SoundGiftInfoFilter(int tag) {
        super(TAG, tag);
    }

    /**
     * False when either argument or soundEffects is null; the path depends on the gift count, so
     * one gift can pass for one num and fail for another.
     */
    private boolean hasSoundEffect(GiftInfo info, GiftModel model) {
        if (info != null && model != null) {
            GiftSoundEffectModel soundEffects = model.soundEffects;
            return soundEffects != null && StringUtils.isNotEmpty(soundEffects.getMp3Effect(info.num));
        }
        return false;
    }

    @Nullable
    @Override
    public GiftModel filterGift(GiftInfo giftInfo, GiftModel model) {
        Logger.info(TAG, "filterGiftInfo");
        GiftModel result = null;
        do {
            if (giftInfo == null) {
                break;
            }
            if (isUserBlocked(giftInfo.fromId)) {
                Logger.info(TAG, "被禁止礼物特效用户 ,不播放");
                break;
            }

            // A passed-in model for another gift is replaced by stored data for giftInfo.saleId.
            // For example, model.SALE_ID 5 with saleId 7 loads gift 7.
            if (model == null || model.SALE_ID != giftInfo.saleId) {
                model = ChannelConfigDBUtil.getGameGiftData(giftInfo.saleId);
            }
            if (null == model) {
                Logger.infoFormat(TAG, "礼物ID %s 的数据为空，跳过播放", giftInfo.saleId);
                break;
            }

            if (StringUtils.isNotEmpty(giftInfo.randomEffect)) {
                Logger.info(TAG, "语音房间随机特效播放，跳过");
                break;
            }

            if (GiftLimitManager.getInstance().isRestrictedById(model.SALE_ID, model.wealthLimit, model.registrationDaysLimit)) {
                Logger.info(TAG, "注册天数限制或者财富等级限制，不播放");
                break;
            }

            if (!hasSoundEffect(giftInfo, model)) {
                result = null;
                break;
            }

            result = model;
        } while (false);
        return result;
    }
}
