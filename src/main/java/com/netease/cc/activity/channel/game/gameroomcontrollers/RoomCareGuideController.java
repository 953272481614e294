/*
 * Drives the prompts that urge a viewer to follow the room's current speaker: a guide dialog
 * during viewing and a dialog shown when leaving the room. A main-thread Handler carries check
 * messages, posted after gifts, on pause and on memory trim, into checkAndShowCareGuide. That
 * method filters by login, follow status and a per-speaker expiry record, which is stored as JSON
 * in UserCareGuideConfig. Watch time is tracked across lifecycle callbacks and compared with a
 * server-supplied threshold in shouldShowCareGuide to decide whether the exit dialog applies.
 * Follow results and TCP timeouts arrive over EventBus, and two pending flags link each result
 * back to the prompt that started the follow.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.chat2.GiftGuideFollower;

import com.google.gson.Gson;
import com.netease.cc.R;
import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.fragment.mainfragment.AlvaDexGuideDialogFragment;
import com.netease.cc.activity.channel.game.fragment.mainfragment.RoomMessageDialogFragment;
import com.netease.cc.activity.channel.game.model.AlvaDexGuideInfo;
import com.netease.cc.activity.channel.game.view.SvgaAnimPopWin;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID40962Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.config.kvconfig.UserCareGuideConfig;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.constants.SecondConfirmType;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.room.di.ViewRoomController;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;

import app.room.ui.SecondConfirmHelper;
import app.room.ui.SecondConfirmHost;
import app.room.ui.SuccessCallback;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import app.follow.FollowResult;

import app.log3.TrackingIds;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.JsonInfoBuilder;

import app.common.UrlUtil;

import app.component.ServiceRegistry;

import app.roomcontroller.ControllerRegistry;

import app.services.AccountManager;
import app.services.SecondConfirmService;

import app.room.exit.RoomExitManager;

import room.controller.RoomPanelController;

import user.session.UserDataManager;

import dialog.DialogHelper;

import java.io.Serializable;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as a room controller and also as a SecondConfirmHost, registering itself with
 * SecondConfirmHelper while its view is alive.
 */
@FragmentScope
public class RoomCareGuideController extends ViewRoomController implements SecondConfirmHost {

    private static final String TAG = "RoomCareGuideController";

    /**
     * Every delayed check uses this message code, so removeMessages(CHECK_WHAT) cancels gift
     * checks and watch checks alike.
     */
    private static final int CHECK_WHAT = 1;
    private static final int CHECK_DELAY_MS = 60 * 1000;
    /**
     * A check that finds the room busy reposts itself after this delay, unless it is a gift check,
     * which uses postGiftCareCheck's 2 s instead.
     */
    private static final int RETRY_DELAY_MS = 30 * 1000;
    /**
     * Set when the exit dialog's follow button is pressed, and cleared by the follow-result or
     * TCP-timeout event, either of which then closes the room.
     */
    private boolean waitingForGiftThanks = false;
    /**
     * A second follow-pending flag: it gets a thanks toast on success but no room exit, and it is
     * only checked when waitingForGiftThanks is false.
     */
    public boolean pendingCareResult = false;
    private SvgaAnimPopWin svgaAnimPopWin;

    /**
     * The prompt trigger carried in a check message; a message without an obj is treated as
     * WATCH_DUA.
     */
    public enum AlvaDexType implements Serializable{
        WATCH_DUA,
        SEND_GIFT,
        OFFICE_CARE;

        /**
         * A mutable field on an enum constant, so any value written here is shared by every holder
         * of that constant.
         */
        public String tips;
    }

