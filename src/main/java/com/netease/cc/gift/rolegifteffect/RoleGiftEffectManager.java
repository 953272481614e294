/*
 * Keeps the latest state config and the user's role effect in one process-wide instance, fed by
 * sid 41862 replies that EventBus delivers on a background thread. requestUserEffect asks the
 * server for the sync reply. onEvent parses that reply, initializes it, stores it and posts it
 * again, while a clear reply or clear() drops only the user effect. Readers such as
 * RoleGiftEffectView take the posted info as a signal and then read the public fields directly.
 */
package com.netease.cc.gift.rolegifteffect;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41862Event;
import com.netease.cc.gift.rolegifteffect.model.RoleGiftEffectStateInfo;
import com.netease.cc.gift.rolegifteffect.model.UserGiftEffectInfo;
import com.netease.cc.utils.JsonModel;

import app.gift.roleeffect.GiftSidConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Holds the role gift effect state (config, from the state reply) and the user's own role effect
 * (from the sync reply) of sid 41862. A new user effect is posted on the default EventBus.
 */
public class RoleGiftEffectManager {

    private static final String TAG = "RoleGiftEffectManager";

    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a reference to a half-built instance.
     */
    private static volatile RoleGiftEffectManager instance;

    public RoleGiftEffectStateInfo config;
    public UserGiftEffectInfo userEffectInfo;

    private RoleGiftEffectManager() {
        // The instance receives replies only after this registration, so replies that arrive
        // before getInstance is first called are not seen.
        EventBusRegisterUtil.register(this);
    }

    public static RoleGiftEffectManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (RoleGiftEffectManager.class) {
                if (instance == null) {
                    instance = new RoleGiftEffectManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求用户角色特效
     */
    public void requestUserEffect() {
        int sid = GiftSidConstants.SID_GIFT_EFFECT;
        int cid = GiftSidConstants.SID_GIFT_EFFECT_SYNC;
        // The request has an empty body. Its answer arrives as an SID41862Event with cid
        // SID_GIFT_EFFECT_SYNC and is handled in onEvent.
        TCPClient.getInstance().send(sid, cid, sid, cid, JsonData.obtain(), true, false);
    }

    /**
     * The config stays: it belongs to the state reply, not to the room.
     */
    public void clear() {
        userEffectInfo = null;
    }

    /**
     * BACKGROUND delivery keeps JSON parsing off the main thread. As a result, the fields are
     * written from that thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41862Event event) {
        JSONObject data = event.optData();
        // A failed reply or one without a body is ignored, so the previous config and effect stay
        // in place.
        if (!event.isSuccessful() || data == null) {
            return;
        }
        try {
            switch (event.cid) {
                case GiftSidConstants.SID_GIFT_EFFECT_STATE:
                    config = JsonModel.parseObject(data, RoleGiftEffectStateInfo.class);
                    break;
                case GiftSidConstants.SID_GIFT_EFFECT_SYNC:
                    UserGiftEffectInfo info = JsonModel.parseObject(data, UserGiftEffectInfo.class);
                    if (info != null) {
                        // init runs before the info is stored and posted, so no reader or
                        // subscriber gets an uninitialized object.
                        info.init();
                        userEffectInfo = info;
                        EventBus.getDefault().post(info);
                    }
                    break;
                case GiftSidConstants.SID_GIFT_EFFECT_CLEAR:
                    clear();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // If parsing or init throws, the exception is only logged, and userEffectInfo keeps
            // its old value with nothing posted.
            Logger.warn(TAG, e);
        }
    }
}
