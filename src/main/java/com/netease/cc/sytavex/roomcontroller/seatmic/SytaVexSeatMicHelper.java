/*
 * Static entry points that tie seat actions to the record-audio permission and send seat requests.
 * The permission call runs against the top activity. Seat and unlock requests go out at once when
 * it returns true; otherwise the callback sends them, but only on a TRUE answer. Unlocking goes
 * straight over TcpHelper with its own response and timeout handling, and on success also asks for
 * the unlocked seat. Kick and mic-off look up the seat's user in SytaVexDataManager's UI seat list
 * first.
 */
package com.netease.cc.sytavex.roomcontroller.seatmic;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.permission.PermissionActivity;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.util.SytaVexSeatListTcpHelper;
import com.netease.cc.util.ToastUtil;

import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import user.session.UserDataManager;

import org.json.JSONException;

public class SytaVexSeatMicHelper {

    /**
     * Also the service name for TcpHelper.send; the handlers ignore replies whose serviceName
     * differs.
     */
    private static final String TAG = "SytaVexSeatMicHelper";

    //////////////////////////////////////////////////////////////////////////////////////////
    // 请求麦克风录音权限
    //////////////////////////////////////////////////////////////////////////////////////////

    public static boolean requestRecordAudioPermission(final PermissionActivity.PermissionCallback callback) {
        // With no top activity the method returns false, and the callback is never handed over, so
        // it never fires.
        Activity activity = AppContext2.getTopActivity();
        if (activity == null) {
            return false;
        }
        // The activity's hash code serves as request code; the callback hears the answer when
        // the permission still has to be asked for.
        return PermissionUtil.requestRecordAudioPermission(
                activity,
                activity.hashCode(),
                ResHelper.getString4(R.string.txt_mic_for_solnenia_invite),
                callback,
                true);
    }

    /**
     * The hall is started with the record-audio permission in hand: true when it is granted
     * already, otherwise the callback gets the user's answer.
     */
    public static boolean checkBeforeStartHall(final PermissionActivity.PermissionCallback callback) {
        return requestRecordAudioPermission(callback);
    }

    /**
     * Speaks again after the room comes back from the float window: a user still on a seat has
     * the own mic opened, any other user asks for seat seq again.
     */
    public static void restartSpeaking(final int seq) {
        if (SytaVexDataManager.INSTANCE.isOnSeat()) {
            int uid = UserDataManager.getUid();
            // The same uid as operator and target with state 1, the request onVoiceMicClick sends
            // when the mic is off.
            SytaVexSeatListTcpHelper.changeMicState(uid, uid, 1);
        } else {
            requestOnSeatWithPermission(seq);
        }
    }

    // 申请麦位 / 加入等待队列
    public static boolean requestOnSeatDefault() {
        // Passes -1 as the seat to requestOnSeatAt instead of a seat number.
        return requestOnSeatWithPermission(-1);
    }

    /**
     * Returns false whenever the permission call returns false, even if the callback sends later;
     * otherwise it returns the result of the immediate request.
     */
    public static boolean requestOnSeatWithPermission(final int seat) {
        boolean state = requestRecordAudioPermission(new PermissionActivity.PermissionCallback() {
            @Override
            public void onResult(Boolean granted) {
                // Boolean.TRUE.equals treats a null answer as refusal.
                if (Boolean.TRUE.equals(granted)) {
                    SytaVexSeatListTcpHelper.requestOnSeatAt(seat);
                }
            }
        });
        if (!state) {
            return false;
        }
        return SytaVexSeatListTcpHelper.requestOnSeatAt(seat); // 请求上麦
    }

    /**
     * The same two paths as requestOnSeatWithPermission, with unlockSeat as the action.
     */
    public static void unlockSeatWithPermission(final int seat) {
        boolean state = requestRecordAudioPermission(new PermissionActivity.PermissionCallback() {
            @Override
            public void onResult(Boolean granted) {
                if (Boolean.TRUE.equals(granted)) {
                    unlockSeat(seat);
                }
            }
        });
        if (!state) {
            return;
        }
        unlockSeat(seat);
    }

    // 解锁麦位
    public static void unlockSeat(final int seq) {
        Activity activity = AppContext2.getTopActivity();
        // Without TCP login the room login screen is opened (the top activity is cast to
        // FragmentActivity) and nothing is sent.
        if (!UserConfig.isTcpLogin()) {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null && activity != null) {
                accountManager.showRoomLoginFragment((FragmentActivity) activity, null);
            }
            return;
        }
        int cid = ChannelDataController.getInstance().getChannelId();
        JsonData jsonData = JsonData.obtain();
        try {
            // The body carries the channel id, locked 0 and the seat seq.
            jsonData.mJsonData.put("cid", cid);
            jsonData.mJsonData.put("locked", 0);
            jsonData.mJsonData.put("seq", seq);
        } catch (JSONException e) {
            Logger.error(TAG, "lockSeat", e);
            return;
        }
        Logger.info(TAG, "lockSeat cid = %s", cid);
        TcpHelper.getInstance().send(TAG, 0x3c, 0x70, jsonData, false, true, new TcpResponseHandler() {
            @Override
            public void onResponse(String serviceName, int yuyinId, int subSid, JsonData response) {
                if (!TAG.equals(serviceName)) {
                    return;
                }
                // A missing result reads as -1 and counts as failure. On 0 the user is told the
                // seat is unlocked, and a request for that same seat follows.
                int result = response.mJsonData.optInt("result", -1);
                String reason = response.mJsonData.optString("reason", "");
                if (result == 0) {
                    ToastUtil.showToast(AppContext2.getContext(), ResHelper.getFormattedString(R.string.team_audio_empty_seat_unlock), Toast.LENGTH_SHORT);
                    SytaVexSeatListTcpHelper.requestOnSeatAt(seq);
                } else {
                    // A failure without a reason shows no toast.
                    if (StringUtils.isNotEmpty(reason)) {
                        ToastUtil.showToast(AppContext2.getContext(), reason, Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onTimeout(String serviceName, int yuyinId, int subSid) {
                if (!TAG.equals(serviceName)) {
                    return;
                }
                // A timeout always shows the network error toast.
                ToastUtil.showToast(AppContext2.getContext(), ResHelper.getFormattedString(R.string.team_audio_network_error), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Takes the user on seat seq off the seat. An empty seat sends nothing.
     */
    public static void kickOffSeat(int seq) {
        int uid = seatUid(seq);
        if (uid > 0) {
            // The force-leave request targets the seat user's uid, not the seq.
            SytaVexSeatListTcpHelper.forceLeaveSeat(uid);
        }
    }

    /**
     * Turns off the mic of the user on seat seq, as the current user. An empty seat sends nothing.
     */
    public static void closeSeatMic(int seq) {
        int uid = seatUid(seq);
        if (uid > 0) {
            // The operator is the current user and the target is the seat's user; state 0 matches
            // the own-mic off case.
            SytaVexSeatListTcpHelper.changeMicState(UserDataManager.getUid(), uid, 0);
        }
    }

    /**
     * uid of the user shown on seat seq, or 0 when the seat is empty.
     */
    private static int seatUid(int seq) {
        // The first matching seq wins and null entries are skipped. A uid that toUid turns into 0
        // or less also counts as empty for the callers, which test uid > 0.
        for (SytaVexUserSeatModel model : SytaVexDataManager.INSTANCE.getOnUISeatList()) {
            if (model != null && model.seq == seq) {
                return StringUtils.toUid(model.uid);
            }
        }
        return 0;
    }
}