    private Handler handler;
    /**
     * The speaker whose watch time is being counted; it is replaced only in onPause when the
     * current speaker changes, and it starts empty so the first pause always picks up a speaker.
     */
    private String anchorUid = "";
    private long startTime;
    /**
     * Despite its name it accumulates milliseconds (see onCreate); the getters divide by 60000 or
     * 1000.
     */
    private int watchedSeconds = 0;
    /**
     * The watch time in seconds needed before the exit dialog applies; it defaults to 480 (8
     * minutes) and is overwritten by the SID40962 cid 29 response.
     */
    private int watchThresholdSec = 480;
    private GiftGuideFollower guideTimer;
    /**
     * Set once the exit dialog has been shown, so shouldShowCareGuide returns false for the rest
     * of the controller's life.
     */
    private boolean careGuideShown;
    /**
     * The square cover size in pixels, set to 300dp in onViewCreated; it is 0 until then.
     */
    private int imageSize;
    /**
     * Holds the per-speaker expiry records; it is loaded lazily and rewritten to config on every
     * new record.
     */
    private AlvaDexGuideInfo guideInfo;

    @Inject
    public RoomCareGuideController(ControllerRegistry registry) {
        super(registry);
        // The callback returns false, so Handler.handleMessage also runs, and that method does
        // nothing in a plain Handler.
        handler = new Handler(Looper.getMainLooper(), msg -> handleCareMessage(msg));
    }

    /**
     * Strips the fop query parameter and then asks for a forced square crop at quality 80; a null
     * or empty URL is returned unchanged.
     */
    private String buildCoverUrl(String rawUrl) {
        if (StringUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }
        return new ImageUrlBuilder()
                .setCropSize(imageSize, imageSize)
                .setForceResize(true)
                .setQuality(80)
                .resolveUrl(stripFopParam(rawUrl));
    }

    /**
     * A gift check carries SEND_GIFT as obj so handleCareMessage keeps that type, and it fires
     * after a 2 s delay.
     */
    private void postGiftCareCheck() {
        Message msg = new Message();
        msg.what = CHECK_WHAT;
        msg.obj = AlvaDexType.SEND_GIFT;
        handler.sendMessageDelayed(msg, 2000L);
    }

    /**
     * When the user is logged in and already follows the anchor, no check is posted; otherwise any
     * pending checks are cleared and a single watch check runs after 60 s.
     */
    private void scheduleCareCheck() {
        if (UserConfig.isTcpLogin()) {
            if (!FollowConfig.hasFollow(ChannelDataController.getInstance().getSessionManager().getAnchorUid())) {
                handler.removeMessages(CHECK_WHAT);
                handler.sendEmptyMessageDelayed(CHECK_WHAT, CHECK_DELAY_MS);
            }
        } else {
            handler.removeMessages(CHECK_WHAT);
            handler.sendEmptyMessageDelayed(CHECK_WHAT, CHECK_DELAY_MS);
        }
    }

    /**
     * Returns the room message fragment only for a GameRoomFragment host; any other host yields
     * null.
     */
    private Fragment getCurrentFragment() {
        Fragment fragment = null;
        IControllerMgrHost host = getHost();
        if( host instanceof GameRoomFragment ){
            GameRoomFragment gameRoomFragment = (GameRoomFragment) host;
            fragment = gameRoomFragment.getRoomMessageFragment();
        }

        return fragment;
    }

    /**
     * Restores stored expiry records; unreadable JSON or a missing list is replaced with an empty
     * record set tied to the current uid.
     */
    private void loadGuideInfo() {
        Logger.i( TAG, "initAlvaDexGuideInfo start" );
        String data = UserCareGuideConfig.getUserCareGuideTipData();
        guideInfo = JsonModel.parseObject( data , AlvaDexGuideInfo.class );
        if (guideInfo == null || guideInfo.guideModelList == null) {
            guideInfo = new AlvaDexGuideInfo( UserDataManager.getUid(0) );
        }
        Logger.i( TAG, "initAlvaDexGuideInfo end" );
    }

    /**
     * Routes each CHECK_WHAT message to checkAndShowCareGuide; other message codes are ignored.
     */
    private boolean handleCareMessage(Message msg) {
        if (msg.what == CHECK_WHAT) {
            AlvaDexType careType = AlvaDexType.WATCH_DUA;
            if (msg.obj instanceof AlvaDexType) {
                careType = (AlvaDexType) msg.obj;
            }
            checkAndShowCareGuide(careType);
        }
        return false;
    }

