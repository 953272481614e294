/*
 * Handles detection of more than one running app instance. It first writes MULTI_TAG to the
 * install log on the calling thread, then reports the uuid through ReportUtil on a background
 * thread. isDetectAvailable only returns the result of
 * InstallLogController.isInstallLogOmMissing().
 */
package com.netease.cc.detect.util;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;

import app.ui.common.AppContext2;

import app.diagnostic.InstallLogController;

import java.util.ArrayList;
import java.util.List;

import executor.BackgroundExecutor;

public class DetectHelper {
    public static final String MULTI_TAG = "(multi)";
    public static final String OVER_TAG = "(over)";

    /**
     * 上报 uuid
     */
    public static void reportUuid(final String uuid) {
        sendUuidLog(uuid);
    }

    public static void handleMultiCcApp(final String uuid) {
        Logger.info("CCDetectService", "detectedMultiCcApp " + android.os.Process.myPid());
        InstallLogController.saveOmInstallLog(MULTI_TAG);
        // The report is sent off the calling thread, so handleMultiCcApp returns as soon as the
        // log tag is saved.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                reportUuid(uuid);
            }
        });
    }

    public static boolean isDetectAvailable() {
        return InstallLogController.isInstallLogOmMissing();
    }

    private static void sendUuidLog(String uuid) {
        // Any exception from building or submitting the report is caught and logged as a warning,
        // so it never escapes the background task.
        try {
            List<String> params = new ArrayList<>();
            // The report carries one parameter, "uuid=<value>"; a null uuid becomes the text
            // "uuid=null" through string concatenation.
            params.add("uuid=" + uuid);
            ReportUtil.submitReport(AppContext2.getApplication(), "detect_multi", params);
        } catch (Exception e) {
            Logger.warn("CCDetectService", e.getMessage());
        }
    }
}
