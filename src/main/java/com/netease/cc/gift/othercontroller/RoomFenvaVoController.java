/*
 * Shows gift bubbles for the room. Gift JSON arrives from three merged TCP streams and from a
 * history request sent in onRoomPause, and each gift object goes through handleGiftObject. That
 * method drops gifts by shield state, special type, missing or hidden config, limits and price. It
 * then posts a RoomFenvaVoInfo to one FenvaVoQueueManager, which feeds the two bubble views built
 * in onRegister. The controller also places the bubble container with translations that depend on
 * orientation, fullscreen state, notch and room type, and clears queued bubbles when gift
 * shielding turns on. onDestroy tears down the queues, pending requests and event subscription.
 */
package com.netease.cc.gift.othercontroller;

import android.view.View;
import android.view.ViewGroup;

import app.common.ScreenSizeUtils;
import app.gift5.GiftLimitManager;
import app.fenvavo.FenvaVoQueueManager;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.activity.fenvavo.SolneNiaFenvaVoView;
import com.netease.cc.activity.fenvavo.FenvaVoView;
import com.netease.cc.activity.fenvavo.model.RoomFenvaVoInfo;
import com.netease.cc.activity.fenvavo.model.RoomGiftInfo;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import io.reactivex.Observable;

import javax.inject.Inject;

import rom.RomChecker;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import user.session.UserDataManager;

import com.netease.cc.activity.channel.event.ChannelStateEvent;

/**
 * 处理收发礼物冒泡
 */
@FragmentScope
public class RoomFenvaVoController extends RxRoomController {
    /**
     * Tag for the TCP requests sent here, so onDestroy can cancel them together.
     */
    private static final String TAG = "RoomFenvaVo";

    @Inject
    public RoomFenvaVoController(ControllerRegistry controllerregistry) {
        super(controllerregistry);
    }

    //连击队列管理
    private FenvaVoQueueManager comboManager = new FenvaVoQueueManager();
    private ViewGroup comboContainer;
    /**
     * Last fullscreen flag from onWindowChanged, reused by onVisibilityChanged.
     */
    private boolean fullscreen = false;

