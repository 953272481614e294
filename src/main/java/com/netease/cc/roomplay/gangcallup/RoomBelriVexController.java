/*
 * Drives an entrance box and a result animation from EventBus events, and shares state through
 * boxView, boxShowing, the countdown fields and the webDialog/callUpId pair. On room leave it
 * binds the host container, clears all UI state and sends a TCP entrance request. A
 * RoomGangCallUpInfo event either shows the box through callUpService, starting a per-second
 * countdown in the current room, or clears it. A result-effect event fills an off-screen view,
 * captures it as a bitmap and hands it with the SVGA URL to LivePlayerService, then removes the
 * view. Logout, login failure and destroy tear down the box, the dialog and the result view.
 */
package com.netease.cc.roomplay.gangcallup;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.TimeUtils;
import app.component.ServiceRegistry;
import app.imageload.EmptyImageListener;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.LivePlayerService;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import cyrelor.CyreLorController;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomplay.R;
import com.netease.cc.roomplay.gangcallup.model.GangCallUpRoomInfo;
import com.netease.cc.roomplay.gangcallup.model.RoomGangCallUpInfo;
import com.netease.cc.roomplay.gangcallup.model.RoomGangCallUpResultEffectInfo;
import com.netease.cc.selradex.belrivex.view.RoomBelriVexResultSvgaLayout;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.util.UserInfoHelper;

import dialog.DialogHelper;

import functional.ThrowingConsumer;

import belrivex.BelriVexNoticeController;

import javax.inject.Inject;

import app.ixradex.LifecycleProvider;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import user.session.UserDataManager;

import webbrowser.WebBrowserUtil;

@FragmentScope
public class RoomBelriVexController extends RxRoomController {

    private static final String TAG = "RoomBelriVexController";

    /**
     * Source tag passed to GlobalService.openLink when a room link is opened from the box.
     */
    private static final String allFactionAnchorSource="all-faction-call-anchor";
    @Inject
    public CyreLorController callUpService;

    /**
     * Reused across showBoxView calls while non-null. clearBoxState nulls it, so the next show
     * creates a fresh view.
     */
    private BelriVexBoxView boxView;

    /**
     * Set by bindContentContainer on room leave. The result view is added here, and its
     * R.id.layout_channel_video child positions the animation.
     */
    public ViewGroup contentContainer;

    // 全服集结令结果动效View
    private View resultView;

    // 全服集结令数据
    private RoomGangCallUpInfo callUpInfo;

    /**
     * setBoxVisible adds the box to callUpService only while this flag is true, so it must be set
     * before the visibility call.
     */
    private boolean boxShowing;

    /**
     * -1 means no countdown. countdownTask decrements it only while it is above 0.
     */
    private long remainSeconds = -1;

    /**
     * Keeps later info events from restarting a running countdown. Only resetCountdown clears it.
     */
    private boolean countdownStarted;

    /**
     * Call-up id of the dialog opened last. openWebPage compares it to skip reopening the same
     * call-up.
     */
    private String callUpId = null;

    private BaseDialogFragment webDialog;

