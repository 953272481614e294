/*
 * Runs a fixed set of checks and reports their combined log as one event. init must run first: it
 * clears and refills the static checker list with two checkers bound to the application context,
 * so calling it again does not duplicate them. runAll hands one shared LogSink to every checker in
 * order, drains the collected text, uploads it and returns it.
 */
package app.hostcheck;

import app.image.LogBuffer;
import app.image.LogSink;
import app.image.MinSdkChecker;
import app.image.ResultCallback;
import app.image.TargetSdkChecker;

import android.content.Context;
import android.text.TextUtils;

import app.datacollect.CommonDataPoint;

import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import java.util.ArrayList;
import java.util.List;

public class HostChecker {

    private static final String TAG = "HostCheckerSummary";

    private static final int TCP_CHECK_ID = 19;
    private static final int DNS_CHECK_ID = 31;

    private static List<ResultCallback> checkers = new ArrayList<>();

    public static String runAll() {
        LogSink buffer = new LogBuffer();
        for (ResultCallback checker : checkers) {
            checker.onResult(buffer);
        }
        //汇总log 上报一次
        String summary = buffer.drain();
        upload(summary);
        return summary;
    }

    public static void init(Context context) {
        checkers.clear();
        Context applicationContext = context.getApplicationContext();
        checkers.add(new TargetSdkChecker(applicationContext, DNS_CHECK_ID));
        checkers.add(new MinSdkChecker(applicationContext, TCP_CHECK_ID));
    }

    private static void upload(String summary) {
        // A null or empty summary is still returned by runAll but is never reported.
        if (!TextUtils.isEmpty(summary)) {
            SoldierEvent.EventBuilder DC = new CommonDataPoint();
            DC.setAction(TAG).setErrorDes(summary);
            SoldierManager.report(DC.build());
        }
    }
}
