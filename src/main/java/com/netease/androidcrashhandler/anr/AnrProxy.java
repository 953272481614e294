/*
 * Watches for ANRs and, when one is reported, records the error to a file in the upload directory
 * and passes it to the registered crash callback. getInstance lazily creates one shared instance,
 * whose constructor reads the activity manager from NTCrashHunterKit's context, so that context
 * must be available first. setJavaCrashCallBack must run before start's listener fires, since the
 * listener calls the callback directly. For each report the file receives the long message of
 * every process in error state, then the ANRError's stack trace.
 */
package com.netease.androidcrashhandler.anr;

import android.app.ActivityManager;
import android.content.Context;

import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.javacrash.JavaCrashCallBack;
import com.netease.androidcrashhandler.util.CUtil;
import com.netease.androidcrashhandler.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

public class AnrProxy {
    public static final String TAG = "AnrProxy";
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    public static AnrProxy sAnrProxy;
    public JavaCrashCallBack mJavaCrashCallBack = null;
    public ActivityManager mActivityManager = null;

    public AnrProxy() {
        this.mActivityManager = (ActivityManager)
                NTCrashHunterKit.sharedKit().getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static AnrProxy getInstance() {
        if (sAnrProxy == null) {
            sAnrProxy = new AnrProxy();
        }

        return sAnrProxy;
    }

    public JavaCrashCallBack getJavaCrashCallBack() {
        return mJavaCrashCallBack;
    }

    public void setJavaCrashCallBack(JavaCrashCallBack javaCrashCallBack) {
        this.mJavaCrashCallBack = javaCrashCallBack;
    }

    public void start() {

        LogUtils.i("trace", TAG + " [start] start");

        ANRWatchDog anrWatchDog = new ANRWatchDog(5000);
        anrWatchDog.setANRListener(new ANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding(com.netease.androidcrashhandler.anr.ANRError error) {
                LogUtils.i("trace", TAG + " [start] 发生了anr");

                List<ActivityManager.ProcessErrorStateInfo> processErrorStateInfoList = mActivityManager.getProcessesInErrorState();
                // getProcessesInErrorState returns null when no process is in an error state, so
                // that case only logs.
                if (processErrorStateInfoList == null) {
                    LogUtils.i("trace", TAG + " [start] processErrorStateInfoList is null");
                } else {
                    LogUtils.i("trace", TAG + " [start] processErrorStateInfoList.size= " + processErrorStateInfoList.size());
                    for (ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processErrorStateInfoList) {
                        LogUtils.i("trace", TAG + " [start] shortMsg= " + processErrorStateInfo.shortMsg);
                        LogUtils.i("trace", TAG + " [start] longMsg= " + processErrorStateInfo.longMsg);
                        LogUtils.i("trace", TAG + " [start] stackTrace= " + processErrorStateInfo.stackTrace);

                        // Each entry's long message goes to the same crashhunter.anr file that the
                        // stack trace is written to below.
                        CUtil.str2File(processErrorStateInfo.longMsg, InitProxy.getInstance().sUploadFilePath, "crashhunter.anr");

                    }
                }

                try {
                    // Opened with append set to true, so the stack trace is added after whatever
                    // the loop above wrote instead of replacing it.
                    PrintStream printStream = new PrintStream(new FileOutputStream(new File(InitProxy.getInstance().sUploadFilePath, "crashhunter.anr"), true));
                    error.printStackTrace(printStream);
                    printStream.flush();
                    printStream.close();

                    LogUtils.i("trace", TAG + " [start] anr日志写入到 crashhunter.anr");

                    LogUtils.i("trace", TAG + " [start] anr事件回调给接入方");
                    // Reached only after the file was opened and written; a FileNotFoundException
                    // skips the callback, so the embedding app is not told of that ANR.
                    mJavaCrashCallBack.crashCallBack(error);
                } catch (FileNotFoundException e) {
                    LogUtils.i("trace", TAG + " [start] FileNotFoundException=" + e.toString());
                    e.printStackTrace();
                }

            }
        });

        anrWatchDog.start();

    }

}
