/*
 * Reports Tinker patch loading events by extending the library's default load reporter. Each
 * override calls the superclass first so that its default handling still runs. All except
 * onLoadPatchVersionChanged then log under the HotFix tag, with failures at error level.
 * onLoadResult also schedules a one-time call to UpgradePatchRetry for when the main thread goes
 * idle.
 */
package com.netease.cc.hotfix.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.netease.cc.common.log.Logger;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import java.io.File;

public class CCHotFixLoadReporter extends DefaultLoadReporter {
    private static final String LOG_TAG = "HotFix";

    public CCHotFixLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        Logger.info(LOG_TAG, "CCHotFixLoadReporter onLoadResult " + loadCode + " cost " + cost + " " + patchDirectory.getAbsolutePath());
        // Tinker is installed on a background thread after the privacy agreement, which has no
        // queue of its own: the retry waits for the main thread to be idle.
        new Handler(Looper.getMainLooper()).post(() -> Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            // This runs inside the Runnable posted to the main looper, so Looper.myQueue()
            // returned the main thread's queue rather than one for the calling thread.
            @Override
            public boolean queueIdle() {
                // The retry is triggered through the library, and the log line is written only
                // when onPatchRetryLoad reports true.
                if (UpgradePatchRetry.getInstance(context).onPatchRetryLoad()) {
                    Logger.info(LOG_TAG, "CCHotFixLoadReporter RetryPatch");
                }
                // Returning false removes this idle handler after its first run, so each load
                // result triggers at most one retry check.
                return false;
            }
        }));
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName) {
        // Only delegates to the superclass and adds no logging for version changes.
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectoryFile, currentPatchName);
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchInfoFile);
        Logger.error(LOG_TAG, "CCHotFixLoadReporter onLoadPatchInfoCorrupted oldVersion " + oldVersion + " newVersion " + newVersion);
    }

    @Override
    public void onLoadFileNotFound(File fileNotFound, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(fileNotFound, fileType, isDirectory);
        Logger.error(LOG_TAG, "CCHotFixLoadReporter onLoadFileNotFound " + fileType + " " + isDirectory);
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFileVersion, int errorCode) {
        super.onLoadPatchListenerReceiveFail(patchFileVersion, errorCode);
        Logger.error(LOG_TAG, "CCHotFixLoadReporter onLoadPatchListenerReceiveFail " + errorCode);
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        // The throwable's toString follows the bracketed error code, so the exception type and
        // message reach the log but its stack trace does not.
        Logger.error(LOG_TAG, "CCHotFixLoadReporter onLoadException [" + errorCode + "] " + e);
    }

    @Override
    public void onLoadPackageCheckFail(File patchFileVersion, int errorCode) {
        super.onLoadPackageCheckFail(patchFileVersion, errorCode);
        Logger.error(LOG_TAG, "CCHotFixLoadReporter onLoadPackageCheckFail " + errorCode);
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
        // Logged at info level, unlike the other load problems in this class.
        Logger.info(LOG_TAG, "CCHotFixLoadReporter onLoadInterpret " + type + " " + e);
    }

    @Override
    public void onLoadFileMd5Mismatch(File fileVersion, int fileType) {
        super.onLoadFileMd5Mismatch(fileVersion, fileType);
        Logger.error(LOG_TAG, "CCHotFixLoadReporter onLoadFileMd5Mismatch " + fileType);
    }

}
