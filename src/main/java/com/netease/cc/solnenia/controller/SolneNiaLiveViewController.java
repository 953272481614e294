/*
 * Builds and maintains the seat layout of a voice room and routes seat taps, bubbles and gift
 * animations onto it. When the room resumes, or a SolneNiaEvent of type 5 arrives, rebuildLayout
 * picks a mode layout from SolneNiaDataManager, attaches it to the container, and creates a fresh
 * GiftAnimationPlayer bound to its seats. EventBus handlers, registered in findViews and
 * unregistered in onDestroy, feed seat info, boss-seat data, tips and gift broadcasts into that
 * layout and player. Handlers on a background thread change views only through postRunnable or
 * ThreadUtil.execute. The order onRegister, then onRoomResume, matters because ensureContainer
 * reads rootView, which findViews sets.
 */
package com.netease.cc.solnenia.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.netease.cc.activity.solnenia.PartyBossSeatInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.acrosspk.model.AudioCrossHallEvent;
import com.netease.cc.solnenia.link.SolneNiaGrabSeatFragment;
import com.netease.cc.solnenia.link.SolneNiaSeatInfoDialogFragment;
import com.netease.cc.solnenia.link.PartyBossConditionInfo;
import com.netease.cc.solnenia.link.liveseat.SolneNiaAccompanyBossView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaDatingLinkingUserLayout;
import com.netease.cc.solnenia.link.liveseat.SolneNiaFakeSendGiftView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaPartyBossView;
import com.netease.cc.solnenia.link.liveseat.SolneNiaRadioRoomLinkingUserLayout;
import com.netease.cc.solnenia.link.liveseat.SolneNiaRoomLinkingUserLayout;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaModeLayout;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;
import com.netease.cc.solnenia.link.view.BaseGiftAnimation;
import com.netease.cc.solnenia.link.view.GiftAnimationPlayer;
import com.netease.cc.solnenia.link.view.SimpleGiftAnimation;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaSeatInfoModel;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.SID42003Event;
import com.netease.cc.common.tcp.event.SID42271Event;
import com.netease.cc.common.tcp.event.SID42517Event;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.common.tcp.event.base.RoomHorizontalEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.ixtaria.IxtaRiaOrderEffectItem;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.RoomBottomPopup;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

import solnenia.SolneNiaDecorationPresenter;

import dialog.DialogHelper;

import app.model.flags.IntHolder;

import app.notify.Placeholder;
import app.notify.GiftSendRequest;

import gift.GiftSendInfo;

import app.state2.SolneNiaEvent;

import app.tcp.SolneNiaRequests;
import app.tcp.SeqTcpSender;

import handler.MainHandler;

import dagger.Lazy;

import app.solnenia.invite.SolneNiaInviteController;

import lifecycle.CustomLifecycleOwner;

import app.util6.ResHelper;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import app.services.AccountManager;
import app.services.LivePlayerService;

import seatclick.AudioHallLiveSeatClickListener;

import seat.ProxyState;

import seattips.AudioSeatTipsEvent;

import app.solnenia.stamp.StampSeatController;

import executor.ThreadUtil;

import com.netease.cc.user.model.OpenUserCardModel;

import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Scoped to the hosting fragment. The controller is also the seat click listener that every
 * rebuilt mode layout receives.
 */
