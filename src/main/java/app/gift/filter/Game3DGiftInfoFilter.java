/*
 * Big-effect gift filter that keeps a gift only when an MP4 effect path can be resolved for it.
 * filterGift rejects a null model and then calls resolveMp4Effect. resolveMp4Effect prefers the
 * honor skin resource on the incoming GiftInfo over the model's own fields. In each source it
 * picks the game-room or entertainment-room field by ChannelDataController.isCurrentGameRoom(). A
 * null or empty path makes filterGift return null.
 */
package app.gift.filter;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

import com.netease.cc.effects.game3dgift.filter.BigEffectGiftFilter;

import com.netease.cc.roomdata.ChannelDataController;

public class Game3DGiftInfoFilter extends BigEffectGiftFilter {
    private static final String TAG = "Game3DGiftInfoFilter";

    public Game3DGiftInfoFilter(int tag) {
        super(TAG, tag);
    }

    @Nullable
    @Override
    public GiftModel filterGift(GiftInfo giftInfo, GiftModel giftModel) {
        if (giftModel == null) {
            Logger.info(TAG, "giftModel 为空，不播放");
            return null;
        }

        final String mp4Effect = resolveMp4Effect(giftInfo, giftModel);

        if (StringUtils.isEmpty(mp4Effect)) {
            Logger.info(TAG, "mp4Effect 为空，不播放");
            return null;
        }

        return giftModel;
    }


    /**
     * Returns null when either argument is null; missing additional or honor_resource data falls
     * back to the model fields.
     */
    public String resolveMp4Effect(GiftInfo giftInfo, GiftModel model) {
        if (giftInfo == null || model == null) {
            Logger.error(TAG, "getMp4Effect null,return");
            return null;
        }

        GiftInfo.Additional additional = giftInfo.additional;
        if (additional != null) {
            GiftSkinInfoModel.GiftSkinResource honor_resource = additional.honor_resource;
            if (honor_resource != null) {
                // In a game room whose game_meffect_mp4 is empty, control falls through to
                // ent_meffect_mp4 below, so a game room can still use the entertainment skin path
                // before reaching the model fields.
                if (ChannelDataController.isCurrentGameRoom() && StringUtils.isNotEmpty(honor_resource.game_meffect_mp4)) {
                    Logger.info(TAG, "使用游戏房间 meffect_mp4 字段");
                    return honor_resource.game_meffect_mp4;
                }
                if (StringUtils.isNotEmpty(honor_resource.ent_meffect_mp4)) {

                    Logger.info(TAG, "使用非游戏房间 entMEffectMp4 字段");
                    return honor_resource.ent_meffect_mp4;
                }
            }
        }

        // Reached only when no skin path was usable; the result may still be null or empty, which
        // filterGift treats as no effect to play.
        String mp4Effect = null;
        if (ChannelDataController.isCurrentGameRoom()) {
            Logger.info(TAG, "使用游戏房间 meffect_mp4 字段");
            mp4Effect = model.meffect_mp4;
        } else {
            Logger.info(TAG, "使用非游戏房间 entMEffectMp4 字段");
            mp4Effect = model.entMEffectMp4;
        }

        return mp4Effect;
    }
}
