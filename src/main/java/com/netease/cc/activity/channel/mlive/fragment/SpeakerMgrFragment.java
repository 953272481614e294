/*
 * Shows the room's speaker queue as a drag-sortable list and sends mic management commands for it.
 * onViewCreated sets up the toolbar, the list (backed by the session manager's speaker list), an
 * empty/error state layout and bus subscription, then starts a main-thread loop that marks talking
 * speakers every two seconds. A tap opens a user card for roles that cannot manage mics and a
 * management popup for those that can. Drops and remove confirmations go out over TCP, and failed
 * SID517 replies show toasts and re-fetch the list. onDestroyView stops the loop, closes the tip
 * and popup, unregisters and unbinds.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.game.adapter.SpeakerAdapter;
import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom;
import com.netease.cc.activity.channel.game.view.SpeakerManagerPopupWindow;
import com.netease.cc.activity.channel.mlive.view.SpeakerMgrToolBar;
import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.channel.R;
import com.netease.cc.channel.R2;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.voice.VoiceEngineInstance;
import com.netease.cc.widget.dragsortlistview.DragSortListView;

import room.ui.RoomEventListener;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.component.ServiceRegistry;
import app.roomdata.RoomDataTcp;
import app.state3.OnlineStringCache;
import app.state2.CounterState;
import app.services.AccountManager;
import app.tcp.request.SpeakerMgrTcp;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import user.session.UserDataManager;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RoomEventListener so the toolbar and the management popup can call back into
 * onNoticeChanged, onSeatChanged, onMicChanged and onModeChanged.
 */
public class SpeakerMgrFragment extends BaseFragment implements RoomEventListener {

    /**
     * Keys shared by the arguments bundle from newInstance and the saved-state bundle, both read
     * back in onCreate.
     */
    public static final String KEY_IS_ANCHOR = "is_anchor";
    public static final String KEY_ORIENTATION = "orientaion";

    private static final String TAG = "SpeakerMgrFragment";

    /**
     * What values handled by the main-thread handler below; both are removed together in
     * onDestroyView.
     */
    private static final int MSG_REFRESH_SPEAKING = 1;
    private static final int MSG_REFRESH_EMPTY_VIEW = 2;
    @BindView(R2.id.layout_speaker_mgr_toolbar)
    public SpeakerMgrToolBar speakerMgrToolBar;
    @BindView(R2.id.listview_speaker)
    public DragSortListView speakerListView;
    public Unbinder unbinder;
    private SpeakerAdapter speakerAdapter;
    /**
     * Read in initListView, where the adapter is given its inverse as the portrait flag.
     */
    private boolean isAnchor = false;
    /**
     * Default 1 holds only when onCreate finds neither arguments nor saved state; otherwise the
     * stored value is used and is passed to each management popup.
     */
    private int orientation = 1;
    private SpeakerManagerPopupWindow speakerPopupWindow;
    private LiveStateLayout emptyView;
    private CTip tip;
    /**
     * Public and never set here, so onMicChanged passes its inverse (true by default) into the
     * user card model.
     */
    public boolean isAnchorOnly = false;

    /**
     * Arguments set here take priority over saved state in onCreate, so a recreated fragment keeps
     * the values it was built with.
     */
    public static SpeakerMgrFragment newInstance(boolean isAnchor, int orientaion) {
        SpeakerMgrFragment fragment = new SpeakerMgrFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_ANCHOR, isAnchor);
        args.putInt(KEY_ORIENTATION, orientaion);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handed to the adapter in initListView; a click shows the stealth tip anchored to the clicked
     * view.
     */
    private final View.OnClickListener itemClickListener = v -> showStealthTip(v);

