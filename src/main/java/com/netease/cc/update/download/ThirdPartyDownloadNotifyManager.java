/*
 * Shows the download queue's progress as a system notification and a failure as a dialog. onStart
 * creates a HandlerThread, and onProgress posts at most one update every 400 ms to it. onFinished
 * clears pending posts and posts 100%, while onDestroy cancels the notification and quits the
 * thread. The notification title depends on whether fileName ends with ".apk".
 */
package com.netease.cc.update.download;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.netease.cc.fenrinor.R;
import com.netease.cc.push.NotificationUtil;
import com.netease.cc.util.CcNotificationHelper;
import com.netease.cc.util.dialog.DialogHelper;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import listener.ProgressListener;

import com.netease.cc.common.log.Logger;

class ThirdPartyDownloadNotifyManager implements ProgressListener {

    private static final long UPDATE_INTERVAL_MS = 400;

    private static final String TAG = "ThirdPartyDownloadNotifyManager";

    /**
     * Time of the last accepted progress update. It starts at 0, so the first update always
     * passes.
     */
    private long lastUpdateTime;

    private Handler handler;

    private HandlerThread thread;

    /**
     * Holds the full download URL; only its ".apk" suffix is read.
     */
    private String fileName;

    private String displayName;

    private void showDownloadFailedDialog() {
        Activity activity = AppContext2.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            DialogHelper.showConfirmDialog(activity, R.string.download_failed_dialog_message, null)
                    .withTitle(ResHelper.getString4(R.string.download_failed_dialog_title))
                    .setPositiveTextWithColor(ResHelper.getString4(R.string.update_failed_positive),
                            ResHelper.getColor2(R.color.color_0ed4e8))
                    .show();
        }
    }

    private void showDownloadNotice(@NonNull String msg) {
        String string;
        if (StringUtils.isNotEmpty(fileName) && fileName.endsWith(".apk")) {
            string = ResHelper.getString4(R.string.text_notice_apk_downloading);
        } else {
            string = ResHelper.getString4(R.string.text_notice_file_downloading);
        }
        CcNotificationHelper.showDownloadNotification(string, msg);
    }

    private void showProgress(float percent) {
        // displayName has already been cut to 30 by setDisplayName. The fraction is truncated to a
        // whole percent, so 0.999 shows 99.
        showDownloadNotice(ResHelper.getString4(R.string.text_file_downloading_percent, displayName, (int) (100 * percent)) + "%");
    }

    @Override
    public void onProgress(final float percent, long total) {
        // Updates arriving less than 400 ms after the last accepted one are dropped.
        if (System.currentTimeMillis() - lastUpdateTime < UPDATE_INTERVAL_MS) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();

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
        if (thread == null) {
            thread = new HandlerThread(TAG);
            thread.start();
        }
        if (handler == null) {
            handler = new Handler(thread.getLooper());
        }
    }

    @Override
    public void onFailed(String errorMessage) {
        // Errors from the dialog or the notification are logged rather than thrown back to the
        // downloader.
        try {
            showDownloadFailedDialog();
            NotificationUtil.cancelNotificationsByType(AppContext2.getApplication(), 1010);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onFinished() {
        Handler h = handler;
        // Without a thread there is nothing to order against, so 100% is shown directly.
        if (h == null) {
            showProgress(1.f);
            return;
        }
        // Queued progress posts are removed so an older percentage cannot overwrite the final
        // 100%.
        h.removeCallbacksAndMessages(null);
        h.post(new Runnable() {
            @Override
            public void run() {
                showProgress(1.f);
            }
        });
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDisplayName(String displayName) {
        // Limited to 30 through StringUtils.truncate before it is stored.
        this.displayName = StringUtils.truncate(displayName, 30);
    }

    @Override
    public void onDestroy() {
        // Nulling handler and thread lets a later onStart create fresh ones.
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