@FragmentScope
public class SolneNiaLiveViewController extends RxRoomController
        implements AudioHallLiveSeatClickListener {

    /**
     * Tag that marks the single fake send-gift image inside the animation container, so
     * setupAnimatorContainer adds it only once even across rebuilds.
     */
    public static final String FAKE_SEND_GIFT_VIEW_TAG = "fake_send_gift_view";
    private static final String TAG = "SolneNiaLiveViewController";

    /**
     * Root of the room view. It is set in findViews and must be non-null before ensureContainer or
     * setupAnimatorContainer run, or their findViewById calls throw.
     */
    private View rootView;
    /**
     * 视频控制条
     */
    private View videoPortraitBar;

    /**
     * 视频Layout容器
     */
    private ViewGroup layoutContainer;

    /**
     * Tip bubble currently shown for an AudioSeatTipsEvent. It is kept so the next tip event can
     * dismiss it first.
     */
    private RoomBottomPopup seatTipsDialog;

    /**
     * 视频Layout容器参数
     */
    private final FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Obtained from GlobalService's dialog provider in onRegister. It is moved to STARTED when a
     * new layout is attached and destroyed in clearLayout.
     */
    private CustomLifecycleOwner lifecycleOwner;

    /**
     * Posts the first RoomHorizontalEvent after findViews and is disabled in onDestroy.
     */
    private final MainHandler uiHandler = new MainHandler();

    /**
     * 模式 Layout
     */
    private BaseSolneNiaModeLayout modeLayout;

    /**
     * 座驾动画控制器
     */
    private GiftAnimationPlayer seatAnimatorController;

    /**
     * A single observer instance, so setupAnimatorContainer can remove it before observing again
     * and never registers it twice on the same LiveData.
     */
    private final Observer<View> seatViewObserver = view -> bindSeatView(view);

    /**
     * Null until the first full seat-info list (SID42003 cid 2) arrives. refreshSeatInfos does
     * nothing while it is null.
     */
    private List<SolneNiaSeatInfoModel> seatInfoList = null;


    @Inject
    public SolneNiaController solneNiaController;

    @Inject
    public SolneNiaInviteController audioRoomService;

    @Inject
    public Lazy<SolneNiaDatingWeddingMomentController> weddingMomentControllerProvider;

    @Inject
    public StampSeatController seatService;

    @Inject
    public SolneNiaDecorationPresenter partyService;

    /**
     * Created by Dagger with the controller registry that RoomController lookups such as
     * getInstance use.
     */
    @Inject
    public SolneNiaLiveViewController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Posted to the container after a new mode layout is added, so it runs after that view is
     * attached. It starts the lifecycle owner, then tells the inherited manager that the views
     * were created. It is skipped when manager is null.
     */
    private Runnable layoutAttachRunnable = new Runnable() {
        @Override
        public void run() {
            if (manager != null) {
                if (lifecycleOwner != null) {
                    lifecycleOwner.setState(Lifecycle.State.STARTED);
                }
                manager.dispatchViewCreated(layoutContainer, modeLayout);
            }
        }
    };

    /**
     * Static hand-off for the SID41016 cid 4 path. Only the request's randomEffect goes to
     * SimpleGiftAnimation's big-animation queue.
     */
    private static void showGiftEffectAnimation(GiftSendRequest request) {
        SimpleGiftAnimation.enqueueBigAnimation(request.randomEffect);
    }

    /**
     * Runs on the main thread through postRunnable after the boss-seat info is already stored. It
     * applies only to the room-linking layout. The upgrade tip appears only when seat_event
     * contains 1. The animation player's boss is updated only in party mode. It then posts
     * SolneNiaEvent 128.
     */
    private void applyPartyBossSeatInfo(PartyBossSeatInfo partyBossSeatInfo) {
        if (!(modeLayout instanceof SolneNiaRoomLinkingUserLayout)) {
            return;
        }
        SolneNiaRoomLinkingUserLayout solneNiaRoomLinkingUserLayout = (SolneNiaRoomLinkingUserLayout) modeLayout;
        if (partyBossSeatInfo.seat_event != null && partyBossSeatInfo.seat_event.contains(1)) {
            solneNiaRoomLinkingUserLayout.showPartyBossUpgradeTip();
        }
        solneNiaRoomLinkingUserLayout.refreshPartyBossView();
        // 更新礼物动画controller
        if (seatAnimatorController != null && SolneNiaDataManager.INSTANCE.isPartyMode()) {
            seatAnimatorController.setPartyBoss(SolneNiaDataManager.INSTANCE.getPartyBossSeatInfo());
        }
        EventBus.getDefault().post(new SolneNiaEvent(128));
    }

    /**
     * Shows the grab-seat dialog fragment for the condition info parsed from SID42271 cid 2.
     */
    private void showPartyBossGrabSeat(PartyBossConditionInfo partyBossSeatInfo) {
        SolneNiaGrabSeatFragment solneNiaGrabSeatFragment = SolneNiaGrabSeatFragment.newInstance(partyBossSeatInfo);
        DialogHelper.showDialogFragment(getActivity3(), getChildFragmentManager(), solneNiaGrabSeatFragment);
    }

    private void showToast(String toast) {
        ToastUtil.show(getActivity3(), toast, 1);
    }

    /**
     * Tears down the current layout: it destroys the lifecycle owner and empties the container
     * (only when the container can be found), releases the old mode layout, and drops pending seat
     * animations. modeLayout keeps pointing at the released layout until rebuildLayout replaces
     * it.
     */
    private void clearLayout() {
        if (ensureContainer()) {
            if (lifecycleOwner != null) {
                lifecycleOwner.destroy();
            }
            layoutContainer.removeAllViews();
        }

        if (modeLayout != null) {
            modeLayout.release();
        }
        clearSeatAnimator();
    }

    /**
     * Positive button: sends forceUnHost for the current user's uid.
     */
    private static void onSwitchSeatConfirmed(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        SolneNiaRequests.forceUnHost(UserDataManager.getUid());
    }

    private static void onSwitchSeatCancelled(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
        dialog.dismiss();
    }

    /**
     * Returns early when the activity is missing, destroyed or finishing, because building an
     * AlertDialog2 on a dead activity would fail to show.
     */
    private void showSwitchSeatDialog() {
        if (getActivity3() == null || getActivity3().isDestroyed() || getActivity3().isFinishing()) {
            return;
        }
        AlertDialog2 dialog = (AlertDialog2) new AlertDialog2.AlertDialogBuilder(getActivity3())
                .setTitleText(ResHelper.getFormattedString(R.string.text_switch_seat_when_host_title))
                .setMessageText(ResHelper.getFormattedString(R.string.text_switch_seat_when_host_msg,
                        SolneNiaDataManager.INSTANCE.getHostNameInMode()))
                .setPositiveText("确定")
                .setPositiveDismissListener((alertDialog, buttonAction) ->
                        onSwitchSeatConfirmed(alertDialog, buttonAction))
                .setNegativeText("取消")
                .setNegativeDismissListener((alertDialog, buttonAction) ->
                        onSwitchSeatCancelled(alertDialog, buttonAction))
                .build();
        dialog.show();
    }

    /**
     * Gate passed to the room layout as the sit-party-boss listener. Outside party mode it answers
     * false. When not TCP-logged-in and the top activity is a FragmentActivity, it opens the login
     * fragment and answers false. Otherwise, including a logged-out user with a
     * non-FragmentActivity on top, the answer depends on the mic permission check, or is true when
     * audioRoomService is null.
     */
    private boolean ensureCanSitPartyBoss() {
        if (!SolneNiaDataManager.INSTANCE.isPartyMode()) {
            return false;
        }
        // 登陆校验
        if (!UserConfig.isTcpLogin() &&
                AppContext.getTopActivity() instanceof FragmentActivity) {
            AccountManager accountManager =
                    ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment((FragmentActivity) AppContext.getTopActivity(), null);
            }
            return false;
        }
        // 语音权限校验
        return audioRoomService == null || audioRoomService.checkMicPermission();
    }

    /**
     * 气泡
     */
    private void showBubble(String msg, int seatPos) {
        // Positions of zero or below are ignored. org.json's optInt gives 0 for a missing "pos",
        // so such messages never show a bubble.
        if (seatPos <= 0) {
            return;
        }
        // The bubble sits 10 units above the seat and uses a duration of 4, both passed unchanged
        // to RoomBottomPopup.
        View seatView = getSeatViewForPosition(seatPos);
        int offsetY = -10;
        int duration = 4;
        showBubbleView(msg, seatView, offsetY, duration);
    }

    /**
     * Maps a server seat position to a view: 1 to 8 map to the same seat index, 100 maps to seat
     * 0, and 200 maps to the boss view. For example, pos 100 returns getSeatViewAt(0). Any other
     * value, such as 150, returns null, and the bubble is then skipped.
     */
    private View getSeatViewForPosition(int pos) {
        if (pos <= 8) {
            return getSeatViewAt(pos);
        } else if (pos == 100) {
            return getSeatViewAt(0);
        } else if (pos == 200) {
            return getBossView();
        }
        return null;
    }

    /**
     * Builds and shows a popup anchored to the seat and returns it so callers can dismiss it
     * later. With a null anchor nothing is shown and null is returned.
     */
    private RoomBottomPopup showBubbleView(String msg, View seatView, int offsetY, int duration) {
        if (seatView != null) {
            RoomBottomPopup seatPopupWindow = new RoomBottomPopup.Builder(getActivity3())
                    .setText(msg)
                    .setOffsetY(offsetY)
                    .setDuration(duration)
                    .setAnchorView(seatView).build();
            seatPopupWindow.showSafely();
            return seatPopupWindow;
        }
        return null;
    }

    /**
     * In dating mode the layout is reset before the data refresh. The "be host" toast appears only
     * when the event reported going up to the host seat and the current user is now the host.
     */
    private void refreshHostMode(boolean isSolneNiaOnHostSeat) {
        // 刷新主持位
        if (SolneNiaDataManager.INSTANCE.isDatingMode()) {
            if (modeLayout != null) {
                modeLayout.resetLayout();
            }
        }
        refreshSeatViews();

        if (isSolneNiaOnHostSeat && SolneNiaDataManager.INSTANCE.isHost() && getActivity3() != null) {//显示成功
            ToastUtil.show(getActivity3(), ResHelper.getString4(R.string.text_be_host), 0);
        }
    }

    /**
     * Matches each seat view to its entry in seatInfoList by the view's user uid. Views with no
     * match receive whatever getSeatInfoByUid returns for a missing uid.
     */
    private void refreshSeatInfos() {
        if (seatInfoList == null) {
            return;
        }

        for (BaseSolneNiaSeatView baseSolneNiaSeatView : getSeatViews()) {
            if (baseSolneNiaSeatView == null) {
                continue;
            }
            SolneNiaSeatInfoModel seatInfoModel = SolneNiaSeatInfoModel.getSeatInfoByUid(seatInfoList, baseSolneNiaSeatView.getUserItemUid());
            baseSolneNiaSeatView.setSeatInfo(seatInfoModel);
        }
        //刷新老板的位信息
        if (SolneNiaDataManager.INSTANCE.isZalreBexMode()) {
            int uidB = SolneNiaDataManager.INSTANCE.getBossUid();
            View bossSeat = getBossView();
            if (uidB > 0 && bossSeat instanceof SolneNiaAccompanyBossView) {
                SolneNiaSeatInfoModel seatInfoModel = SolneNiaSeatInfoModel.getSeatInfoByUid(seatInfoList, uidB);
                ((SolneNiaAccompanyBossView) bossSeat).setSeatInfo(seatInfoModel);
            }
        }
    }

    /**
     * Discards the current layout and builds one for the current mode. Mode 1 gives the radio
     * layout, mode 5 the dating layout, and any other value the room-linking layout. Each branch
     * posts its own RoomHorizontalEvent value and sets a distinct view id.
     */
    private void rebuildLayout() {
        int mode = SolneNiaDataManager.INSTANCE.getSolneNiaMode();
        Logger.infoFormat(TAG, "updateVideoSize mode = %s", mode);
        //清除Layout
        clearLayout();

        switch (mode) {
            case 1: {//电台模式
                modeLayout = new SolneNiaRadioRoomLinkingUserLayout(getActivity3());
                modeLayout.setId(R.id.layout_audio_hall_radio_plugin_container);
                EventBus.getDefault().post(new RoomHorizontalEvent(3));
                break;
            }
            case 5: {
                SolneNiaDatingLinkingUserLayout datingUserLayout = new SolneNiaDatingLinkingUserLayout(getActivity3());
                if (weddingMomentControllerProvider != null) {
                    // The rebuilt dating layout gets the wedding candy view back, if one was shown.
                    weddingMomentControllerProvider.get().bindCandyView();
                }
                modeLayout = datingUserLayout;
                modeLayout.setId(R.id.layout_audio_hall_dating_mode_container);
                EventBus.getDefault().post(new RoomHorizontalEvent(4));
                break;
            }
            default: {
                // The party boss view is refreshed before the layout is attached, so it starts
                // with the boss data already stored.
                SolneNiaRoomLinkingUserLayout solneNiaRoomLinkingUserLayout = new SolneNiaRoomLinkingUserLayout(getActivity3());
                solneNiaRoomLinkingUserLayout.refreshPartyBossView();
                modeLayout = solneNiaRoomLinkingUserLayout;
                modeLayout.setId(R.id.layout_audio_hall_live_plugin_container);
                EventBus.getDefault().post(new RoomHorizontalEvent(2));
                break;
            }
        }

        // If the container is missing, the layout is still created and wired below but never
        // shown.
        if (ensureContainer()) {
            layoutContainer.addView(modeLayout, containerLayoutParams);
            layoutContainer.post(layoutAttachRunnable);
        }

        //数据绑定
        modeLayout.setupController();
        //点击事件
        modeLayout.setOnSolneNiaLiveSeatClickListener(this);
        //礼物动画初始化
        setupAnimatorContainer();

        // Announces that a fresh layout exists, so listeners can rebind to the new seat views.
        EventBus.getDefault().post(new SolneNiaRefreshEvent());
    }

    /**
     * 派对模式和音频模式中，隐藏播放器区域
     */
    private void resetVideoPortraitBar() {
        // Shows the layout container and asks GlobalService to show loading. It hides the video
        // portrait bar.
        UiTools.setViewVisibility(layoutContainer, View.VISIBLE);
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            service.showLoading();
        }
        UiTools.setViewVisibility(videoPortraitBar, View.GONE);
    }

    /**
     * Looks up the registered instance through RoomController.getController and does not create
     * one.
     */
    public static SolneNiaLiveViewController getInstance() {
        return RoomController.getController(SolneNiaLiveViewController.class);
    }

    /**
     * The animation container comes from a ViewStub the first time. Inflating removes the stub
     * from the hierarchy, so later rebuilds find the already-inflated frame by its inflated id
     * instead.
     */
    private void setupAnimatorContainer() {
        Activity activity = getActivity3();
        FrameLayout framePlugin = null;
        ViewStub stubAnimatorContainer = rootView.findViewById(R.id.voice_link_animator_container_stub);
        if (stubAnimatorContainer != null) {
            framePlugin = (FrameLayout) stubAnimatorContainer.inflate();
        } else {
            framePlugin = rootView.findViewById(R.id.voice_link_animator_container_inflated);
        }

        if (framePlugin == null) {
            Logger.warn(TAG, "语音厅动画容器为空！！！");
            return;
        }

        if (framePlugin.findViewWithTag(FAKE_SEND_GIFT_VIEW_TAG) == null) {
            ImageView fakeSendGiftView = new SolneNiaFakeSendGiftView(getActivity3());
            fakeSendGiftView.setTag(FAKE_SEND_GIFT_VIEW_TAG);
            // 100 by 100 px, centred horizontally at the bottom, lifted 280 dp so it sits above
            // the bottom bar area.
            FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(100, 100);
            lparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lparams.bottomMargin = DensityUtil.dpIntToPx(280);
            framePlugin.addView(fakeSendGiftView, lparams);
        }

        //显示座驾动画
        seatAnimatorController = new GiftAnimationPlayer(activity, modeLayout, framePlugin);
        // The seat overlay view comes from GlobalService LiveData. The observer is removed and
        // then re-added with the fragment as owner, so it stops when the fragment is destroyed.
        LiveData<View> liveData = getSeatViewLiveData();
        if (liveData != null) {
            liveData.removeObserver(seatViewObserver);
            liveData.observe(getHost().getFragment(), seatViewObserver);
        }
    }

    /**
     * Called by the LiveData observer, which is registered only after seatAnimatorController has
     * been assigned.
     */
    private void bindSeatView(View seatView) {
        seatAnimatorController.setOverlay(seatView);
    }

    private static void postHorizontalEvent() {
        EventBus.getDefault().post(new RoomHorizontalEvent(4));
    }

    private void findViews(View view) {
        if (view == null) {
            return;
        }

        EventBusRegisterUtil.register(this);
        rootView = view;
        videoPortraitBar = rootView.findViewById(R.id.layout_video_portrait_bar);

        resetVideoPortraitBar();

        // Posted through uiHandler rather than sent at once, so the horizontal-mode event is
        // delivered after the current registration pass. onDestroy disables this handler.
        uiHandler.post(() -> postHorizontalEvent());
    }

    private void playGiftAnimation(GiftSendRequest request) {
        if (seatAnimatorController != null) {
            seatAnimatorController.play(request);
        }
    }

    @Override
    public void onEightSeatClicked(View seatView, int position) {
        Logger.debug(TAG, "点击了八人坐席");
    }

    /**
     * Builds a request that targets the host, linked users and boss from SolneNiaDataManager. It
     * plays only when both recipients and gift resolved. Without a player the call does nothing.
     */
    public void playGiftAnimationWithData(GiftModel giftModel, GiftSendInfo giftSendInfo) {
        if (seatAnimatorController != null) {
            GiftSendRequest request = new GiftSendRequest(SolneNiaDataManager.INSTANCE.getHostAndLinkUserAndBossList(), giftModel, giftSendInfo);
            if (request.toIds != null && request.gift != null) {
                seatAnimatorController.play(request);
            } else {
                Logger.info(TAG, "礼物数据不满足播放，跳过");
            }
        }
    }

    public LiveData<View> getSeatViewLiveData() {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            return service.getViewLiveData();
        }
        return null;
    }

    /**
     * The pending attach runnable is removed first, so manager.dispatchViewCreated cannot run for
     * a layout that is being torn down. Unregistering from EventBus stops all the handlers below.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (layoutContainer != null) {
            layoutContainer.removeCallbacks(layoutAttachRunnable);
            layoutContainer.removeAllViews();
        }
        clearLayout();
        EventBusRegisterUtil.unregister(this);
        uiHandler.disable();
    }

    /**
     * Only drops queued animations. The player itself and its seat bindings stay.
     */
    public void clearSeatAnimator() {
        if (seatAnimatorController != null) {
            seatAnimatorController.clearPending();
        }
    }

    /**
     * Central refresh used by host changes, seat changes, mode changes and IntHolder 1. The
     * sit-party-boss listener is reattached on every call. The player gets the boss seat only in
     * party mode. seatService and partyService are injected, so they must be set before the first
     * call.
     */
    public void refreshSeatViews() {
        if (modeLayout != null) {
            modeLayout.refreshData();
        }

        if (modeLayout instanceof SolneNiaRoomLinkingUserLayout) {
            ((SolneNiaRoomLinkingUserLayout) modeLayout).setOnSitPartyBossListener(() -> ensureCanSitPartyBoss());
        }

        if (seatAnimatorController != null) {
            seatAnimatorController.bindSeats(SolneNiaDataManager.INSTANCE.getHostAndLinkUserList(),
                    SolneNiaDataManager.INSTANCE.isPartyMode() ? SolneNiaDataManager.INSTANCE.getPartyBossSeatInfo() : null);
        }
        refreshSeatInfos();
        seatService.refreshStamps();
        partyService.refreshDecorations();
    }

    /**
     * Opens the seat info dialog only for a seat whose model exists and whose ring_id is not -1.
     * The model's pUrl is overwritten with the seat view's current avatar URL before the dialog
     * gets it.
     */
    @Override
    public void onSeatClicked(BaseSolneNiaSeatView seatView) {
        SolneNiaSeatInfoModel seatInfoModel = seatView.getSeatInfoModel();
        if (seatInfoModel != null && seatInfoModel.ring_id != -1) {
            seatInfoModel.pUrl = seatView.getUserItemPurl();
            Activity activity = AppContext.getTopActivity();
            if (activity instanceof FragmentActivity) {
                SolneNiaSeatInfoDialogFragment seatDialogFragment =
                        SolneNiaSeatInfoDialogFragment.newInstance(seatInfoModel);
                DialogHelper.showDialog((FragmentActivity) activity, seatDialogFragment);
            }
        }
    }

    @Override
    public void onHostSeatClicked(View seatView) {
        Logger.debug(TAG, "点击了主持位");
        // Uses the registry's SolneNiaController rather than the injected field, and does nothing
        // if none is registered.
        SolneNiaController solneNiaController = SolneNiaController.getInstance();
        if (solneNiaController != null) {
            solneNiaController.requestBecomeHost();
        }
    }

    /**
     * Stops early without a root view. In that case EventBus is never registered and rootView
     * stays null, so later rebuilds would fail in ensureContainer.
     */
    @Override
    public void onRegister() {
        super.onRegister();
        View rootView = getRootView();
        if (rootView == null) {
            return;
        }
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            lifecycleOwner = service.getDialogProvider();
        }
        findViews(rootView);
    }

    public BaseSolneNiaModeLayout getModeLayout() {
        return modeLayout;
    }

    /**
     * In party mode it returns the party boss view. Otherwise, when the channel is in mode eight,
     * it returns the accompany boss view. For other layouts, or when the container is missing, it
     * returns null.
     */
    public View getBossView() {
        if (ensureContainer()) {
            if (modeLayout instanceof SolneNiaRoomLinkingUserLayout) {
                SolneNiaRoomLinkingUserLayout solneNiaRoomLinkingUserLayout = (SolneNiaRoomLinkingUserLayout) modeLayout;
                if (SolneNiaDataManager.INSTANCE.isPartyMode()) {
                    return solneNiaRoomLinkingUserLayout.getPartyBossView();
                }
                if (ChannelDataController.getInstance().isModeEight()) {
                    return solneNiaRoomLinkingUserLayout.getAccompanyBossView();
                }
            }
        }
        return null;
    }

    /**
     * Party mode adds the party boss view to the seat views as one more seat.
     */
    public List<ProxyState> getSeatViewsWithBoss() {
        // Copied into a new list, so adding the boss does not change the layout's own seat list.
        List list = new ArrayList<>(getSeatViews());
        if (SolneNiaDataManager.INSTANCE.isPartyMode() && getBossView() instanceof SolneNiaPartyBossView) {
            list.add((SolneNiaPartyBossView) getBossView());
        }
        return list;
    }

    /**
     * Ignored for uid 0 or below, or when the top activity is not a FragmentActivity. In mode
     * eight the uid string goes to openUrlInBrowser. Otherwise a logged-out user sees the login
     * fragment, and a logged-in user sees the user card, with master uid 0 when there is no master
     * info.
     */
    @Override
    public void onUserAvatarClicked(boolean fromHostSeat, int uid, int position) {
        Logger.debug(TAG, "点击了用户头像");
        Activity activity = AppContext.getTopActivity();
        if (uid > 0 && activity instanceof FragmentActivity) {
            if (ChannelDataController.getInstance().isModeEight()) {
                GlobalService service = ServiceRegistry.getService(GlobalService.class);
                if (service != null) {
                    service.openUrlInBrowser(activity, String.valueOf(uid));
                }
            } else if (!UserConfig.isTcpLogin()) {//未登录
                AccountManager accountManager =
                        ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment((FragmentActivity) activity, null);
                }
            } else {
                GlobalService service = ServiceRegistry.getService(GlobalService.class);
                if (service != null) {
                    SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
                    int masterUid = dataManager.getMasterInfo() == null ? 0 : dataManager.getMasterInfo().uid;
                    service.showUserCard((FragmentActivity) activity,
                            new OpenUserCardModel(uid, masterUid, false, false, 1));
                }
            }
        }
    }

    public GiftAnimationPlayer getSeatAnimatorController() {
        return seatAnimatorController;
    }

    /**
     * Runs the full setup on each resume: rebuild, dating-mode ping, keep-alive and handshake,
     * boss seat layout in party or mode-eight rooms, a seat-tip request when the launching intent
     * carries "key_from_audio_hall", and a request for boss-seat data.
     */
    @Override
    public void onRoomResume() {
        super.onRoomResume();
        Logger.info(TAG, "onGetSolneNiaInfo");
        rebuildLayout();
        if (SolneNiaDataManager.INSTANCE.isDatingMode()) {
            SeqTcpSender.sendPing();
            SeqTcpSender.sendKeepAlive();
        }
        if (modeLayout instanceof SolneNiaRoomLinkingUserLayout &&
                (SolneNiaDataManager.INSTANCE.isPartyMode() || ChannelDataController.getInstance().isModeEight())) {
            ((SolneNiaRoomLinkingUserLayout) modeLayout).updateHostSeatLayout(ChannelDataController.getInstance().isModeEight());
            ((SolneNiaRoomLinkingUserLayout) modeLayout).refreshPartyBossView();
            if (seatAnimatorController != null && SolneNiaDataManager.INSTANCE.isPartyMode()) {
                seatAnimatorController.setPartyBoss(SolneNiaDataManager.INSTANCE.getPartyBossSeatInfo());
            }
        }
        if (getHost() != null && getHost().getActivity() != null) {
            String senatTips = getHost().getActivity().getIntent().getStringExtra("key_from_audio_hall");
            if (StringUtils.isNotEmpty(senatTips)) {
                SolneNiaRequests.requestSeatTip(senatTips);
            }
        }
        SolneNiaRequests.requestPartyBossSeats();

        if (SolneNiaDataManager.INSTANCE.isDatingMode()) {
            SeqTcpSender.sendHandshake();
        }
    }

    /**
     * Like getBossView but limited to party mode. In mode eight it returns null rather than the
     * accompany view.
     */
    public SolneNiaPartyBossView getPartyBossView() {
        if (ensureContainer()) {
            if (modeLayout instanceof SolneNiaRoomLinkingUserLayout) {
                SolneNiaRoomLinkingUserLayout solneNiaRoomLinkingUserLayout = (SolneNiaRoomLinkingUserLayout) modeLayout;
                if (SolneNiaDataManager.INSTANCE.isPartyMode()) {
                    return solneNiaRoomLinkingUserLayout.getPartyBossView();
                }
            }
        }
        return null;
    }

    /**
     * Looks the container up lazily and caches it. It needs rootView, so it cannot be used before
     * findViews.
     */
    private boolean ensureContainer() {
        if (layoutContainer == null) {
            layoutContainer = rootView.findViewById(R.id.layout_audio_hall);
        }
        return layoutContainer != null;
    }

    /**
     * Searches the ordinary seats first. If no seat holds the uid, the boss falls back to the boss
     * view and the room master to seat 0. Anyone else gives null.
     */
    public View findSeatViewForUid(int uid) {
        View seat = findSeatViewByUid(uid);
        if (seat == null) {
            if (SolneNiaDataManager.INSTANCE.isBoss(uid)) {
                seat = getBossView();
            } else if (SolneNiaDataManager.INSTANCE.isMaster(uid)) {
                seat = getSeatViewAt(0);
            }
        }
        return seat;
    }

    public BaseSolneNiaSeatView getSeatViewAt(int pos) {
        return modeLayout != null ? modeLayout.getSeatView(pos) : null;
    }

    /**
     * Only empty seats 1 to 8 are handled. For example, position 0, 9, or an occupied seat 3
     * return immediately.
     */
    @Override
    public void onEmptySeatClicked(int position) {
        Logger.debugFormat(TAG, "点击了空坐席坐席 %d", position);
        if (position < 1 || position > 8 || SolneNiaDataManager.INSTANCE.hasPersonInSeat(position)) {
            //位置不合理不处理
            return;
        }

        // When a date link has started, a host or guest already holds a seat and just gets the
        // toast. Other users must be TCP-logged-in before the control panel opens.
        if (SolneNiaDataManager.INSTANCE.hasStartDateLink()) {
            if (SolneNiaDataManager.INSTANCE.isHost()) {
                ToastUtil.showRes(AppContext.getApplication(), R.string.toast_already_in_seat, 0);
            } else if (SolneNiaDataManager.INSTANCE.isGuest()) {
                ToastUtil.showRes(AppContext.getApplication(), R.string.toast_already_in_seat, 0);
            } else {
                if (!UserConfig.isTcpLogin()) {//未登录
                    AccountManager accountManager =
                            ServiceRegistry.getService(AccountManager.class);
                    if (accountManager != null) {
                        accountManager.showRoomLoginFragment(getActivity3(), "");
                    }
                } else {
                    solneNiaController.showControlPanel(false, position);
                }
            }
        } else {
            // 房主或房管，且自己不在麦上、不是老板
            if (((SolneNiaDataManager.INSTANCE.isMaster()
                    || SolneNiaDataManager.INSTANCE.isManager())
                    && !SolneNiaDataManager.INSTANCE.isInSeat()
                    && !SolneNiaDataManager.INSTANCE.isBoss())) {
                SolneNiaRequests.fetchVoiceLinkingListBySeq(position);
            } else {
                solneNiaController.showControlPanelInternal(true, position, 1);
            }
        }
    }


    /**
     * 根据uid遍历坐席位
     */
    public BaseSolneNiaSeatView findSeatViewByUid(int uid) {
        // Compares the seat user's uid, parsed from a string with StringUtils.toInt, against the
        // given int. The first match wins.
        List<? extends BaseSolneNiaSeatView> seatViews = getSeatViews();
        if (seatViews != null && seatViews.size() > 0) {
            for (BaseSolneNiaSeatView seatView : seatViews) {
                if (seatView != null && seatView.getUserModel() != null && StringUtils.toInt(seatView.getUserModel().uid) == uid) {
                    return seatView;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty list rather than null when no layout exists, so callers can loop without
     * checks.
     */
    public List<? extends BaseSolneNiaSeatView> getSeatViews() {
        return modeLayout != null ? modeLayout.getSeatViews() : new ArrayList<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // Types 105 and 2 refresh the host area, and type 1 does so with the host toast and then
        // posts type 129. Type 5 rebuilds the whole layout. Type 4 only refreshes seat data. Other
        // types are ignored.
        switch (event.type) {
            case 105: {
                Logger.info(TAG, "主持位信息更新");
                refreshHostMode(false);
                break;
            }
            case 2: {
                Logger.info(TAG, "主持位下档");
                refreshHostMode(false);
                break;
            }
            case 1: {
                Logger.info(TAG, "主持位上档");
                refreshHostMode(true);
                EventBus.getDefault().post(new SolneNiaEvent(129));
                break;
            }
            case 5: {
                //坐席模式发生改变
                Logger.info(TAG, "坐席模式发生改变");
                // rebuildLayout already clears pending animations through clearLayout. The second
                // clear also drops anything queued on the new player during setup.
                rebuildLayout();
                clearSeatAnimator();
                if (modeLayout instanceof SolneNiaRoomLinkingUserLayout &&
                        (SolneNiaDataManager.INSTANCE.isPartyMode() || ChannelDataController.getInstance().isModeEight())) {
                    ((SolneNiaRoomLinkingUserLayout) modeLayout).updateHostSeatLayout(ChannelDataController.getInstance().isModeEight());
                }
                refreshSeatViews();
                SolneNiaRequests.requestPartyBossSeats();
                break;
            }
            case 4: {
                //坐席成员发生改变
                Logger.info(TAG, "坐席成员发生改变");
                refreshSeatViews();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Delivered on a background thread, so view work is handed to ThreadUtil.execute and never
     * done directly here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        switch (event.cid) {
            case 45: {
                JSONObject data = event.optSuccData();
                if (data == null) {
                    return;
                }
                Logger.debug("SolneNiaController", "onRecvUserListGameGiftBC:" + data.toString());
                GiftSendRequest request = new GiftSendRequest(data);
                if (request.toIds == null || request.gift == null) {
                    Logger.info(TAG, "礼物数据不满足播放，跳过");
                    return;
                }
                // Gifts with audioEffectType 6 or 7 are not queued on this path.
                if (request.gift.audioEffectType == 6 || request.gift.audioEffectType == 7) {
                    Logger.info("TAG", ">>>>>>> AUDIO_HALL_EFFECT_TYPE_CHAMPAGNE 不在这里加入动画队列");
                    return;
                }

                ThreadUtil.execute(() -> {
                    playGiftAnimation(request);
                });
                break;
            }
            case 4: {
                // Random effects are shown only while the animation player exists and reports its
                // seats empty.
                if (getSeatAnimatorController() == null || !getSeatAnimatorController().isSeatEmpty()) {
                    return;
                }
                JSONObject data = event.mData != null ? event.mData.mJsonData : null;
                if (data == null) {
                    return;
                }
                GiftSendRequest request = new GiftSendRequest(data);
                if (request.randomEffect == null) {
                    return;
                }
                ThreadUtil.execute(
                        () -> showGiftEffectAnimation(request)
                );
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only cid 1004 is handled, and only in ZalreBex mode with a parsed order. The order's mobile
     * MP4 goes to LivePlayerService inside a GiftInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41927Event event) {
        if (event.cid != 1004) return;

        IxtaRiaOrderEffectItem orderGift = JsonModel.parseObject(event.optSuccData(),
                IxtaRiaOrderEffectItem.class);
        if (SolneNiaDataManager.INSTANCE.isZalreBexMode() && orderGift != null) {
            LivePlayerService playerService = ServiceRegistry.getService(LivePlayerService.class);
            if (playerService == null) {
                Logger.warn(TAG, "准备陪玩订单特效获取service为空");
                return;
            }
            playerService.onPlayerError(new GiftInfo(orderGift.getMobileMp4(), 1));
            Logger.infoFormat(TAG, "收到陪玩订单特效: %s", orderGift);
        }
    }

    /**
     * A value of 1 triggers a seat refresh. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder holder) {
        if (holder.value == 1) {
            refreshSeatViews();
        }
    }

    /**
     * Queues a seat-vehicle animation on the current player. With no player yet, the event is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaSeatUpdateEvent event) {
        if (seatAnimatorController != null) {
            seatAnimatorController.enqueue(event.seatInfo);
        }
    }

    /**
     * Marker event: rebinds seats, refreshes them, then posts SolneNiaRefreshEvent.
     */
    public static class SolneNiaModeRefreshEvent {

    }

    /**
     * Empty marker posted after rebuildLayout and after a mode refresh, so subscribers know the
     * seat views have changed.
     */
    public static class SolneNiaRefreshEvent {

    }

    /**
     * 刷新座驾的标记
     */
    public static class SolneNiaSeatUpdateEvent {
        /**
         * Non-null by contract. It is passed unchanged to GiftAnimationPlayer.enqueue.
         */
        public @NotNull
        BaseGiftAnimation seatInfo;

        public SolneNiaSeatUpdateEvent(@NotNull BaseGiftAnimation seatInfo) {
            this.seatInfo = seatInfo;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaModeRefreshEvent event) {
        // Seats are rebound before the data refresh, so refreshSeatViews works on the new
        // bindings.
        if (modeLayout != null) {
            modeLayout.bindSeats();
        }
        refreshSeatViews();
        EventBus.getDefault().post(new SolneNiaRefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID42003Event event) {
        // cid 2 replaces the whole list from "ring_infos". cid 1 merges one changed entry into the
        // current list. Both store the list in SolneNiaDataManager and then repaint the seat info.
        if (event.cid == 2) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }
            Logger.debug(TAG, "SolneNiaLinkManager onRecvSeatInfo:" + data.toString());
            seatInfoList = JsonModel.parseArray(data.optString("ring_infos"), SolneNiaSeatInfoModel.class);
            SolneNiaDataManager.INSTANCE.setSeatInfoList(seatInfoList);
            refreshSeatInfos();
        } else if (event.cid == 1) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }
            Logger.debug(TAG, "VoiceLiveLinkManager onRecvSeatChangeInfo:" + data.toString());

            SolneNiaSeatInfoModel model = JsonModel.parseObject(data, SolneNiaSeatInfoModel.class);
            // Updates the same list instance that cid 2 stored, so it relies on a prior full list.
            // Before that, seatInfoList is still null.
            SolneNiaSeatInfoModel.updateSeatInfo(seatInfoList, model);
            SolneNiaDataManager.INSTANCE.setSeatInfoList(seatInfoList);
            refreshSeatInfos();
        }
    }

    /**
     * Only cid 19 carries a seat bubble. It goes through the same JSON path as SID42517 cid 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID59Event protocol) {
        switch (protocol.cid) {
            case 19:
                Logger.debug(TAG, "坐席气泡展示:" + String.format("SID59SolneNiaProtocol: %s", protocol));
                showSeatBubbleFromJson(protocol.optData());
                break;
            default:
                break;
        }
    }

    private void showSeatBubbleFromJson(JSONObject data) {
        if (data == null) {
            return;
        }
        // Version gate: the bubble is dropped when this app's version compares lower than
        // "app_version". For example, 3.1.0 against a required 3.2.0 returns without showing
        // anything.
        String appVersion = data.optString("app_version");
        String currentVersion = DeviceInfo.getVersionNameClean(AppContext.getApplication());
        if (DeviceInfo.compareVersion(currentVersion, appVersion) < 0) {
            return;
        }
        // An empty message shows nothing. A valid message still needs a position that
        // getSeatViewForPosition can map.
        String msg = data.optString("msg");
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        int pos = data.optInt("pos");
        showBubble(msg, pos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID42517Event protocol) {
        switch (protocol.cid) {
            case 1:
                Logger.debug(TAG, "42517 " + protocol.toString());
                showSeatBubbleFromJson(protocol.optData());
                break;
            default:
                break;
        }
    }

    /**
     * Any previous tip is dismissed first, even when this event hides tips or has no text. At most
     * one tip bubble is tracked at a time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioSeatTipsEvent protocol) {
        Logger.debug(TAG, "dq-guest-card on AudioSeatTipsEvent " + protocol);
        dismissSeatTips();

        // 不展示直接返回
        if (!protocol.isShow() || TextUtils.isEmpty(protocol.getText())) return;

        int uid = protocol.getUid();
        // Boss seats never get tips from this event.
        if (SolneNiaDataManager.INSTANCE.isBoss(uid)) return;

        View seatView = findSeatViewForUid(uid);
        int offsetY = -20;
        int duration = 4;
        // Uses a larger upward offset than showBubble. When no seat is found, the stored tip
        // becomes null.
        seatTipsDialog = showBubbleView(protocol.getText(), seatView, offsetY, duration);
    }

    private void dismissSeatTips() {
        if (seatTipsDialog != null) {
            seatTipsDialog.dismiss();
            seatTipsDialog = null;
        }
    }

    /**
     * Passes the event's show flag and animation URL to the room-linking layout. Other layouts
     * ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioCrossHallEvent event) {
        boolean isJoinPk = event.isShow();
        String url = event.getAnimUrl();
        if (modeLayout instanceof SolneNiaRoomLinkingUserLayout) {
            ((SolneNiaRoomLinkingUserLayout) modeLayout).updateSeatStatus(isJoinPk, url);
        }
    }

    /**
     * Runs on a background thread. Data is stored directly, and every view change goes through
     * postRunnable.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42271Event protocol) {

        switch (protocol.cid) {
            case 1:
                Logger.info(TAG, "GiftAnimationPlayer 老板位信息:" + String.format("SID42212Protocol: %s", protocol));
                PartyBossSeatInfo partyBossSeatInfo = PartyBossSeatInfo.getPartyBossSeatInfo(protocol.optData());
                // Stored before the UI update is posted, so posted code and the type 126 listeners
                // read the new boss info from SolneNiaDataManager.
                SolneNiaDataManager.INSTANCE.setPartyBossSeatInfo(partyBossSeatInfo);
                postRunnable(() -> applyPartyBossSeatInfo(partyBossSeatInfo));
                EventBus.getDefault().post(new SolneNiaEvent(126));
                break;
            case 2:
                Logger.info(TAG, "老板位抢座条件:" + String.format("SID42212Protocol: %s", protocol));
                // cid 2 opens the grab-seat dialog only when the data parses into a condition
                // object.
                if (protocol.optData() != null) {
                    PartyBossConditionInfo partyBossSeatInfoCondition = JsonModel.parseObject(protocol.optData(), PartyBossConditionInfo.class);
                    if (partyBossSeatInfoCondition != null) {
                        postRunnable(() -> showPartyBossGrabSeat(partyBossSeatInfoCondition));
                    }
                }
                break;
            case 3:
                Logger.info(TAG, "老板位抢座信息:" + String.format("SID42212Protocol: %s", protocol));
                // cid 3 only shows the "toast" text when it is present and non-empty.
                if (protocol.optData() != null) {
                    String toast = protocol.optData().optString("toast");
                    if (StringUtils.isNotEmpty(toast)) {
                        postRunnable(() -> showToast(toast));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drops any queued seat animations when this event arrives. The player itself stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Placeholder event) {
        clearSeatAnimator();
    }

}