    /**
     * Keeps at most one tip from this method: any previous one is dismissed before the new one is
     * built. The tip follows this fragment's lifecycle, closes itself after 3000 ms or on an
     * outside touch, and sits 30 dp left and 4 dp above the anchor.
     */
    private void showStealthTip(View v) {
        if (tip != null) {
            tip.dismiss();
        }
        (tip = new CTip.CTipBuilder().lifecycle(this)
                .setText(ResHelper.getString4(R.string.text_stealth_from_mic_list))
                .anchorView(v)
                .outsideTouchable(true)
                .delayDismiss(3000L)
                .xOffset(-DensityUtil.dpIntToPx(30))
                .yOffset(-DensityUtil.dpIntToPx(4))
                .build())
                .show();
    }

    /**
     * Bound to the main looper so list and empty-view updates always run on the UI thread,
     * whichever thread posts the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_SPEAKING: {
                    updateSpeakingStatus();
                    // Reposts itself each run, so after the single send in onViewCreated the check
                    // repeats until onDestroyView clears the queue.
                    sendEmptyMessageDelayed(MSG_REFRESH_SPEAKING, REFRESH_INTERVAL_MS);
                    break;
                }

                case MSG_REFRESH_EMPTY_VIEW: {
                    // The empty view exists only after initEmptyView, so a refresh posted earlier
                    // does nothing.
                    if (emptyView == null) {
                        break;
                    }
                    // An empty speaker list shows the empty state when any network is up and the
                    // error state (with retry) when none is; otherwise the list itself shows.
                    if (ChannelDataController.getInstance().getSessionManager().isEmpty()) {
                        if (NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
                            emptyView.showEmpty();
                        } else {
                            emptyView.showError();
                        }
                    } else {
                        emptyView.showContent();
                    }
                    break;
                }

                default: {
                }
            }
        }
    };

    /**
     * Sets the speaking-check period, so speaking indicators can trail the voice engine by up to
     * about two seconds.
     */
    private static final int REFRESH_INTERVAL_MS = 2000;

    /**
     * The reference is cleared only when the popup was showing; a non-showing popup stays
     * referenced until the next one replaces it.
     */
    private void dismissSpeakerPopup() {
        if (speakerPopupWindow != null && speakerPopupWindow.isShowing()) {
            speakerPopupWindow.dismiss();
            speakerPopupWindow = null;
        }
    }

    /**
     * Returns the top speaker's uid as an int, or -1 when there is no top speaker or the uid does
     * not parse, e.g. a uid of "abc" gives -1. Used as the current speaker in the user card.
     */
    private int getCurrentSpeakerId() {
        int id = -1;

        SpeakerModel m = ChannelDataController.getInstance().getSessionManager().getTopSpeaker();
        if (m != null) {
            id = StringUtils.toIntOrDefault(m.uid, -1);
        }
        return id;
    }

    private void showMicErrorTip(SID517Event event) {
        String reason;
        // Result codes 257, 7 and 2053 each select a fixed local string; any other code falls back
        // to the "reason" field in the reply's JSON.
        switch (event.result) {
            case 257:
                reason = ResHelper
                        .getString4(R.string.txt_game_speaker_mgr_no_privilige_tip);
                break;

            case 7:
                reason = ResHelper
                        .getString4(R.string.txt_game_speaker_mgr_already_in_micqueu);
                break;

            case 2053:
                reason = ResHelper
                        .getString4(R.string.txt_game_speaker_mgr_not_in_micqueu);
                break;

            default:
                reason = event.mData.mJsonData.optString("reason");
                break;
        }
        // The final text comes from OnlineStringCache keyed by sid, cid and result, with the
        // reason passed in as well.
        String txtInfo = OnlineStringCache
                .getErrorText(event.sid, event.cid, event.result, reason);

        ToastUtil.showToast(AppContext2.getApplication(), txtInfo,
                Toast.LENGTH_SHORT);

        // Re-requests the speaker list so the view resyncs with the server after a failed command.
        RoomDataTcp.fetchSpeakList(ChannelDataController.getInstance().getRoomId(),
                ChannelDataController.getInstance().getChannelId());
    }

