/*
 * Turns fireworks-gift messages into playback requests and manages the on-screen tips that go with
 * them. On register it subscribes to GiftTcpManager.observeGiftConfig(). It drops null payloads,
 * payloads with no "data" and gifts that GiftLimitManager restricts. Each remaining message
 * becomes a GiftInfo, which is passed to LivePlayerService.onPlayerError. A FireworksGiftTipsMgr
 * is built in the constructor and outlives every other step; its container is the window overlay
 * while one is attached, and otherwise the host's container view.
 */
package com.netease.cc.gift.fireworksgift;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.room.di.RxRoomController;
import app.services.LivePlayerService;
import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.tcpclient.GiftTcpManager;

import app.gift5.GiftLimitManager;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 烟花礼物展示
 */
public class FireworksGiftController extends RxRoomController {

    private static final String TAG = "FireworksGiftController";
    /**
     * Container view taken from the host in onRegister; it stays null if there is no host, and it
     * is the fallback tip container.
     */
    private ViewGroup hostLayout;
    /**
     * Set by onWindowChanged while the controller is on a window, and cleared when it leaves;
     * while set, it takes precedence over hostLayout.
     */
    private ViewGroup overlayView;

    /**
     * Created in the constructor, so onDestroy and onWindowChanged call it without a null check.
     */
    private FireworksGiftTipsMgr tipsManager;

    @Inject
    public FireworksGiftController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
        // The tips manager registers itself on EventBus as soon as it is built, so tips can appear
        // before onRegister runs.
        initTipsManager();
    }

    private void initTipsManager() {
        // Both callbacks are read each time a tip is shown, so they follow the current overlayView
        // and hostLayout rather than values captured here.
        FireworksGiftTipsMgr.TipHost host = new FireworksGiftTipsMgr.TipHost() {
            @Override
            public Activity getActivity() {
                return getActivity3();
            }

            @Override
            public ViewGroup getTipContainer() {
                return overlayView == null ? hostLayout : overlayView;
            }
        };
        tipsManager = new FireworksGiftTipsMgr(host);
    }

    /**
     * 显示烟花礼物效果
     *
     * @param data 烟花礼物消息数据
     */
    private void showEffect(@NonNull JSONObject data) {
        // optString returns an empty string for a missing key, so this single check covers both an
        // absent and a blank URL.
        String effectUrl = data.optString("mp4_effect_url");
        if (StringUtils.isEmpty(effectUrl)) {
            Logger.error(TAG, "onFireworksGiftEffectMsg but mp4_effect_url is null");
            return;
        }
        // The service is looked up per message; when it is unavailable the message is logged and
        // dropped.
        LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
        if (livePlayerService != null) {
            // Gives 3 only when "special" is exactly 1; any other value, including a missing key
            // (optInt gives 0), gives 2.
            int type = data.optInt("special") == 1 ? 3 : 2;

            GiftInfo info = new GiftInfo(effectUrl, type);
            // FireworksGiftTipsMgr.showTip ignores any GiftInfo whose type is not
            // FIREWORKS_GIFT_EFFECT.
            info.type = GameSvgaPlayQueue.Signal.Type.FIREWORKS_GIFT_EFFECT;
            // showTip compares fromId with the current user's UID as a string, and "unique_id"
            // becomes the id used later to remove that tip.
            info.fromId = data.optInt("uid");
            info.id = data.optString("unique_id");
            info.tip = data.optString("tip");
            info.effectName = data.optString("effect_name");


            livePlayerService.onPlayerError(info);
        } else {
            Logger.warn(TAG, "onFireworksGiftEffectMsg but service is null!");
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the tips manager from EventBus and drops its pending delayed END handling
        // before the base teardown runs.
        tipsManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // With no host, hostLayout stays null, and tips can only appear once an overlay arrives.
        IControllerMgrHost mgr = getHost();
        if (mgr != null) {
            hostLayout = mgr.getContainerView();
        }

        GiftTcpManager.observeGiftConfig()
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            Logger.error(TAG, "onFireworksGiftEffectMsg response is null");
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            Logger.error(TAG, "onFireworksGiftEffectMsg data is null");
                            return;
                        }

                        // A missing "saleid" yields 0, which is still checked against the limit
                        // list.
                        int saleId = data.optInt("saleid");
                        if (GiftLimitManager.getInstance().isGiftRestricted(saleId)) {
                            Logger.infoFormat(TAG, "onFireworksGiftEffectMsg canNotGiftMsgShowByLimit:%s", saleId);
                            return;
                        }

                        showEffect(data);
                    }
                });

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (tipsManager != null) {
            tipsManager.removeAllTips();
        }
    }

    @Override
    public void onWindowChanged(boolean isOnWindow, View overlay, boolean isChannelModeControlsHost) {
        // Tips are cleared before the container changes, which detaches tipsView from the old
        // parent; the next showTip re-adds it to the new container.
        tipsManager.removeAllTips();
        if (isOnWindow) {
            // Assumes the overlay passed while on a window is a ViewGroup.
            overlayView = (ViewGroup) overlay;
        } else {
            overlayView = null;
        }
    }

}
