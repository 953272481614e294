/*
 * Turns seat gift-count broadcasts into seat badge refreshes and hat notifications. A cid 1
 * SID42223Event arrives on a background thread and is used twice: it is queued on the fascinate
 * animation queue, and it is mapped to an all_effect/effects pair that the main thread stores in
 * SolneNiaDataManager before refreshing the seats. When the queue plays that signal, the listener
 * routes its JSON through onUserGiftNumReceived to handleHatMessage on messageHandler. That method
 * can show a gift hat tip over a seat, a full hat popup and a delayed green hat tip. The tip and
 * the popup are each held in a single field that every new show replaces.
 */
package com.netease.cc.solnenia.controller;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;

import com.netease.cc.activity.solnenia.SolneNiaGreenHatModel;
import com.netease.cc.activity.solnenia.SolneNiaLinkGiftHatModel;
import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.FascinateAnimModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.animation.DefaultSignalCallback;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.audiohallpk.BaseSolneNiaPKController;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaModeLayout;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42223Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.tip.CCustomTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.utils.JsonModel;

import app.room.di.RxRoomController;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import app.ui.common.StringUtils;
import app.roomcontroller.ControllerRegistry;
import app.solnenia.invite.FascinateAnimController;

import solnenia.pk.SolneNiaPkController;

import handler.MainHandler;

