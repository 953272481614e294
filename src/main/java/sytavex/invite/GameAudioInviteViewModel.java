/*
 * Turns voice-room server replies, pushes and request timeouts that arrive on EventBus into RxJava
 * emissions that a screen can observe. Each onEvent overload filters by cid and passes the event
 * to a private handler. Most handlers drop payloads whose cid field differs from the current
 * channel id in ChannelDataController, then publish either a localized message or the server's
 * reason text to toastSubject. Parsed invite models, mute outcomes and mic-ban changes go to their
 * own subjects. The bus registration made in the constructor lasts until onCleared, and each
 * subject emits on whatever thread the handler runs on, main or background depending on the
 * subscription.
 */
package sytavex.invite;

import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.tcp.event.SID60Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.model.ForbidMicModel;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexReceiveInviteModel;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserInvitedModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import io.reactivex.subjects.PublishSubject;

import app.util6.ResHelper;

import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 处理语音房邀请、麦位及禁麦相关事件，并通过 PublishSubject 发出结果与提示
 */
public class GameAudioInviteViewModel extends ViewModel {
    /**
     * Seconds per unit, used to turn a mic-ban duration into its largest whole unit.
     */
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int SECONDS_PER_DAY = 86400;

    public static final String TAG = "GameAudioInviteViewModel";

    /**
     * Receives every user-facing message, either a localized resource string or the reason text
     * carried by a failed event.
     */
    public final PublishSubject<String> toastSubject = PublishSubject.create();

    /**
     * Emits true when a cid 102 reply succeeds, and false when it fails or times out.
     */
    public final PublishSubject<Boolean> muteStateSubject = PublishSubject.create();
    /**
     * These subjects replay nothing, so an observer that subscribes after an event has been
     * published misses it.
     */
    public final PublishSubject<SytaVexUserInvitedModel> inviteSubject = PublishSubject.create();
    public final PublishSubject<SytaVexReceiveInviteModel> receiveInviteSubject = PublishSubject.create();
    public final PublishSubject<ForbidMicModel> forbidMicSubject = PublishSubject.create();

    /**
     * Registering here means events start flowing as soon as the ViewModel exists; the matching
     * unregister is in onCleared.
     */
    public GameAudioInviteViewModel() {
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Without this, the bus would keep delivering events to, and holding a reference to, a
        // cleared ViewModel.
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Only cids 64 and 33 are handled; any other cid of this service is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID512Event event) {
        switch (event.cid) {
            case 64:
            case 33:
                onChangeChannelResult(event);
                break;
        }
    }

