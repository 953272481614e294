/*
 * Big-effect gift filter for gifts with carParamInfo. It keeps the model only if the gift carries
 * those parameters and the registered RoomPanelController is present, is in fullscreen, and
 * supports the gift's saleId.
 */
package app.gift.filter;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.log.Logger;

import com.netease.cc.effects.game3dgift.filter.BigEffectGiftFilter;

import app.component.ServiceRegistry;

import room.controller.RoomPanelController;

public class Gltf3DGiftInfoFilter extends BigEffectGiftFilter {
    private static final String TAG = "GLTF3DGiftInfoFilter";


    public Gltf3DGiftInfoFilter(int tag) {
        super(TAG, tag);
    }

    @Override
    public GiftModel filterGift(GiftInfo giftInfo, GiftModel giftModel) {
        GiftModel model = null;
        // The do-while(false) lets each failed check break out with model still null, giving one
        // return point; only passing every check assigns giftModel.
        do {
            if (giftModel == null) {
                Logger.info(TAG, "giftModel 为空，不播放");
                break;
            }

            if (giftInfo.carParamInfo == null) {
                Logger.info(TAG, "carParamInfo 为空，不播放");
                break;
            }

            // The controller is looked up on each call and may be absent, which rejects the gift
            // like the other checks.
            RoomPanelController service = ServiceRegistry.getService(RoomPanelController.class);
            if (service == null) {
                Logger.warn(TAG, "service 为空，不播放");
                break;
            }

            if (!service.isFullscreen()) {
                Logger.info(TAG, "不支持豪车玩法，不播放");
                break;
            }

            if (!service.isSupported(giftInfo.saleId)) {
                Logger.info(TAG, "豪车资源未准备好，不播放");
                break;
            }
            model = giftModel;
        } while (false);
        return model;
    }
}
