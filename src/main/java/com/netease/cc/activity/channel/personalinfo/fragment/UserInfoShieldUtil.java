/*
 * Asks the user to confirm blocking or unblocking chat with another user, then sends the change.
 * showShieldDialog builds a two-button dialog whose message depends on isShield. Confirm dismisses
 * it, notifies the listener and calls shieldUser, while cancel only logs. shieldUser checks the
 * network, parses the uid, calls UserShieldTcp.updateShield and shows a toast for each outcome. A
 * successful unblock also removes the uid from UserInfoConfig's local shield record.
 */
package com.netease.cc.activity.channel.personalinfo.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.config.UserInfoConfig;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.NetworkUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import shield.ShieldConfirmListener;

public class UserInfoShieldUtil {

    public static final String TAG = "UserInfoShieldUtil";

    /**
     * The listener fires before shieldUser runs, so it is called even when the request is then
     * skipped for lack of network or fails.
     */
    private static boolean onShieldConfirm(boolean isShield, ShieldConfirmListener listener, String uid, ActionDialog alertDialog, ActionDialog.ButtonAction buttonAction) {
        Logger.info(TAG, "onClickShield:%s", isShield);
        alertDialog.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
        shieldUser(isShield, uid);
        return false;
    }

    /**
     * Only logs; this code does not dismiss the dialog.
     */
    private static boolean onShieldCancel(boolean isShield, ActionDialog alertDialog, ActionDialog.ButtonAction buttonAction) {
        Logger.info(TAG, "onClickShield:%s cancel", isShield);
        return false;
    }

    /**
     * A null activity means no dialog and no request.
     */
    public static void showShieldDialog(boolean isShield, FragmentActivity context, final String otherUid, final ShieldConfirmListener listener) {
        if (context == null) {
            return;
        }


        ActionDialog alertDialog = new AlertDialog2.AlertDialogBuilder(context)
                .setMessageRes(isShield ? R.string.txt_user_info_shield_chat : R.string.txt_user_info_cancel_shield_chat)
                .setPositiveTextRes(R.string.btn_confirm)
                .setPositiveClickListener((alertDialog1, buttonAction) -> onShieldConfirm(isShield, listener, otherUid, alertDialog1, buttonAction))
                .setNegativeTextRes(R.string.btn_cancel)
                .setNegativeClickListener((alertDialog1, buttonAction) -> onShieldCancel(isShield, alertDialog1, buttonAction))
                .build();
        alertDialog.show();
    }

    /**
     * With no network a toast is shown and nothing is sent. updateShield also returns silently
     * when TCP is not logged in, and then neither callback runs and no toast appears.
     */
    private static void shieldUser(boolean isShield, String otherUid) {

        if (!NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            Logger.warn(TAG, "shieldUser:%s but network isn't available", isShield);
            ToastUtil.showToastRes(AppContext2.getApplication(), R.string.text_network_disconnected_tip, 0);
            return;
        }
        int beOpUid = StringUtils.parseUid(otherUid);
        Logger.info(TAG, "shieldUser isShield:%s, beOpUid:%s",isShield, beOpUid);
        // A successful shield adds nothing locally here; only an unshield edits UserInfoConfig.
        UserShieldTcp.updateShield(TAG, beOpUid, isShield ? UserShieldTcp.OP_SHIELD : UserShieldTcp.OP_UNSHIELD, new UserShieldTcp.ShieldCallback() {
            @Override
            public void onSuccess() {
                if (isShield) {
                    ToastUtil.showToastRes(AppContext2.getApplication(), R.string.txt_user_info_shield_chat_done, 0);
                } else {
                    ToastUtil.showToastRes(AppContext2.getApplication(), R.string.txt_user_info_cancel_shield_chat_done, 0);
                    UserInfoConfig.clearShieldUser(otherUid);
                }
            }

            @Override
            public void onFailure(boolean isTimeout, @Nullable String reason) {
                Logger.warn(TAG, "onOptShieldFailed isTimeout:%s, reason:%s", isTimeout, reason);
                if (isTimeout) {
                    ToastUtil.showToastRes(AppContext2.getApplication(), R.string.network_status_error, 0);
                } else if (StringUtils.isNotEmpty(reason)) {
                    ToastUtil.showToastText(AppContext2.getApplication(), reason, 0);
                } else {
                    ToastUtil.showToastRes(AppContext2.getApplication(), R.string.msg_server_err, 0);
                }
            }
        });
    }

}