    /**
     * Runs off the main thread, so toastSubject and muteStateSubject emit on a background thread
     * from here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        handleTimeoutEvent(event);
    }

    /**
     * Two separate if-chains route by cid. Cid 102 is handled inline and drives muteStateSubject,
     * and the other cids go to per-cid handlers.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID60Event event) {
        if (event.cid == 102) {
            // On failure the reason is shown and false is published, so a subscriber gets one mute
            // outcome per reply.
            if (event.result != 0) {
                toastSubject.onNext(event.reason);
                muteStateSubject.onNext(false);
            } else {
                muteStateSubject.onNext(true);
            }
        } else if (event.cid == 103) {
            onSelfLeaveSeatResult(event);
        } else if (event.cid == 104) {
            onForceLeaveSeatResult(event);
        } else if (event.cid == 105) {
            onModerationResult(event);
        } else if (event.cid == 106) {
            onInviteResult(event);
        }

        if (event.cid == 107) {
            onInviteMicOnResult(event);
        } else if (event.cid == 110) {
            onForcedLeaveSeatResult(event);
        } else if (event.cid == 112) {
            onLockResult(event);
        } else if (event.cid == 113) {
            onForceHugResult(event);
        } else if (event.cid == 201) {
            // Pushes 201, 204 and 32774 pass only the success payload, which each handler
            // null-checks before use.
            onInviteReceived(event.optSuccData());
        } else if (event.cid == 204) {    //被强制拉到麦位上的通知
            onForcedHugResult(event.optSuccData());
        } else if (event.cid == 32774) {     //麦状态改变通知
            onMicStateChanged(event.optSuccData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID517Event event) {
        //在房间内被禁麦
        if (49157 == event.cid) {
            Logger.infoFormat(TAG, "event = %s", event);
            // The ban duration is looked up in the props object under the uid written as a string;
            // for example, uid 123 reads props["123"].
            int uid = event.mData.mJsonData.optInt("uid");
            String opt = event.mData.mJsonData.optString("opt");
            String forbidTime = "";
            int forbidSeconds = event.mData.mJsonData.optJSONObject("props").optInt(String.valueOf(uid));
            // Picks the largest whole unit by integer division: 7200 seconds gives 2 plus the
            // hour-unit suffix, and 90000 gives 1 plus the day-unit suffix. Anything under 60
            // seconds leaves forbidTime empty.
            if (forbidSeconds > 0) {
                if (forbidSeconds >= SECONDS_PER_DAY) {
                    forbidTime = (forbidSeconds / SECONDS_PER_DAY) + "\u5929";
                } else if (forbidSeconds >= SECONDS_PER_HOUR) {
                    forbidTime = (forbidSeconds / SECONDS_PER_HOUR) + "\u5c0f\u65f6";
                } else if (forbidSeconds >= SECONDS_PER_MINUTE) {
                    forbidTime = (forbidSeconds / SECONDS_PER_MINUTE) + "\u5206\u949f";
                }
            }
            // A missing or unparsable opt defaults to 1, the same code that produces the lift-ban
            // toast below.
            int operation = StringUtils.parseInt(opt, 1);
            ForbidMicModel forbidMicModel = new ForbidMicModel(uid, operation);
            // Every ban change is published, whoever the uid is; the toasts below are only for the
            // current user.
            forbidMicSubject.onNext(forbidMicModel);

            if (uid == UserDataManager.getUid()) {
                if (operation == 1) {
                    toastSubject.onNext(ResHelper.getFormattedString(R.string.text_cancel_forbided_mic_success));
                } else if (operation == 2) {
                    // A ban shorter than one minute leaves forbidTime empty, so operation 2 shows
                    // no toast in that case.
                    if (forbidSeconds > 0 && StringUtils.isNotEmpty(forbidTime)) {
                        toastSubject.onNext(ResHelper.getFormattedString(R.string.text_forbided_mic_success, forbidTime));
                    }
                }
            }
        } else if (13 == event.cid) {
            Logger.infoFormat(TAG, "event = %s", event);
            // 解禁非麦
            if (event.result == 0) {
                // Success has its own message. Failures prefer the server reason and fall back to
                // a fixed string.
                toastSubject.onNext(ResHelper.getFormattedString(R.string.text_cancel_forbid_mic_success));
            } else {
                String reason = event.reason;
                if (StringUtils.isNotEmpty(reason)) {
                    toastSubject.onNext(reason);
                } else {
                    toastSubject.onNext(ResHelper.getFormattedString(R.string.text_cancel_forbid_mic_fail));
                }
            }
        } else if (11 == event.cid) {
            Logger.infoFormat(TAG, "event = %s", event);
            // 禁非麦
            if (event.result != 0) {
                // For cid 11 only failures are reported; a successful reply produces no toast
                // here.
                String reason = event.reason;
                if (StringUtils.isNotEmpty(reason)) {
                    toastSubject.onNext(reason);
                } else {
                    toastSubject.onNext(ResHelper.getFormattedString(R.string.text_forbid_mic_fail));
                }
            }
        }
    }

    /**
     * A timeout for one of the listed sid/cid pairs gets the generic network-error toast. Other
     * pairs, such as sid 60 cid 112, stay silent.
     */
    private void handleTimeoutEvent(TCPTimeoutEvent event) {
        if (event.sid == 60) {
            if (event.cid == 102
                    || event.cid == 103
                    || event.cid == 104
                    || event.cid == 105
                    || event.cid == 106
                    || event.cid == 107
                    || event.cid == 113) {
                toastSubject.onNext(ResHelper.getFormattedString(R.string.team_audio_network_error));
            }
            if (event.cid == 102) {
                // Cid 102 also publishes false, so mute observers see the same outcome as for a
                // failed reply.
                muteStateSubject.onNext(false);
            }

        } else if (event.sid == 517) {
            if (event.cid == 13) {
                toastSubject.onNext(ResHelper.getFormattedString(R.string.team_audio_network_error));
            }
        } else if (event.sid == 512) {
            if (event.cid == 64
                    || event.cid == 33) {
                toastSubject.onNext(ResHelper.getFormattedString(R.string.team_audio_network_error));
            }
        }
    }