    /**
     * Number of past gifts requested in onRoomPause.
     */
    private static final int MAX_HISTORY = 20;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the bubble queues first, then cancel any request still tagged TAG.
        comboManager.destroyAll();
        TcpHelper.getInstance().cancel(TAG);
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        //订阅礼物屏蔽状态
        scheduleShieldObserver();
        EventBusRegisterUtil.register(this);
        IControllerMgrHost host = getHost();
        if (host != null) {
            View rootView = host.getContainerView();
            // Each layer view gets its own bubble view, and comboManager feeds both.
            addComboView((ViewGroup) rootView.findViewById(R.id.fenvaVoLayerFirst));
            addComboView((ViewGroup) rootView.findViewById(R.id.fenvaVoLayerSecond));
            comboContainer = (ViewGroup) rootView.findViewById(R.id.fenvaVoContainer);
            // Initial placement uses the current orientation and treats the window as not
            // fullscreen.
            updateTranslation(comboContainer, DeviceInfo.isLandscapeOrientation2(getActivity3()), false);
        }
        EventBusRegisterUtil.register(this);
        subscribeGiftStream();
    }

    @Override
    public void onVisibilityChanged(boolean isShown) {
        super.onVisibilityChanged(isShown);
        // The flag is the new orientation (true for landscape) that onDirectionChanged passes on.
        updateTranslation(comboContainer, isShown, fullscreen);
        if (comboManager != null) {
            comboManager.resumeAll();
        }
    }

    @Override
    public void onRoomPause() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("anchor_uid",
                    ChannelDataController.getInstance().getSessionManager().getAnchorUid());
            jsonData.mJsonData.put("size", MAX_HISTORY);
        } catch (Exception e) {
            // If building the request fails, nothing is sent.
            return;
        }

        // Tagged with TAG, so onDestroy cancels it if it is still pending.
        TcpHelper.getInstance().send(TAG, 41182, 5, jsonData, true, true, new TcpResponseHandler() {
            @Override
            public void onResponse(String s, int i, int i1, JsonData jsonData) {
                JSONObject data = jsonData.mJsonData.optJSONObject("data");
                if (data != null) {
                    JSONArray history = data.optJSONArray("history");
                    if (history != null) {
                        for (int idx = 0; idx < history.length(); idx++) {
                            JSONObject gift = history.optJSONObject(idx);
                            if (gift != null) {
                                // History entries go through the same filtering as live gifts, so
                                // shielded, hidden or cheap gifts stay hidden.
                                handleGiftObject(gift);
                            }
                        }
                    }
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChannelStateEvent event) {
        if (comboContainer == null) {
            return;
        }

        boolean isLandscape = DeviceInfo.isLandscapeOrientation2(getActivity3());
        // Only state 1 moves the container; other states are ignored.
        if (event.state == 1) {
            if (event.shown) {
                // When shown in portrait, the container moves to 100dp plus the status bar height;
                // in landscape it stays where it is.
                if (!isLandscape) {
                    int y = DensityUtil.dpToPx(AppContext2.getApplication(), 100) + RomChecker.getStatusBarHeight();
                    comboContainer.setTranslationY(y);
                }
            } else {
                // When hidden, the normal non-fullscreen position for the current orientation is
                // restored.
                this.updateTranslation(comboContainer, isLandscape, false);
            }
        }
    }

    @Override
    public void onWindowChanged(boolean fullScreen, View view, boolean inputMode) {
        // The flag is stored even when repositioning is skipped below, so onVisibilityChanged uses
        // the latest value.
        fullscreen = fullScreen;

        // In landscape the container moves only while input mode is on.
        if (DeviceInfo.isLandscapeOrientation2(getActivity3()) && !inputMode) {
            return;
        }

        updateTranslation(comboContainer, DeviceInfo.isLandscapeOrientation2(getActivity3()), fullScreen);
    }

    private void updateTranslation(ViewGroup displayView, boolean isLandscape, boolean fullScreen) {
        if (displayView == null) {
            return;
        }

        int transX = 0;
        int transY;
        // Portrait moves the container only vertically; transX stays 0.
        if (!isLandscape) {
            int topStatusBarHeight = RomChecker.getStatusBarHeight();
            if (fullScreen) {
                transY = topStatusBarHeight + DensityUtil.dpToPxScreen(90);
            } else {
                // These room types anchor bubbles 200dp above the screen bottom instead of under
                // the video.
                if (ChannelDataController.isFunLiveRoom()
                        || ChannelDataController.isAudioLiveRoom()
                        || ChannelDataController.getInstance().isModeEleven()) {
                    transY = DeviceInfo.getScreenHeight() - DensityUtil.dpIntToPx(200);
                } else {
                    // Other rooms place bubbles 90dp below the status bar, plus the video height
                    // derived from the aspect ratio.
                    int videoHeight = ScreenSizeUtils.getWidthByAspectRatio(AppContext2.getApplication());
                    transY = topStatusBarHeight + DensityUtil.dpToPxScreen(90) + videoHeight;
                }
            }
        } else {
            int left = 0;
            // On notched devices the container shifts right by the notch height.
            if (RomChecker.hasNotch()) {
                left = RomChecker.getNotchHeight();
            }

            if(fullScreen){
                transX = left;
                // Fullscreen subtracts 20dp, two bubble rows and the fullscreen offset resource
                // from the screen height.
                int screenHeight = DeviceInfo.getScreenHeight(getActivity3()) - DensityUtil.dpIntToPx(20) -
                        ResHelper.getDimensionPixelOffset2(R.dimen.fenvaVoItemHeight) * 2;
                transY = screenHeight - ResHelper.getDimensionPixelOffset2(R.dimen.fenvaVoFullscreenOffset);
            }else{
                transX = left;
                // Leaves room for two bubble rows above a 60dp bottom margin. With a 1080px
                // screen, 60dp = 180px at density 3, and a 120px item height, transY = 1080 - 180
                // - 240 = 660.
                int screenHeight = DeviceInfo.getScreenHeight(getActivity3()) - DensityUtil.dpIntToPx(60);
                transY = screenHeight - ResHelper.getDimensionPixelOffset2(R.dimen.fenvaVoItemHeight) * 2;
            }
        }
        displayView.setTranslationX(transX);
        displayView.setTranslationY(transY);
    }

    private void addComboView(ViewGroup parent) {
        // Modes seven and eight use SolneNiaFenvaVoView and every other mode uses FenvaVoView;
        // both are registered on the same queue.
        if(ChannelDataController.getInstance().isModeSeven() || ChannelDataController.getInstance().isModeEight()){
            SolneNiaFenvaVoView giftBubbleView = new SolneNiaFenvaVoView(parent, comboManager, this);
            comboManager.addComboView(giftBubbleView);
        } else {
            FenvaVoView giftBubbleView = new FenvaVoView(parent, comboManager, this);
            comboManager.addComboView(giftBubbleView);
        }
    }

    private void scheduleShieldObserver() {
        // Observation is posted through ThreadUtil instead of starting inline during onRegister.
        ThreadUtil.post(() -> observeShield());
    }

    private void onShieldChanged(Boolean shield) {
        if (shield == null) {
            return;
        }

        // Turning the shield on clears queued bubbles; turning it off, or a null value, leaves
        // them in place.
        if (shield) {
            comboManager.resetAll();
        }
    }

    private void observeShield() {
        //监听礼物屏蔽状态
        RoomShieldDataManager.getInstance().giftShield.observe(getFragment3(), shield -> onShieldChanged(shield));
    }

    private void subscribeGiftStream() {
        // Each object from any of the three streams goes to handleGiftObject; the chain is
        // composed with bindToEnd2 before subscribing.
        Observable.merge(GiftTcpManager.observeGiftList(),
                GiftTcpManager.observeBcGiftList(),
                GiftTcpManager.observeComboGift(true)
        ).compose(bindToEnd2()).subscribe(new NoErrorConsumer<JSONObject>() {
            @Override
            public void onNext(JSONObject data) {
                handleGiftObject(data);
            }
        });
    }

    /**
     * 处理接收到的连击消息
     *
     * @param giftObject 连击信息
     */
    private void handleGiftObject(JSONObject giftObject) {
        RoomGiftInfo giftInfo = JsonModel.parseObject(giftObject, RoomGiftInfo.class);
        if (giftInfo == null) {
            return;
        }

        // Outside special mode, enabled gift shielding hides every gift except the current user's
        // own.
        if (!ChannelDataController.getInstance().isSpecialMode()
                && RoomShieldDataManager.isGiftShieldEnabled()
                && giftInfo.ccid != UserDataManager.getUid()) {
            return;
        }

        //如果是特殊礼物，就不吐冒泡了
        if (isSpecialGift(giftInfo)) {
            return;
        }

        GiftModel giftData = ChannelConfigDBUtil.getGameGiftData(giftInfo.saleId);
        // Gifts with no local config, or flagged to hide the chat banner, get no bubble.
        if (giftData == null || giftData.hidenChatBanner == 1) {
            return;
        }

        if (GiftLimitManager.getInstance().isRestrictedById(giftData.SALE_ID, giftData.wealthLimit, giftData.registrationDaysLimit)){
            return;
        }
        // priceTotal covers one send and priceCombo the whole combo: PRICE 100, num 3 and combo 5
        // give 300 and 1500. Outside special mode that gift is dropped, since 300 < 1000. In
        // special mode it is shown, since 1500 >= 1000. Sale id 2655 skips both price checks.
        int priceTotal = giftData.PRICE * giftInfo.num;
        int priceCombo = giftData.PRICE * giftInfo.num * giftInfo.combo;
        boolean isRocket = (giftData.SALE_ID == 2655);
        if (!isRocket && priceTotal < 1000 && !ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }
        //特殊模式下按连击总价判断是否显示冒泡
        if (!isRocket && priceCombo < 1000 && ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }

        if(ChannelDataController.getInstance().isModeSeven() || ChannelDataController.getInstance().isModeEight()){  //语聊房显示礼物接收者
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    // One bubble is made for the first receiver with a positive id that appears as
                    // "_<id>" in comboid. It carries that receiver's nick and the combo price.
                    // Receivers are read from tonicks and toids by the same index.
                    if(giftInfo.toids == null || giftInfo.toids.size() <= 0){
                        return;
                    }
                    for (int i = 0; i < giftInfo.toids.size(); i++) {
                        String nick = giftInfo.tonicks.get(i);
                        int toid = giftInfo.toids.get(i);
                        if (toid <= 0) {
                            continue;
                        }

                        if (!giftInfo.comboid.contains(StringUtils.format("_%s", toid))) {
                            continue;
                        }

                        RoomFenvaVoInfo comboInfo = new RoomFenvaVoInfo(giftInfo, giftData, priceCombo);
                        comboInfo.setReceiveNick(nick);
                        comboManager.onNewFenvaVo(comboInfo);

                        return;
                    }
                }
            });
        }else{
            // Other modes queue one bubble with no receiver nick, priced by priceTotal rather than
            // priceCombo.
            postRunnable(() -> addComboInfo(giftInfo, giftData, priceTotal));
        }
    }

    /**
     * 将礼物信息加入到礼物连击队列中
     *
     * @param giftInfo TCP信息
     * @param giftData 礼物数据
     */
    private void addComboInfo(RoomGiftInfo giftInfo, com.netease.cc.activity.channel.common.model.GiftModel giftData, int priceTotal) {
        RoomFenvaVoInfo comboInfo = new RoomFenvaVoInfo(giftInfo, giftData, priceTotal);
        comboManager.onNewFenvaVo(comboInfo);
    }

    private boolean isSpecialGift(RoomGiftInfo info) {
        // Sale id 1001 with sendBy 0 counts as special and never gets a bubble.
        return info.saleId == 1001 && info.sendBy == 0;
    }
}
