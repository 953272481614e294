/*
 * Runs the seat-invite flow of a voice room: the host side sends invites, and both sides react to
 * sid 59 notifications. inviteUserOnSeat gates each request on TCP login, then a free seat, then a
 * bound phone and mic permission, in that order. onEvent(SID59Event) runs on a background thread
 * and dispatches on cid. It hops to the main thread through mainHandler for toasts, dialogs and
 * seat removal, and onDestroy drops any posts still pending. Mic permission results come back as
 * PermissionResultEvent, tagged with this controller's hashCode.
 */
package app.solnenia.invite;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.component.ServiceRegistry;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.services.AccountManager;
import app.state2.SolneNiaEvent;
import app.tcp.SolneNiaRequests;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.link.SolneNiaUserInvitedDialogFragment;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaUserInvitedModel;
import com.netease.cc.solnenia.plugin.invitation.SolneNiaBindPhoneDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;

import javax.inject.Inject;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 邀请用户上座管理
 *
 */
@FragmentScope
public class SolneNiaInviteController extends RxRoomController {

    public static final String TAG = "SolneNiaInviteController";

    /**
     * Type value for answerInviteFromHost; only TYPE_INVITE is sent anywhere in this class.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_INVITE = 1;

    /**
     * Bound to the main looper so that background event handlers can reach UI code; it is emptied
     * in onDestroy so queued work does not run after teardown.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public SolneNiaInviteController(ControllerRegistry context) {
        super(context);
    }

    /**
     * Static lookup through RoomController for callers that have no injected reference.
     */
    public static SolneNiaInviteController getInstance() {
        return RoomController.getController(SolneNiaInviteController.class);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        // Passing a null token removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // hashCode() is the request code passed in checkMicPermission, so results meant for other
        // requesters are ignored; a null activity also ends the handler.
        if (event.reqHashCode != hashCode() || getActivity3() == null) {
            return;
        }
        if (event.isGranted) {
            // A grant toasts through the application context, while a denial toasts through the
            // activity checked above.
            ToastUtil.show(AppContext2.getApplication(),
                    ResHelper.getFormattedString(R.string.text_open_mic_success), 0);
        } else {
            ToastUtil.show(getActivity3(), ResHelper.getFormattedString(R.string.text_open_mic_fail), 0);
        }
    }

    public boolean checkMicPermission() {
        // An empty bound phone opens the bind-phone dialog and returns false without asking for
        // mic permission.
        if (StringUtils.isEmpty(UserConfig.getBindPhone())) {
            SolneNiaBindPhoneDialogFragment.showDialog(getActivity3(), getChildFragmentManager());
            return false;
        } else {
            // Returns whatever requestRecordAudioDefault returns; the outcome of the system prompt
            // arrives later as a PermissionResultEvent carrying this hashCode.
            return PermissionUtil.requestRecordAudioDefault(getActivity3(),
                    ResHelper.getString4(R.string.txt_mic_for_solnenia_invite), hashCode(),
                    true);
        }
    }

