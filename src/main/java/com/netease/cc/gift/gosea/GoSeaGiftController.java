/*
 * Turns gift panel messages from GiftTcpManager into go-sea effect requests for LivePlayerService
 * while the controller is registered. onRegister subscribes through bindToEnd2; each message must
 * carry a data object whose saleid GiftLimitManager does not restrict, and
 * dispatchFireworksMessage then passes that data to handleFireworksEffect. That method needs a
 * non-empty mp4_effect_url and builds a GiftInfo from the url, a priority and fields copied from
 * the JSON before handing it to the service.
 */
package com.netease.cc.gift.gosea;

import androidx.annotation.NonNull;

import app.component.ServiceRegistry;
import app.gift5.GiftLimitManager;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.LivePlayerService;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.tcpclient.GiftTcpManager;

import javax.inject.Inject;

import org.json.JSONObject;

@FragmentScope
public class GoSeaGiftController extends RxRoomController {
    private static final String TAG = "GoSeaGiftController";

    @Inject
    public GoSeaGiftController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    private void handleFireworksEffect(@NonNull JSONObject jsonData) {
        // A missing key yields an empty string from optString and ends handling here, before the
        // service is looked up.
        String mp4EffectUrl = jsonData.optString("mp4_effect_url");
        if (StringUtils.isEmpty(mp4EffectUrl)) {
            Logger.error(TAG, "onFireworksGiftEffectMsg but mp4_effect_url is null");
            return;
        }

        LivePlayerService service = ServiceRegistry.getService(LivePlayerService.class);
        if (service != null) {
            // Priority is 2 by default and 3 when special equals 1; optInt gives 0 for a missing
            // key, so an absent flag keeps 2.
            int priority = 2;
            if (jsonData.optInt("special") == 1) {
                priority = 3;
            }

            GiftInfo giftInfo = new GiftInfo(mp4EffectUrl, priority);
            giftInfo.type = GameSvgaPlayQueue.Signal.Type.GO_SEA_EFFECT;
            // Missing uid, unique_id, tip or effect_name fall back to 0 or an empty string through
            // the opt getters.
            giftInfo.fromId = jsonData.optInt("uid");
            giftInfo.id = jsonData.optString("unique_id");
            giftInfo.tip = jsonData.optString("tip");
            giftInfo.effectName = jsonData.optString("effect_name");
            service.onPlayerError(giftInfo);
        } else {
            // Without the service the effect is dropped after logging.
            Logger.warn(TAG, "onFireworksGiftEffectMsg but service is null!");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRegister() {
        super.onRegister();

        GiftTcpManager.observeGiftPanel()
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Null messages and messages without a data object are logged and skipped.
                        if (jsonObject == null) {
                            Logger.error(TAG, "response is null");
                            return;
                        }
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null) {
                            Logger.error(TAG, "data is null");
                            return;
                        }
                        int saleId = dataObject.optInt("saleid");
                        // Restricted sale ids are logged and skipped before any effect is built.
                        if (GiftLimitManager.getInstance().isGiftRestricted(saleId)) {
                            Logger.infoFormat(TAG, "canNotGiftMsgShowByLimit:%s", saleId);
                            return;
                        }
                        dispatchFireworksMessage(GoSeaGiftController.this, dataObject);
                    }
                });
    }

    /**
     * Static entry point; the controller must be non-null, as the call goes straight to its
     * private handler.
     */
    public static void dispatchFireworksMessage(
            GoSeaGiftController controller,
            JSONObject jsonData
    ) {
        controller.handleFireworksEffect(jsonData);
    }
}