    /**
     * Decides whether to show the in-room guide now, on a retry, or not at all.
     */
    private void checkAndShowCareGuide(AlvaDexType game_care_type) {
        SpeakerModel speakerInfo = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (speakerInfo == null) return;
        // Only logged-in users are filtered by follow status and self-view, and a logged-in user
        // never gets a WATCH_DUA prompt; a logged-out user passes straight to the expiry check
        // with any type.
        if (UserConfig.isTcpLogin()) {
            if (FollowConfig.hasFollow(speakerInfo.uid)) {
                // Following already, so any queued checks are dropped.
                handler.removeMessages(CHECK_WHAT);
                return;
            }
            if (speakerInfo.uid.equals(UserDataManager.getUidStr())) {
                return;
            }
            if (game_care_type == AlvaDexType.WATCH_DUA) {
                return;
            }
        }
        // Skips a speaker whose 24-hour suppression has not yet run out.
        if (!isGuideExpired(speakerInfo.uid)) {
            return;
        }
        IControllerMgrHost host = getHost();
        // Another room dialog being open, a host that is not a BaseRoomFragment, or a host that is
        // not resumed all fall through to the retry at the end.
        boolean resultDialogShowing = isCareDialogShowing();
        if (!resultDialogShowing && host instanceof BaseRoomFragment) {
            BaseRoomFragment fragment = (BaseRoomFragment) host;
            if (fragment.resumed) {
                // The dialog is only shown in portrait, but the expiry record and careInProgress
                // below are still set in landscape, so that speaker is skipped for the next 24
                // hours either way.
                if (DeviceInfo.isPortraitRotation(fragment.getLayoutMode())) {
                    showCareGuideDialog(speakerInfo, game_care_type);
                }

                fragment.careInProgress = true;
                // The expiry is now plus 86,400,000 ms (24 × 60 × 60 × 1000), which is 24 hours.
                saveExpireRecord(new AlvaDexGuideInfo.AlvaDexGuideModel(
                        StringUtils.toInt(speakerInfo.uid), System.currentTimeMillis() + 24 * 60 * 60 * 1000));
                if (game_care_type == AlvaDexType.WATCH_DUA) {
                    JsonInfoBuilder builder = new JsonInfoBuilder();
                    builder.put("status", 1);
                    String infoJson = builder.toJson();
                    BusinessUtil.trackEvent(AppContext2.getContext(), "clk_mob_52_31", infoJson, "N7121_164441");
                }
                return;
            }
        }
        // The retry keeps the trigger type: a gift check comes back after 2 s, and any other check
        // comes back as a plain message after 30 s.
        if (game_care_type == AlvaDexType.SEND_GIFT) {
            postGiftCareCheck();
        } else {
            handler.sendEmptyMessageDelayed(CHECK_WHAT, RETRY_DELAY_MS);
        }
    }

    /**
     * Reports true only for a resumed BaseRoomFragment host when the room panel says it showed a
     * dialog, a RoomMessageDialogFragment is found by tag, or a ShareChannelDialogFragment is in
     * the host's or the activity's fragment manager.
     */
    private boolean isCareDialogShowing() {
        boolean isShowing = false;
        IControllerMgrHost host = getHost();
        if (host instanceof BaseRoomFragment) {
            BaseRoomFragment fragment = (BaseRoomFragment) host;
            if (fragment.resumed) {
                Fragment msgFragment = getCurrentFragment();

                RoomPanelController roomPanelController = ServiceRegistry.getService( RoomPanelController.class );
                // This condition calls showDialog on the panel controller; its true result counts
                // as a dialog being open.
                if (roomPanelController != null && roomPanelController.showDialog(getHostFragmentManager())) {
                    isShowing = true;
                } else if (msgFragment != null && msgFragment.getFragmentManager() != null && msgFragment.getFragmentManager().findFragmentByTag(RoomMessageDialogFragment.class.getSimpleName()) != null) {
                    isShowing = true;
                } else if (getHostFragmentManager().findFragmentByTag(ShareChannelDialogFragment.class.getSimpleName()) != null || getHostActivity().getSupportFragmentManager().findFragmentByTag(ShareChannelDialogFragment.class.getSimpleName()) != null) {
                    isShowing = true;
                }
            }
        }

        return isShowing;
    }