    private void onChangeChannelResult(SID512Event event) {
        if (event.cid == 64) {
            Logger.info(TAG, "change channel 512_64：" + event);
            event.optSuccData();
            if (event.isSuccessful()) {
                toastSubject.onNext(ResHelper.getFormattedString(R.string.text_change_channel_success));
            }
        } else if (event.cid == 33) {
            Logger.infoFormat(TAG, "踢出房间: %s", event);
            // A kick reply without a data object is logged and dropped before its result is
            // examined.
            JSONObject data = event.optData();
            if (data == null) {
                Logger.error(TAG, "踢出房间: data == null");
                return;
            }
            int result = event.result;
            if (result == 0) {
                toastSubject.onNext(ResHelper.getFormattedString(R.string.text_kick_out_success));
            } else if (result == 0x101) {
                toastSubject.onNext(StringUtils.isNotEmpty(event.reason) ? event.reason : ResHelper.getString4(R.string.text_kick_out_fail));
            } else {
                toastSubject.onNext(ResHelper.getString4(R.string.text_kick_out_fail));
            }
        }
    }

    /**
     * Compares the uid and opt_uid fields with each other and with the current user. Equal fields
     * matching the user give the self open or close message. Differing fields where opt_uid is the
     * user give the force messages. Differing fields where uid is the user give the self messages
     * again.
     */
    private void onMicStateChanged(JSONObject data) {
        if (data == null) {
            return;
        }

        int cid = data.optInt("cid");
        // Notices for a channel other than the current one are dropped; optInt yields 0 when cid
        // is absent, which fails this check unless the current channel id is 0.
        if (cid != ChannelDataController.getInstance().getChannelId()) {
            return;
        }

        int myUid = UserDataManager.getUid();

        int opUid = data.optInt("uid");
        int targetUid = data.optInt("opt_uid");

        // A mic value other than 0 or 1, or a change that does not involve the current user,
        // produces no toast.
        int status = data.optInt("mic");
        if (targetUid == opUid && status == 0 && opUid == myUid) {//自己闭麦
            toastSubject.onNext(ResHelper.getFormattedString(R.string.text_self_close_mic_success));
        } else if (targetUid == opUid && status == 1 && opUid == myUid) { //自己开麦
            toastSubject.onNext(ResHelper.getFormattedString(R.string.text_self_open_mic_success));
        } else if (targetUid != opUid && status == 0 && targetUid == myUid) {//自己关闭他人的mic
            toastSubject.onNext(ResHelper.getFormattedString(R.string.text_force_close_mic_success));
        } else if (targetUid != opUid && status == 1 && targetUid == myUid) {//自己打开他人的mic
            toastSubject.onNext(ResHelper.getFormattedString(R.string.text_force_open_mic_success));
        } else if (opUid != targetUid && status == 0 && opUid == myUid) { //其它人关闭自己的mic
            toastSubject.onNext(ResHelper.getFormattedString(R.string.text_self_close_mic_success));
        } else if (opUid != targetUid && status == 1 && opUid == myUid) { //其它人打开自己的mic
            toastSubject.onNext(ResHelper.getFormattedString(R.string.text_self_open_mic_success));
        }
    }

    private void onForcedHugResult(JSONObject data) {
        if (data == null) {
            return;
        }

        int cid = data.optInt("cid");
        if (cid != ChannelDataController.getInstance().getChannelId()) {
            return;
        }

        int uid = data.optInt("uid");
        if (!UserDataManager.isCurrentUser(uid)) {
            return;
        }
        toastSubject.onNext(ResHelper.getFormattedString(R.string.text_forced_hug_success));
    }