    @Inject
    public RoomBelriVexController(ControllerRegistry registry) {
        super(registry);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first so that no event arrives while the state below is being torn down.
        EventBusRegisterUtil.unregister(this);

        clearBoxState();
        dismissWebDialog();
        removeResultView();
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results so the page inside the web dialog receives them.
        if (webDialog != null) {
            webDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();

        if (getActivity3() == null) {
            return;
        }

        // The container is bound before removeResultView runs, so the removal targets the current
        // host's container.
        bindContentContainer();
        clearBoxState();

        removeResultView();
        dismissWebDialog();

        // After the reset, asks for the entrance of the new room, which only happens when logged
        // in.
        requestGangEntrance();
    }

    private void requestGangEntrance() {
        // Skipped without a TCP login or a positive uid. The LoginSuccessEvent handler calls this
        // again once login completes.
        if (!UserInfoHelper.isTcpLogin() || UserDataManager.getUid() <= 0) {
            Logger.info(TAG, "checkFetchRoomGangEntrance 未登录不请求查询房间帮派入口");
            return;
        }
        Logger.info(TAG, "fetchRoomGangEntrance");
        TCPClient.getInstance().send(42303, 300, 42303, 300, JsonData.obtain(), true, true);
    }

    private void startCountdown(boolean startCountdown, long remainTime) {
        // Only the first call starts the countdown. For example, info with remainTime 90 sets
        // remainSeconds to 90 and posts the task, and a later info with 80 is ignored until
        // resetCountdown runs.
        if (startCountdown && !countdownStarted) {
            remainSeconds = remainTime;
            countdownStarted = true;
            // Cancelling before posting keeps at most one chain of countdownTask running.
            cancelRunnable(countdownTask);
            postRunnable(countdownTask);
        }
    }

    private void clearBoxState() {
        boxShowing = false;
        // Must run while boxView is still set, otherwise removeBoxView could not be given the
        // view. boxShowing is cleared first so nothing gets re-added.
        setBoxVisible(false);

        resetCountdown();
        callUpInfo = null;
        boxView = null;
    }

    private void dismissWebDialog() {
        if (webDialog != null) {
            DialogHelper.dismissDialog(webDialog);
        }
        // callUpId is cleared here. webDialog itself is nulled only by the dismiss callback of the
        // current in-room dialog.
        callUpId = null;
    }

    private void removeResultView() {
        if (contentContainer != null) {
            contentContainer.removeView(resultView);
        }
    }

    private void resetCountdown() {
        countdownStarted = false;
        cancelRunnable(countdownTask);
    }

    private void showBoxView(RoomGangCallUpInfo info, boolean isCurrentRoom) {
        // Without an activity no view can be created, so the call is logged and dropped.
        if (getActivity3() == null || info == null) {
            Logger.info(TAG, "showBoxView error info：%s", info);
            return;
        }
        Logger.info(TAG, "showBoxView  info：%s", info);

        if (boxView == null) {
            boxView = new BelriVexBoxView(getActivity3());
        }
        // The web URL is stored as the view's tag, and the click handler reads it back from the
        // clicked view.
        boxView.setTag(info.webUrl);
        boxView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (v == null || !(v.getTag() instanceof String)) {
                    return;
                }
                String webUrl = (String) v.getTag();
                // In the current room the URL opens as a half-size in-room dialog. Otherwise the
                // notice parameter is appended and the page opens as a bind dialog through
                // GlobalService.
                if (isCurrentRoom) {
                    openWebPage(webUrl, true, info.callUpId);
                }
                else {
                    String personNoticeUrl = BelriVexNoticeController.appendNoticeParam(webUrl);
                    openWebPage(personNoticeUrl, false, info.callUpId);
                }
            }

            private void openRoomLink(View v) {
                if (info.roomInfo != null) {
                    GlobalService global = ServiceRegistry.getService(GlobalService.class);
                    if (global != null) {
                        global.openLink(v.getContext(), info.roomInfo.roomId,
                                info.roomInfo.channelId, allFactionAnchorSource);
                    }
                }
            }
        });
        boxView.setOnCloseClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closing clears the whole box state, including the countdown and callUpInfo, and
                // removes the box from callUpService.
                clearBoxState();
            }
        });

        boxShowing = true;
        setBoxVisible(true);
        // An info object that has no call-up response uses default mode, meaning the SVGA icon.
        // Otherwise the image icon is used and any SVGA stops.
        boxView.updateEntrance(isCurrentRoom, info.iconSvgaUrl,!info.hasResponseCallUp(), info.iconUrl);
        // The countdown runs only in the current room. Other rooms show a fixed label instead.
        startCountdown(isCurrentRoom, info.remainTime);
    }

    private void setBoxVisible(boolean visible) {
        if (boxView == null) {
            return;
        }
        // Any other combination, including visible while boxShowing is false, removes the box.
        if (visible && boxShowing) {
            callUpService.addBoxView(boxView);
        }
        else {
            callUpService.removeBoxView(boxView);
        }
    }

    @SuppressLint("InflateParams")
    private void showResultLayout(RoomGangCallUpResultEffectInfo info) {
        LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
        if (livePlayerService == null) {
            return;
        }

        // Inflated once with no parent. Layout params are supplied when it is added to
        // contentContainer.
        if (resultView == null) {
            resultView = LayoutInflater.from(getActivity3())
                    .inflate(R.layout.layout_room_gang_call_up_result, null, false);
        }
        showResultView(info, livePlayerService);
    }

    private void showResultView(
            RoomGangCallUpResultEffectInfo info,
            LivePlayerService livePlayerService) {
        if (resultView == null || contentContainer == null) {
            return;
        }
        ImageView flagIv = resultView.findViewById(R.id.img_gang_flag);
        TextView nameTv = resultView.findViewById(R.id.tv_gang_name);
        TextView playerNumTv = resultView.findViewById(R.id.tv_gang_player_num);

        // 1.加载帮派旗帜
        ImgLoadUtils.preloadWithCallback(info.bangFlagUrl, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                // The drawable serves as a fallback when the flag load produced no bitmap.
                final Bitmap defaultBmp = ResHelper.getBitmap2(R.drawable.img_gang_flag);
                if (loadedImage != null) {
                    flagIv.setImageBitmap(loadedImage);
                } else {
                    flagIv.setImageBitmap(defaultBmp);
                }
                // 动效View上显示帮派名、帮派人数、帮派旗帜在应用层渲染，不是用动态资源
                if (resultView != null) {
                    // Posting defers playback to a later main-thread message, so the name and
                    // count texts set after this callback is registered are in place before
                    // capture.
                    resultView.post(() -> doPlayResultSvga(info, livePlayerService, flagIv));
                }
            }

            private void doPlayResultSvga(
                    RoomGangCallUpResultEffectInfo info,
                    LivePlayerService livePlayerService,
                    ImageView flagIv) {
                playResultSvga(info, livePlayerService, flagIv);
            }
        });

        // 2.设置帮派名
        nameTv.setText(info.bangName);

        // 3.设置帮派人数文案
        playerNumTv.setText(ResHelper.getString4(R.string.text_room_gang_player_num, info.playerNum));

        // 4.顶部布局尺寸
        if (contentContainer.indexOfChild(resultView) == -1) {
            int width = ResHelper.getDimensionPixelSize2(R.dimen.gang_call_up_result_svga_top_width);
            int height = ResHelper.getDimensionPixelOffset2(R.dimen.gang_call_up_result_svga_top_height);
            contentContainer.addView(resultView, new ViewGroup.LayoutParams(width, height));
            // 放到屏幕左边之外
            resultView.setTranslationX(-1000);
        }
    }

    private void playResultSvga(
            RoomGangCallUpResultEffectInfo info,
            LivePlayerService livePlayerService,
            ImageView flagIv) {
        Fragment fragment = getFragment3();
        // Without a LifecycleProvider fragment nothing is captured or played.
        if (fragment instanceof LifecycleProvider) {
            // 5.将结果View生成Bitmap
            RxUtils.subscribeBoundWithCompletion(
                    () -> loadResultBitmap(),
                    new ThrowingConsumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap backgroundBmp) {
                            if (getActivity3() != null && backgroundBmp != null) {
                                // 6.设置动态贴图带的位置
                                int svgaMarginTop = computeSvgaMarginTop();
                                RoomBelriVexResultSvgaLayout layout =
                                        new RoomBelriVexResultSvgaLayout(getActivity3());
                                layout.setSvgaUrl(info.mobileSvgaUrl);
                                layout.setDynamicBitmap(backgroundBmp);
                                layout.setSvgaMarginTop(svgaMarginTop);

                                // 7.最后播放动效
                                livePlayerService.loadStreamInfo(info.mobileSvgaUrl, layout);

                                flagIv.setImageBitmap(backgroundBmp);
                            }
                            // Runs whether or not playback started, so the off-screen view does
                            // not stay in the container.
                            removeResultView();
                        }
                    },
                    ((LifecycleProvider) fragment));
        }
    }

    // 动效距顶部的距离：视频区域底部加上间距
    private int computeSvgaMarginTop() {
        // Stays 0 when there is no container or no video view.
        int svgaMarginTop = 0;
        if (contentContainer == null) {
            return svgaMarginTop;
        }
        int[] locations = new int[2];
        View childAt = contentContainer.findViewById(R.id.layout_channel_video);
        if (childAt != null) {
            childAt.getLocationOnScreen(locations);
            // The result is the video view's screen top plus its measured height plus a margin.
            // For example, a top of 200, a height of 600 and a margin of 24 give 824.
            svgaMarginTop = locations[1] + childAt.getMeasuredHeight() +
                    ResHelper.getDimensionPixelOffset2(R.dimen.gang_call_up_result_svga_margin_top);
        }
        return svgaMarginTop;
    }

    private Bitmap loadResultBitmap() throws Exception {
        // Captures the off-screen result view with its flag, name and count already filled in.
        return UiTools.captureViewBitmap(resultView);
    }

    private void bindContentContainer() {
        // 动效需要放到contentContainer上播放
        IControllerMgrHost host = getHost();
        if (host != null) {
            contentContainer = host.getContainerView();
        }
    }

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The first run is posted without delay, so the label shows remainTime-1 at once, then
            // decreases every 1000 ms. Starting from 3 it shows 2, 1 and 0, then stops posting.
            if (remainSeconds > 0) {
                remainSeconds--;
                if (boxView != null) {
                    boxView.setLabelText(TimeUtils.formatMinSec((int) remainSeconds));
                }
                postRunnableDelayed(countdownTask, 1000);
            }
        }
    };

    private boolean handleCallUpInfo(RoomGangCallUpInfo info, boolean isCurrentRoom) {
        // Open info replaces callUpInfo and shows the box. Closed info clears everything,
        // including any running countdown.
        boolean isInTaskTime = info.isOpen();
        if (isInTaskTime) {
            callUpInfo = info;
            showBoxView(callUpInfo, isCurrentRoom);
        }
        else {
            clearBoxState();
        }
        return isInTaskTime;
    }

    /**
     * 判断是否进入了集结派对
     * info的房间信息和当前观看的房间信息是同一个房间
     * info的房间信息不为空
     */
    private boolean isCurrentRoomCallUp(RoomGangCallUpInfo info) {
        boolean isSameRoom = false;
        // Both ids must be non-zero and must equal the room and channel currently held by
        // ChannelDataController. A zero id never counts as the current room.
        if (info != null && info.roomInfo != null && info.roomInfo.roomId != 0 && info.roomInfo.channelId != 0
                && info.roomInfo.roomId == ChannelDataController.getInstance().getRoomId()
                && info.roomInfo.channelId == ChannelDataController.getInstance().getChannelId()
        ) {
            isSameRoom = true;
        }
        return isSameRoom;
    }

    private void onWebDialogDismissed(DialogInterface dialog) {
        // Dropping the reference lets openWebPage open a new dialog without dismissing a stale
        // one.
        webDialog = null;
    }

    public void openWebPage(String webUrl, boolean inRoom, String newCallUpId) {
        Logger.info(TAG, "openWebPage, webUrl: %s " +
                " 旧的mCallUpId：%s " +
                " 新消息的callUpId：%s " +
                " webBrowserDialogFragment %s", webUrl, callUpId, newCallUpId, webDialog);

        // Without a fragment manager or an activity nothing opens and callUpId is left unchanged.
        if (getChildFragmentManager() != null && getActivity3() != null) {
            // 同一召集令的弹窗正在显示时不重复打开
            if (webDialog != null && webDialog.isVisible() &&
                    BelriVexNoticeController.isSameCallUpId(callUpId, newCallUpId)) {
                return;
            }
            // Dismisses any previous dialog and clears callUpId before the new one opens.
            dismissWebDialog();

            if (inRoom) {
                WebBrowserBundle webBrowserBundle = new WebBrowserBundle();
                // Transparent backgrounds in both orientations and half size, so the room stays
                // visible behind the page.
                webBrowserBundle.setLink(webUrl)
                        .setLandscapeBgColor("#00000000")
                        .setPortraitBgColor("#00000000")
                        .setHalfSize(true);
                // The array lets the dismiss lambda compare against the dialog returned below, so
                // a dismissed older dialog cannot null a newer reference.
                final BaseDialogFragment[] shown = new BaseDialogFragment[1];
                shown[0] = WebBrowserUtil.showDialogFull(
                        getActivity3(),
                        webBrowserBundle,
                        null,
                        false,
                        newCallUpId, dialog -> {
                            // Only the dialog that is still current drops the reference.
                            if (webDialog == shown[0]) {
                                onWebDialogDismissed(dialog);
                            }
                        }, false);
                webDialog = shown[0];
            }
            else {
                GlobalService global = ServiceRegistry.getService(GlobalService.class);
                if (global != null) {
                    // When GlobalService is missing, webDialog stays null after the earlier
                    // dismissal.
                    webDialog = global.showBindDialog(getActivity3().getSupportFragmentManager(), webUrl);
                }
            }
            // Recorded even when no dialog was created, which makes a later call with the same id
            // compare as the same call-up.
            callUpId = newCallUpId;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGangCallUpInfo info) {
        Logger.info(TAG, "onEvent RoomGangCallUpInfo: %s", info);
        if (info == null) {
            return;
        }
        // Decides the label, countdown, icon mode and click target for this event.
        boolean isCurrentRoom = isCurrentRoomCallUp(info);
        handleCallUpInfo(info, isCurrentRoom);
        // For notifyType 2 about another room, the page opens immediately when needPopupWindow
        // allows it and a URL is present, without waiting for a click.
        if (info.notifyType == 2 && !isCurrentRoom && info.needPopupWindow() && info.webUrl != null) {
            //对于这种情况有必要新弹出界面
            String personNoticeUrl = BelriVexNoticeController.appendNoticeParam(info.webUrl);
            openWebPage(personNoticeUrl, false, info.callUpId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGangCallUpResultEffectInfo resultEffectInfo) {
        Logger.info(TAG, "onEvent 帮派召集令开奖动效事件 RoomGangCallUpResultEffectInfo: %s", resultEffectInfo);
        // Events without a mobile SVGA URL are dropped, because there would be nothing to play.
        if (resultEffectInfo != null && StringUtils.isNotEmpty(resultEffectInfo.mobileSvgaUrl)) {
            showResultLayout(resultEffectInfo);
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent successEvent) {
        // Covers the request skipped earlier while logged out.
        requestGangEntrance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent loginOutEvent) {
        Logger.info(TAG, "LoginOutEvent");
        // Logout clears the same state that destroy does.
        clearBoxState();
        dismissWebDialog();
        removeResultView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent loginFailEvent) {
        Logger.info(TAG, "LoginFailEvent");
        clearBoxState();
        dismissWebDialog();
        removeResultView();
    }

}