    private void initListView() {
        // Anchors get the non-portrait row layout, everyone else the portrait one.
        boolean isPortrait = !isAnchor;

        // 头尾各加一个透明的占位 view
        View topView = new View(AppContext2.getApplication());
        View footerView = new View(AppContext2.getApplication());

        // Both spacers are 2 dp high and transparent; the header shifts every list position by
        // one, which onSpeakerItemClick subtracts.
        AbsListView.LayoutParams Params = new
                AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(AppContext2.getApplication(), 2.0F));
        topView.setBackgroundColor(0);
        topView.setLayoutParams(Params);
        footerView.setBackgroundColor(0);
        footerView.setLayoutParams(Params);
        speakerListView.addHeaderView(topView);
        speakerListView.addFooterView(footerView);

        // The adapter starts from the session manager's list; later changes arrive through
        // updateSpeakers, replaceSpeaker and moveSpeaker.
        List<SpeakerModel> speakerList = ChannelDataController.getInstance()
                .getSessionManager().getSpeakers();
        speakerAdapter = new
                SpeakerAdapter(isPortrait, speakerList, itemClickListener);
        // The row's follow button goes to handleSpeakerItemClick rather than the row click
        // handler.
        speakerAdapter.setFollowListener(new SpeakerAdapter.SpeakerFollowListener() {
            @Override
            public void onFollowClick(int position, SpeakerModel speakerModel) {
                handleSpeakerItemClick(position, speakerModel);
            }
        });
        speakerListView.setAdapter(speakerAdapter);

        speakerListView.setOnItemClickListener((parent, view, position, id) -> {
            onSpeakerItemClick(parent, view, position, id);
        });