    private void onInviteReceived(JSONObject data) {
        if (data == null) {
            return;
        }
        // The parsed model is published as is, without the channel check that the other handlers
        // apply.
        SytaVexReceiveInviteModel inviteResultModel = JsonModel.parseObject(data, SytaVexReceiveInviteModel.class);
        receiveInviteSubject.onNext(inviteResultModel);
    }

    private void onInviteMicOnResult(SID60Event event) {
        if (!event.isSuccessful()) {
            toastSubject.onNext(event.reason);
        } else {
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }

            int cid = data.optInt("cid");
            if (cid != ChannelDataController.getInstance().getChannelId()) {
                return;
            }

            // Only answer 1 produces a toast; any other answer, including a missing field read as
            // 0, is silent.
            int answer = data.optInt("answer");
            if (answer == 1) {//同意
                toastSubject.onNext(ResHelper.getFormattedString(R.string.text_invite_mic_on_success));
            }
        }
    }

    private void onInviteResult(SID60Event event) {
        if (!event.isSuccessful()) {
            toastSubject.onNext(event.reason);
        } else {
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }

            SytaVexUserInvitedModel inviteResultModel = JsonModel.parseObject(data, SytaVexUserInvitedModel.class);
            // Drops replies for another channel; on a match it emits both the success toast and
            // the parsed model.
            if (inviteResultModel != null && inviteResultModel.cid != ChannelDataController.getInstance().getChannelId()) {
                return;
            }
            toastSubject.onNext(ResHelper.getFormattedString(R.string.text_invite_success));
            inviteSubject.onNext(inviteResultModel);
        }
    }

    private void onModerationResult(SID60Event event) {
        if (!event.isSuccessful()) {
            toastSubject.onNext(event.reason);
        }
    }

    private void onSelfLeaveSeatResult(SID60Event event) {
        if (!event.isSuccessful()) {
            toastSubject.onNext(event.reason);
        } else {
            toastSubject.onNext(ResHelper.getFormattedString(R.string.text_self_leave_seat_success));
        }
    }

    private void onLockResult(SID60Event event) {
        if (!event.isSuccessful()) {
            toastSubject.onNext(event.reason);
            return;
        }
        // Unlike the other success paths, this reads optData rather than optSuccData.
        JSONObject data = event.optData();
        if (data == null) {
            Logger.error(TAG, "handleLockResult, data == null");
            return;
        }
        int cid = data.optInt("cid");
        if (cid != ChannelDataController.getInstance().getChannelId()) {
            return;
        }
        int lock = data.optInt("locked");
        String s;
        // Any locked value other than 1, including a missing field, is reported as unlocked.
        if (lock == 1) {//加锁
            s = ResHelper.getFormattedString(R.string.team_audio_lock_success);
        } else {
            s = ResHelper.getFormattedString(R.string.team_audio_unlock_success);
        }
        toastSubject.onNext(s);
    }

    private void onForcedLeaveSeatResult(SID60Event event) {
        if (!event.isSuccessful()) {
            toastSubject.onNext(event.reason);
            return;
        }
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }

        int cid = data.optInt("cid");
        if (cid != ChannelDataController.getInstance().getChannelId()) {
            return;
        }

        // The toast appears only when the uid in the payload belongs to the current user.
        int uid = data.optInt("uid");
        if(!UserDataManager.isCurrentUser(uid)){
            return;
        }
        toastSubject.onNext(ResHelper.getFormattedString(R.string.text_forced_leave_seat_success));
    }

    private void onForceHugResult(SID60Event event) {
        if (!event.isSuccessful()) {
            toastSubject.onNext(event.reason);
            return;
        }
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }

        int cid = data.optInt("cid");
        if (cid != ChannelDataController.getInstance().getChannelId()) {
            return;
        }
        toastSubject.onNext(ResHelper.getFormattedString(R.string.text_force_hug_success));
    }

    private void onForceLeaveSeatResult(SID60Event event) {
        if (!event.isSuccessful()) {
            toastSubject.onNext(event.reason);
        } else {
            toastSubject.onNext(ResHelper.getFormattedString(R.string.text_force_leave_seat_success));
        }
    }
}
