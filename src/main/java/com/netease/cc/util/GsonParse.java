/*
 * Sends JSON parsing failures to the log and to a capped error report. init installs a listener on
 * JsonErrorHandler that only logs. It also installs one on JsonModel that logs the result, logs a
 * stack trace and sends a report. A static counter that is never reset limits reports to
 * MAX_REPORTS per process.
 */
package com.netease.cc.util;

import android.util.Log;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.gson.JsonErrorHandler;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.AppContext;

public class GsonParse {
    private static final String TAG = "GsonParse";
    private static int reportCount = 0;
    private static final int MAX_REPORTS = 10;

    public static void init() {
        JsonErrorHandler.setErrorListener(new JsonErrorHandler.ErrorListener() {
            @Override
            public void onError(Exception e) {
                Logger.warn(TAG, e.toString());
            }
        });

        JsonModel.setListener(new JsonModel.ErrorListener() {
            @Override
            public void onParseResult(boolean success, String message) {
                String reason = "first " + success + " " + message;
                Logger.warn(TAG, reason);
                // The trace comes from a freshly created Exception, so it shows the path to this
                // listener, not a thrown parse exception.
                logStackTrace();
                sendReport(reason);
            }
        });
    }

    private static void logStackTrace() {
        Logger.warn(TAG, "gson parse error stack: " + Log.getStackTraceString(new Exception("syntax error exception")));
    }

    private static void sendReport(String reason) {
        // The counter is checked before it is incremented: with MAX_REPORTS at 10, the 11th and
        // later failures are still logged but not reported.
        if (reportCount >= MAX_REPORTS) {
            return;
        }
        reportCount++;
        Logger.info(TAG, "send report " + reportCount + "th");
        List<String> messages = new ArrayList<>();
        messages.add("reason=" + reason);
        ReportUtil.submitReport(AppContext.getContext(), "gson-parse-error", messages);
    }

}
