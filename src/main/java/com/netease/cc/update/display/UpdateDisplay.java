/*
 * Shows the app-update UI and passes download events on to the rest of the update flow. As an
 * UpdateNotifier it turns check results into dialogs: a new-version dialog whose confirm, cancel
 * and dismiss paths feed the UpdateCallback and the upgrade report, or a notice dialog for the
 * no-update and last-version cases. As a DownloadListener it forwards failure and completion to
 * the callback, and to a DownloadProgressListener that is created at each download start. That
 * listener posts throttled progress notifications on its own HandlerThread. Each show method
 * dismisses the held dialog before building a new one, and the static dialogShowing flag is shared
 * by every instance.
 */
package com.netease.cc.update.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.common.appchannel.AppChannelUtil;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.ui.UpdateModel;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.fenrinor.R;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.update.UpdateManager;
import com.netease.cc.util.CcNotificationHelper;
import com.netease.cc.util.dialog.DialogHelper;

import listener.BooleanResultListener;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.download.DownloadListener;

import app.config5.AppConfig2;

import app.util6.ResHelper;

import notifier.UpdateNotifier;

import listener.ProgressListener;
import listener.UpdateCallback;

import executor.ThreadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateDisplay implements UpdateNotifier, DownloadListener {

    public static final String DEFAULT_CHANNEL = "tencent";

    /**
     * Replaced on every onDownloadStart; it is null before the first start and after
     * releaseProgressListener.
     */
    private ProgressListener progressListener;
    /**
     * Set from outside through setDownloadCallback. Every use is null-checked, so events are
     * dropped while no callback is set.
     */
    private UpdateCallback downloadCallback;
    private Dialog dialog;
    /**
     * Static so that isDialogShowing works without an instance. It is set true just before the
     * update dialog shows and false in that dialog's dismiss listener.
     */
    private static boolean dialogShowing;
    /**
     * Cleared by the confirm handler so the dismiss listener does not post a second, delayed
     * notify. It is reset to true each time the update dialog is shown.
     */
    private boolean shouldNotifyOnDismiss = true;
    /**
     * Separates button taps from dismissals by back or touching outside; only the latter are
     * logged as "by clicking blank".
     */
    private boolean actionTaken;
    /**
     * Created lazily and reused for every dialog that goes through attachDismissListener.
     */
    private DialogDismissListener dismissListener;

    public UpdateDisplay() {
    }

    /**
     * Does nothing for a null or finishing activity, which can no longer host a new dialog window.
     */
    public static void showUpdateFailedDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            DialogHelper.showConfirmDialog(activity, R.string.update_failed_check_update_again, null)
                    .withTitle(ResHelper.getString4(R.string.update_failed_title))
                    .setPositiveTextWithColor(ResHelper.getString4(R.string.update_failed_positive),
                            ResHelper.getColor2(R.color.color_0ed4e8))
                    .show();
        }
    }

    /**
     * Calls onNotify on the UI thread 100 ms later rather than directly, passing the delay flag
     * through unchanged. For example, confirm posts (model, false), while a dismissal without
     * confirm posts (model, true).
     */
    private void postNotifyUpdate(final UpdateModel data, final boolean delay) {
        if (downloadCallback != null) {
            ThreadUtil.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadCallback.onNotify(data, delay);
                }
            }, 100L);
        }
    }

    private void dismissCurrentDialog() {
        if (dialog != null && dialog.isShowing()) {
            // The reference is cleared only when the dialog was still showing; an
            // already-dismissed dialog stays referenced until the next show method replaces it.
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * A download counts as ready only when a file named "<versionName>.apk" exists in the APK
     * download directory. For example, "3.2.1" is looked up as "3.2.1.apk". An empty or null name
     * gives false.
     */
    private boolean isApkDownloaded(String versionName) {
        if (StringUtils.isEmpty(versionName)) {
            return false;
        }
        File file = new File(AppConfig2.apkDownloadDir, versionName + ".apk");
        return file.exists();
    }

    /**
     * 用来检查是否正在显示升级提醒
     *
     * @return true表示正在显示升级提醒
     */
    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * 记录升级弹窗相关打点
     *
     * @param reason in display, confirm install, confirm download, cancel install, cancel download,
     *               cancel install by clicking blank, cancel download by clicking blank
     */
    private static void logUpgradeDisplay(String reason) {
        // The report "app_upgrade_display" carries channel, reason and motive as key=value
        // strings. Motive falls back to 2 when UpdateManager.getInstance returns null.
        List<String> keyValues = new ArrayList<>();
        keyValues.add("release_channel=" + AppChannelUtil.getCcAppChannel(AppContext2.getApplication()));
        keyValues.add("reason=" + reason);
        UpdateManager updateManager = UpdateManager.getInstance();
        keyValues.add("motive=" + (updateManager != null ? updateManager.getCheckMode() : 2));
        ReportUtil.submitReport(AppContext2.getApplication(), "app_upgrade_display", keyValues);
    }

    /**
     * Does nothing when no dialog is held. Otherwise it reuses one shared listener and only
     * overwrites its notifyEnabled flag, so the call must follow the assignment of dialog.
     */
    private void attachDismissListener(boolean notifyEnabled) {
        if (dialog == null) {
            return;
        }
        if (dismissListener == null) {
            dismissListener = new DialogDismissListener();
        }
        dismissListener.notifyEnabled = notifyEnabled;
        dialog.setOnDismissListener(dismissListener);
    }

    //更新弹窗
    private void showUpdateDialog(final UpdateModel updateModel) {
        // The old dialog is dismissed first, which runs its own dismiss listener before the new
        // dialog replaces the reference.
        dismissCurrentDialog();
        Activity activity = AppContext2.getTopFragmentActivity();
        if (updateModel != null && null != activity && !activity.isFinishing()) {
            // A dialog is built only for a non-null model on a live top fragment activity.
            // Otherwise nothing is shown and dialogShowing keeps its value.
            dialog = new Dialog(activity, R.style.dialog_tran);
            dialog.setContentView(R.layout.dialog_has_new_version);

            // Reset before the handlers exist, so a tap on an earlier dialog cannot hide this
            // dialog's blank-dismiss log.
            actionTaken = false;

            TextView tvConfirm = (TextView) dialog.findViewById(R.id.txt_confirm);
            // Checked once, when the dialog is built. The final copy makes all three handlers log
            // install or download consistently, even if the file appears later.
            final boolean alreadyDownloaded = isApkDownloaded(updateModel.getVersionName());
            if (alreadyDownloaded) {
                dialog.findViewById(R.id.txt_apk_download_finish).setVisibility(View.VISIBLE);
                tvConfirm.setText(ResHelper.getString4(R.string.text_update_install_now));
            } else {
                dialog.findViewById(R.id.txt_apk_download_finish).setVisibility(View.GONE);
                tvConfirm.setText(ResHelper.getString4(R.string.text_update_experience_now));
            }

            ((TextView) dialog.findViewById(R.id.txt_update_log)).setText(updateModel.getUpdateLog());
            ((TextView) dialog.findViewById(R.id.txt_version_title)).setText(ResHelper.getString4(R.string.text_update_version_name, updateModel.getVersionName()));
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notifies at once with delay=false, then clears shouldNotifyOnDismiss before
                    // dismissing, so the dismiss listener skips its delayed notify.
                    postNotifyUpdate(updateModel, false);
                    shouldNotifyOnDismiss = false;
                    actionTaken = true;
                    dismissCurrentDialog();
                    if (alreadyDownloaded) {
                        logUserAction("confirm install");
                    } else {
                        logUserAction("confirm download");
                    }
                }
            });
            dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel stores the version as rejected but leaves shouldNotifyOnDismiss true,
                    // so the dismiss listener still posts notify with delay=true.
                    actionTaken = true;
                    AppConfig.setRejectUpdateVersion(updateModel.getVersionName());
                    dismissCurrentDialog();
                    if (alreadyDownloaded) {
                        logUserAction("cancel install");
                    } else {
                        logUserAction("cancel download");
                    }
                }
            });
            // Runs for every way the dialog closes. Trace for a touch outside:
            // shouldNotifyOnDismiss is true and actionTaken is false, so it posts notify(model,
            // true) and logs "cancel … by clicking blank".
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shouldNotifyOnDismiss) {
                        postNotifyUpdate(updateModel, true);
                    }
                    dialogShowing = false;
                    if (!actionTaken) {
                        if (alreadyDownloaded) {
                            logUserAction("cancel install by clicking blank");
                        } else {
                            logUserAction("cancel download by clicking blank");
                        }
                    }
                }
            });
            // The display is logged and both flags are set before show(), so the state is in place
            // before any dismiss can run.
            logUpgradeDisplay("display");
            shouldNotifyOnDismiss = true;
            dialogShowing = true;
            dialog.show();
        }
    }

    /**
     * Uses the top activity rather than the top fragment activity. The shared listener is attached
     * with notifyEnabled true, so closing the notice calls downloadCallback.onCancel.
     */
    private void showNoticeDialog(String content) {
        dismissCurrentDialog();
        Activity activity = AppContext2.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            dialog = new NiftyDialogBuilder(activity);
            attachDismissListener(true);
            UiTools.showDialogWithAction((NiftyDialogBuilder) dialog, ResHelper.getString4(R.string.text_notice_system), content, ResHelper.getString4(R.string.text_notice_done), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing through dismissCurrentDialog also clears the dialog reference, and
                    // the shared dismiss listener then fires.
                    if (dialog != null) {
                        dismissCurrentDialog();
                    }
                }
            }, true);
        }
    }

    /**
     * The user's answer goes straight to the given listener; this class does not act on it.
     */
    public static void showMobileNetworkDownloadDialog(Activity activity, BooleanResultListener listener) {
        if (activity != null && !activity.isFinishing()) {
            DialogHelper.showConfirmDialog(activity, R.string.update_failed_check_update_again, listener)
                    .withTitle(ResHelper.getString4(R.string.app_update_mobile_network_download_title))
                    .setSubtitleMaxLines(3)
                    .setNegativeText(ResHelper.getString4(R.string.app_update_mobile_network_download_negative))
                    .setPositiveTextWithColor(ResHelper.getString4(R.string.app_update_mobile_network_download_positive),
                            ResHelper.getColor2(R.color.color_0093fb))
                    .show();
        }
    }

    private void showCheckingDialog() {
        dismissCurrentDialog();
        Activity activity = AppContext2.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            dialog = new NiftyProgressDialogBuilder(activity);
            // Reuses the shared listener as it currently stands, including the notifyEnabled value
            // last set by attachDismissListener.
            dialog.setOnDismissListener(dismissListener);
            UiTools.showMessageDialog((NiftyProgressDialogBuilder) dialog, ResHelper.getString4(R.string.text_notice_checkupdate_loading), true);
        }
    }

    /**
     * The static accessors below let outside code read and write this instance's private dialog
     * and flag state.
     */
    public static Dialog getDialog(UpdateDisplay display) {
        return display.dialog;
    }

    public static void dismissDialog(UpdateDisplay updateDisplay) {
        updateDisplay.dismissCurrentDialog();
    }

    public static void notifyUpdate(UpdateDisplay updateDisplay, UpdateModel data, boolean delay) {
        updateDisplay.postNotifyUpdate(data, delay);
    }

    /**
     * Returns the value that was just assigned.
     */
    public static boolean setShouldNotifyOnDismiss(UpdateDisplay updateDisplay, boolean shouldNotify) {
        return updateDisplay.shouldNotifyOnDismiss = shouldNotify;
    }

    public static boolean isShouldNotifyOnDismiss(UpdateDisplay updateDisplay) {
        return updateDisplay.shouldNotifyOnDismiss;
    }

    public static boolean setActionTaken(UpdateDisplay updateDisplay, boolean actionTaken) {
        return updateDisplay.actionTaken = actionTaken;
    }

    public static boolean isActionTaken(UpdateDisplay updateDisplay) {
        return updateDisplay.actionTaken;
    }

    public static void logUserAction(String reason) {
        logUpgradeDisplay(reason);
    }

    public static boolean setDialogShowing(boolean showing) {
        return dialogShowing = showing;
    }

    public static UpdateCallback getDownloadCallback(UpdateDisplay updateDisplay) {
        return updateDisplay.downloadCallback;
    }

    @Override
    public void onNoUpdate() {
        showNoticeDialog(ResHelper.getString4(R.string.text_notice_noupdateversion));
    }

    /**
     * Returns true only when the model is non-null and asks to notify. Even then, showUpdateDialog
     * can show nothing if no usable activity exists.
     */
    @Override
    public boolean onUpdateAvailable(final UpdateModel data) {
        if (data != null && data.isNotify()) {
            showUpdateDialog(data);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onLastVersion() {
        showNoticeDialog(ResHelper.getString4(R.string.text_notice_lastversion));
    }

    @Override
    public void onSilentUpdateDone() {

    }

    @Override
    public void onStartDownloadSilent(String url) {

    }

    /**
     * The callback is cancelled first. Then the progress listener shows the failure dialog and
     * cancels the notification; the listener itself is not released here.
     */
    @Override
    public void onDownloadFailed(String url, String errorMessage) {
        if (downloadCallback != null) {
            downloadCallback.onCancel();
        }
        if (progressListener != null) {
            progressListener.onFailed(errorMessage);
        }
    }

    /**
     * The notification is brought to 100% before the callback learns of success.
     */
    @Override
    public void onDownloadFinished(String url, File file) {
        if (progressListener != null) {
            progressListener.onFinished();
        }

        if (downloadCallback != null) {
            downloadCallback.onSuccess();
        }
    }

    @Override
    public void onDownloadProgressUpdate(String url, float progress, long sizeHasDownloaded, long sizeTotal) {
        // Only the fraction and the total size are passed on; the downloaded byte count is
        // dropped.
        if (progressListener != null) {
            progressListener.onProgress(progress, sizeTotal);
        }

    }

    @Override
    public void onDownloadStart(String url) {
        // Destroys the previous listener first, which cancels its notification and quits its
        // thread. The new listener's onStart then creates the handler that later progress posts
        // need.
        releaseProgressListener();
        progressListener = new DownloadProgressListener();
        progressListener.onStart();
    }

    /**
     * Shows download progress as a system notification. Updates are throttled and run on a private
     * HandlerThread that onStart creates and onDestroy quits.
     */
    public class DownloadProgressListener implements ProgressListener {

        /**
         * Minimum gap, in milliseconds, between two progress notifications.
         */
        private static final long UPDATE_INTERVAL = 400;
        private long lastUpdateTime;

        public Handler handler;
        public HandlerThread thread;

        public DownloadProgressListener() {
        }

        /**
         * The fraction is scaled and truncated to a whole percent, for example 0.456 becomes 45
         * with "%" appended.
         */
        private void showProgress(float percent) {
            CcNotificationHelper.showDownloadNotification(ResHelper.getString4(R.string.text_notice_cc_is_updating),
                    ResHelper.getString4(R.string.text_update_apk_download_percent, (int) (100 * percent)) + "%");
        }

        @Override
        public void onProgress(final float percent, long total) {
            // lastUpdateTime starts at 0, so the first call always passes. With the last update at
            // t=1000, a call at 1300 is dropped and one at 1400 goes through.
            if (System.currentTimeMillis() - lastUpdateTime < UPDATE_INTERVAL) {
                return;
            }
            lastUpdateTime = System.currentTimeMillis();

            // Before onStart or after onDestroy the update is dropped, although the throttle time
            // has already been advanced.
            if (handler == null) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    showProgress(percent);
                }
            });
        }

        @Override
        public void onStart() {
            // Repeated onStart calls reuse the existing thread and handler.
            if (thread == null) {
                thread = new HandlerThread("notification_thread");
                thread.start();
            }
            if (handler == null) {
                handler = new Handler(thread.getLooper());
            }
        }

        @Override
        public void onFailed(String errorMessage) {
            // Exceptions from the dialog or the notification are logged here so they do not
            // propagate back into the downloader's callback.
            try {
                showUpdateFailedDialog(AppContext2.getTopActivity());
                NotificationUtil.cancelNotificationsByType(AppContext2.getApplication(), 1010);
            } catch (Exception e) {
                Logger.error("DownloadApk", e);
            }
        }

        @Override
        public void onFinished() {
            // Runs on the calling thread instead of going through the handler.
            showProgress(1.f);
        }

        @Override
        public void onDestroy() {
            // Drops queued progress posts and quits the thread. Nulling both fields lets a later
            // onStart build fresh ones.
            NotificationUtil.cancelNotificationsByType(AppContext2.getApplication(), 1010);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (thread != null) {
                thread.quit();
                thread = null;
            }
        }
    }

    /**
     * Calls onDestroy before dropping the reference, so the notification and thread go away with
     * it.
     */
    public void releaseProgressListener() {
        if (progressListener != null) {
            progressListener.onDestroy();
            progressListener = null;
        }
    }

    public void setDownloadCallback(UpdateCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Reports a dialog dismissal as a cancel, but only when notifyEnabled is set and a callback
     * exists.
     */
    public class DialogDismissListener implements DialogInterface.OnDismissListener {
        public boolean notifyEnabled = true;

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (downloadCallback != null && notifyEnabled) {
                downloadCallback.onCancel();
            }
        }
    }
}