        // Rows are dragged by the list itself; this turns dragging on for roles that manage mics.
        updateDragState();
    }

    private void initToolBar() {
        // Registers this fragment as the toolbar's listener for the RoomEventListener callbacks.
        speakerMgrToolBar.refreshAll();
        speakerMgrToolBar.setOnSpeakerMgrListener(this);
    }

    private void initEmptyView() {
        // 初始化发言人列表的空布局
        emptyView = new LiveStateLayout(speakerListView);
        emptyView.setBackgroundColor(android.R.color.transparent);
        emptyView.setEmptyIconRes(R.drawable.img_cc_default_no_mic_top);
        emptyView.setEmptyText(ResHelper.getString4(R.string.room_page_stat_empty_nospeaker));

        emptyView.setErrorIconRes(R.drawable.img_unlive);
        emptyView.setErrorText(ResHelper.getString4(R.string.room_list_network_notice));
        // Retrying from the error state re-requests the speaker list from the server.
        emptyView.setErrorClickListener(v -> {
            onEmptyViewClick(v);
        });
        // Posts rather than runs the check, so the first state is chosen on the next pass of the
        // main looper.
        Message.obtain(handler, MSG_REFRESH_EMPTY_VIEW).sendToTarget();
    }

    private void onSpeakerItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 因为加了一个header，坑爹的position从1开始，所有要减一
        position -= speakerListView.getHeaderViewsCount();
        // Example: tapping the first real row gives position 1, which becomes index 0. When the
        // adapter returns no item for the adjusted index, the tap is ignored.
        SpeakerModel sm = speakerAdapter.getItem(position);
        if (sm == null) {
            return;
        }

        int currentRole = RoomRoleController.getInstance().getRole();
        // Roles that cannot manage mics only get the user card; managers get the management popup.
        if (!speakerMgrToolBar.canManageMic(currentRole)) {
            onMicChanged(position);
        } else {
            int evtId = ChannelDataController.getInstance().getSessionManager().getMyEventId();
            // Manage rights hold only when the row's evtId equals the user's own event id, so only
            // the user's own entry qualifies; an id of 0 never qualifies.
            boolean hasManageRight = evtId == sm.evtId && evtId != 0;

            // Row count and index go to the popup, which is why refreshSpeakerList closes any open
            // popup once the list changes.
            speakerPopupWindow = new
                    SpeakerManagerPopupWindow(AppContext2.getApplication(), true, hasManageRight,
                    orientation, speakerAdapter.getCount(), position);
            // Popup actions call back into this fragment's RoomEventListener methods.
            speakerPopupWindow.setActionListener(this);
            speakerPopupWindow.showForFragment(this);
        }
    }

    private static void onEmptyViewClick(View v) {
        RoomDataTcp.fetchSpeakList(ChannelDataController.getInstance().getRoomId(),
                ChannelDataController.getInstance().getChannelId());
    }

    /**
     * The user's own entry is removed with removeMic, and anyone else's with eraseMic, both keyed
     * by channel id and the entry's evtId. A failing TCP call is only logged, and the dialog
     * closes in finally either way.
     */
    private static boolean onRemoveConfirm(SpeakerModel sm, boolean isSelf, ActionDialog dialog, ActionDialog.ButtonAction action) {
        try {
            int evtId = sm.evtId;
            int channelId = ChannelDataController.getInstance().getChannelId();
            if (isSelf) {
                SpeakerMgrTcp.getInstance(AppContext2.getApplication()).removeMic(channelId, evtId);
            } else {
                SpeakerMgrTcp.getInstance(AppContext2.getApplication()).eraseMic(channelId, evtId);
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        } finally {
            dialog.dismiss();
        }

        return false;
    }

    /**
     * Closes the confirm dialog without sending anything.
     */
    private static boolean onRemoveCancel(ActionDialog dialog, ActionDialog.ButtonAction action) {
        dialog.dismiss();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When both bundles are missing, the defaults stay false and 1; a key missing from a
        // bundle reads as false or 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAnchor = bundle.getBoolean(KEY_IS_ANCHOR);
            orientation = bundle.getInt(KEY_ORIENTATION);
        } else if (savedInstanceState != null) {
            isAnchor = savedInstanceState.getBoolean(KEY_IS_ANCHOR);
            orientation = savedInstanceState.getInt(KEY_ORIENTATION);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, and ButterKnife binding fills the two
        // @BindView fields; the returned unbinder is released in onDestroyView.
        View fragmentView = inflater.inflate(R.layout.fragment_game_room_speaker_list, container, false);

        unbinder = ButterKnife.bind(this, fragmentView);

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        if (tip != null) {
            tip.dismiss();
        }
        // Removing every message here ends the self-reposting speaking loop and any pending
        // empty-view check.
        handler.removeCallbacksAndMessages(null);
        dismissSpeakerPopup();
        EventBusRegisterUtil.unregister(this);

        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
            // 已解绑时忽略
        }

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID517Event event) {
        // The cid says which mic command a reply answers, as each log line names. A result of 0 is
        // treated as success and shows nothing.
        switch (event.cid) {
            case 16:
                Logger.info(TAG, "receive mic require! event result = " + event.result, Boolean.TRUE);
                if (event.result != 0) {
                    showMicErrorTip(event);
                }
                break;

            case 20:
                Logger.info(TAG, "receive mic move! event result = " + event.result, Boolean.TRUE);
                if (event.result != 0) {
                    showMicErrorTip(event);

                    // 失败时恢复列表
                    List<SpeakerModel> speakerModels = ChannelDataController.getInstance().getSessionManager().getSpeakers();
                    // The local drop in onSeatChanged already reordered the adapter, so a failed
                    // move restores the order from the session manager's list.
                    speakerAdapter.updateSpeakers(speakerModels);
                }
                break;

            case 23:
                Logger.info(TAG, "receive mic block! event result = " + event.result, Boolean.TRUE);
                if (event.result != 0) {
                    showMicErrorTip(event);
                }
                break;

            case 18:
                Logger.info(TAG, "receive  mic remove! event result = " + event.result, Boolean.TRUE);
                if (event.result != 0) {
                    showMicErrorTip(event);
                }
                break;

            case 19:
                Logger.info(TAG, "receive mic pause! event result = " + event.result, Boolean.TRUE);
                if (event.result != 0) {
                    showMicErrorTip(event);
                }
                break;

            case 22:
                Logger.info(TAG, "receive mic erase! event result = " + event.result, Boolean.TRUE);
                if (event.result != 0) {
                    showMicErrorTip(event);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored so onCreate can restore both values when no arguments bundle is present.
        outState.putBoolean(KEY_IS_ANCHOR, isAnchor);
        outState.putInt(KEY_ORIENTATION, orientation);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolBar();
        initListView();
        initEmptyView();

        // Registered only after the list is set up, because the SID517 move branch uses
        // speakerAdapter without a null check.
        EventBusRegisterUtil.register(this);

        //开始刷新麦是否在发言
        handler.sendEmptyMessage(MSG_REFRESH_SPEAKING);
    }

    /**
     * Shows the room login screen with the given message, and only while attached to an activity.
     * handleSpeakerItemClick calls it with an empty message.
     */
    @Override
    public void onNoticeChanged(String message) {
        if (getActivity() != null) {
            AccountManager accountService =
                    ServiceRegistry.getService(AccountManager.class);
            if (accountService != null) {
                accountService
                        .showRoomLoginFragment(getActivity(), message);
            }
        }
    }

    @Override
    public void onSeatChanged(int before, int after) {
        // Seat 0 is fixed: a drag from it is refused with a toast. A drop onto it is shown a toast
        // and clamped to seat 1.
        if (before == 0) {
            ToastUtil.showToastRes(AppContext2.getApplication(),
                    R.string.txt_game_speaker_mgr_cannt_move_mic0, Toast.LENGTH_SHORT);
            return;
        } else if (after == 0) {
            ToastUtil.showToastRes(AppContext2.getApplication(),
                    R.string.txt_game_speaker_mgr_cannt_move_to_mic0, Toast.LENGTH_SHORT);
            after = 1;
        }
        // The item is read before the move, so it is the dragged entry. Example: dragging from 3
        // onto 0 clamps to 1 and sends moveMic with offset 3 - 1 = 2.
        SpeakerModel sm = speakerAdapter.getItem(before);
        // The command is sent only when the adapter accepted the move and the entry exists.
        if (speakerAdapter.moveSpeaker(before, after) && sm != null) {
            int evtId = sm.evtId;
            int channelId = ChannelDataController.getInstance().getChannelId();

            SpeakerMgrTcp.getInstance(AppContext2.getApplication()).moveMic(channelId, evtId, before
                    - after);
        }
    }

    @Override
    public void onMicChanged(int position) {
        SpeakerModel sm = speakerAdapter.getItem(position);
        if (sm == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Stealth entries open no card; their uid is only stored with the speaker-list source tag.
        if (sm.isStealth) {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.putExtra((sm.uid), HoreStealthModeFrom.SPEAKER_LIST);
            }
        } else {
            boolean isAnchor = !isAnchorOnly;
            // The card gets the entry's uid, the top speaker's id from getCurrentSpeakerId and the
            // inverse of isAnchorOnly.
            OpenUserCardModel cardModel = new OpenUserCardModel(StringUtils.toInt(sm.uid),
                    getCurrentSpeakerId(), isAnchor, false,
                    1
            );
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                globalService.showUserCard(getActivity(), cardModel);
            }
        }
    }

    @Override
    public void onModeChanged(int position) {
        if (getActivity() == null) {
            return;
        }
        SpeakerModel sm = speakerAdapter.getItem(position);
        if (sm == null) {
            return;
        }

        // Comparing the entry's uid with the logged-in user's uid picks both the confirm text and,
        // in onRemoveConfirm, removeMic versus eraseMic.
        boolean isSelf = sm.uid.equals(UserDataManager.getUidStr());

        String confirmMsg;
        if (isSelf) {
            confirmMsg =
                    ResHelper.getString4(R.string.txt_game_speaker_mgr_remove2_confirm);
        } else {
            confirmMsg =
                    ResHelper.getString4(R.string.txt_game_speaker_mgr_remove_confirm, sm.nick);
        }

        // The command is sent only from the positive button. The dialog can also be closed by back
        // or an outside touch, and nothing is sent then.
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(getActivity());
        builder.setMessageText(confirmMsg)
                .setPositiveText(ResHelper.getString4(R.string.btn_confirm))
                .setPositiveFocus()
                .setPositiveClickListener((dialog, action) -> {
                    return onRemoveConfirm(sm, isSelf, dialog, action);
                })
                .setNegativeText(ResHelper.getString4(R.string.btn_cancel))
                .setNegativeClickListener((dialog, action) -> {
                    return onRemoveCancel(dialog, action);
                })
                .setCancelable3(true)
                .setCanceledOnTouchOutside(true)
                .build()
                .show();
    }

    private void handleSpeakerItemClick(int position, SpeakerModel item) {
        if (item == null) {
            return;
        }
        // Without a TCP login, the follow button only opens the login screen.
        if (UserConfig.isTcpLogin()) {
            int uid = StringUtils.toInt(item.uid);
            // An already-followed user's page opens; otherwise the user is followed.
            if (item.hasCared) {
                GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                if (globalService != null) {
                    globalService.showFragmentAt(getActivity(), uid);
                }
            } else {
                UserInfoHelper.followUser(uid, 1);
            }
        } else {
            //登陆
            onNoticeChanged("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        // Only types 1 and 7 reload the list; all others are ignored.
        switch (event.type) {
            case 1:
            case 7:
                refreshSpeakerList();
                break;

            default:
                break;
        }
    }

    public void refreshSpeakerList() {
        // Closed first because the popup holds a row index and count that a reload can make stale.
        dismissSpeakerPopup();

        List<SpeakerModel> speakerModels = ChannelDataController.getInstance().getSessionManager().getSpeakers();

        // Skipped before initListView has created the adapter.
        if (speakerAdapter != null) {
            speakerAdapter.updateSpeakers(speakerModels);
        }

        Message.obtain(handler, MSG_REFRESH_EMPTY_VIEW).sendToTarget();
    }

    /**
     * Drag permission and drop listener are set together, so roles that cannot manage mics have
     * dragging off and no drops reaching onSeatChanged.
     */
    private void updateDragState() {
        int currentRole = RoomRoleController.getInstance().getRole();
        boolean isDrag = speakerMgrToolBar.canManageMic(currentRole);

        speakerListView.setDragEnabled(isDrag);

        if (isDrag) {
            speakerListView.setDropListener(this::onSeatChanged);
        } else {
            speakerListView.setDropListener(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CounterState event) {
        // Index 1 or 2 closes any open popup and re-checks the role, so drag permission follows
        // the current role.
        if (event.index == 1 ||
                event.index == 2) {
            dismissSpeakerPopup();
            updateDragState();
        }
    }


    private void updateSpeakingStatus() {
        final List<SpeakerModel> list = ChannelDataController.getInstance().getSessionManager().getSpeakers();
        // Returns early when there are no speakers, so no engine query is made.
        if (list.isEmpty()) {
            return;
        }

        Map<Integer, Integer> engineSpeakingMap =
                VoiceEngineInstance.getInstance(AppContext2.getApplication()).getEngineSpeakingList();

        for (int i = 0; i < list.size(); i++) {
            SpeakerModel sm = list.get(i);
            int eid = StringUtils.toInt(sm.eid);
            // An entry counts as speaking when the engine's map has its eid with a value above 0.
            // Example: a map of {42: 3} and eid "42" gives true, and a missing key gives false.
            boolean toSpeak = engineSpeakingMap.containsKey(eid) && engineSpeakingMap.get(eid) > 0;
            // Only changed entries are written back to the session list and to adapter row i,
            // which assumes both use the same order.
            if (sm.isSpeaking != toSpeak) {
                SpeakerModel newSm = sm;
                newSm.isSpeaking = toSpeak;
                list.set(i, newSm);
                speakerAdapter.replaceSpeaker(i, newSm);
            }
        }
    }
}
