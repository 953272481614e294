/*
 * Sets up Bugly crash reporting and runs cleanup on the crashing thread when Bugly reports a
 * crash. initBugly builds the strategy and registers a callback. On a crash, that callback logs
 * the crash details and runs handleAppCrash. It then returns the X5 WebView crash text as extra
 * data for the report. handleAppCrash saves crash info, re-enables logging, saves TCP records,
 * finishes activities and closes the database, then waits 1.5 seconds so logs reach storage. Only
 * the process whose name matches the package name, or whose name cannot be read, uploads reports.
 */
package com.netease.cc.crashcatch;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.log2.LogConfig;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.TcpRecorder;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.database.DBManager;
import com.netease.cc.utils.DeviceInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

import crash.CrashUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

public class BuglyCrashCatcher {

    private static final String TAG = "Bugly";


    /**
     * Runs inside Bugly's crash callback on the crashing thread. Diagnostics are dumped only when
     * crashType is 0. An interrupted sleep is swallowed, and the crash handling simply ends early.
     */
    private static void handleAppCrash(int crashType, String errorMsg) {
        //app崩溃收尾工作
        Logger.error(TAG, "***app crash，bugly afterCrashCallback***", true);

        if (crashType == 0) { //java crash
            CrashUtil.dumpDiagnostics();
        }

        CrashUtil.saveCrashInfo(errorMsg);
        LogConfig.enableLog(); //中止日志关闭
        TcpRecorder.INSTANCE.save();
        CrashUtil.finishActivities(Thread.currentThread());
        DBManager.destroy();
        try {
            Logger.error(TAG, "start sleep", true);
            Thread.sleep(1500); //睡眠1.5秒，保证日志落地
        } catch (InterruptedException e2) {

        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. trim also strips the trailing NUL padding,
     * since String.trim removes every char up to U+0020. Any failure is logged and yields null.
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            Logger.info(TAG, e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Logger.info(TAG, e);
            }
        }
        return null;
    }

    public static void initBugly(final Application application, final String appId) {
        // The native Bugly library is loaded before any Bugly call below.
        System.loadLibrary("Bugly");
        Context context = application.getApplicationContext();
        String packageName = context.getPackageName();
        int pid = Process.myPid();
        String processName = readProcessName(pid);
        // 初始化Bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        String version = DeviceInfo.getVersionName(AppContext2.getApplication());
        String deviceId = DeviceInfo.getCustomDeviceId();
        // With version "1.0.0" and device id "abc", the reported version becomes "1.0.0-abc"; with
        // an empty id it stays "1.0.0".
        strategy.setAppVersion(StringUtils.isNotEmpty(deviceId) ? StringUtils.format("%s-%s", version, deviceId) : version);
        // An unreadable process name counts as the main process, so uploads stay enabled in that
        // case.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 设置Crash原始堆栈回调
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                // The formatted crash time, not Bugly's error message, is what handleAppCrash
                // passes to saveCrashInfo.
                String msg = ReportUtil.formatDate(new Date());
                Logger.error(TAG, "***app crash，bugly crashCallBack***", true);
                Logger.error(TAG, "crashType: %d\nerrorType: %s\nerrorMessage: %s\nerrorStack: %s", crashType, errorType, errorMessage, errorStack);
                afterCrashCallback(crashType, msg);

                String crashExtraMessage = WebView.getCrashExtraMessage(application);
                // Bugly attaches these key-value pairs to the report.
                Map<String, String> map = new ArrayMap<>(1);
                map.put("x5crashInfo", crashExtraMessage);
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                           String errorMessage, String errorStack) {
                // No extra binary data is attached.
                return null;
            }
        });

        CrashReport.initCrashReport(context, appId, false, strategy); //调试时，将第三个参数改为true
        CrashReport.setUserId(AppConfig.getDeviceSN()); // 设置用户身份
        CrashReport.setAppChannel(context, "MobileCC");
    }

    /**
     * 更新Bugly的用户ID
     */
    public static void updateUserId() {
        // Re-reads the device serial; call again whenever it may have changed after initBugly.
        CrashReport.setUserId(AppConfig.getDeviceSN());
    }

    /**
     * Public entry point to the same cleanup that the Bugly callback runs.
     */
    public static void afterCrashCallback(int crashType, String errorMsg) {
        handleAppCrash(crashType, errorMsg);
    }
}
