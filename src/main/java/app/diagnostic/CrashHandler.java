/*
 * Acts as an uncaught-exception handler: on a crash it logs, and when a context is held it stores
 * the crash time and flag, records exit state and starts an asynchronous crash report. It then
 * runs teardown steps and finishes activities. The handler that was default when the constructor
 * ran is kept and called last, so normal crash handling still follows this work.
 */
package app.diagnostic;

import android.content.Context;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.TcpRecorder;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.database.DBManager;

import java.util.Date;

import app.log2.LogConfig;
import app.state3.AppStatus;
import app.state3.RoomState;
import crash.CrashUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private Context    context;
    private static final String TAG = "CCInstallaionAppDump";

    /**
     * Construct this before registering it as the default handler; otherwise the saved handler
     * would be this instance and the final call would recurse.
     */
    public CrashHandler(Context ctx) {
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.error("CCInstallaionAppDump", "***app crash，CCInstallaionAppDump crashCallBack***", true);

        // A null context skips only the crash bookkeeping and the report; the teardown steps below
        // still run.
        if (context != null) {
            String crashTime = ReportUtil.formatDate(new Date());
            AppConfig.setCrashTime(crashTime);
            AppConfig.setCrashLogFlag(true);
            AppStatus.setExitStatus(context, false, RoomState.getInstance().isStarted());
            ReportUtil.reportClientCrashAsync(context, crashTime);
        }
        DBManager.destroy();
        LogConfig.enableLog();
        TcpRecorder.INSTANCE.save();


        CrashUtil.finishActivities(thread);

        Logger.error("CCInstallaionAppDump", "***app crash，CCInstallaionAppDump onJavaCrashCallback***", throwable, true);
        try {
            // Waits 1.5 seconds so the asynchronous report and logs get time before the default
            // handler runs; an interrupt just ends the wait early.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
        }

        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }


}
