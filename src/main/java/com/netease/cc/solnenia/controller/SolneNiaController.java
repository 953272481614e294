/*
 * Handles the audio hall's sid 59 traffic for one room fragment. Each SID59Event arrives on a
 * background thread and is routed by cid to a handler. The handler updates SolneNiaDataManager and
 * posts a typed SolneNiaEvent, and this same class listens for those events on the main thread to
 * redraw the link button, its request badge and the multi-control mic button. Startup runs
 * onRegister (view container, banner manager, EventBus), then onRoomEntered, whose init response
 * stores the hall data and sends the list requests that the paged handlers consume. The invitation
 * and accompany-boss request methods share paging cursor fields with the page handlers, and
 * onDestroy zeroes them so the next fetch starts again from the first page. Mic broadcasts start
 * or stop the local mic through AudioSpeakManager, and the SecondConfirmHost methods pick one of
 * three exit dialogs from the user's link state.
 */
package com.netease.cc.solnenia.controller;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.SolneNiaLiveInfo;
import com.netease.cc.activity.solnenia.SolneNiaMasterInfo;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.activity.voice.AudioSpeakManager;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.config.SolneNiaConfig;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaDetail;
import com.netease.cc.solnenia.model.SolneNiaInfo;
import com.netease.cc.solnenia.model.SolneNiaInvitationModel;
import com.netease.cc.solnenia.plugin.SolneNiaControlPanelDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.constants.SecondConfirmType;
import com.netease.cc.services.global.model.SeatBtnStatus;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.MultiControlBtn;

import app.room.di.RxRoomController;
import app.room.ui.SecondConfirmHelper;
import app.room.ui.SecondConfirmHost;
import app.room.exit.RoomExitManager;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import app.selradex.playtype.PlayTypeChecks;
import app.state2.SolneNiaEvent;
import app.tcp.SolneNiaRequests;
import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import app.solnenia.invite.SolneNiaInviteController;
import brivolia.SolneNiaLinkManager;
import user.session.UserDataManager;
import lordenor.gametype.GameTypeEvent;
import audioevent.AudioHallGiftEvent;
import event.ValueEvent;
import startup.AudioHallStartup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Room controller for the audio hall. It turns SID 59 messages into SolneNiaDataManager updates
 * and SolneNiaEvents, keeps the local mic in step with seat broadcasts, and drives the link
 * badge, mic buttons and exit dialogs.
 */
@FragmentScope
public class SolneNiaController extends RxRoomController implements SecondConfirmHost {

    /**
     * Log tag for the Logger calls in this class, except the gift-snapshot messages, which use
     * their own fixed tag.
     */
    public static final String TAG = "SolneNiaController";

    /**
     * 震动时长（毫秒）
     */
    private static final int VIBRATE_DURATION_MS = 300;

    /**
     * 按麦序升序排列
     */
    private static final Comparator<SolneNiaLinkListUserModel> SEQ_COMPARATOR = (o1, o2) ->
            Integer.compare(o1.seq, o2.seq);

    /**
     * Float-window controller: onRegister gives it the activity and hides the float, and onDestroy
     * shows it again, so the two calls stay paired over the controller's life.
     */
    @Inject
    public SolneNiaFloatController presenter;

    /**
     * Used only by requestBecomeHost for its mic-permission check; when it is null the check is
     * skipped and the host request still goes out.
     */
    @Inject
    public SolneNiaInviteController roomManager;

    /**
     * Told to refresh its button label each time refreshLinkButtonText sets the link button text
     * in special mode.
     */
    @Inject
    public SolneNiaSkinController skinController;

    /**
     * Paging cursor for the link invitation list. requestInvitationList sends it, and each page's
     * last_time replaces it. A value of 0 marks the next page as the first, which makes
     * onInvitationListPage clear the stored list before adding.
     */
    private double lastInvitationTime;
    /**
     * Paging cursor for the accompany-boss list, sent by requestAccompanyBossList and replaced
     * from each page's last_time; unlike the invitation cursor it never triggers any clearing.
     */
    private double lastAccompanyBossTime;
    /**
     * Created in onRegister and released in onDestroy; onWindowChanged attaches or releases its
     * link panel, so it has to exist before the window first becomes visible.
     */
    private SolneNiaLinkManager bannerController;
    /**
     * Link button found in onViewAttached and null until then. The badge and text methods return
     * early while it is null, and badge changes apply only while it is visible.
     */
    private TextView micButton;
    /**
     * Red badge beside the link button. It has three looks: hidden, a 5dp empty dot, or a
     * wrap-content count.
     */
    private TextView linkRequestNumView;
    /**
     * Mic/call button whose mode refreshMultiControlButton chooses from the user's seat state.
     */
    private MultiControlBtn multiControlBtn;

    /**
     * Mirrors the link button for other readers through getSeatBtnStatus. It keeps the button text
     * and a red number: null when the badge is hidden, empty for the dot, or the formatted count.
     */
    private final SeatBtnStatus seatBtnStatus = new SeatBtnStatus();

    /**
     * Button setup used while the user's mic is on; both of its click handlers send a single-mic
     * change for the current user.
     */
    public MultiControlBtn.ButtonConfig micConfig;
    /**
     * Button setup used while the user's mic is off.
     */
    public MultiControlBtn.ButtonConfig unMicConfig;

    /**
     * Time of the newest accepted gift snapshot. onGiftSnapshot drops any snapshot whose time is
     * strictly lower, so a snapshot with an equal time is still accepted.
     */
    private double giftSnapshotTime;

    /**
     * Builds the two button configs once, each from three drawables and two click handlers, before
     * onViewAttached hands them to the multi-control button.
     */
    @Inject
    public SolneNiaController(ControllerRegistry registry) {
        super(registry);

        // In the mic-on config the first handler sends mic 1 and the second sends mic 0, both for
        // the current user.
        micConfig = new MultiControlBtn.ButtonConfig(
                ResHelper.getDrawable4(R.drawable.ic_btn_mic_nobg),
                ResHelper.getDrawable4(R.drawable.ic_switcher_mic),
                ResHelper.getDrawable4(R.drawable.ic_btn_mic),
                v -> onMicOnClick(v),
                v -> onMicOffClick(v)
        );

        // In the mic-off config the first handler sends mic 0 and the second sends mic 1, the
        // reverse order of micConfig.
        unMicConfig = new MultiControlBtn.ButtonConfig(
                ResHelper.getDrawable4(R.drawable.ic_btn_unmic_nobg),
                ResHelper.getDrawable4(R.drawable.ic_switcher_unmic),
                ResHelper.getDrawable4(R.drawable.ic_btn_unmic),
                v -> onUnMicOffClick(v),
                v -> onUnMicOnClick(v)
        );

        // Starting at 0 means the first snapshot is accepted whenever its time is 0 or more; for
        // example, a first snapshot at 12.5 is kept.
        giftSnapshotTime = 0;
    }

    /**
     * Returns the instance held by RoomController's registry rather than creating one.
     */
    public static SolneNiaController getInstance() {
        return RoomController.getController(SolneNiaController.class);
    }

    /**
     * These four click handlers each pass the current user's uid and a fixed mic value, 1 or 0, to
     * requestSingleMicChange; they differ only in the value sent.
     */
    private void onUnMicOnClick(View v) {
        requestSingleMicChange(UserDataManager.getUid(), 1);
    }

    private void onUnMicOffClick(View v) {
        requestSingleMicChange(UserDataManager.getUid(), 0);
    }

    private void onMicOnClick(View v) {
        requestSingleMicChange(UserDataManager.getUid(), 1);
    }

    private void onMicOffClick(View v) {
        requestSingleMicChange(UserDataManager.getUid(), 0);
    }

