/*
 * On each start of the room view, requests colour-danmaku data when the user's role is known,
 * marks the anchor role for this channel, and schedules a one-time red danmaku tip. The tip
 * arrives 6 seconds later as a locally built SID41603Event posted on the EventBus, so subscribers
 * to that event handle it. AppConfig's flag is cleared when the tip is scheduled and restored in
 * onDetach only if the tip was still pending, so a cancelled tip can appear on a later start.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import com.netease.cc.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.EventObject;
import com.netease.cc.common.tcp.event.SID41603Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;

import app.ui.common.AppContext2;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.tcp.request.AnchorRoleTcp;
import danmaku.ColorDanmakuManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class ColorDanmakuController extends RoomControllerBase {
    private static final String TAG = "ColorDanmakuController";
    /**
     * Set only between subscription and delivery; non-null means a tip is still pending.
     */
    private Disposable mRedDanmakuTipDisposable;

    @Inject
    public ColorDanmakuController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (RoomRoleController.getInstance().isRoleLoaded()) {
            ColorDanmakuManager.getInstance().sendColorRequest(ChannelDataController.getInstance().getChannelId(), RoomRoleController.getInstance().getRole());
        } else {
            // Without a loaded role, only the manager instance is obtained and no request is sent.
            ColorDanmakuManager.getInstance();
        }
        AnchorRoleTcp.getInstance().setPermanent(ChannelDataController.getInstance().getChannelId());
        sendRedDanmakuTip(6, AppContext2.getApplication().getString(R.string.text_game_red_danmaku_tip));
    }

    @Override
    public void onDetach() {
        // The flag is restored only for a tip that never fired, since onNext nulls this field
        // first.
        if (mRedDanmakuTipDisposable != null) {
            mRedDanmakuTipDisposable.dispose();
            mRedDanmakuTipDisposable = null;
            AppConfig.setNeedShowRedDanmakuTip(true);
        }
        super.onDetach();
    }

    private void sendRedDanmakuTip(long delay, final String tipContent) {
        // The flag is turned off before the delay, so another onStart during the wait schedules no
        // second tip.
        if (!AppConfig.getNeedShowRedDanmakuTip()) {
            return;
        }
        AppConfig.setNeedShowRedDanmakuTip(false);
        // doOnSubscribe stores the disposable so onDetach can cancel the wait.
        io.reactivex.Observable.just(0).delay(delay, TimeUnit.SECONDS).compose(RxTransformers.getIoMainTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                mRedDanmakuTipDisposable = disposable;
            }
        }).subscribe(new NoErrorConsumer<Integer>() {
            @Override
            public void onNext(Integer data) {
                // Cleared first so that onDetach after delivery does not restore the flag.
                mRedDanmakuTipDisposable = null;
                try {
                    JSONObject redDanmakuTip = new JSONObject();
                    redDanmakuTip.put("permanentType", 1);
                    redDanmakuTip.put("tip", tipContent);

                    JSONObject sid41603Object = new JSONObject();
                    sid41603Object.put("data", redDanmakuTip);
                    JsonData jsonData = JsonData.obtain(sid41603Object);
                    // Built locally with result 0; its payload holds permanentType 1 and the tip
                    // text under "data".
                    EventObject sid41603Event = new SID41603Event(41603, 8, jsonData);
                    sid41603Event.result = 0;
                    EventBus.getDefault().post(sid41603Event);
                } catch (JSONException e) {
                    Logger.error(TAG, e.toString());
                }
            }
        });
    }
}
