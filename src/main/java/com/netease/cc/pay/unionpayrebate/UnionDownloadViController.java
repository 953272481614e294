/*
 * Shows a dialog with a progress bar and starts the app download service on the URL from
 * UnionRebateRepository, with this controller as the download listener. Progress, finish and
 * failure callbacks are acted on only for that URL. Their dialog work is posted to the activity's
 * UI thread, where it updates or closes the dialog. At most one dialog is held, since each new
 * call closes the previous one. On the activity's ON_DESTROY the listener is removed from the
 * service and the dialog closed.
 */
package com.netease.cc.pay.unionpayrebate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.cc.common.log.Logger;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;

import app.component.ServiceRegistry;
import app.download.DownloadListener;
import app.livedata.ActivityHolder;
import app.services.AppUpdateService;

import java.io.File;

import javax.inject.Inject;

/**
 * 下载云闪付：通过应用的下载服务拉取安装包，并在带进度的对话框里显示进度。
 */
@ActivityScope
public class UnionDownloadViController extends ActivityHolder<PaymentActivity> implements LifecycleObserver, DownloadListener {
    private static final String TAG = "UnionDownload";

    private UnionDownloadDialog dialog;
    private String downloadUrl;

    @Inject
    public UnionDownloadViController(PaymentActivity activity) {
        super(activity);
        // Registering as an observer is what makes onDestroy run, which detaches this controller
        // from the download service.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Starts the download and shows its progress; the listener runs when the user closes the
     * dialog. Without the download service only the dialog is shown.
     */
    public void showDownloadDialog(String title, ActionDialog.ButtonActionListener onDismiss) {
        // Closes and forgets any earlier dialog so the field never holds two at once.
        dismissDialog();
        dialog = (UnionDownloadDialog) new UnionDownloadDialog.Builder(activity)
                .setTitle(title)
                .setPositiveTextRes(R.string.text_i_know)
                .setPositiveDismissListener(onDismiss)
                .create();
        dialog.show();
        dialog.setProgress(0);

        // Kept so isOwnDownload can ignore callbacks that report other URLs.
        downloadUrl = UnionRebateRepository.getDownloadUrl();
        AppUpdateService service = ServiceRegistry.getService(AppUpdateService.class);
        if (service != null) {
            // Added before download is called, so callbacks for this download can reach this
            // listener.
            service.addDownloadApkListener(this);
            service.download(downloadUrl);
        } else {
            Logger.warn(TAG, "no download service");
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * A null URL never matches, and nothing matches before showDownloadDialog has stored a URL.
     */
    private boolean isOwnDownload(String url) {
        return url != null && url.equals(downloadUrl);
    }

    @Override
    public void onStartDownloadSilent(String url) {
    }

    @Override
    public void onDownloadStart(String url) {
    }

    @Override
    public void onDownloadProgressUpdate(String url, float progress, long currentBytes, long totalBytes) {
        if (isOwnDownload(url) && dialog != null) {
            activity.runOnUiThread(() -> {
                // Checked again inside the posted task, because the dialog may have been closed
                // and the field cleared before the task runs.
                if (dialog != null) {
                    // The cast truncates: a progress of 0.375 gives 37.
                    dialog.setProgress((int) (progress * 100));
                }
            });
        }
    }

    @Override
    public void onDownloadFinished(String url, File file) {
        if (isOwnDownload(url)) {
            // Only closes the dialog; the downloaded file is not used here.
            activity.runOnUiThread(this::dismissDialog);
        }
    }

    @Override
    public void onDownloadFailed(String url, String message) {
        if (isOwnDownload(url)) {
            Logger.warn(TAG, "download failed " + message);
            activity.runOnUiThread(this::dismissDialog);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        AppUpdateService service = ServiceRegistry.getService(AppUpdateService.class);
        if (service != null) {
            service.removeDownloadApkListener(this);
        }
        // Also clears the field, so late callbacks find no dialog.
        dismissDialog();
    }
}