    /**
     * Sends sid 59 cid 108 with the channel id, the target uid and the mic value.
     * codeResponseMapper sends failed responses to onError, and observeOn puts both callbacks on
     * the main thread.
     */
    public void requestSingleMicChange(int uid, int mic) {
        TcpRxHelper.requestWithParams(59, 108, TcpRxHelper.mapOf(
                "cid", ChannelDataController.getInstance().getChannelId(),
                "uid", uid, "mic", mic
        ))
                .flatMap(RxJsonUtils.codeResponseMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NotNull JSONObject data) {
                        Logger.debugFormat(TAG, "requestSingleMicChange, data: %s", data);
                        // Toasts only when the changed user is someone else; a change to the
                        // current user's own mic is reported by onSingleMicChanged when the 49173
                        // broadcast arrives.
                        if (!UserDataManager.isCurrentUser(data.optInt("uid"))) {
                            ToastUtil.showToastRes(AppContext2.getApplication(),
                                    data.optInt("mic") == 1 ? R.string.text_audio_hall_seat_mic_on_m :
                                            R.string.text_audio_hall_seat_mic_off_m,
                                    0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.warn(TAG, "requestSingleMicChange", throwable);
                        // A ResultErrorException whose data carries a non-empty reason shows that
                        // reason and stops. Any other failure, including a missing reason, falls
                        // through to the generic network-error toast.
                        if (throwable instanceof ResultErrorException) {
                            JSONObject data = ((ResultErrorException) throwable).data;
                            if (data != null) {
                                String reason = data.optString("reason");
                                if (StringUtils.isNotEmpty(reason)) {
                                    ToastUtil.showToast(AppContext2.getApplication(), reason, 0);
                                    return;
                                }
                            }
                        }
                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                R.string.text_btn_audio_hall_network_error,
                                0);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // Only sid 59 timeouts are handled. Each one shows the network-error toast before the
        // cid-specific step.
        if (event.sid == 59) {
            Logger.error(TAG, String.format("SID59SolneNiaProtocol TCPTimeoutEvent: %s", event));
            ToastUtil.showToastRes(AppContext2.getApplication(),
                    R.string.text_btn_audio_hall_network_error,
                    0);

            switch (event.cid) {
                case 105: // 邀请列表请求超时
                    // Posts the same event type a page response would (101), but failed and with
                    // result -1. The type-101 listeners, here the button text and badge refresh,
                    // still run when no page ever arrives.
                    SolneNiaEvent request = new SolneNiaEvent(101);
                    request.result = -1;
                    request.success = false;
                    EventBus.getDefault().post(request);
                    break;

                case 20: // 礼物快照请求超时
                    // Calls the same request that onRoomResume sends.
                    SolneNiaRequests.hangUpAccompanyBoss();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * This runs on a background thread. Toasts and dialogs in the handlers below are moved to the
     * main thread with observeOn(mainThread()) or RxUtils.runOnMain. Data-manager updates and posted
     * SolneNiaEvents happen here on the background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID59Event event) {
        Logger.debug(TAG, String.format("SID59SolneNiaProtocol: %s", event));

        // Routes by cid. Several cids share a handler (102/103, 49170/49187, 107/126, 121/122,
        // 20/32774), and unlisted cids are ignored. Each handler's SolneNiaEvent is posted from
        // this background thread and reaches main-thread subscribers, including
        // onEvent(SolneNiaEvent) below.
        switch (event.cid) {
            case 9:
                onSolneNiaDetailReceived(event);
                break;

            case 32769: // 频道开档广播
                onChannelOpened(event);
                break;

            case 32770: // 频道下档广播
                onChannelClosed(event);
                break;

            case 32771: // 频道内管理员变更广播
                onManagerChanged(event);
                break;

            case 32772: // 模式变更广播
                onModeChanged(event);
                break;

            case 105:
                onInvitationListPage(event);
                break;

            case 49172:
                onLinkInvitationListChanged(event);
                break;

            case 102:
            case 103:
                onLinkRequestResult(event);
                break;

            case 101: // 获取处于连线中的用户列表
                // Unlike the other cases, this passes only the success data, and onLinkingUserList
                // returns early when it is null.
                onLinkingUserList(event.optSuccData());
                break;

            case 49173:
                onSingleMicChanged(event);
                break;

            case 49174:
                onAllMicChanged(event);
                break;

            case 49170:
            case 49187:
                onHangUp(event);
                break;

            case 106:
                onLinkHangUpResult(event);
                break;

            case 201:
                onLinkRequestRejected(event);
                break;

            case 49168:
                onLinkUserAdded(event);
                break;

            case 107:
            case 126:
                onForceHangUpResult(event);
                break;

            case 16:
                onUnHostResult(event);
                break;

            case 17:
                onForceUnHostResult(event);
                break;

            case 15:
                onHostResult(event);
                break;

            case 49171:
                onResetLink(event);
                break;

            case 32773:
                onSolneNiaDetailChanged(event);
                break;

            case 121:
            case 122:
                onInvitationResult(event);
                break;

            case 125:
                onRoomLinkEnded(event);
                break;

            case 123:
                onAccompanyBossListPage(event);
                break;

            case 212:
                onAccompanyRequestRejected(event);
                break;

            case 49188:
                onAccompanyBossListChanged(event);
                break;

            case 49175:
                onLinkAllCleared(event);
                break;

            case 114:
                onShowReasonToast(event);
                break;

            case 20:
            case 32774:
                onGiftSnapshot(event);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioHallGiftEvent event) {
        // Type 2 turns the local mic back on in two cases: the current user is in the
        // host-and-link list with mic 1, or is the accompany boss with mic 1. Each matching entry
        // calls startConnectMic, and other types are ignored.
        switch (event.type) {
            case 2:
                SolneNiaLinkListUserModel linkListUserModel;
                List<SolneNiaLinkListUserModel> userModelList =
                        SolneNiaDataManager.INSTANCE.getHostAndLinkUserList();
                if (CollectionUtils.isNotEmpty(userModelList)) {
                    for (SolneNiaLinkListUserModel model : userModelList) {
                        if (UserDataManager.isCurrentUser(model.uid) && model.mic == 1) {
                            AudioSpeakManager.getInstance().startConnectMic();
                        }
                    }
                }
                linkListUserModel = SolneNiaDataManager.INSTANCE.getAccompanyBossUserModel();
                if (linkListUserModel != null && UserDataManager.isCurrentUser(linkListUserModel.uid) &&
                        linkListUserModel.mic == 1) {
                    AudioSpeakManager.getInstance().startConnectMic();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent gameTypeEvent) {
        // Recomputes only the link button's text and visibility; the badge and the multi-control
        // button are left as they are.
        Logger.verbose(TAG, "RoomGameTypeChangeEvent:%s", gameTypeEvent);
        refreshLinkButtonText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // Reacts to events posted by the sid 59 handlers above. Types not listed here, such as 5,
        // 8, 100, 104 to 106, 120, 124 and 127, are ignored by this method.
        switch (event.type) {
            case 1: // 频道开档广播
            case 2: // 频道下档广播
            case 4:
            case 126:
                // Types 1, 2, 4 and 126 recheck the link state. A user who is neither seated, the
                // party boss nor the accompany boss must not keep the mic open, so it is stopped.
                // Both buttons are then redrawn, and only channel open and close (1 and 2) touch
                // the badge.
                if (!SolneNiaDataManager.INSTANCE.isInSeat() &&
                        !SolneNiaDataManager.INSTANCE.isPartyBoss() &&
                        !SolneNiaDataManager.INSTANCE.isAccompanyBoss()) {
                    if (AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                        AudioSpeakManager.getInstance().stopConnectMic();
                    }
                }
                refreshLinkButtonText();
                refreshMultiControlButton();
                if (event.type == 1 || event.type == 2) {
                    updateBadgeForEvent(event);
                }
                break;

            case 3: // 频道内管理员变更广播
                // Toasts only when the action is add, the changed uid is the current user and the
                // stored manager list marks the user as manager. onManagerChanged stores the list
                // before posting, so this check sees the new list.
                if ("add".equals(event.extra) && UserDataManager.isCurrentUser(event.value)
                        && SolneNiaDataManager.INSTANCE.isManager()) {
                    ToastUtil.showToastRes(AppContext2.getApplication(),
                            R.string.text_audio_hall_be_manager,
                            0);
                }
                break;

            case 101:
            case 102:
            case 103:
            case 121:
            case 122:
            case 123:
            case 125:
                // List and total changes trigger the same two steps: the button text is redrawn,
                // then the badge count. These are pages (101, 121), adds (102, 122), removals
                // (103, 123) and clear-all (125).
                refreshLinkButtonText();
                updateBadgeForEvent(event);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isAttached() {
        // True while the user holds any of four link states: seated, in the link invitation list,
        // accompany boss, or in the accompany-boss waiting list. show() picks its dialog from the
        // same four states.
        return SolneNiaDataManager.INSTANCE.isInSeat() ||
                SolneNiaDataManager.INSTANCE.isInLinkInvitation() ||
                SolneNiaDataManager.INSTANCE.isAccompanyBoss() ||
                SolneNiaDataManager.INSTANCE.isInWaitAccompanyBossList();
    }

    @NotNull
    @Override
    public SecondConfirmType getConfirmType() {
        // Tells SecondConfirmHelper which confirm type this host uses.
        return SecondConfirmType.AUDIO_HALL_LINK;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Without a root view the method returns before anything is set up. No EventBus
        // subscription or banner manager then exists for this controller.
        View root = getRootView();
        if (root == null) {
            return;
        }
        // dismiss() here registers this host with SecondConfirmHelper; the refresh() call in
        // onDestroy is the matching unregister.
        dismiss();
        presenter.setActivity(getActivity3());
        presenter.hideFloat();
        // Adds the hall container only once. An existing view with the layout_audio_hall id is
        // reused, and nothing is added when the live container is missing.
        if (root.findViewById(R.id.layout_audio_hall) == null) {
            ViewGroup solneNia;
            ViewGroup liveContainerView = (ViewGroup) root.findViewById(R.id.layout_game_channel_live);
            if (liveContainerView != null) {
                solneNia = new FrameLayout(getActivity3());
                solneNia.setId(R.id.layout_audio_hall);
                solneNia.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Lets the hall's child views draw beyond the container's bounds.
                solneNia.setClipChildren(false);
                liveContainerView.addView(solneNia);
            }
        }
        bannerController = new SolneNiaLinkManager();

        // EventBus delivery to every onEvent method of this class starts only from this point,
        // after the setup above; onDestroy unregisters.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onRoomEntered() {
        // The init request (sid 59 cid 10) carries its own handler, so the response reaches
        // onSolneNiaInit.
        SolneNiaRequests.fetchSolneNiaInfo(new TcpResponseHandler() {
            // Hands the init response to handleInitResponse, which passes it on to onSolneNiaInit.
            @Override
            public void onResponse(String eventKey, int sid, int cid, JsonData data) {
                handleInitResponse(SolneNiaController.this, data);
            }
        });
    }

    /**
     * Static entry point that only forwards the init response to the given controller's
     * onSolneNiaInit.
     */
    public static void handleInitResponse(SolneNiaController controller, JsonData data) {
        controller.onSolneNiaInit(data);
    }

    private void onSolneNiaInit(JsonData data) {
        Logger.infoFormat(TAG, "音频厅初始化 %s", data.toString());
        // Missing data or a failed parse ends the method silently: no hall state is stored and no
        // follow-up requests go out.
        JSONObject success = data.mJsonData.optJSONObject("data");
        if (success != null) {
            SolneNiaInfo info = JsonModel.parseObject(success, SolneNiaInfo.class);
            if (info != null) {
                // A mode this code does not support skips every store and request below and
                // schedules the exit path instead.
                if (PlayTypeChecks.isNotTypeTwo(info.mode)) {
                    scheduleUnsupportedMode();
                    return;
                }
                // Master info goes into both SolneNiaDataManager and ChannelDataController. The
                // other fields go only to the data manager, with catalog stored as the accompany
                // mode.
                SolneNiaDataManager.INSTANCE.setSolneNiaMasterInfo(info.master);
                ChannelDataController.getInstance().setMasterInfo(info.master);
                SolneNiaDataManager.INSTANCE.setSolneNiaHostInfo(info.liveInfo);
                SolneNiaDataManager.INSTANCE.setSolneNiaManagerList(info.managers);
                SolneNiaDataManager.INSTANCE.setSolneNiaMode(info.mode);
                SolneNiaDataManager.INSTANCE.setAccompanyMode(info.catalog);
                // These requests go out only after the state above is stored.
                // requestInvitationList sends the current invitation cursor, which is 0 on first
                // entry, so the page that comes back clears the list before adding.
                SolneNiaRequests.fetchVoiceLinkingList();
                SolneNiaRequests.fetchSolneNiaDetail();
                SolneNiaRequests.requestVoiceLinkState();
                requestInvitationList();
                // The accompany-boss list is fetched only in mode eight, the same mode check that
                // onLinkAllCleared applies.
                if (ChannelDataController.getInstance().isModeEight()) {
                    requestAccompanyBossList();
                }
                AudioHallStartup.onInit(getFragment3());
                // The room hears that the hall info has arrived: its controllers resume (seats, requests).
                ValueEvent.post(getHost());
            }
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        // Keeps the screen on while the room is resumed; the window flag is added only when both
        // the activity and its window exist.
        if (getActivity3() != null && getActivity3().getWindow() != null) {
            getActivity3().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // On each resume the button text is redrawn first, then three refresh requests are sent.
        refreshLinkButtonText();
        SolneNiaRequests.requestGiftLeaderInit();
        SolneNiaRequests.requestVoiceRoomSeatList();
        SolneNiaRequests.hangUpAccompanyBoss();
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // These lookups may return null. The badge, text and panel methods check micButton and
        // linkRequestNumView before using them.
        linkRequestNumView = view.findViewById(R.id.tv_link_req_num);
        micButton = view.findViewById(R.id.btn_mic);
        if (micButton != null) {
            micButton.setOnClickListener(this::onLinkBadgeClick);
        }

        // The multi-control button receives both configs here, and refreshMultiControlButton later
        // picks which one it shows.
        multiControlBtn = view.findViewById(R.id.btn_multi_ctl);
        multiControlBtn.setMicConfig(micConfig);
        multiControlBtn.setUnMicConfig(unMicConfig);
    }

    @Override
    public void onWindowChanged(boolean isVisible, View view, boolean isDarkMode) {
        super.onWindowChanged(isVisible, view, isDarkMode);
        // The link panel follows window visibility: it is attached to the banner container when
        // visible and released otherwise. This relies on onRegister having created
        // bannerController.
        if (isVisible) {
            ViewGroup bannerContainer = view.findViewById(R.id.layout_voice_link_banner_container);
            bannerController.getLinkPanel().attachTo(bannerContainer);
        } else {
            bannerController.getLinkPanel().release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onRegister. The banner is released, EventBus is unregistered and the
        // mic is stopped if it is on. refresh() then unregisters the confirm host, and the float
        // is shown again.
        if (bannerController != null) {
            bannerController.release();
        }

        EventBusRegisterUtil.unregister(this);
        if (AudioSpeakManager.getInstance().isConnectMicEnabled()) {
            AudioSpeakManager.getInstance().stopConnectMic();
        }
        refresh();
        presenter.showFloat();

        // Zeroing the cursors makes the next list fetch start from the first page; for invitations
        // this also lets onInvitationListPage clear the old entries.
        lastInvitationTime = 0;
        lastAccompanyBossTime = 0;
    }

    @Override
    public void show() {
        // The checks run in order, so a host gets the host dialog even if also seated. A user in
        // none of the states gets no dialog at all.
        if (SolneNiaDataManager.INSTANCE.isHost()) {
            showExitHostDialog();
        } else if (SolneNiaDataManager.INSTANCE.isInSeat() ||
                SolneNiaDataManager.INSTANCE.isAccompanyBoss()) {
            showExitLinkingDialog();
        } else if (SolneNiaDataManager.INSTANCE.isInLinkInvitation() ||
                SolneNiaDataManager.INSTANCE.isInWaitAccompanyBossList()) {
            showExitRequestDialog();
        }
    }

    /**
     * The three exit dialogs share the same confirm and cancel texts. Each can be cancelled, but
     * not by touching outside, and runs a static handler on confirm. All three return early
     * without an activity.
     */
    private void showExitHostDialog() {
        if (getActivity3() == null) {
            return;
        }

        new AlertDialog2.AlertDialogBuilder(getActivity3())
                .setMessageRes(R.string.text_ent_confirm_exit_with_host)
                .setPositiveTextRes(R.string.text_confirm)
                .setNegativeTextRes(R.string.clicked_wrong)
                .setCanceledOnTouchOutside2(false)
                .setCancelable3(true)
                .setPositiveDismissListener(SolneNiaController::onExitHostConfirm)
                .build()
                .show();
    }

    /**
     * Schedules the activity close with a 500 ms delay, then resets the stored link state straight
     * away.
     */
    private static void onExitHostConfirm(ActionDialog dlg, ActionDialog.ButtonAction action) {
        RoomExitManager.getInstance().closeActivityAndCloseFloatWindowInDelay(500);
        SolneNiaDataManager.INSTANCE.resetAudioLink();
    }

    private void showExitLinkingDialog() {
        if (getActivity3() == null) {
            return;
        }

        new AlertDialog2.AlertDialogBuilder(getActivity3())
                .setMessageRes(R.string.text_ent_confirm_exit_with_linking)
                .setPositiveTextRes(R.string.text_confirm)
                .setNegativeTextRes(R.string.clicked_wrong)
                .setCanceledOnTouchOutside2(false)
                .setCancelable3(true)
                .setPositiveDismissListener(SolneNiaController::onExitLinkingConfirm)
                .build()
                .show();
    }

    /**
     * Before the same delayed close and reset as the host dialog, this leaves the link that
     * matches the user's role: the accompany-boss link, or the seated-guest link.
     */
    private static void onExitLinkingConfirm(ActionDialog dlg, ActionDialog.ButtonAction action) {
        if (SolneNiaDataManager.INSTANCE.isAccompanyBoss()) {
            SolneNiaRequests.leaveAccompanyBossLink();
        } else {
            SolneNiaRequests.removeLinkUser(ChannelDataController.getInstance().getChannelId());
        }

        RoomExitManager.getInstance().closeActivityAndCloseFloatWindowInDelay(500);
        SolneNiaDataManager.INSTANCE.resetAudioLink();
    }

    private void showExitRequestDialog() {
        if (getActivity3() == null) {
            return;
        }

        new AlertDialog2.AlertDialogBuilder(getActivity3())
                .setMessageRes(R.string.text_ent_confirm_exit_with_req)
                .setPositiveTextRes(R.string.text_confirm)
                .setNegativeTextRes(R.string.clicked_wrong)
                .setCanceledOnTouchOutside2(false)
                .setCancelable3(true)
                .setPositiveDismissListener(SolneNiaController::onExitRequestConfirm)
                .build()
                .show();
    }

    /**
     * For the waiting accompany-boss state this sends requestAccompanyBossLink(true), and
     * otherwise requestAudioLinkSimple(true), as clearUserVoiceLinkState does. It then schedules
     * the close after 500 ms and resets the link state.
     */
    private static void onExitRequestConfirm(ActionDialog dlg, ActionDialog.ButtonAction action) {
        if (SolneNiaDataManager.INSTANCE.isInWaitAccompanyBossList()) {
            SolneNiaRequests.requestAccompanyBossLink(true);
        } else {
            SolneNiaRequests.requestAudioLinkSimple(true);
        }
        RoomExitManager.getInstance().closeActivityAndCloseFloatWindowInDelay(500);
        SolneNiaDataManager.INSTANCE.resetAudioLink();
    }

    /**
     * Reads a static flag on SolneNiaLinkManager, so the answer does not depend on this
     * controller's bannerController instance.
     */
    public boolean isBannerVisible() {
        return SolneNiaLinkManager.isLinkModeActive();
    }

    public SolneNiaLinkManager getBannerController() {
        return bannerController;
    }

    public SolneNiaMasterInfo getMasterInfo() {
        return SolneNiaDataManager.INSTANCE.getMasterInfo();
    }

    /**
     * Builds a new SpeakerModel from the stored master info on every call, turning ccid and uid
     * into strings and setting pType to -1. It returns null when no master info is stored.
     */
    public SpeakerModel getSpeakerModel() {
        SolneNiaMasterInfo masterInfo = getMasterInfo();
        if (masterInfo != null) {
            SpeakerModel model = new SpeakerModel();
            model.pUrl = masterInfo.purl;
            model.ccId = masterInfo.ccid + "";
            model.uid = masterInfo.uid + "";
            model.nick = masterInfo.nick;
            model.pType = -1;
            return model;
        }

        return null;
    }

    public int getMasterUid() {
        // Returns 0 when no master info is stored.
        return getMasterInfo() == null ? 0 : getMasterInfo().uid;
    }

    /**
     * Steps run in order. If a host is already on the seat, nothing happens. A user who is neither
     * manager nor master gets a toast and stops there. A failed mic-permission check also stops.
     * Only then is the host request sent.
     */
    public void requestBecomeHost() {
        if (SolneNiaDataManager.INSTANCE.isHostOnSeat()) {
            return;
        }

        if (!(SolneNiaDataManager.INSTANCE.isManager() || SolneNiaDataManager.INSTANCE.isMaster())) {
            ToastUtil.showToast(getActivity3(),
                    ResHelper.getString4(R.string.text_can_not_be_host),
                    0);
            return;
        }

        if (roomManager != null) {
            if (!roomManager.checkMicPermission()) {
                return;
            }
        }

        SolneNiaRequests.requestHostSelf();
    }

    /**
     * Sends the stored cursor; 0 asks for the first page.
     */
    public void requestInvitationList() {
        SolneNiaRequests.fetchAudioLinkInvitations(this.lastInvitationTime);
    }

    /**
     * Sends the stored accompany-boss cursor; 0 asks for the first page.
     */
    public void requestAccompanyBossList() {
        SolneNiaRequests.fetchBossLinkInvitations(this.lastAccompanyBossTime);
    }

    public SeatBtnStatus getSeatBtnStatus() {
        return seatBtnStatus;
    }

    /**
     * The first item holds the host, the link users and the boss together, and the second holds
     * the link master model. Both are read fresh from the data manager on each call.
     */
    public Pair<List<SolneNiaLinkListUserModel>, SolneNiaLinkListUserModel> getLinkUserPair() {
        return new Pair<>(SolneNiaDataManager.INSTANCE.getHostAndLinkUserAndBossList(),
                SolneNiaDataManager.INSTANCE.getLinkMasterUserModel());
    }

    /**
     * Used after a link request is accepted or rejected. Outside manage mode the badge is reset to
     * the plain dot rather than hidden.
     */
    private void hideBadgeIfNotManageMode() {
        if (!SolneNiaDataManager.INSTANCE.isManageMode()) {
            resetLinkRequestBadge();
        }
    }

    /**
     * Shows the badge as a 5dp empty dot and records an empty red number. Nothing changes unless
     * both views exist and the link button is visible.
     */
    private void resetLinkRequestBadge() {
        if (micButton == null) {
            return;
        }
        if (linkRequestNumView == null) {
            return;
        }

        if (micButton.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams lp = linkRequestNumView.getLayoutParams();
            if (lp != null) {
                lp.width = DensityUtil.dpIntToPx(5);
                lp.height = DensityUtil.dpIntToPx(5);
                linkRequestNumView.setLayoutParams(lp);
            }

            linkRequestNumView.setText("");
            linkRequestNumView.setVisibility(View.VISIBLE);

            seatBtnStatus.setRedNumber("");
        }
    }

    /**
     * Has no null check of its own, so callers make sure linkRequestNumView is set, as
     * updateBadgeForEvent and showControlPanelInternal do. A null red number marks the badge as
     * hidden.
     */
    private void hideLinkBadge() {
        linkRequestNumView.setVisibility(View.GONE);
        seatBtnStatus.setRedNumber(null);
    }

    /**
     * Follows the same visibility rules as resetLinkRequestBadge. The badge wraps the formatted
     * count, and seatBtnStatus gets that same text, so both show the same number.
     */
    private void showLinkRequestBadge(int num) {
        if (micButton == null) {
            return;
        }
        if (linkRequestNumView == null) {
            return;
        }

        if (micButton.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams lp = linkRequestNumView.getLayoutParams();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                linkRequestNumView.setLayoutParams(lp);
            }

            String text = StringUtils.formatCount(num);
            linkRequestNumView.setText(text);
            linkRequestNumView.setVisibility(View.VISIBLE);

            seatBtnStatus.setRedNumber(text);
        }
    }

    public boolean isMaster() {
        return SolneNiaDataManager.INSTANCE.isMaster();
    }

    public void showControlPanel(boolean showFriendApply, int tabType) {
        showControlPanelInternal(showFriendApply, tabType, 0);
    }

    /**
     * Opens on tab 1 when friend applications were not asked for, the badge is visible and the
     * user is in manage mode. Otherwise the tab comes from getSeatRole. Once the panel opens, the
     * badge and its red number are cleared.
     */
    public void showControlPanelInternal(boolean showFriendApply, int tabType, int seatType) {
        if (getActivity3() == null) {
            return;
        }
        if (getChildFragmentManager() == null) {
            return;
        }

        int openTabPos;
        if (!showFriendApply
                && linkRequestNumView != null
                && linkRequestNumView.getVisibility() == View.VISIBLE
                && SolneNiaDataManager.INSTANCE.isManageMode()) {
            openTabPos = 1;
        } else {
            openTabPos = getSeatRole();
        }

        SolneNiaControlPanelDialogFragment.showPanelWithSubTab(getActivity3(), getChildFragmentManager(),
                openTabPos, tabType, seatType);
        // The global service's visible state is set to false when the panel opens; a missing
        // service is skipped.
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            service.setVisibleState(false);
        }

        if (linkRequestNumView != null) {
            hideLinkBadge();
        }
    }

    /**
     * Returns 2 for a seated user or the accompany boss, and 1 for everyone else.
     */
    private int getSeatRole() {
        if (SolneNiaDataManager.INSTANCE.isInSeat() ||
                SolneNiaDataManager.INSTANCE.isAccompanyBoss()) {
            return 2;
        }

        return 1;
    }

    /**
     * Applies only in mode eight, and only to a broadcast whose cid equals the current channel id;
     * every other broadcast is dropped.
     */
    private void onLinkAllCleared(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success == null) {
            return;
        }

        if (!ChannelDataController.getInstance().isModeEight()) {
            return;
        }
        if (success.optInt("cid") != ChannelDataController.getInstance().getChannelId()) {
            return;
        }

        // The toast goes to the main thread while the data changes stay on this background thread.
        // The list, total and inLinkInvitation flag are cleared before 125 is posted. The badge
        // handler then sums an invitation total of 0 with the accompany-boss total.
        RxUtils.runOnMainBound(this, () -> showClearAllMicToast());
        SolneNiaDataManager.INSTANCE.clearLinkInvitationUsers();
        SolneNiaDataManager.INSTANCE.setInvitationTotal(0);
        SolneNiaDataManager.INSTANCE.setInLinkInvitation(false);

        SolneNiaEvent clearAllLink = new SolneNiaEvent(125);
        EventBus.getDefault().post(clearAllLink);
    }

    private static void showClearAllMicToast() {
        ToastUtil.showToastRes(AppContext2.getApplication(),
                R.string.text_accompany_order_host_clear_all_mic,
                0);
    }

    /**
     * Shows nothing when the reason is empty.
     */
    private static void showEventReasonToast(SID59Event event) {
        if (StringUtils.isNotEmpty(event.reason)) {
            ToastUtil.showToast(AppContext2.getApplication(),
                    event.reason,
                    0);
        }
    }

    /**
     * Used for cid 114. The toast runs on the main thread, bound to this controller.
     */
    private void onShowReasonToast(SID59Event event) {
        RxUtils.runOnMainBound(this, () -> showEventReasonToast(event));
    }

    /**
     * Accompany-boss list broadcast. It needs success data, a non-empty users array and an action;
     * each missing piece is logged and ends the method.
     */
    private void onAccompanyBossListChanged(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success == null) {
            Logger.error(TAG, "onRecvAccompanyBossListBc, data is null");
            return;
        }

        JSONArray array = success.optJSONArray("users");
        if (array == null || array.length() <= 0) {
            Logger.error(TAG, "onRecvAccompanyBossListBc, users is empty");
            return;
        }
        String action = success.optString("action");
        if (StringUtils.isEmpty(action)) {
            Logger.error(TAG, "onRecvAccompanyBossListBc, action is null");
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            if (jsonObject == null) {
                Logger.error(TAG, "onRecvAccompanyBossListBc, item is null");
                continue;
            }
            SolneNiaInvitationModel model = JsonModel.parseObject(jsonObject, SolneNiaInvitationModel.class);
            int index = -1;
            int eventWhat = -1;
            // Any action other than remove is treated as an add. Each parsed user posts 123
            // (removed) or 122 (added) with the index the data manager returns. An index below 0
            // or an unparsed user posts nothing. For example, removing the user at index 2 posts
            // 123 with value 2.
            if ("remove".equals(action)) {
                if (model != null) {
                    index = SolneNiaDataManager.INSTANCE.removeLinkAccompanyBoss(model);
                    eventWhat = 123;
                }
            } else {
                if (model != null) {
                    index = SolneNiaDataManager.INSTANCE.addLinkAccompanyBoss(model);
                    eventWhat = 122;
                }
            }

            if (index >= 0) {
                SolneNiaEvent request = new SolneNiaEvent(eventWhat);
                request.result = event.result;
                request.success = event.isSuccessful();
                request.reason = event.reason;
                request.value = index;
                EventBus.getDefault().post(request);
            }
        }

        // The total is applied after the per-user events, and only when the broadcast carries one.
        if (success.has("total")) {
            updateAccompanyBossTotal(success.optInt("total"));
        }
    }

    /**
     * Used for cid 125. Success shows the hang-up tip and stops the mic if it is on. Failure shows
     * the server reason, or the network-error text when that reason is empty.
     */
    private void onRoomLinkEnded(SID59Event event) {
        String text = event.isSuccessful()
                ? ResHelper.getString4(R.string.text_audio_hall_link_hang_up_tips) : event.reason;
        if (StringUtils.isEmpty(text)) {
            text = ResHelper.getString4(R.string.text_btn_audio_hall_network_error);
        }
        io.reactivex.Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String msg) {
                        ToastUtil.showToast(AppContext2.getApplication(), msg, 0);
                        if (event.isSuccessful()) {
                            if (AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                                AudioSpeakManager.getInstance().stopConnectMic();
                            }
                        }
                    }
                });
    }

    /**
     * Each accompany-boss page updates the total, the cursor and the last-page flag, then appends
     * its users; these pages never clear the list.
     */
    private void onAccompanyBossListPage(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success != null) {
            if (success.has("total")) {
                updateAccompanyBossTotal(success.optInt("total"));
            }
            this.lastAccompanyBossTime = success.optDouble("last_time");
            // tail true gives index 1, which serves as both the last-page flag and the posted
            // event value; false gives 0.
            int index = success.optBoolean("tail") ? 1 : 0;
            SolneNiaDataManager.INSTANCE.setAccompanyBossLastPage(index == 1);
            JSONArray array = success.optJSONArray("uinfos");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        SolneNiaInvitationModel model = JsonModel.parseObject(jsonObject, SolneNiaInvitationModel.class);
                        if (model != null) {
                            SolneNiaDataManager.INSTANCE.addLinkAccompanyBoss(model);
                        }
                    }
                }
                SolneNiaEvent request = new SolneNiaEvent(121);
                request.result = event.result;
                request.success = event.isSuccessful();
                request.reason = event.reason;
                request.value = index;
                EventBus.getDefault().post(request);
                return;
            }
        }
        // Reached with no success data or no uinfos array, and posts 121 as failed. When data
        // exists but the array does not, the total, cursor and last-page flag above are already
        // updated.
        SolneNiaEvent request = new SolneNiaEvent(121);
        request.result = event.result;
        request.success = false;
        request.reason = event.reason;
        EventBus.getDefault().post(request);
    }

    /**
     * Detail broadcast: only fields in updated that are present and non-empty are written, and
     * status is read from the top level of the data, not from updated. Event 8 is posted even when
     * nothing changed, with extra set only when a name arrived.
     */
    private void onSolneNiaDetailChanged(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success == null) {
            Logger.error(TAG, "onSolneNiaDetailBc, data is null");
            return;
        }
        JSONObject updated = success.optJSONObject("updated");
        if (updated == null) {
            Logger.error(TAG, "onSolneNiaDetailBc, updated is null");
            return;
        }
        SolneNiaEvent e = new SolneNiaEvent(8);
        String cover = updated.optString("cover");
        if (StringUtils.isNotEmpty(cover)) {
            SolneNiaDataManager.INSTANCE.setSolneNiaCover(cover);
        }
        String name = updated.optString("name");
        if (StringUtils.isNotEmpty(name)) {
            SolneNiaDataManager.INSTANCE.setSolneNiaName(name);
            e.extra = name;
        }
        // The -1 default marks a missing status; only values of 0 or more are stored.
        int status = success.optInt("status", -1);
        if (status >= 0) {
            SolneNiaDataManager.INSTANCE.setSolneNiaStatus(status);
        }

        EventBus.getDefault().post(e);
    }