import popup.GiftHatPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class SolneNiaGiftNumController extends RxRoomController {

    public static final String TAG = "SolneNiaGiftNumController";
    /**
     * Message codes for messageHandler: MSG_DISMISS closes the hat popup, and MSG_GREEN_HAT shows
     * a green hat tip whose model travels in Message.obj.
     */
    private static final int MSG_DISMISS = 1;
    private static final int MSG_GREEN_HAT = 2;

    @Inject public SolneNiaLiveViewController solneNiaSeatController;
    @Inject public FascinateAnimController animQueue;

    // 荣耀帽子卡片
    private CCustomTip hatTip;
    /**
     * Holds the current hat popup. onHatDismissed sets it to null, and so does the WEDDING branch
     * of showHatPopup, so a non-null value is the popup that dismissHatPopup and MSG_DISMISS will
     * close.
     */
    private GiftHatPopupWindow hatPopup;

    /**
     * Anchor view for the hat popup: the mode layout after onRoomResume, or the view passed in by
     * onWindowChanged in multi-window mode. It stays null until one of those runs, and
     * handleHatMessage skips the popup while it is null.
     */
    private View layoutView;

    /**
     * Passed to the animation queue with each gift-count signal. Only models of type 0, the kind
     * onEvent creates, are routed to onUserGiftNumReceived; any other signal is ignored.
     */
    private final DefaultSignalCallback animQueueListener = new DefaultSignalCallback() {

        private void dispatchSignal(GameSvgaPlayQueue.Signal signal) {
            Object object = signal.object;
            if (object instanceof FascinateAnimModel) {
                FascinateAnimModel anim = (FascinateAnimModel) object;
                if (anim.getType() == 0) {
                    onUserGiftNumReceived(anim.jsonObject);
                }
            }
        }

        @Override
        public void onPlay(GameSvgaPlayQueue.Signal signal) {
            // 投递到任务队列中处理
            postRunnable(() -> dispatchSignal(signal));
        }
    };

    private MainHandler messageHandler = new MainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 关闭荣耀帽子卡片
                case MSG_DISMISS:
                    dismissHatPopup();
                    break;
                case MSG_GREEN_HAT:
                    // The instanceof check also drops messages whose obj is null.
                    if (msg.obj instanceof SolneNiaGreenHatModel) {
                        showGreenHatTip((SolneNiaGreenHatModel) msg.obj);
                    }
                default:
                    break;
            }
            return false;
        }
    });

    @Inject
    public SolneNiaGiftNumController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Picks the two effect objects out of the broadcast. optJSONObject yields null for a missing
     * or non-object key, so either side of the pair may be null.
     */
    private static Pair<JSONObject, JSONObject> createEffectPair(JSONObject jsonObject) throws Exception {
        JSONObject allEffect = jsonObject.optJSONObject("all_effect");
        JSONObject effects = jsonObject.optJSONObject("effects");

        return Pair.create(allEffect, effects);
    }

    /**
     * Fills the tip layout for a gift hat. With no previous nickname, the text shows level and
     * name joined by a dash, e.g. level 3 and name Star give "3-Star". Otherwise it shows the
     * previous nickname, cut to 6 by StringUtils.ellipsize.
     */
    private static void bindGiftHatView(SolneNiaLinkGiftHatModel hatModel, CCustomTip tipObj, View rootView) {
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        if (tvContent != null) {
            if (!StringUtils.isNotEmpty(hatModel.previous_nickname)) {
                String hatDesc = hatModel.level + "-" + hatModel.name;
                tvContent.setText(Html.fromHtml(ResHelper.getString4(R.string.text_voice_link_gift_get_hat_tips1, hatDesc)));
            } else {
                String placeHolder = StringUtils.ellipsize(hatModel.previous_nickname, 6);
                tvContent.setText(Html.fromHtml(ResHelper.getString4(R.string.text_voice_link_gift_get_hat_tips, placeHolder)));
            }
        }
    }

    /**
     * Runs on messageHandler for each played gift-count signal. Hats are shown only while the mode
     * layout passes the visibility check and a PK controller exists that is not running a PK; in
     * that case all seat badges are cleared first. Event 0 in the hat model shows the seat tip,
     * event 1 shows the popup, and event 1 in the green hat model schedules the green tip.
     */
    private void handleHatMessage(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        SolneNiaDataManager.INSTANCE.getHostAndLinkUserList();
        BaseSolneNiaModeLayout baseVoiceLiveModeLayout = solneNiaSeatController.getModeLayout();
        boolean isShowHat = false;
        boolean isShowPopup = false;
        if (UiTools.isVisibility(baseVoiceLiveModeLayout, 0)) {
            BaseSolneNiaPKController fragment = RoomController.getController(SolneNiaPkController.class);
            if (fragment != null && !fragment.isPkRunning()) {
                clearAllSeatEffects();
                String strHat = jsonObject.optString("hat");
                SolneNiaLinkGiftHatModel hatModel = JsonModel.parseObject(strHat, SolneNiaLinkGiftHatModel.class);
                if (hatModel != null && hatModel.events != null) {
                    if (hatModel.events.contains(0)) {
                        isShowHat = showGiftHatTip(hatModel);
                    }
                    if (hatModel.events.contains(1)) {
                        if (layoutView != null && solneNiaSeatController.getModeLayout() != null) {
                            Rect viewRect = new Rect();
                            solneNiaSeatController.getModeLayout().getGlobalVisibleRect(viewRect);
                            showHatPopup(hatModel, layoutView, viewRect);
                            isShowPopup = true;
                        }
                    }
                }

                String greenHat = jsonObject.optString("green_hat");
                SolneNiaGreenHatModel greenHatModel = JsonModel.parseObject(greenHat, SolneNiaGreenHatModel.class);
                if (greenHatModel != null && greenHatModel.events != null) {
                    if (greenHatModel.events.contains(1)) {
                        messageHandler.removeMessages(MSG_GREEN_HAT);
                        Message message = messageHandler.obtainMessage();
                        message.what = MSG_GREEN_HAT;
                        message.obj = greenHatModel;
                        // When the gift hat tip was just shown, the green tip waits 1000 ms,
                        // because showGreenHatTip calls hideHatTip and would otherwise replace the
                        // gift tip at once. removeMessages keeps at most one green tip pending.
                        long delayMillis = 0L;
                        if (isShowHat) {
                            delayMillis = 1000L;
                        }
                        messageHandler.sendMessageDelayed(message, delayMillis);
                    }
                }

            } else {
                // With no PK controller, or with a PK in progress, only the first seat's badge is
                // cleared.
                clearFirstSeatEffect();
            }
        }

        // isShowPopup is set whenever showHatPopup is called. That method posts
        // FascinateAnimModel(2) itself on its user-lookup and WEDDING exits, or through
        // onHatDismissed once the popup closes. In every other case the model is posted here,
        // including when the layout fails the visibility check.
        if (!isShowPopup) {
            EventBus.getDefault().post(new FascinateAnimModel(2));
        }
    }

    /**
     * Dismiss listener for the popup: posts the same FascinateAnimModel(2) event that
     * handleHatMessage posts when no popup is shown, then drops the field reference.
     */
    private void onHatDismissed() {
        EventBus.getDefault().post(new FascinateAnimModel(2));
        hatPopup = null;
    }

    /**
     * The green hat text names both the previous and the current nickname, each cut to 6 by
     * StringUtils.ellipsize.
     */
    private static void bindGreenHatView(SolneNiaGreenHatModel hatModel, CCustomTip tipObj, View rootView) {
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        if (tvContent != null) {
            String previousNick = StringUtils.ellipsize(hatModel.previous_nickname, 6);
            String currentNick = StringUtils.ellipsize(hatModel.nickname, 6);
            String itemName = ResHelper.getString4(R.string.text_voice_link_green_hat_tips, previousNick, currentNick);
            tvContent.setText(Html.fromHtml(itemName));
        }
    }

    /**
     * Undoes the EventBus registration made in onRegister and disables messageHandler, which holds
     * the delayed dismiss and green hat messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        messageHandler.disable();
    }

    /**
     * Also removes any pending green hat message, so each new gift or green tip discards a queued
     * green tip along with the visible one.
     */
    public void hideHatTip() {
        messageHandler.removeMessages(MSG_GREEN_HAT);
        if (hatTip != null && hatTip.isShowing()) {
            hatTip.dismiss();
        }
    }

    public void dismissHatPopup() {
        if (hatPopup != null) {
            hatPopup.dismiss();
        }
    }

    /**
     * Shows the gift hat tip over the seat of hatModel.uid and returns whether handleHatMessage
     * should delay the green tip. It returns false when the user is not found, when the seat index
     * is outside the list (e.g. seq 8 with 8 seats), when the state is WEDDING and the user is not
     * in seat 0, or when the icon view is detached. Past those checks it returns true, even if the
     * seat is null or shows an empty seat and no tip is built.
     */
    public boolean showGiftHatTip(SolneNiaLinkGiftHatModel hatModel) {
        if (hatModel == null) {
            return false;
        }

        List<? extends BaseSolneNiaSeatView> mSeatViews = solneNiaSeatController.getSeatViews();
        if (CollectionUtils.isNullOrEmpty(mSeatViews)) {
            return false;
        }

        SolneNiaLinkListUserModel user = SolneNiaDataManager.INSTANCE.findUserInSeatAndHost(hatModel.uid);
        if (user == null) {
            return false;
        }

        if (user.seq < 0 || user.seq >= mSeatViews.size()) {
            return false;
        }

        if ("WEDDING".equals(SolneNiaDataManager.INSTANCE.getSolneNiaDatingState())) {
            if (user.seq != 0) {
                return false;
            }
        }

        BaseSolneNiaSeatView baseVoiceLiveSeatLayout = mSeatViews.get(user.seq);

        hideHatTip();

        if (baseVoiceLiveSeatLayout != null && !baseVoiceLiveSeatLayout.isEmptySeatShown()) {
            View finalTipView = baseVoiceLiveSeatLayout.getUserIconView();
            if (finalTipView == null || finalTipView.getParent() == null) {
                return false;
            }

            // The tip is anchored to the user's icon and closes itself after 2000 ms. It follows
            // the fragment's lifecycle when getFragment3 returns one, and its text is filled
            // through bindGiftHatView in the listener.
            CCustomTip.CustomTipBuilder hatTipBuilder = new CCustomTip.CustomTipBuilder();
            hatTipBuilder.anchorView(finalTipView);
            hatTipBuilder.yOffset(20);
            hatTipBuilder.position(1);
            hatTipBuilder.alignEdge(1);
            Lifecycle lifecycle = null;
            if (getFragment3() != null) {
                lifecycle = getFragment3().getLifecycle();
            }
            hatTipBuilder.lifecycle(lifecycle);
            hatTipBuilder.outsideTouchable(false);
            hatTipBuilder.delayDismiss(2000L);
            hatTipBuilder.setLayoutId(R.layout.layout_voice_live_gift_hat_tips_popwin);
            hatTipBuilder.setListener((tipObj, rootView) -> bindGiftHatView(hatModel, tipObj, rootView));
            hatTip = hatTipBuilder.build();
            hatTip.show();
        }
        return true;
    }

    // 接收禮物帽子消息
    public void onUserGiftNumReceived(final JSONObject jsonObject) {
        // Stores the raw JSON in SolneNiaDataManager right away, then defers the hat handling to
        // messageHandler.
        SolneNiaDataManager.INSTANCE.setUserGiftNumJsonObj(jsonObject);
        Logger.debug("SolneNiaController", "VoiceLiveLinkManager onRecvUserListGameGiftNumBC:" + jsonObject.toString());
        messageHandler.post(() -> handleHatMessage(jsonObject));
    }

    // 荣耀帽子卡片
    public void showHatPopup(SolneNiaLinkGiftHatModel hatModel, View layoutView, Rect viewRect) {
        // Skips the popup when the user is not found or, in WEDDING state, is not in seat 0. Both
        // exits post FascinateAnimModel(2), because handleHatMessage counts the popup as shown and
        // will not post it.
        if (hatModel == null || layoutView == null) {
            return;
        }

        SolneNiaLinkListUserModel user = SolneNiaDataManager.INSTANCE.findUserInSeatAndHost(hatModel.uid);
        if (user == null) {
            EventBus.getDefault().post(new FascinateAnimModel(2));
            return;
        }

        if ("WEDDING".equals(SolneNiaDataManager.INSTANCE.getSolneNiaDatingState()) && user.seq != 0) {
            EventBus.getDefault().post(new FascinateAnimModel(2));
            hatPopup = null;
            return;
        }

        // Closes any previous popup and removes its pending MSG_DISMISS, so the old timer cannot
        // close the new popup early. The new popup is closed by MSG_DISMISS after 4000 ms.
        dismissHatPopup();
        messageHandler.removeMessages(MSG_DISMISS);
        hatPopup = new GiftHatPopupWindow(layoutView.getContext());
        hatPopup.setOnDismissListener(() -> onHatDismissed());
        hatPopup.show(layoutView, user.nick, hatModel.name, user.purl, hatModel.bg_url_mobile, viewRect);
        messageHandler.sendEmptyMessageDelayed(MSG_DISMISS, 4000L);
    }

    /**
     * Uses the same seat lookup, WEDDING rule and tip settings as showGiftHatTip, but takes its
     * text from bindGreenHatView and returns nothing. It is invoked from MSG_GREEN_HAT.
     */
    public void showGreenHatTip(SolneNiaGreenHatModel hatModel) {
        if (hatModel == null) {
            return;
        }

        List<? extends BaseSolneNiaSeatView> mSeatViews = solneNiaSeatController.getSeatViews();
        if (CollectionUtils.isNullOrEmpty(mSeatViews)) {
            return;
        }

        SolneNiaLinkListUserModel user = SolneNiaDataManager.INSTANCE.findUserInSeatAndHost(hatModel.uid);
        if (user == null) {
            return;
        }

        if (user.seq < 0 || user.seq >= mSeatViews.size()) {
            return;
        }

        if ("WEDDING".equals(SolneNiaDataManager.INSTANCE.getSolneNiaDatingState())) {
            if (user.seq != 0) {
                return;
            }
        }

        BaseSolneNiaSeatView baseVoiceLiveSeatLayout = mSeatViews.get(user.seq);

        hideHatTip();

        if (baseVoiceLiveSeatLayout != null && !baseVoiceLiveSeatLayout.isEmptySeatShown()) {
            View finalTipView = baseVoiceLiveSeatLayout.getUserIconView();
            if (finalTipView == null || finalTipView.getParent() == null) {
                return;
            }

            CCustomTip.CustomTipBuilder hatTipBuilder = new CCustomTip.CustomTipBuilder();
            hatTipBuilder.anchorView(finalTipView);
            hatTipBuilder.yOffset(20);
            hatTipBuilder.position(1);
            hatTipBuilder.alignEdge(1);
            Lifecycle lifecycle = null;
            if (getFragment3() != null) {
                lifecycle = getFragment3().getLifecycle();
            }
            hatTipBuilder.lifecycle(lifecycle);
            hatTipBuilder.outsideTouchable(false);
            hatTipBuilder.delayDismiss(2000L);
            hatTipBuilder.setLayoutId(R.layout.layout_voice_live_gift_hat_tips_popwin);
            hatTipBuilder.setListener((tipObj, rootView) -> bindGreenHatView(hatModel, tipObj, rootView));
            hatTip = hatTipBuilder.build();
            hatTip.show();
        }
    }

    /**
     * Hides only the badge animation of seat 0 and leaves every other seat as it is.
     */
    public void clearFirstSeatEffect() {
        List<? extends BaseSolneNiaSeatView> mSeatViews = solneNiaSeatController.getSeatViews();
        if (CollectionUtils.isNotEmpty(mSeatViews)) {
            BaseSolneNiaSeatView seatView = mSeatViews.get(0);
            if (seatView != null) {
                seatView.hideBadgeSvga();
            }
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    public void clearAllSeatEffects() {
        for (BaseSolneNiaSeatView seatView : solneNiaSeatController.getSeatViews()) {
            if (seatView != null) {
                seatView.hideBadgeSvga();
            }
        }
    }

    /**
     * Runs on an EventBus background thread. For cid 1, the success data drives two paths. The
     * animation queue later triggers hat handling through animQueueListener. The Rx chain extracts
     * the effect pair on this thread, then stores it and refreshes the seats on the main thread.
     */
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID42223Event event) {
        int cid = event.cid;
        if (cid == 1) {
            Logger.infoFormat(TAG, "42223_cid1 坐席礼物信息 %s", event.toString());
            JSONObject json = event.optSuccData();
            if (json == null) {
                return;
            }

            FascinateAnimModel animModel = new FascinateAnimModel(0);
            animModel.jsonObject = json;

            animQueue.playFascinateSignal(animModel, animQueueListener);

            io.reactivex.Observable.just(json)
                    .map(SolneNiaGiftNumController::createEffectPair)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoErrorConsumer<Pair<JSONObject, JSONObject>>() {
                        @Override
                        public void onNext(Pair<JSONObject, JSONObject> effectObj) {
                            SolneNiaDataManager.INSTANCE.setUserBadgeEffect(effectObj);
                            solneNiaSeatController.refreshSeatViews();
                        }
                    });
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        layoutView = solneNiaSeatController.getModeLayout();
    }

    @Override
    public void onWindowChanged(boolean isInMultiWindow, View fromView, boolean isInPictureInPictureModeChanged) {
        if (isInMultiWindow) {
            layoutView = fromView;
        } else {
            layoutView = solneNiaSeatController.getModeLayout();
        }
    }
}
