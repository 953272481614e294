/*
 * Abstract RoomHostData base whose five public @Inject fields receive gift shelf, expiry and
 * luxury-car controllers. GiftInjectTargetMembersInjector assigns them after construction, so they
 * stay null until injection runs.
 */
package app.gift.di;

import app.luxurycar.LuxuryCarController;
import roomcontroller.RoomHostData;
import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.luxurycar.common.LuxuryCarAvatarController;
import luxurycar.LuxuryCarSoundController;

import javax.inject.Inject;

public abstract class GiftInjectTarget implements RoomHostData {

    @Inject
    public GiftShelfController giftController;

    @Inject
    public GiftExpireController giftPanelController;

    @Inject
    public LuxuryCarController giftDataProvider;

    @Inject
    public LuxuryCarAvatarController luxuryCarHelper;

    @Inject
    public LuxuryCarSoundController giftInfoManager;
}