    /**
     * Used for cid 16. It follows the same text and mic rules as onRoomLinkEnded, but shows the
     * un-host success tip.
     */
    private void onUnHostResult(SID59Event event) {
        String text = event.isSuccessful() ?
                ResHelper.getString4(R.string.text_audio_hall_link_un_host_success_tips)
                : event.reason;
        if (StringUtils.isEmpty(text)) {
            text = ResHelper.getString4(R.string.text_btn_audio_hall_network_error);
        }
        io.reactivex.Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String msg) {
                        ToastUtil.showToast(AppContext2.getApplication(), msg, 0);
                        if (event.isSuccessful()) {
                            if (AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                                AudioSpeakManager.getInstance().stopConnectMic();
                            }
                        }
                    }
                });
    }

    /**
     * Clears the host info first, then posts event 2 with the closed uid (0 without data), and
     * finally checks for a master erase.
     */
    private void onChannelClosed(SID59Event event) {
        Logger.infoFormat(TAG, "频道下档广播 %s", event);

        JSONObject success = event.optSuccData();
        SolneNiaDataManager.INSTANCE.setSolneNiaHostInfo(null);

        SolneNiaEvent request = new SolneNiaEvent(2);
        request.result = event.result;
        request.success = event.isSuccessful();
        request.value = success != null ? success.optInt("uid") : 0;
        EventBus.getDefault().post(request);

        onMasterErased(event.optSuccData());
    }

    /**
     * Acts only when the reason is master_erase and the uid is the current user. It then shows the
     * un-host tip on the main thread and stops the mic if it is on.
     */
    private void onMasterErased(JSONObject success) {
        if (success == null) {
            return;
        }
        if (!"master_erase".equals(success.optString("reason"))) {
            return;
        }
        boolean isSelf = UserDataManager.isCurrentUser(success.optInt("uid"));
        if (!isSelf) {
            return;
        }
        io.reactivex.Observable.just(isSelf)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<Boolean>() {
                    @Override
                    public void onNext(@NotNull Boolean value) {
                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                R.string.text_audio_hall_un_host_tips, 0);
                        if (AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                            AudioSpeakManager.getInstance().stopConnectMic();
                        }
                    }
                });
    }

    /**
     * Manage mode shows the sum of the invitation and accompany-boss totals: 3 invitations and 2
     * boss requests show 5, and 0 hides the badge. A removal (103) only updates a badge that is
     * already visible, so it never reveals a hidden one. Outside manage mode only event 2 counts:
     * it hides the badge when the closed uid is the current user.
     */
    private void updateBadgeForEvent(SolneNiaEvent event) {
        if (linkRequestNumView == null) {
            return;
        }
        if (SolneNiaDataManager.INSTANCE.isManageMode()) {
            int totalBadgeCount = SolneNiaDataManager.INSTANCE.getInvitationTotal() + SolneNiaDataManager.INSTANCE.getAccompanyBossTotal();
            if (totalBadgeCount > 0) {
                if (event.type == 103) {
                    if (linkRequestNumView.getVisibility() == View.VISIBLE) {
                        showLinkRequestBadge(totalBadgeCount);
                    }
                } else {
                    showLinkRequestBadge(totalBadgeCount);
                }
            } else {
                hideLinkBadge();
            }
        } else if (event.type == 2) {
            if (UserDataManager.isCurrentUser(event.value)) {
                hideLinkBadge();
            }
        }
    }

    /**
     * Handles both the requested snapshot (cid 20) and the broadcast (cid 32774). For example,
     * with a stored time of 100, a snapshot at 99 is dropped, while one at 100 or 101 replaces it.
     */
    private void onGiftSnapshot(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success == null) {
            Logger.error("GiftSnapshot", "onRecvGiftSnapshot, data is null");
            return;
        }

        Logger.info("GiftSnapshot", "onRecvGiftSnapshot:" + success);
        double time = success.optDouble("time");
        if (giftSnapshotTime > time) {
            Logger.error("GiftSnapshot", "onRecvGiftSnapshot, version is old");
            return;
        }

        giftSnapshotTime = time;
        // Stores the whole success object as a JSON string.
        SolneNiaDataManager.INSTANCE.setGiftSnapshot(success.toString());
        // 仅主动请求的快照（cid 20）通知刷新，广播（cid 32774）不通知
        if (event.cid == 20) {
            EventBus.getDefault().post(new SolneNiaEvent(127));
        }
    }

    /**
     * Updates the host's stored mic on this background thread. Then, on the main thread, it syncs
     * the local mic, but only for a seated user or the accompany boss.
     */
    private void onAllMicChanged(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success == null) {
            Logger.error(TAG, "onAllMicChangeBc, data is null");
            return;
        }

        final int mic = success.optInt("mic");
        updateHostMic(mic);
        io.reactivex.Observable.just(event)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<SID59Event>() {
                    @Override
                    public void onNext(@NotNull SID59Event eve) {
                        // The mic is touched only when its state differs from the broadcast value,
                        // and the toast is skipped when the current user made the change.
                        final boolean optionByMyself = UserDataManager.isCurrentUser(success.optString("opt_uid"));
                        if (SolneNiaDataManager.INSTANCE.isInSeat() ||
                                SolneNiaDataManager.INSTANCE.isAccompanyBoss()) {
                            if (mic == 1) {
                                if (!AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                                    AudioSpeakManager.getInstance().startConnectMic();
                                    if (!optionByMyself) {
                                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                                R.string.text_audio_hall_seat_mic_on_u,
                                                0);
                                    }
                                }
                            } else {
                                if (AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                                    AudioSpeakManager.getInstance().stopConnectMic();
                                    if (!optionByMyself) {
                                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                                R.string.text_audio_hall_seat_mic_off_u,
                                                0);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Invitation list broadcast. It has the same shape and checks as onAccompanyBossListChanged,
     * but posts 103 for removals and 102 for adds.
     */
    private void onLinkInvitationListChanged(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success == null) {
            Logger.error(TAG, "onRecvAudioLinkInvitationListBc, data is null");
            return;
        }

        JSONArray array = success.optJSONArray("users");
        if (array == null || array.length() <= 0) {
            Logger.error(TAG, "onRecvAudioLinkInvitationListBc, users is empty");
            return;
        }
        String action = success.optString("action");
        if (StringUtils.isEmpty(action)) {
            Logger.error(TAG, "onRecvAudioLinkInvitationListBc, action is null");
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            if (jsonObject == null) {
                Logger.error(TAG, "onRecvAudioLinkInvitationListBc, item is null");
                continue;
            }

            SolneNiaInvitationModel model = JsonModel.parseObject(jsonObject,
                    SolneNiaInvitationModel.class);
            int index = -1;
            int eventWhat = -1;
            if ("remove".equals(action)) {
                if (model != null) {
                    index = SolneNiaDataManager.INSTANCE.removeLinkInvitationUser(model);
                    eventWhat = 103;
                }
            } else {
                if (model != null) {
                    // An add is applied only when the last page has been loaded or the entry is
                    // the current user. Otherwise the entry is skipped with no event, while the
                    // total at the end still updates.
                    if (SolneNiaDataManager.INSTANCE.getInvitationLastPage() ||
                            UserDataManager.isCurrentUser(model.uid)) {
                        index = SolneNiaDataManager.INSTANCE.addLinkInvitationUser(model);
                        eventWhat = 102;
                    } else {
                        continue;
                    }
                }
            }

            if (index >= 0) {
                SolneNiaEvent request = new SolneNiaEvent(eventWhat);
                request.result = event.result;
                request.success = event.isSuccessful();
                request.reason = event.reason;
                request.value = index;
                EventBus.getDefault().post(request);
            }
        }

        if (success.has("total")) {
            updateInvitationTotal(success.optInt("total"));
        }
    }

    /**
     * The host's stored mic is updated only when is_host is set. The local mic is then synced on
     * the main thread, and only when the broadcast names the current user.
     */
    private void onSingleMicChanged(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success == null) {
            Logger.error(TAG, "onSingleMicChangeBc, data is null");
            return;
        }

        final String uid = success.optString("uid");
        final int mic = success.optInt("mic");
        if (success.optBoolean("is_host")) {
            updateHostMic(mic);
        }
        io.reactivex.Observable.just(event)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<SID59Event>() {
                    @Override
                    public void onNext(@NotNull SID59Event eve) {
                        // The _self toast texts are used when the current user made the change,
                        // and the others when someone else did. There is no toast when the mic was
                        // already in the broadcast state.
                        final boolean optionByMyself = UserDataManager.isCurrentUser(success.optString("opt_uid"));
                        if (UserDataManager.isCurrentUser(uid)) {
                            if (mic == 1) {
                                if (!AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                                    AudioSpeakManager.getInstance().startConnectMic();
                                    if (optionByMyself) {
                                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                                R.string.text_audio_hall_seat_mic_on_u_self,
                                                0);
                                    } else {
                                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                                R.string.text_audio_hall_seat_mic_on_u,
                                                0);
                                    }
                                }
                            } else {
                                if (AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                                    AudioSpeakManager.getInstance().stopConnectMic();
                                    if (optionByMyself) {
                                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                                R.string.text_audio_hall_seat_mic_off_u_self,
                                                0);
                                    } else {
                                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                                R.string.text_audio_hall_seat_mic_off_u,
                                                0);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Vibrates for VIBRATE_DURATION_MS. On API 26 and above it plays a one-shot effect at
     * amplitude 255, the top of VibrationEffect's 1 to 255 range. Older versions use the
     * millisecond overload. A missing vibrator is only logged.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) AppContext2.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect effect = VibrationEffect.createOneShot(VIBRATE_DURATION_MS, 255);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(VIBRATE_DURATION_MS);
            }
        } else {
            Logger.error(TAG, String.format("playVibrateEffect error: %s", vibrator));
        }
    }

    /**
     * Acts only when the rejected uid is the current user. On the main thread it shows a toast,
     * turns the badge into the dot outside manage mode, and vibrates.
     */
    private void onLinkRequestRejected(SID59Event event) {
        JSONObject data = event.optSuccData();
        if (data == null) {
            Logger.error(TAG, "onLinkRequestRejectBc, data is null");
            return;
        }

        if (!UserDataManager.isCurrentUser(data.optInt("uid"))) {
            return;
        }

        io.reactivex.Observable.just(ResHelper.getString4(R.string.text_audio_hall_link_req_reject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String txt) {
                        ToastUtil.showToast(AppContext2.getApplication(), txt, 0);
                        refreshLinkState(SolneNiaController.this);
                        vibrateIfNeeded(SolneNiaController.this);
                    }
                });
    }

    /**
     * Static wrapper around hideBadgeIfNotManageMode.
     */
    public static void refreshLinkState(SolneNiaController controller) {
        controller.hideBadgeIfNotManageMode();
    }

    /**
     * Static wrapper that always vibrates; it adds no condition of its own.
     */
    public static void vibrateIfNeeded(SolneNiaController controller) {
        controller.vibrate();
    }

    /**
     * Like onLinkRequestRejected but only shows a toast: no badge change and no vibration.
     */
    private void onAccompanyRequestRejected(SID59Event event) {
        JSONObject data = event.optSuccData();
        if (data == null) {
            Logger.error(TAG, "onAccompanyBossLinkRequestRejectBc, data is null");
            return;
        }

        if (!UserDataManager.isCurrentUser(data.optInt("uid"))) {
            return;
        }

        io.reactivex.Observable.just(ResHelper.getString4(R.string.text_audio_hall_link_req_reject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String txt) {
                        ToastUtil.showToast(AppContext2.getApplication(), txt, 0);
                    }
                });
    }

    /**
     * Reads optData rather than optSuccData. An unsupported mode schedules the exit path and
     * leaves the stored mode unchanged. Otherwise the mode is stored and event 5 is posted.
     */
    private void onModeChanged(SID59Event event) {
        JSONObject data = event.optData();
        if (data == null) {
            return;
        }
        Logger.infoFormat(TAG, "模式变更广播 %s", data);

        int mode = data.optInt("mode");
        if (PlayTypeChecks.isNotTypeTwo(mode)) {
            scheduleUnsupportedMode();
            return;
        }

        SolneNiaDataManager.INSTANCE.setSolneNiaMode(mode);

        SolneNiaEvent request = new SolneNiaEvent(5);
        EventBus.getDefault().post(request);
    }

    /**
     * SID59Events arrive on a background thread, and the exit path shows a toast, so it runs on
     * the main thread bound to this controller.
     */
    private void scheduleUnsupportedMode() {
        RxUtils.runOnMainBound(this, this::onUnsupportedMode);
    }

    /**
     * Shows a fixed toast, drops whatever link role or request the user holds in this channel,
     * then closes the room after 500 ms.
     */
    private void onUnsupportedMode() {
        ToastUtil.showToast(getActivity3(),
                "当前版本暂不支持该模式",
                0);
        clearUserVoiceLinkState(ChannelDataController.getInstance().getChannelId());
        RoomExitManager.getInstance().closeActivityAndCloseFloatWindowInDelay(500);
    }

    /**
     * Posted event 3 always has success true. With success data, the manager list is replaced when
     * present, and the change's uid and action become value and extra. Without data, the list is
     * emptied.
     */
    private void onManagerChanged(SID59Event event) {
        Logger.infoFormat(TAG, "频道内管理员变更广播 %s", event.optData());
        SolneNiaEvent request = new SolneNiaEvent(3);
        request.result = event.result;
        request.success = true;

        JSONObject success = event.optSuccData();
        if (success != null) {
            JSONArray array = success.optJSONArray("managers");
            if (array != null) {
                List<Integer> values = JsonModel.parseArray(array, Integer.class);
                SolneNiaDataManager.INSTANCE.setSolneNiaManagerList(values);
            }

            JSONObject change = success.optJSONObject("change");
            if (change != null) {
                request.value = change.optInt("uid");
                request.extra = change.optString("action");
            }
        } else {
            SolneNiaDataManager.INSTANCE.setSolneNiaManagerList(Collections.emptyList());
        }
        EventBus.getDefault().post(request);
    }

    /**
     * Parses the live info and stores it as the host info. If the current user is then the host
     * with mic 1, the mic starts here on the background thread. Event 1 is always posted with
     * success true, even without data.
     */
    private void onChannelOpened(SID59Event event) {
        Logger.infoFormat(TAG, "频道开档广播 %s", event.optData());

        JSONObject success = event.optSuccData();
        if (success != null) {
            JSONObject hostInfo = success.optJSONObject("live");
            if (hostInfo != null) {
                SolneNiaLiveInfo info = JsonModel.parseObject(hostInfo,
                        SolneNiaLiveInfo.class);
                SolneNiaDataManager.INSTANCE.setSolneNiaHostInfo(info);

                if (SolneNiaDataManager.INSTANCE.isHost()) {
                    if (info.mic == 1) {
                        if (!AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                            AudioSpeakManager.getInstance().startConnectMic();
                        }
                    }
                }
            }
        }

        SolneNiaEvent request = new SolneNiaEvent(1);
        request.result = event.result;
        request.success = true;
        EventBus.getDefault().post(request);
    }

    /**
     * Used for cids 121 and 122. It posts event 120 with the cid as value, so subscribers can tell
     * which result arrived.
     */
    private void onInvitationResult(SID59Event event) {
        SolneNiaEvent request = new SolneNiaEvent(120);
        request.result = event.result;
        request.success = event.isSuccessful();
        request.reason = event.reason;
        request.value = event.cid;

        EventBus.getDefault().post(request);
    }

    /**
     * Success needs no action here. A failure shows the reason, or the network-error text when the
     * reason is empty.
     */
    private void onHostResult(SID59Event event) {
        Logger.error(TAG, String.format("onHostResult: %s", event));

        if (event.isSuccessful()) {
            return;
        }

        String text = event.reason;
        if (StringUtils.isEmpty(text)) {
            text = ResHelper.getString4(R.string.text_btn_audio_hall_network_error);
        }

        io.reactivex.Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String msg) {
                        ToastUtil.showToast(AppContext2.getApplication(), msg, 0);
                    }
                });
    }

    /**
     * On success the tip is formatted with the target's nick, falling back to a fixed default text
     * when the nick or the data is missing.
     */
    private void onForceUnHostResult(SID59Event event) {
        String text;
        if (event.isSuccessful()) {
            JSONObject success = event.optSuccData();
            text = ResHelper.getString4(R.string.text_audio_hall_link_force_un_host_success_tips,
                    success != null ? success.optString("nick", "用户") : "用户");
        } else {
            text = StringUtils.isNotEmpty(event.reason) ? event.reason : ResHelper.getString4(R.string.text_btn_audio_hall_network_error);
        }
        io.reactivex.Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String msg) {
                        ToastUtil.showToast(AppContext2.getApplication(), msg, 0);
                    }
                });
    }

    /**
     * Hang-up broadcast for cids 49170 and 49187. It is ignored when the current user did the
     * hang-up or when someone else was hung up. Otherwise the server's toast_message, or the
     * default tip, is shown and the mic is stopped if on.
     */
    private void onHangUp(SID59Event event) {
        JSONObject data = event.optSuccData();
        if (data == null) {
            Logger.error(TAG, "onHangUpBc, data is null");
            return;
        }

        if (UserDataManager.isCurrentUser(data.optInt("opt_uid"))) {
            return;
        }

        if (!UserDataManager.isCurrentUser(data.optInt("uid"))) {
            return;
        }

        String text = data.optString("toast_message");
        if (StringUtils.isEmpty(text)) {
            text = ResHelper.getString4(R.string.text_audio_hall_link_force_hang_up_tips);
        }

        io.reactivex.Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String msg) {
                        ToastUtil.showToast(AppContext2.getApplication(), msg, 0);
                        if (AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                            AudioSpeakManager.getInstance().stopConnectMic();
                        }
                    }
                });
    }

    /**
     * Shows the result toast, then posts event 106 with the target uid as extra, or the string 0
     * when there is no data.
     */
    private void onForceHangUpResult(SID59Event event) {
        String text = event.isSuccessful()
                ? ResHelper.getString4(R.string.text_audio_hall_link_force_hang_up_success_tips) : event.reason;
        if (StringUtils.isEmpty(text)) {
            text = ResHelper.getString4(R.string.text_btn_audio_hall_network_error);
        }
        io.reactivex.Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String msg) {
                        ToastUtil.showToast(AppContext2.getApplication(), msg, 0);
                    }
                });

        JSONObject success = event.optSuccData();
        SolneNiaEvent request = new SolneNiaEvent(106);
        request.result = event.result;
        request.success = event.isSuccessful();
        request.extra = success == null ? "0" : success.optString("uid");
        EventBus.getDefault().post(request);
    }

    /**
     * Follows the same text and mic rules as onRoomLinkEnded. Event 106 then carries the current
     * user's uid as extra, while the force hang-up carries the target's uid.
     */
    private void onLinkHangUpResult(SID59Event event) {
        String text = event.isSuccessful()
                ? ResHelper.getString4(R.string.text_audio_hall_link_hang_up_tips) : event.reason;
        if (StringUtils.isEmpty(text)) {
            text = ResHelper.getString4(R.string.text_btn_audio_hall_network_error);
        }
        io.reactivex.Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String msg) {
                        ToastUtil.showToast(AppContext2.getApplication(), msg, 0);
                        if (event.isSuccessful()) {
                            if (AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                                AudioSpeakManager.getInstance().stopConnectMic();
                            }
                        }
                    }
                });

        SolneNiaEvent request = new SolneNiaEvent(106);
        request.result = event.result;
        request.success = event.isSuccessful();
        request.extra = UserConfig.getUserUID();
        EventBus.getDefault().post(request);
    }

    private void onLinkRequestResult(SID59Event event) {
        // This cid and result combination opens the gender dialog instead of posting
        // SolneNiaEvent(100).
        if (event.cid == 102 && event.result == 805) {
            io.reactivex.Observable.just(event)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoErrorConsumer<SID59Event>() {
                        @Override
                        public void onNext(@NotNull SID59Event data) {
                            showGenderSettingDialog();
                        }
                    });
            return;
        }

        // toast_message is read from the raw data object rather than optSuccData, so it is passed
        // on for failed results too. value carries the cid, 102 or 103.
        SolneNiaEvent request = new SolneNiaEvent(100);
        request.result = event.result;
        JSONObject data = event.mData.mJsonData.optJSONObject("data");
        if (data != null) {
            request.extra = data.optString("toast_message");
        }
        request.success = event.isSuccessful();
        request.reason = event.reason;
        request.value = event.cid;
        EventBus.getDefault().post(request);
    }

    /**
     * A failed reset is ignored. After the reset, events 4, 101 and 104 go out in that order.
     * Here, 4 stops the mic if the user holds no role and redraws both buttons, and 101 redraws
     * the text and badge.
     */
    private void onResetLink(SID59Event event) {
        if (event.isFailed()) {
            return;
        }
        SolneNiaDataManager.INSTANCE.resetAudioLink();
        EventBus.getDefault().post(new SolneNiaEvent(4));
        EventBus.getDefault().post(new SolneNiaEvent(101));
        EventBus.getDefault().post(new SolneNiaEvent(104));
    }

    /**
     * Acts only when the added user is the current user. It shows the acceptance toast, resets the
     * badge to the dot outside manage mode, and vibrates.
     */
    private void onLinkUserAdded(SID59Event event) {
        JSONObject data = event.optSuccData();
        if (data == null) {
            Logger.error(TAG, "onLinkUserAddBc, data is null");
            return;
        }

        JSONObject uinfo = data.optJSONObject("uinfo");
        if (uinfo == null) {
            Logger.error(TAG, "onLinkUserAddBc, uinfo is null");
            return;
        }

        if (!UserDataManager.isCurrentUser(uinfo.optInt("uid"))) {
            return;
        }

        io.reactivex.Observable.just(ResHelper.getString4(R.string.text_audio_hall_link_req_accept))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<String>() {
                    @Override
                    public void onNext(@NotNull String txt) {
                        ToastUtil.showToast(AppContext2.getApplication(), txt, 0);
                        refreshLinkState(SolneNiaController.this);
                        vibrateIfNeeded(SolneNiaController.this);
                    }
                });
    }

    /**
     * Stores the parsed detail without posting any event; missing or unparseable data is only
     * logged.
     */
    private void onSolneNiaDetailReceived(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success == null) {
            Logger.error(TAG, "onRecvSolneNiaDetail, data is null");
            return;
        }

        SolneNiaDetail solneNia = JsonModel.parseObject(success, SolneNiaDetail.class);
        if (solneNia == null) {
            Logger.error(TAG, "onRecvSolneNiaDetail, data parse error");
            return;
        }

        SolneNiaDataManager.INSTANCE.setSolneNiaDetail(solneNia);
    }

    /**
     * Stores the total before posting 104. In onInvitationListPage this runs before event 101 is
     * posted, so the badge refresh for that page reads the new total.
     */
    private void updateInvitationTotal(int inviterTotal) {
        SolneNiaDataManager.INSTANCE.setInvitationTotal(inviterTotal);
        SolneNiaEvent request = new SolneNiaEvent(104);
        request.value = inviterTotal;
        EventBus.getDefault().post(request);
    }

    /**
     * Same as updateInvitationTotal, but for the accompany-boss total, and it posts 124.
     */
    private void updateAccompanyBossTotal(int inviterTotal) {
        SolneNiaDataManager.INSTANCE.setAccompanyBossTotal(inviterTotal);
        SolneNiaEvent request = new SolneNiaEvent(124);
        request.value = inviterTotal;
        EventBus.getDefault().post(request);
    }

    /**
     * Changes the mic field on the stored host info object in place, stores it again and posts
     * 105. Nothing happens while no host info is stored.
     */
    private void updateHostMic(final int mic) {
        SolneNiaLiveInfo hostInfo = SolneNiaDataManager.INSTANCE.getHostInfo();
        if (hostInfo == null) {
            return;
        }
        hostInfo.mic = mic;

        SolneNiaDataManager.INSTANCE.setSolneNiaHostInfo(hostInfo);
        SolneNiaEvent request = new SolneNiaEvent(105);
        request.success = true;
        EventBus.getDefault().post(request);
    }

    /**
     * Whether this is the first page is read from the cursor before last_time overwrites it. On
     * first entry or after onDestroy the cursor is 0, so this page clears; the next request sends
     * the new last_time, so its page appends.
     */
    private void onInvitationListPage(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success != null) {
            if (success.has("total")) {
                updateInvitationTotal(success.optInt("total"));
            }
            boolean firstPage = lastInvitationTime == 0;
            lastInvitationTime = success.optDouble("last_time");
            int index = success.optBoolean("tail") ? 1 : 0;
            SolneNiaDataManager.INSTANCE.setInvitationLastPage(index == 1);
            JSONArray array = success.optJSONArray("uinfos");
            // The first page replaces the invitation list. The list is cleared and inLinkInvitation
            // reset before its users are added. Later pages append, like the accompany-boss page
            // handler.
            if (firstPage) {
                SolneNiaDataManager.INSTANCE.clearLinkInvitationUsers();
                SolneNiaDataManager.INSTANCE.setInLinkInvitation(false);
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        SolneNiaInvitationModel model = JsonModel.parseObject(jsonObject, SolneNiaInvitationModel.class);
                        if (model != null) {
                            SolneNiaDataManager.INSTANCE.addLinkInvitationUser(model);
                        }
                    }
                }
                SolneNiaEvent request = new SolneNiaEvent(101);
                request.result = event.result;
                request.success = event.isSuccessful();
                request.reason = event.reason;
                request.value = index;
                EventBus.getDefault().post(request);
                return;
            }
        }
        // Reached with no success data or no uinfos array, and posts 101 as failed with the
        // server's result and reason.
        SolneNiaEvent request = new SolneNiaEvent(101);
        request.result = event.result;
        request.success = false;
        request.reason = event.reason;
        EventBus.getDefault().post(request);
    }

    /**
     * Rebuilds the seated user list and the boss from a full snapshot. A missing users field
     * leaves an empty list, and the current user's mic is started when their entry has mic 1.
     */
    private void onLinkingUserList(JSONObject success) {
        Logger.infoFormat(TAG, "获取处于连线中的用户列表 %s", success);
        if (success == null) {
            return;
        }

        List<SolneNiaLinkListUserModel> userModelList = new ArrayList<>();
        if (success.has("users")) {
            userModelList = JsonModel.parseArray(success.optJSONArray("users"), SolneNiaLinkListUserModel.class);
        }

        if (CollectionUtils.isNotEmpty(userModelList)) {
            for (SolneNiaLinkListUserModel model : userModelList) {
                if (UserDataManager.isCurrentUser(model.uid)
                        && model.mic == 1) {
                    if (!AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                        AudioSpeakManager.getInstance().startConnectMic();
                    }
                }
            }

            // Sorted by seq ascending before storing; for example, seqs 3, 1, 2 are stored as 1,
            // 2, 3.
            Collections.sort(userModelList, SEQ_COMPARATOR);
        }
        SolneNiaDataManager.INSTANCE.setEightUserListModel(userModelList);

        SolneNiaLinkListUserModel bossModel = null;
        // When the boss is the current user, the local mic follows the boss's mic field: started
        // if mic is 1 and not yet on, stopped otherwise.
        if (success.has("boss")) {
            bossModel = JsonModel.parseObject(success.optJSONObject("boss"), SolneNiaLinkListUserModel.class);
            if (bossModel != null && UserDataManager.isCurrentUser(bossModel.uid)) {
                if (bossModel.mic == 1) {
                    if (!AudioSpeakManager.getInstance().isConnectMicEnabled()) {
                        AudioSpeakManager.getInstance().startConnectMic();
                    }
                } else {
                    AudioSpeakManager.getInstance().stopConnectMic();
                }
            }
        }

        // In party mode the boss is stored as the party-boss link user, otherwise as the accompany
        // boss. With no boss, neither is changed before event 4 is posted.
        if (bossModel != null) {
            if (SolneNiaDataManager.INSTANCE.isPartyMode()) {
                SolneNiaDataManager.INSTANCE.setPartyBossLinkUserModel(bossModel);
            } else {
                SolneNiaDataManager.INSTANCE.setAccompanyBossUserModel(bossModel);
            }
        }

        SolneNiaEvent request = new SolneNiaEvent(4);
        EventBus.getDefault().post(request);
    }

    /**
     * Static, so it runs without a controller. The first matching state decides the request: a
     * guest removes the link user, and the accompany boss leaves. A user in the invitation list
     * sends requestAudioLinkSimple(true), and one waiting for the boss link sends
     * requestAccompanyBossLink(true). In every case the link state is then reset and the data
     * manager cleared.
     */
    public static void clearUserVoiceLinkState(int channelId) {
        Logger.debug(TAG, "clearUserVoiceLinkState");

        if (SolneNiaDataManager.INSTANCE.isGuest()) {
            SolneNiaRequests.removeLinkUser(channelId);
        } else if (SolneNiaDataManager.INSTANCE.isAccompanyBoss()) {
            SolneNiaRequests.leaveAccompanyBossLink();
        } else if (SolneNiaDataManager.INSTANCE.isInLinkInvitation()) {
            SolneNiaRequests.requestAudioLinkSimple(true);
        } else if (SolneNiaDataManager.INSTANCE.isInWaitAccompanyBossList()) {
            SolneNiaRequests.requestAccompanyBossLink(true);
        }

        SolneNiaDataManager.INSTANCE.resetAudioLink();
        SolneNiaDataManager.INSTANCE.clear();
    }

    /**
     * Opens the panel without the friend-apply tab, passing -1 as the tab type.
     */
    private void onLinkBadgeClick(View v) {
        showControlPanel(false, -1);
    }

    /**
     * Reads the chosen gender from the buttons' selected state: male gives 1 and female 0. Neither
     * selected gives -1, and no request is sent. Returns false once a choice was made, leaving
     * requestUpdateGender's success handler to dismiss the dialog, and true when nothing was
     * chosen.
     */
    private boolean onGenderDialogConfirm(
            final AtomicBoolean hasChosenGender,
            ActionDialog dlg, ActionDialog.ButtonAction action) {
        if (hasChosenGender.get()) {
            int selectedGender = -1;
            View customView = dlg.getCustomView();
            if (customView != null) {
                View maleBtn = customView.findViewById(R.id.btn_male);
                if (maleBtn.isSelected()) {
                    selectedGender = 1;
                } else {
                    View femaleBtn = customView.findViewById(R.id.btn_female);
                    if (femaleBtn.isSelected()) {
                        selectedGender = 0;
                    }
                }

                if (selectedGender != -1) {
                    requestUpdateGender(selectedGender, dlg);
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends sid 6144 cid 22 with the user's uid and the gender as a string. Success dismisses the
     * dialog; failure keeps it open and shows a toast.
     */
    private void requestUpdateGender(int gender, ActionDialog dlg) {
        TcpRxHelper.requestWithParams(6144, 22, TcpRxHelper.mapOf(
                "uid", UserDataManager.getUid(), "gender", String.valueOf(gender)))
                .flatMap(RxJsonUtils.codeResponseMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(@NotNull JSONObject jsonObject) {
                        Logger.debugFormat(TAG, "requestUpdateGender, data: %s", jsonObject);
                        dlg.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.errorWithCause(TAG, "requestUpdateGender", throwable);
                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                R.string.text_date_link_wedding_gender_update_failure,
                                0);
                    }
                });
    }

    /**
     * The flag is shared between the two button listeners, which set it, and the confirm handler,
     * which reads it.
     */
    public void showGenderSettingDialog() {
        FragmentActivity activity = getActivity3();
        if (activity == null) {
            return;
        }
        final AtomicBoolean hasChosenGender = new AtomicBoolean(false);
        ActionDialog dialog = (ActionDialog) new ActionDialog.ActionDialogBuilder(activity)
                .setPositiveText(ResHelper.getString4(R.string.btn_confirm))
                .setCustomViewId(R.layout.audio_hall_dating_gender_setting_dialog)
                .setDarkMode(true)
                .setCancelable3(true)
                .setCanceledOnTouchOutside2(true)
                .setCustomViewAddedListener((dl, customView) -> {
                    View maleBtn = customView.findViewById(R.id.btn_male);
                    View femaleBtn = customView.findViewById(R.id.btn_female);
                    // Selecting one button deselects the other, changes the confirm text color and
                    // marks a choice as made; the female button below does the same.
                    maleBtn.setOnClickListener(l -> {
                        maleBtn.setSelected(true);
                        femaleBtn.setSelected(false);
                        ((ActionDialog) dl).setPositiveTextColor(0xFF0069FF);
                        hasChosenGender.set(true);
                    });
                    femaleBtn.setOnClickListener(l -> {
                        maleBtn.setSelected(false);
                        femaleBtn.setSelected(true);
                        ((ActionDialog) dl).setPositiveTextColor(0xFF0069FF);
                        hasChosenGender.set(true);
                    });
                })
                .setPositiveClickListener((dlg, action) -> onGenderDialogConfirm(hasChosenGender, dlg, action))
                .build();
        // The confirm text starts in this color and changes only after a gender is picked.
        dialog.setPositiveTextColor(0xFFCCCCCC);
        dialog.show();
    }

    /**
     * In special mode the button shows the seat text when the current user is attended, and the
     * link text otherwise. That text is copied to seatBtnStatus and the skin label. Outside
     * special mode both the button and the badge are hidden.
     */
    private void refreshLinkButtonText() {
        if (micButton == null) {
            return;
        }
        if (linkRequestNumView == null) {
            return;
        }

        if (ChannelDataController.getInstance().isSpecialMode()) {
            String buttonText =
                    ResHelper.getString4(SolneNiaDataManager.INSTANCE.isAttended(UserDataManager.getUid()) ?
                            R.string.text_audio_hall_seat :
                            R.string.text_audio_hall_link);

            micButton.setText(buttonText);
            micButton.setVisibility(View.VISIBLE);

            seatBtnStatus.setBtnText(buttonText);
            skinController.refreshButtonLabel();
        } else {
            micButton.setVisibility(View.GONE);
            linkRequestNumView.setVisibility(View.GONE);
        }
    }

    /**
     * When seated, accompany boss or party boss, the user gets an enabled panel, and the mic or
     * unmic config is picked from isMicOn. Everyone else gets the call config with the panel
     * disabled.
     */
    private void refreshMultiControlButton() {
        if (multiControlBtn == null) {
            return;
        }
        multiControlBtn.setVisibility(View.VISIBLE);

        if (SolneNiaDataManager.INSTANCE.isInSeat() ||
                SolneNiaDataManager.INSTANCE.isAccompanyBoss() ||
                SolneNiaDataManager.INSTANCE.isPartyBoss(UserConfig.getUserUID())) {
            multiControlBtn.setEnablePanel(true);
            if (SolneNiaDataManager.INSTANCE.isMicOn()) {
                multiControlBtn.updateButtons(multiControlBtn.getMicConfig());
                // 引导提示只展示一次
                if (SolneNiaConfig.getNeedShowMultiControlBtnTip(UserDataManager.getUidStr("0"), true)) {
                    // The tip flag is stored per uid, falling back to the string 0, and turned off
                    // right after showing, so each user sees the tip once. It sits 5dp up from its
                    // anchor and dismisses after 3000 ms.
                    CTip eTip = new CTip.CTipBuilder()
                            .anchorView(multiControlBtn)
                            .position(2)
                            .xOffset(0)
                            .yOffset(-DensityUtil.dpIntToPx(5))
                            .setText(ResHelper.getFormattedString(R.string.tip_multi_control_btn))
                            .outsideTouchable(false)
                            .delayDismiss(3000L)
                            .build();
                    eTip.show();
                    SolneNiaConfig.setNeedShowMultiControlBtnTip(UserDataManager.getUidStr("0"), false);
                }
            } else {
                multiControlBtn.updateButtons(multiControlBtn.getUnMicConfig());
            }
        } else {
            multiControlBtn.setEnablePanel(false);
            multiControlBtn.updateButtons(multiControlBtn.getCallConfig());
        }
    }

    /**
     * The SecondConfirmHost methods all delegate to SecondConfirmHelper with this host: dismiss
     * registers it, refresh unregisters it and setData binds data to it.
     */
    @Override
    public void dismiss() {
        SecondConfirmHelper.register(this);
    }

    @Override
    public void refresh() {
        SecondConfirmHelper.unregister(this);
    }

    @Override
    public void setData(Object data) {
        SecondConfirmHelper.bindData(this, data);
    }

    /**
     * Both getters ask SecondConfirmHelper about this host: isLoading reports isDismissible and
     * isVisible reports isConfirmEnabled.
     */
    @Override
    public boolean isLoading() {
        return SecondConfirmHelper.isDismissible(this);
    }

    @Override
    public boolean isVisible() {
        return SecondConfirmHelper.isConfirmEnabled(this);
    }
}
