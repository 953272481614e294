/*
 * Drives a room's emoji rain over TCP service 42441. The first GameTypeEvent after attach sends
 * one request with the room mode and game id. Replies with cid 2 set the shield flag for message
 * effects and hide the player overlay when effects are turned off. Pushes with cid 1 play an SVGA
 * gift through LivePlayerService only while effects stay visible. The requested flag is shared by
 * requestRain, the GameTypeEvent handler and onDetach, which clears it so a reattached controller
 * asks again. Event-bus delivery runs from onViewCreated until onDetach.
 */
package app.channel.room;

import android.view.View;

import app.component.ServiceRegistry;
import app.room.di.ViewRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.LivePlayerService;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42441Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import lordenor.gametype.GameTypeEvent;

@FragmentScope
public class FaceRainController extends ViewRoomController {
    private final static String TAG = "MsgFaceRainController";

    private boolean requested = false;  //标识是否已请求过喷脸雨

    @Inject
    public FaceRainController(ControllerRegistry context) {
        super(context);
    }

    /**
     * 停止播放脸雨效果
     */
    private void stopRainEffect() {
        // When the service lookup returns null, nothing is hidden and the call is a no-op.
        LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
        if (livePlayerService != null) {
            livePlayerService.hidePlayerOverlay();
        }
    }

    /**
     * 处理喷脸雨协议返回的结果
     */
    private void handleRainShieldResult(SID42441Event event) {
        if (event.optSuccData() != null) {
            // Only a value of exactly 1 turns effects on; a missing key reads as 0 through optInt,
            // so a reply without it turns them off.
            RoomShieldDataManager.setMsgEffectItemVisible(event.optSuccData().optInt("emojirain_enable") == 1);
            if (!RoomShieldDataManager.isMsgEffectItemVisible()) {
                stopRainEffect();
            }
        }
    }

    /**
     * 展示喷脸雨效果
     */
    private void showRainGift(String url, int fromuid, String fullSeq) {
        GiftInfo giftInfo = new GiftInfo(url, 0);
        giftInfo.fromId = fromuid;
        giftInfo.type = GameSvgaPlayQueue.Signal.Type.MSG_EFFECT_SELF;
        // The push's "id" string becomes the gift id; a missing id gives an empty string.
        giftInfo.id = fullSeq;
        LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
        if (livePlayerService != null) {
            livePlayerService.onPlayerResume(giftInfo);
        }
    }

    /**
     * 请求SID42441Event
     */
    public void requestRain(int roomType, int gameId) {
        // The flag is set before the send, so a JSONException still counts as requested and later
        // GameTypeEvents will not retry until onDetach resets it.
        requested = true;
        JsonData jd = new JsonData();
        try {
            jd.mJsonData.put("room_type", roomType);
            jd.mJsonData.put("game_type", gameId);
            TCPClient.getInstance().send(42441, 2, 42441, 2, jd, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
    }

    /**
     * Runs on a background thread and only logs; a timeout does not clear requested, so no new
     * request is sent.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 42441){
            Logger.warn(TAG, "SID42441RainProtocol timeout: %s", event);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        requested = false;
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID42441Event event) {
        switch (event.cid) {
            case 1: {
                Logger.infoFormat(TAG, "event cid = 1 %s", event);

                // While effects are shielded, cid 1 pushes are logged and then dropped without
                // playing.
                if (!RoomShieldDataManager.isMsgEffectItemVisible()) {
                    return;
                }
                if (event.optSuccData() != null) {
                    JSONObject jsonData = event.optSuccData();
                    // optInt and optString turn missing keys into 0 and empty strings, so a
                    // partial push still reaches showRainGift.
                    int fromuid = jsonData.optInt("uid");
                    showRainGift(jsonData.optString("emojirain_url"), fromuid, jsonData.optString("id"));
                }
            }
            break;
            case 2: {
                Logger.infoFormat(TAG, "event cid = 2 %s", event);

                handleRainShieldResult(event);
            }
            break;
            default: {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        Logger.info("TAG_GAME_TYPE_CHANGE", "GameLordeNorController, RoomGameTypeChangeEvent");
        // Only the first game-type change after attach sends a request; later ones are ignored
        // until onDetach.
        if (!requested) {
            Logger.infoFormat(TAG, "roomtype = %s, gametype = %s", ChannelDataController.getInstance().getRoomMode(), ChannelDataController.getGameId());
            requestRain(ChannelDataController.getInstance().getRoomMode(), ChannelDataController.getGameId());
        }
    }
}
