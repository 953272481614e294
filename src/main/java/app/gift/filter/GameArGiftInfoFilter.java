/*
 * Big-effect gift filter for AR face effects. filterGift returns the model only after it passes a
 * series of gates in order: non-null model, the AR config switch, the model's isARGiftAvailable(),
 * and isVideoReady(). Each failing gate logs a reason and returns null. isArEffectAvailable is a
 * separate check that also requires the bigFaceMp4 file to exist under the MP4 directory.
 */
package app.gift.filter;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.log.Logger;

import app.config4.ConfigHelper;

import app.util6.ResourceHelper;

import com.netease.cc.common.utils.DynamicResourceManager;

import com.netease.cc.effects.game3dgift.filter.BigEffectGiftFilter;

import com.netease.cc.utils.BitmapFileUtils;

public class GameArGiftInfoFilter extends BigEffectGiftFilter {

    private static final String TAG = "GameArGiftInfoFilter";

    /**
     * Read once when the class is initialized, so a config change after that point is not seen by
     * this filter.
     */
    public static final boolean isArEnabled = ConfigHelper.isFullscreenArEffectEnabled();


    public GameArGiftInfoFilter(int tag) {
        super(TAG, tag);
    }

    @Override
    public GiftModel filterGift(GiftInfo giftInfo, GiftModel giftModel) {
        if (giftModel == null) {
            Logger.info(TAG, "giftModel 为空，不播放");
            return null;
        }

        if (!isArEnabled) {

            Logger.info("TAG_AR_GIFT", "isEnableAREffect:false，不播放ar特效");
            return null;
        }

        if (!giftModel.isARGiftAvailable()) {
            Logger.info("TAG_AR_GIFT", "giftModel.bigFaceMp4 为空或 人脸数据为空，不播放ar特效");
            return null;
        }


        if (!isVideoReady(giftModel)) {
            Logger.info("TAG_AR_GIFT", "视频未在播放 或 没有下载好相关资源 不播放ar特效");
            return null;
        }


        return giftModel;
    }

    public boolean isArEffectAvailable(GiftModel giftModel) {
        return giftModel != null && giftModel.isARGiftAvailable()
                && BitmapFileUtils.exists(DynamicResourceManager.joinLastSegment(giftModel.bigFaceMp4, ResourceHelper.mp4Dir));
    }

    public boolean isVideoReady(GiftModel giftModel) {
        return false;
    }
}
