/*
 * Drives a room feature over TCP service 42473: each resume sends a cid 102 request, and responses
 * for cids 100, 101 and 102 arrive as SID42473Event on a background thread and are sent on to UI
 * work. A cid 102 response shows or hides the cap animation and sets the capState flags, which
 * decide whether a get-cap tip or a countdown tip appears two seconds later. Tapping send in the
 * get-cap tip sends cid 100, and a successful reply posts a chat message. The countdown tip counts
 * from 30 to 0 and then sends cid 101, and a successful reply shows the success tip and plays the
 * animation. All three tips hang off mineIconView, and each is built once and then reused.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers.fools;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42473Event;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.cui.tip.CCustomTip;
import com.netease.cc.cui.tip.CCustomTip.CustomTipBuilder;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.live.model.FoolsCap21Event;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.room.di.ViewRoomController;

import app.ui.common.DensityUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import fools.di.FlagHolder;

import app.roomcontroller.ControllerRegistry;

import executor.ThreadUtil;

import report.event.EventReporter;

@FragmentScope
public class FoolsCapRoomController extends ViewRoomController {
    /**
     * Used as the log tag, and also as the prefix of senderKey.
     */
    private static final String LOG_TAG = "AprilFools21RoomController";

    /**
     * Anchor for all three tips. It stays null until onViewCreated(View, Bundle) runs, and every
     * show method returns early while it is null.
     */
    private View mineIconView;
    /**
     * Null when the layout has no svga_cap view, so each caller checks it before use, apart from
     * playCapSvga and hideCapIcon, whose callers check it.
     */
    private CCSVGAImageView capSvga;

    /**
     * Built on first use, then kept and shown again. A new countdown tip dismisses it.
     */
    private CCustomTip getCapTip;
    /**
     * Subscription of the running countdown. It is disposed before a new countdown starts and
     * again in onDetach, so at most one countdown updates the text.
     */
    private Disposable timerDisposable;

    /**
     * The countdown emits 31 values, 30 down to 0 inclusive. Only the 0 value ends the tip.
     */
    private static final int COUNTDOWN_SECONDS = 30;
    private CCustomTip timerTip;
    /**
     * Flags shared between cid 102 parsing and the delayed tip callbacks. The finished mark set
     * after the get-cap tip appears blocks that tip from showing again.
     */
    private final FlagHolder capState = new FlagHolder();
    private CCustomTip successTip;

    /**
     * Key passed to every TcpHelper.send call. It is the tag plus this instance's hashCode.
     */
    private String senderKey = LOG_TAG + hashCode();

    @Inject
    public FoolsCapRoomController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Swaps the get-cap tip for the countdown tip. The tip's listener, startTimerCountdown,
     * receives the tip and its view and starts the 30-second count.
     */
    private void showTimerTip() {
        if (mineIconView == null) {
            return;
        }
        if (getCapTip != null && getCapTip.isShowing()) {
            getCapTip.dismiss();
        }
        if (timerTip == null) {
            timerTip = new CustomTipBuilder()
                    .anchorView(mineIconView)
                    .alignEdge(0)
                    .position(1)
                    .xOffset(-10)
                    .yOffset(-15)
                    .contentBackground(null)
                    .lifecycle(getHostFragment() != null ? getHostFragment().getLifecycle() : null)
                    .outsideTouchable(false)
                    .setLayoutId(R.layout.layout_fools_cap_timer_popup)
                    .setListener(FoolsCapRoomController.this::startTimerCountdown)
                    .focusable(false)
                    .build();
        }
        // Showing and reporting happen only when the tip is not already visible, so repeated
        // triggers do not report extra shows.
        if (!timerTip.isShowing()) {
            timerTip.show();
            EventReporter.reportShow();
        }
    }

    /**
     * Builds the tip with the send-button layout. Its listener wires the button to onSendClick.
     */
    private void showGetCapTip() {
        if (mineIconView == null) {
            return;
        }
        if (getCapTip == null) {
            getCapTip = new CustomTipBuilder()
                    .anchorView(mineIconView)
                    .alignEdge(0)
                    .position(1)
                    .xOffset(-10)
                    .yOffset(-25)
                    .contentBackground(null)
                    .lifecycle(getHostFragment() != null ? getHostFragment().getLifecycle() : null)
                    .outsideTouchable(false)
                    .delayDismiss(10000)
                    .setLayoutId(R.layout.layout_get_fools_cap_popup)
                    .setListener(FoolsCapRoomController.this::bindSendButton)
                    .focusable(false)
                    .build();
        }
        if (!getCapTip.isShowing()) {
            getCapTip.show();
            EventReporter.reportShow();
        }
    }

    /**
     * Replaces the countdown tip with the success tip. This tip reuses the countdown layout, but
     * its listener writes the success text instead of starting a timer.
     */
    private void showCapSuccessTip() {
        if (mineIconView == null) {
            return;
        }
        if (timerTip != null && timerTip.isShowing()) {
            timerTip.dismiss();
        }
        if (successTip == null) {
            successTip = new CustomTipBuilder()
                    .anchorView(mineIconView)
                    .alignEdge(0)
                    .position(1)
                    .xOffset(-10)
                    .yOffset(-40)
                    .contentBackground(null)
                    .lifecycle(getHostFragment() != null ? getHostFragment().getLifecycle() : null)
                    .delayDismiss(3000)
                    .outsideTouchable(false)
                    .setLayoutId(R.layout.layout_fools_cap_timer_popup)
                    .setListener(FoolsCapRoomController::bindSuccessText)
                    .focusable(false)
                    .build();
        }
        if (!successTip.isShowing()) {
            successTip.show();
            EventReporter.reportShow();
            // The animation starts only when the success tip was newly shown. It uses the same URL
            // and margins as playCapSvga: 8dp left and -16dp top.
            if (capSvga != null) {
                capSvga.setSvgaUrl("http://files.example/file/6099effe2786fd7667aef5eaz4aLmwSG03");
                ViewUtils.setLeftMargin(capSvga, DensityUtil.dpToPxApp(8));
                ViewUtils.setTopMargin(capSvga, DensityUtil.dpToPxApp(-16));
                capSvga.setVisibility(View.VISIBLE);
                capSvga.startAnimation();
            }
        }
    }

    /**
     * This overload only finds views. The other overload registers with EventBus, and onDetach
     * undoes that registration.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mineIconView = view.findViewById(R.id.iv_mine_icon);
        capSvga = view.findViewById(R.id.svga_cap);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
    }

    /**
     * Asks for the current state with cid 102 on every resume. The reply is handled in
     * parseCid102Data.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendCid102Request();
    }

    /**
     * Called on the main thread. Only type 1 inside an audio live room opens the countdown tip.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FoolsCap21Event event) {
        if (event.type == 1 && isInRoom()) {
            showTimerTip();
        }
    }

    /**
     * True only while ChannelDataController reports an audio live room. The 100 and 102 paths and
     * the type-1 event depend on it.
     */
    private boolean isInRoom() {
        return ChannelDataController.isAudioLiveRoom();
    }

    /**
     * Stops the countdown, clears the animation and unregisters from EventBus, so no later event
     * reaches a detached controller.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        RxUtils.disposeAll(timerDisposable);
        if (capSvga != null) {
            capSvga.stopAndClear();
        }
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Runs on a background thread, so each parse method moves view work onto the UI thread. Events
     * with null mData, and cids other than 100, 101 and 102, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42473Event event) {
        Logger.info(LOG_TAG, "onEvent %s-%s %s", event.sid, event.cid, event.mData);
        if (event.mData == null) {
            return;
        }
        switch (event.cid) {
            case 100:
                parseCid100Data(event.mData.mJsonData);
                break;
            case 101:
                parseCid101Data(event.mData.mJsonData);
                break;
            case 102:
                parseCid102Data(event.mData.mJsonData);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the nested "data" object. A missing code defaults to 1, so only an explicit 0 in an
     * audio live room sends the chat message.
     */
    private void parseCid100Data(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject json = data.optJSONObject("data");
        Logger.info(LOG_TAG, "parseCid100Data:%s", json);
        if (json != null) {
            int code = json.optInt("code", 1);
            if (code == 0 && isInRoom()) {
                // 发送弹幕
                ThreadUtil.runOnUiThread(this::sendGetCapMessage);
            }
        }
    }

    /**
     * Sends the localised get-cap text as an ordinary chat message through the channel sender.
     */
    private void sendGetCapMessage() {
        String capTip = ResHelper.getString4(R.string.text_get_fools_cap);
        ChannelTcpSender.getInstance().sendChatText(capTip);
    }

    /**
     * A code of 0 shows the success tip. Unlike cid 100, there is no room check here.
     */
    private void parseCid101Data(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject json = data.optJSONObject("data");
        Logger.info(LOG_TAG, "parseCid101Data:%s", json);
        if (json != null) {
            int code = json.optInt("code", 1);
            if (code == 0) {
                ThreadUtil.runOnUiThread(this::showCapSuccessTip);
            }
        }
    }

    /**
     * Expects {"data":{"data":{...}}}. For example, hat_on 1, bubble_show 1 and countdown_show 0
     * play the animation and set shown to true and paused to false, and two seconds later the
     * get-cap tip appears. Missing keys default to 0, which hides the icon and clears both flags.
     * A hat_on value other than 0 or 1 leaves the icon as it is.
     */
    private void parseCid102Data(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject json = data.optJSONObject("data");
        Logger.info(LOG_TAG, "parseCid102Data:%s", json);
        if (json != null) {
            JSONObject anchorData = json.optJSONObject("data");
            if (anchorData != null) {
                int hatOn = anchorData.optInt("hat_on", 0);
                int bubbleShow = anchorData.optInt("bubble_show", 0);
                int countdownShow = anchorData.optInt("countdown_show", 0);

                if (capSvga != null && hatOn == 1) {
                    ThreadUtil.runOnUiThread(this::playCapSvga);
                } else if (capSvga != null && hatOn == 0) {
                    ThreadUtil.runOnUiThread(this::hideCapIcon);
                }

                capState.setShown(bubbleShow == 1);
                capState.setPaused(countdownShow == 1);
            }
        }
        // This runs even when the nested objects are absent, so the flags left by an earlier
        // response still apply.
        if (capState.isShown() && isInRoom()) {
            if (!capState.isFinished()) {
                // 收到弹框请求后延迟2s显示弹框
                Observable.timer(2, TimeUnit.SECONDS)
                        .compose(RxTransformers.getComputationTransformer())
                        .compose(bindToEnd2())
                        .subscribe(new NoErrorConsumer<Long>() {
                            @Override
                            public void onNext(@NonNull Long aLong) {
                                showGetCapTip();
                                capState.markFinished();
                            }
                        });
            }
            // 已经显示过不再显示
        } else if (capState.isPaused()) {
            Observable.timer(2, TimeUnit.SECONDS)
                    .compose(RxTransformers.getComputationTransformer())
                    .compose(bindToEnd2())
                    .subscribe(new NoErrorConsumer<Long>() {
                        @Override
                        public void onNext(@NonNull Long aLong) {
                            showTimerTip();
                        }
                    });
        }
    }

    private void playCapSvga() {
        capSvga.setSvgaUrl("http://files.example/file/6099effe2786fd7667aef5eaz4aLmwSG03");
        ViewUtils.setLeftMargin(capSvga, DensityUtil.dpToPxApp(8));
        ViewUtils.setTopMargin(capSvga, DensityUtil.dpToPxApp(-16));
        capSvga.setVisibility(View.VISIBLE);
        capSvga.startAnimation();
    }

    private void hideCapIcon() {
        capSvga.setVisibility(View.GONE);
    }

    /**
     * Disposes any earlier count before starting. interval(0, 1s) fires at once, and take(31) with
     * the map yields 30, 29 and so on down to 0.
     */
    private void startTimerCountdown(CCustomTip tip, View view) {
        final TextView tvTimer = view.findViewById(R.id.tv_timer);
        if (tvTimer == null) {
            return;
        }
        RxUtils.disposeAll(timerDisposable);
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNTDOWN_SECONDS + 1)
                .map(FoolsCapRoomController::toCountdownValue)
                .compose(RxTransformers.getComputationTransformer())
                .compose(bindToEnd2())
                .subscribe(e -> onCountdownTick(tvTimer, e));
    }

    /**
     * Turns the tick index into seconds left: tick 0 gives 30 and tick 30 gives 0.
     */
    private static Long toCountdownValue(Long aLong) throws Exception {
        return COUNTDOWN_SECONDS - aLong;
    }

    /**
     * At 0 it closes the countdown tip and sends cid 101, whose reply leads to the success tip.
     * Any higher value is written into the formatted timer text, so 30 shows first.
     */
    private void onCountdownTick(TextView tvTextTimer, Long aLong) throws Exception {
        if (aLong <= 0) {
            timerTip.dismiss();
            sendCid101Request();
        } else {
            tvTextTimer.setText(ResHelper.getFormattedString(R.string.text_fools_cap_timer, aLong));
        }
    }

    /**
     * Writes the success string into tv_timer, because the success tip uses the countdown layout.
     */
    private static void bindSuccessText(CCustomTip customTip, View view) {
        final TextView tvTimer = view.findViewById(R.id.tv_timer);
        tvTimer.setText(ResHelper.getFormattedString(R.string.text_fools_take_cap_success));
    }

    /**
     * The click listener is attached only when the layout has tv_send_btn.
     */
    private void bindSendButton(CCustomTip tip, View view) {
        final TextView tvSend = view.findViewById(R.id.tv_send_btn);
        if (tvSend != null) {
            tvSend.setOnClickListener(this::onSendClick);
        }
    }

    /**
     * Sends cid 100 before dismissing, so the reply can still lead to the chat message after the
     * tip closes.
     */
    private void onSendClick(View view) {
        sendCid100Request();
        EventReporter.reportClick();
        getCapTip.dismiss();
    }

    /**
     * Sends nothing when the TCP login is absent, and a failed send is only logged as a warning.
     * The cid 101 and 102 senders differ only in the cid.
     */
    private void sendCid100Request() {
        if (UserConfig.isTcpLogin()) {
            try {
                TcpHelper.getInstance().send(senderKey, 42473, 100, JsonData.obtain(),
                        true, false, null);
            } catch (Exception e) {
                Logger.warn(LOG_TAG, e);
            }
        }
    }

    private void sendCid101Request() {
        if (UserConfig.isTcpLogin()) {
            try {
                TcpHelper.getInstance().send(senderKey, 42473, 101, JsonData.obtain(),
                        true, false, null);
            } catch (Exception e) {
                Logger.warn(LOG_TAG, e);
            }
        }
    }

    private void sendCid102Request() {
        if (UserConfig.isTcpLogin()) {
            try {
                TcpHelper.getInstance().send(senderKey, 42473, 102, JsonData.obtain(),
                        true, false, null);
            } catch (Exception e) {
                Logger.warn(LOG_TAG, e);
            }
        }
    }

}