    /**
     * 邀请用户上麦，要先检查tcp状态
     */
    public void inviteUserOnSeat(int uid) {
        // When not logged in over TCP, the login fragment is shown if an AccountManager service
        // exists, and no request is sent.
        if (!UserConfig.isTcpLogin()) {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment(getActivity3(), "");
            }
        } else if (!SolneNiaDataManager.INSTANCE.hasEmptySeat()) {
            ToastUtil.show(getActivity3(),
                    ResHelper.getFormattedString(R.string.text_seat_has_no_empty_seat),
                    Toast.LENGTH_SHORT);
            // With no free seat, a toast is shown and requestAudioLinkSimple(false) is sent
            // instead of the invite.
            SolneNiaRequests.requestAudioLinkSimple(false);
        } else {
            if (checkMicPermission()) {
                // The invite goes out only when checkMicPermission returns true, so a missing
                // phone or an unanswered or denied prompt stops it here without a further message.
                SolneNiaRequests.answerInviteFromHost(uid, TYPE_INVITE);
            }
        }
    }

    public void showUserInvitedDialog(SolneNiaUserInvitedModel invitedModel) {
        // The dialog is found by its class's simple name used as the tag; an open dialog receives
        // the new model instead of a second copy being shown.
        if (DialogHelper.isShowing(getChildFragmentManager(),
                SolneNiaUserInvitedDialogFragment.class.getSimpleName())) {
            // 如果已经弹出则刷新数据
            DialogFragment dialogFragment = (DialogFragment) getChildFragmentManager().findFragmentByTag(
                    SolneNiaUserInvitedDialogFragment.class.getSimpleName());
            // A fragment under that tag of another type is left as it is, and nothing is shown.
            if (dialogFragment instanceof SolneNiaUserInvitedDialogFragment) {
                ((SolneNiaUserInvitedDialogFragment) dialogFragment).updateModel(invitedModel);
            }
        } else {
            SolneNiaUserInvitedDialogFragment.show(getActivity3(), getChildFragmentManager(),
                    invitedModel);
        }
    }

    /**
     * 显示sid 59 通信结果
     */
    private static void showSid59Toast(SID59Event event) {
        ToastUtil.show(AppContext2.getApplication(), event.reason, Toast.LENGTH_SHORT);
    }

    /**
     * 邀请上下麦结果处理
     */
    private static void handleSeatInviteResult(SID59Event event) {
        final int result = event.result;
        if (result == 805) {
            // 结果码805交由语音厅主控制器处理
            SolneNiaController controller = SolneNiaController.getInstance();
            // With no SolneNiaController instance, result 805 ends with no feedback to the user.
            if (controller != null) {
                controller.showGenderSettingDialog();
            }
        } else if (result != 0) { // 邀请上麦错误码提示
            ToastUtil.show(AppContext2.getApplication(), event.reason, Toast.LENGTH_SHORT);
        } else { // 邀请上麦成功
            JSONObject data = event.optData();
            if (data != null) {
                // optString returns an empty string when the key is absent, so a success without a
                // message shows no toast.
                String toastMsg = data.optString("toast_message");
                if (!toastMsg.isEmpty()) {
                    ToastUtil.show(AppContext2.getApplication(), toastMsg, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * 接收通知，显示被邀请上座窗口
     */
    private void onInvitedUpSeat(SID59Event event) {
        JSONObject success = event.optSuccData();
        if (success != null) {
            // Parsing runs on the background thread; only the dialog work is posted to the main
            // handler.
            final SolneNiaUserInvitedModel userInvitedModel = JsonModel.parseObject(success,
                    SolneNiaUserInvitedModel.class);
            mainHandler.post(() -> showInvitedDialogOnMain(userInvitedModel));
        }
    }

    /**
     * 在主线程中显示被邀请上麦窗口
     */
    private void showInvitedDialogOnMain(SolneNiaUserInvitedModel userInvitedModel) {
        showUserInvitedDialog(userInvitedModel);
    }

    /**
     * 从座位列表中移除用户
     */
    private static void removeEightUserSeat(int uid) {
        SolneNiaDataManager.INSTANCE.removeEightUserListModel(uid);
    }

    /**
     * sid 59 上下麦通知
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID59Event event) {
        // Runs on a background thread. Cases that touch the UI post through mainHandler, while
        // data updates and bus posts run here directly.
        switch (event.cid) {
            case 0xC011:
                Logger.info(TAG, "sid59 cid 0xC011 连麦用户主动离开 %s", event.toString());
                onLinkUserLeft(event);
                break;
            case 111:
                Logger.info(TAG, "sid59 cid111 用户回应厅主/主持邀请入席 %s", event.toString());
                // The lambda captures the event, which is handled later on the main thread.
                mainHandler.post(() -> handleSeatInviteResult(event));
                break;
            case 110:
                Logger.info(TAG, "sid59 cid110 邀请用户上座 %s", event.toString());
                // An error arriving while there is no activity falls to the else branch, where
                // result != 0 means nothing happens.
                if (event.result != 0 && getActivity3() != null) {
                    mainHandler.post(() -> showSid59Toast(event));
                } else {
                    if (event.result == 0) {
                        JSONObject data = event.optSuccData();
                        if (data == null) {
                            // Returning here has the same effect as the break, because nothing
                            // follows the switch.
                            return;
                        }
                        int uid = data.optInt("uid");
                        // optInt returns 0 for a missing key, so an absent invite_ttl stores 0 as
                        // the re-invite time.
                        int seconds = data.optInt("invite_ttl");
                        SolneNiaDataManager.INSTANCE.setReInviteOnSeat(seconds);
                        // Event code 7 carries the invited uid in value for listeners elsewhere.
                        SolneNiaEvent solneNiaEvent = new SolneNiaEvent(7);
                        solneNiaEvent.value = uid;
                        EventBus.getDefault().post(solneNiaEvent);
                    }
                }
                break;
            case 202:
                Logger.info(TAG, "sid59 cid202 通知用户被邀请上座 %s", event.toString());
                onInvitedUpSeat(event);
                break;
            case 203:
                Logger.info(TAG, "sid59 cid203 通知主持邀请用户是否接受 %s", event.toString());
                onInviteAnswered(event);
                break;
            default:
                break;
        }
    }

    private void onInviteAnswered(SID59Event event) {
        //通知厅主邀请结果
        JSONObject success = event.optSuccData();
        if (success == null) {
            return;
        }
        final int uid = success.optInt("uid");
        final int answer = success.optInt("answer");
        // Only answer 0 posts SolneNiaEvent(6) with the uid. The toast check below runs whatever
        // the answer is.
        if (answer == 0) {
            SolneNiaEvent solneNiaEvent = new SolneNiaEvent(6);
            solneNiaEvent.value = uid;
            EventBus.getDefault().post(solneNiaEvent);
        }
        if (event.result == 0) {
            final String toastMsg = success.optString("toast_message");
            if (!toastMsg.isEmpty()) {
                ToastUtil.show(AppContext2.getApplication(), toastMsg, Toast.LENGTH_SHORT);
            }
        }
    }

    private void onLinkUserLeft(SID59Event event) {
        final JSONObject success = event.optSuccData();

        if (success != null) {
            final int cid = success.optInt("cid");
            // Notices for another channel are ignored; a missing cid reads as 0 and is compared as
            // such.
            if (cid != ChannelDataController.getInstance().getChannelId()) {
                return;
            }
            final int uid = success.optInt("uid");
            // Seat removal is queued for the main thread, while SolneNiaEvent(4) is posted at once
            // from the background thread, so listeners may see the event before the seat list
            // changes.
            mainHandler.post(
                    () -> removeEightUserSeat(uid));
            EventBus.getDefault().post(new SolneNiaEvent(4));
        }
    }
}