    /**
     * Returns true, meaning the prompt is allowed, when there are no records or the records belong
     * to a different uid than the current user; otherwise it asks the records about this speaker.
     */
    private boolean isGuideExpired(String uid) {
        if (guideInfo == null || CollectionUtils.isNullOrEmpty(guideInfo.guideModelList) || guideInfo.uid != UserDataManager.getUid(0)) {
            return true;
        }

        return guideInfo.isExpire(StringUtils.toInt(uid));
    }

    /**
     * Loads records first if needed, so the add below never runs on a null guideInfo, and then
     * persists the whole set as JSON.
     */
    private void saveExpireRecord(AlvaDexGuideInfo.AlvaDexGuideModel guideModel) {
        if (guideInfo == null) {
            loadGuideInfo();
        }
        guideInfo.addAlvaDexGuideExpireInfo(guideModel);
        UserCareGuideConfig.setUserCareGuideTipData(new Gson().toJson(guideInfo));
    }

    /**
     * Shows the guide dialog; after a login done from inside it, waits 1 s and then follows the
     * speaker, or simply closes the dialog if the follow already exists.
     */
    private void showCareGuideDialog(SpeakerModel speakerInfo, AlvaDexType career_type) {
        if (speakerInfo == null) return;

        AlvaDexGuideDialogFragment dialog = AlvaDexGuideDialogFragment.newInstance(speakerInfo, career_type);
        dialog.setLoginCallback( new SuccessCallback() {
            @Override
            public void onSuccess() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed action does nothing if the dialog was removed during the
                        // wait.
                        if (dialog == null || !dialog.isAdded()) return;

                        if (!FollowConfig.hasFollow(speakerInfo.uid)) {
                            UserInfoHelper.followUserWithPosition(StringUtils.toInt(speakerInfo.uid), 1, "mob-room-stay");
                        } else {
                            dialog.dismissAllowingStateLoss();
                        }
                    }
                }, 1000L );
            }
        } );

        DialogHelper.showDialogFragment(
                getHostActivity(),
                getHostFragmentManager(),
                dialog
        );

        // Exposure is reported with status 1 only for gift-triggered prompts.
        if (career_type == AlvaDexType.SEND_GIFT) {
            reportGiftCareExposure(1);
        }
    }

    /**
     * Dismisses the animation popup if it is showing and drops the reference; nothing happens
     * while there is no host fragment.
     */
    private void stopCareGuideAnim(){
        Logger.i(TAG,"stopCareGuideAnim ");
        if (svgaAnimPopWin != null && getHostFragment() != null) {
            if (svgaAnimPopWin.isShowing()) {
                svgaAnimPopWin.dismiss();
            }
            svgaAnimPopWin = null;
        }
    }

    /**
     * Exceptions from building or sending the tracking event are logged and not thrown, so a
     * failure here does not interrupt the dialog flow.
     */
    private static void reportGiftCareExposure(int status) {
        try {
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_32_1")
                    .addEventClassify("弹窗", "送礼后关注引导", "曝光")
                    .addMainInfoPairs("status", String.valueOf(status))
                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                    .send();
        } catch (Exception e) {
            Logger.w(TAG, e);
        }
    }

    public static void reportGiftCareClick(int status) {
        try {
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_32_2")
                    .addEventClassify("弹窗", "送礼后关注引导", "点击")
                    .addMainInfoPairs("status", String.valueOf(status))
                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                    .send();
        } catch (Exception e) {
            Logger.w(TAG, e);
        }
    }

    /**
     * Rebuilds the URL from its base path and remaining parameters only when fop is present;
     * otherwise the input string is returned as is.
     */
    private String stripFopParam(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        Map<String, String> params = UrlUtil.parseParams(url);
        if (params.containsKey("fop")) {
            params.remove("fop");
            String basePath = UrlUtil.getBasePath(url);
            return UrlUtil.appendParams(basePath, params);
        }
        return url;
    }

    /**
     * Builds and shows the exit dialog: close or leave exits the room, and the follow button
     * follows the anchor before the exit, which is done by the FollowResult handler.
     */
    @Override
    public void show() {
        GameChatAndGiftMsgController chatController = (GameChatAndGiftMsgController) getControllerByName(GameChatAndGiftMsgController.class.getName());
        final View quitGuideView = LayoutInflater.from(getHostActivity()).inflate(R.layout.view_quit_room_follow_anchor_dialog, null);
        TextView tvMessage = quitGuideView.findViewById(R.id.tv_dialog_message);
        int reasonType;
        // A gift sent in this room gives the thanks-for-gift text and reason_type 1; otherwise the
        // text shows the watched minutes and reason_type is 2.
        if (chatController != null && chatController.hasSentGiftInRoom()) {
            tvMessage.setText(ResHelper.getString4(R.string.text_thanks_for_gift));
            reasonType = 1;
        } else {
            tvMessage.setText(ResHelper.getString4(R.string.text_thanks_for_watching, getWatchedMinutes()));
            reasonType = 2;
        }
        ImageView avatarView = quitGuideView.findViewById(R.id.img_anchor_avatar);

        SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();

        if (speakerModel != null) {

            BaseImgUtils.loadWithError(avatarView, speakerModel.pUrl, R.drawable.logo);
        }
        ImageView coverView = quitGuideView.findViewById(R.id.img_anchor_cover);
        // Loads the cover from the activity's mCoverUrl, passed through buildCoverUrl.
        ChannelActivity channelActivity = (ChannelActivity) getHostActivity();
        if (channelActivity != null) {
            ImageLoaderUtil.loadImageWithSize(buildCoverUrl(channelActivity.mCoverUrl), coverView, R.drawable.cc_bg_white_with_corner_10);
        }

        NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(getHostActivity(), false);
        ImageView imgClose = quitGuideView.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                SecondConfirmService service = ServiceRegistry.getService(SecondConfirmService.class);
                // Exits 500 ms later unless a SecondConfirmService reports CARE_GUIDE as
                // confirmed; with no service registered it always exits.
                if (service == null || !service.isConfirmed(getConfirmType())) {
                    Logger.i("TAG_ENTER_EXIT_ROOM", "showSecondConfirm imgClose");
                    RoomExitManager.getInstance().closeActivityAndCheckFloatWindowInDelay(500);
                }
            }
        });
        dialogBuilder.setDialogSize(DensityUtil.dpIntToPx(360), ViewGroup.LayoutParams.WRAP_CONTENT);
        int finalReasonType = reasonType;
        dialogBuilder.setCancelableFlag(false)
                .setCanceledOnTouchOutsideFlag(true)
                .setRoundedCustomContent(quitGuideView)
                .withTitle(null)
                .setPositiveText(ResHelper.getString4(R.string.btn_leave_room))
                .setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        SecondConfirmService service = ServiceRegistry.getService(SecondConfirmService.class);
                        if (service == null || !service.isConfirmed(getConfirmType())) {
                            Logger.i("TAG_ENTER_EXIT_ROOM", "showSecondConfirm dialogBuilder");
                            RoomExitManager.getInstance().closeActivityAndCheckFloatWindowInDelay(500);
                        }
                    }
                })
                .setNegativeText(ResHelper.getString4(R.string.btn_care_and_leave))
                .setNegativeTextColorDefault()
                .setNegativeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        // The flag is set before the follow request so the FollowResult or timeout
                        // handler knows to close the room.
                        waitingForGiftThanks = true;
                        // Logged in: follow right away. Otherwise a login fragment is shown, and
                        // the follow runs in its success callback; if there is no activity or no
                        // AccountManager, nothing is started and the flag stays set.
                        if (UserConfig.isTcpLogin()) {
                            UserInfoHelper.followUserWithPosition(StringUtils.toInt(anchorUid), 1, "mob-room-out");
                        } else {
                            SuccessCallback followCallback = new SuccessCallback() {
                                @Override
                                public void onSuccess() {
                                    UserInfoHelper.followUserWithPosition(StringUtils.toInt(anchorUid), 1, "mob-room-out");
                                }
                            };
                            if (getHostActivity() != null) {
                                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                                if (accountManager != null) {
                                    accountManager.showRoomLoginFragment(getHostActivity(), followCallback, "mob_quit_room_follow_guide");
                                }
                            }
                        }
                        ClickEventJsonBuilder.newBuilder()
                                .setEventIdAndCommon("clk_new_2_23_2")
                                .addEventClassify("弹窗", "离开后关注", "点击")
                                .addMainInfoPairs("reason_type", String.valueOf(finalReasonType))
                                .addLogFrom(TrackingIds.join("N22117", "280027"))
                                .send();
                    }
                }).show();
        // Marked as shown once show() is called, so later isAttached calls return false.
        careGuideShown = true;
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_2_23_1")
                .addEventClassify("弹窗", "离开后关注", "曝光")
                .addMainInfoPairs("reason_type", String.valueOf(reasonType))
                .addLogFrom(TrackingIds.join("N22117", "280027"))
                .send();
    }

    /**
     * Attachment here means the exit dialog applies.
     */
    @Override
    public boolean isAttached() {
        return shouldShowCareGuide();
    }

    /**
     * Registers with SecondConfirmHelper through dismiss(), creates the gift follow timer and
     * subscribes to EventBus before loading the stored records.
     */
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ChannelTcpSender.getInstance(getHostActivity()).sendStatusRequest();
        dismiss();
        imageSize = DensityUtil.dpIntToPx(300);
        // When this timer fires, it posts a 2 s gift check.
        guideTimer = new GiftGuideFollower(() -> postGiftCareCheck());
        EventBus.getDefault().register(this);
        loadGuideInfo();
    }

    @Override
    public SecondConfirmType getConfirmType() {
        return SecondConfirmType.CARE_GUIDE;
    }

    /**
     * Reloads the records from config and schedules a new watch check.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        loadGuideInfo();
        scheduleCareCheck();
    }

    /**
     * When the current speaker differs from the tracked one, watch time restarts from now; in
     * every case a watch check is scheduled.
     */
    @Override
    public void onPause() {
        super.onPause();
        SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (speakerModel != null && speakerModel.uid != null && !speakerModel.uid.equals(anchorUid)) {
            anchorUid = speakerModel.uid;
            startTime = System.currentTimeMillis();
            watchedSeconds = 0;
        }
        scheduleCareCheck();
    }

    /**
     * Adds the open span to the accumulated milliseconds; for example 120,000 stored plus 300,000
     * elapsed gives 420,000, which is 7 minutes or 420 seconds.
     */
    public int getWatchedMinutes() {
        return (watchedSeconds + (int) (System.currentTimeMillis() - startTime)) / 60000;
    }

    public int getWatchedSeconds() {
        return (watchedSeconds + (int) (System.currentTimeMillis() - startTime)) / 1000;
    }

    /**
     * Adds the span since startTime to the total; onDestroy resets startTime so the next span
     * starts there.
     */
    @Override
    public void onCreate() {
        watchedSeconds += (int) (System.currentTimeMillis() - startTime);
    }

    @Override
    public void onDestroy() {
        startTime = System.currentTimeMillis();
    }

    /**
     * True while a follow started by either prompt is still waiting for its result.
     */
    public boolean hasPendingCareAction() {
        return waitingForGiftThanks || pendingCareResult;
    }

    /**
     * Responses with cid 29 set the watch threshold; if watch_sec is absent, optInt gives 0 and
     * any watch time then passes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID40962Event event) {
        if (event != null && event.isSuccessful() && event.cid == 29) {
            JSONObject json = event.mData.mJsonData.optJSONObject("data");
            if (json == null) {
                return;
            }
            watchThresholdSec = json.optInt("watch_sec");
        }
    }

    /**
     * False once the exit dialog has been shown, or when there is no speaker, the tracked anchor
     * is the user, or the anchor is already followed. Otherwise it is true when watch time reaches
     * the threshold (for example 500 s ≥ 480) or a gift was sent.
     */
    public boolean shouldShowCareGuide() {
        boolean result = false;
        if (!careGuideShown) {
            SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            if (speakerModel == null) {
                return result;
            }
            // These checks use anchorUid, which is set in onPause, rather than the current
            // speaker's uid.
            if (anchorUid.equals(UserDataManager.getUidStr())) {
                return result;
            }
            if (FollowConfig.hasFollow(anchorUid)) {
                return result;
            }
            GameChatAndGiftMsgController chatController = (GameChatAndGiftMsgController) getControllerByName(GameChatAndGiftMsgController.class.getName());
            result = getWatchedSeconds() >= watchThresholdSec || chatController != null && chatController.hasSentGiftInRoom();
        }
        return result;
    }

    /**
     * Releases the timer, drops every queued message and callback, leaves EventBus and unregisters
     * from SecondConfirmHelper through refresh().
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (guideTimer != null) {
            guideTimer.release();
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        refresh();
    }

    /**
     * Stops the animation on every page change, whatever the visibility flag says.
     */
    @Override
    public void onPageSelected(boolean isVisibleToUser) {
        stopCareGuideAnim();
    }

    /**
     * Handles a follow result for the exit dialog first; only when that flag is not set does it
     * handle a result for pendingCareResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowResult followResult) {
        if (followResult != null && waitingForGiftThanks) {
            if (followResult.following) {
                ToastUtil.showToast(AppContext2.getApplication(), R.string.text_thanks_for_care, Toast.LENGTH_LONG);
            }
            waitingForGiftThanks = false;
            Logger.i("TAG_ENTER_EXIT_ROOM", "关注操作EventBus事件");
            // The room is closed whether or not the follow succeeded.
            RoomExitManager.getInstance().closeActivityAndCheckFloatWindowInDelay(500);
        } else if (followResult != null && pendingCareResult) {
            if (followResult.following) {
                ToastUtil.showToast(AppContext2.getApplication(), R.string.text_thanks_for_care, Toast.LENGTH_LONG);
                // Clears the result's message after the thanks toast.
                followResult.message = "";
            }
            pendingCareResult = false;
        }
    }

    /**
     * A timed-out request with sid 40962 and cid 2 during an exit follow closes the room and also
     * its float window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        if (event != null && event.sid == 40962 && event.cid == 2 && waitingForGiftThanks) {
            waitingForGiftThanks = false;
            RoomExitManager.getInstance().closeActivityAndCloseFloatWindowInDelay(500);
        }
    }

    /**
     * Here dismiss registers this controller with SecondConfirmHelper; onViewCreated calls it.
     */
    @Override
    public void dismiss() {
        SecondConfirmHelper.register( this );
    }

    /**
     * Here refresh unregisters this controller from SecondConfirmHelper; onDetach calls it.
     */
    @Override
    public void refresh() {
        SecondConfirmHelper.unregister( this );
    }

    /**
     * Passes the data to SecondConfirmHelper to bind it to this host.
     */
    @Override
    public void setData(Object data) {
        SecondConfirmHelper.bindData( this , data );
    }

    /**
     * Returns SecondConfirmHelper's isDismissible answer for this host.
     */
    @Override
    public boolean isLoading() {
        return SecondConfirmHelper.isDismissible( this );
    }

    /**
     * Returns whether SecondConfirmHelper has confirm enabled for this host.
     */
    @Override
    public boolean isVisible() {
        return SecondConfirmHelper.isConfirmEnabled( this );
    }



}
