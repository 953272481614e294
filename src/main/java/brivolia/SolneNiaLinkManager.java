/*
 * Handles room-management actions for a voice room. It listens on the event bus for kick-out
 * responses (SID512, cid 33) and blacklist responses (SID514, cid 9) and turns each result into a
 * toast. Static helpers show the blacklist and timed kick-out confirmation dialogs over the top
 * activity and send the matching requests. Building an instance creates the link gift panel and
 * registers with the bus, and release() undoes both. The link mode is one static value shared by
 * the whole process and starts as passive.
 */
package brivolia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.solnenia.di.SolneNiaListener;
import app.component.ServiceRegistry;
import app.log4.Logger2;
import app.services.AccountManager;
import app.tcp.SolneNiaRequests;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import callback.ActionCallback;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.SolneNiaLinkGiftController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID514Event;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ToastUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SolneNiaLinkManager implements SolneNiaListener {

    private static final String TAG = "SolneNiaLinkManager";

    /**
     * Bound to the main looper, and its queued callbacks and messages are all cleared in
     * release().
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SolneNiaLinkGiftController linkPanel;

    public static final int MODE_ACTIVE = 1;
    public static final int MODE_PASSIVE = 2;

    /**
     * Static, so every instance and caller sees the same mode. isLinkModeActive compares it with
     * MODE_ACTIVE.
     */
    public static int linkMode = MODE_PASSIVE;

    public SolneNiaLinkGiftController getLinkPanel() {
        return linkPanel;
    }

    public static boolean isLinkModeActive() {
        return MODE_ACTIVE == linkMode;
    }

    public SolneNiaLinkManager() {
        linkPanel = new SolneNiaLinkGiftController();
        // Pairs with the unregister in release(). Until release() runs, the event bus holds a
        // reference to this instance.
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID512Event event) {
        // Only cid 33 is handled and other SID512 commands are ignored. The "feature" field inside
        // the nested "data" object decides whether the response is reported as a blacklist or as a
        // plain kick.
        if (event.cid == 33) {
            Logger2.log(TAG, "SolneNiaLinkManager onKickUserOut:" + event.toString());
            JSONObject joData = event.mData.mJsonData;
            JSONObject opJoData = null;
            if (joData != null) {
                opJoData = joData.optJSONObject("data");
            }
            // With no data object, feature stays null, TextUtils.equals returns false, and the
            // kick branch runs.
            String feature = opJoData == null ? null : opJoData.optString("feature");
            if (TextUtils.equals(feature, "roomblack")) {
                // A success toast needs both result 0 and a data object. Result 0 with no data
                // shows the failure text.
                if (event.result == 0 && opJoData != null) {
                    ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_add_back, opJoData.optString("nick")), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_add_back_failed), Toast.LENGTH_SHORT);
                }
            } else {
                if (event.result == 0 && opJoData != null) {
                    ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_voice_link_manager_menu_kick_out_success,
                            opJoData.optString("nick"), opJoData.optString("limit_time")), Toast.LENGTH_SHORT);
                } else if (event.result == 257 || event.result == 1025) {
                    ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_voice_link_manager_menu_kick_out_failure_no_auth), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_voice_link_manager_menu_kick_out_failure), Toast.LENGTH_SHORT);
                }
            }

        }
    }

    public void release() {

        // The null check lets release() run twice without destroying the panel again. The bus
        // unregister and handler clearing still run on each call.
        if (linkPanel != null) {
            linkPanel.destroy();
            linkPanel = null;
        }

        EventBusRegisterUtil.unregister(this);
        // A null token removes every pending callback and message, not just one kind.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID514Event event) {
        // Only cid 9 is handled. Result 0 with null data shows nothing. A non-zero result shows
        // the reason text sent with the event.
        if (event.cid == 9) {
            Logger.info(TAG, "加入黑名单:" + event.toString());
            JSONObject joData = event.mData.mJsonData;
            if (event.result == 0 && joData != null) {
                String nick = joData.optString("nick");
                // The nick is cut to 8 by StringUtils.truncate before it is put into the string.
                ToastUtil.show(AppContext2.getApplication(), ResHelper.getString4(R.string.text_add_back, StringUtils.truncate(nick, 8)), Toast.LENGTH_SHORT);
            } else if (event.result != 0) {
                ToastUtil.show(AppContext2.getApplication(), event.reason, Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Sends the kick with duration 5256000 and feature "roomblack". onEvent(SID512Event) checks
     * for that same feature string to choose the blacklist toasts.
     */
    private static void blacklistAndKick(int uid, ActionDialog dialog, ActionDialog.ButtonAction actionBtn) {
        SolneNiaRequests.kickUser(uid, 5256000, "roomblack");
    }

    public static void showAddBlacklistDialog(String nick, int uid) {
        Activity topStackActivity = AppContext2.getTopActivity();
        // The dialog appears only when a top activity exists and is neither destroyed nor
        // finishing; otherwise the call does nothing.
        if (topStackActivity != null && !topStackActivity.isDestroyed() && !topStackActivity.isFinishing()) {
            AlertDialog2 alertDialog2 = new AlertDialog2.AlertDialogBuilder(topStackActivity)
                    .setTitleText("确认将" + StringUtils.truncate(nick, 8) + "加入黑名单吗？")
                    .setMessageText("加入黑名单后，TA将立即被踢出房间且以后不能进入本厅")
                    .setPositiveFocus()
                    .setPositiveDismissListener((dialog, actionBtn) -> {
                        // Only the positive button sends the request. The back key can still
                        // cancel the dialog because it is cancelable, but an outside touch cannot.
                        SolneNiaLinkManager.blacklistAndKick(uid, dialog, actionBtn);
                    })
                    .setPositiveText("确认")
                    .setNegativeText("取消")
                    .setCanceledOnTouchOutside2(false)
                    .setCancelable3(true)
                    .build();
            alertDialog2.show();
        }
    }

    /**
     * 展示踢人对话框
     */
    public static void showKickOutDialog(int uid) {
        // Returns without showing anything when there is no top activity. The later calls fetch
        // the top activity again.
        if (AppContext2.getTopActivity() == null) {
            return;
        }
        NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(AppContext2.getTopActivity());
        final View kickOutView = View.inflate(AppContext2.getTopActivity(), R.layout.layout_voice_live_kick_out_view, null);
        // Works as a mutable holder that the click lambdas capture and share. It starts true, so
        // ten minutes is chosen unless the user taps one hour.
        AtomicBoolean isTenMinute = new AtomicBoolean(true);
        TextView tenMinuteText = kickOutView.findViewById(R.id.tv_ten_minute);
        TextView oneHourText = kickOutView.findViewById(R.id.tv_one_hour);
        // Each option sets the flag and swaps the checked and unchecked icons, so only one of the
        // two shows as checked.
        tenMinuteText.setOnClickListener((view) -> SolneNiaLinkManager.selectTenMinutes(isTenMinute, tenMinuteText, oneHourText, view));
        oneHourText.setOnClickListener((view) -> SolneNiaLinkManager.selectOneHour(isTenMinute, tenMinuteText, oneHourText, view));
        // The button roles are swapped: the positive slot is labelled cancel and only dismisses,
        // while the negative slot is labelled confirm and sends the kick.
        dialogBuilder
                .setCancelableFlag(false)
                .setCanceledOnTouchOutsideFlag(false)
                .setCustomContent(kickOutView)
                .withTitle(null)
                .setPositiveTextWithColor(ResHelper.getString4(R.string.text_cancel), ResHelper.getColor2(R.color.color_666666))
                .setPositiveClickListener((view) -> SolneNiaLinkManager.dismissKickDialog(dialogBuilder, view))
                .setNegativeText(ResHelper.getString4(R.string.text_confirm))
                .setNegativeTextColor(ResHelper.getColor2(R.color.color_0069ff))
                .setNegativeClickListener((view) -> SolneNiaLinkManager.confirmKickFromDialog(dialogBuilder, uid, isTenMinute, view))
                .show();
    }

    private static void selectTenMinutes(AtomicBoolean isTenMinute,
                                         TextView tenMinuteText, TextView oneHourText, View view) {
        isTenMinute.set(true);
        tenMinuteText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_checked, 0, 0, 0);
        oneHourText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_unchecked, 0, 0, 0);
    }

    private static void selectOneHour(AtomicBoolean isTenMinute,
                                      TextView tenMinuteText, TextView oneHourText, View view) {
        isTenMinute.set(false);
        tenMinuteText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_unchecked, 0, 0, 0);
        oneHourText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_checked, 0, 0, 0);
    }

    private static void dismissKickDialog(NiftyDialogBuilder dialogBuilder, View view) {
        dialogBuilder.dismiss();
    }

    private static void confirmKickFromDialog(NiftyDialogBuilder dialogBuilder, int uid,
                                              AtomicBoolean isTenMinute, View view) {
        dialogBuilder.dismiss();
        // A true flag gives 10 and a false one gives 60. The request goes out without a feature,
        // unlike the "roomblack" kick.
        int kickOutTime = isTenMinute.get() ? 10 : 60;
        SolneNiaRequests.kickUserNoFeature(uid, kickOutTime);
    }

    /**
     * Each early exit skips cb entirely: a null activity, a user not logged in over TCP (who is
     * shown the login screen instead), or a missing GlobalService. Otherwise cb::onAction is
     * handed to the permission dialog.
     */
    public static void requireLoginAndRun(boolean roomManager, FragmentActivity activity, String reportFrom, final ActionCallback cb) {
        if (activity == null) { return; }
        // 没有登陆
        if (!UserConfig.isTcpLogin()) {
            showLoginFragment(activity);
            return;
        }

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService == null) { return; }
        // The roomManager flag is passed inverted.
        globalService.showPermissionDialog(!roomManager, activity, reportFrom, cb::onAction);
    }

    public static void showLoginFragment(FragmentActivity activity) {
        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        if (accountManager == null || activity == null) {
            return;
        }

        // The report source is always "mob_mini_card_report", whoever the caller is.
        accountManager.showRoomLoginFragment(activity, "mob_mini_card_report");
    }
}
