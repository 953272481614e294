package crash;

import android.app.ActivityManager;
import android.content.Context;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;

import java.util.Map;

import app.state3.AppStatus;
import app.state3.RoomState;
import app.ui.common.AppContext2;
import app.util6.ActivityStack;

/**
 * The clean-up steps that the crash callbacks share: the crash record kept for the next start,
 * a diagnostics dump to the log, and the closing of the open pages.
 */
public class CrashUtil {

    private static final String TAG = "CrashUtil";

    /**
     * Stores the crash time and flag, marks the exit as abnormal and reports the crash.
     */
    public static void saveCrashInfo(String crashTime) {
        Context context = AppContext2.getApplication();
        AppConfig.setCrashTime(crashTime);
        AppConfig.setCrashLogFlag(true);
        if (context != null) {
            AppStatus.setExitStatus(context, false, RoomState.getInstance().isStarted());
            ReportUtil.reportClientCrashAsync(context, crashTime);
        }
    }

    /**
     * Logs the memory figures and the stack of every live thread.
     */
    public static void dumpDiagnostics() {
        Runtime runtime = Runtime.getRuntime();
        Logger.error(TAG, "memory used:%d free:%d max:%d",
                runtime.totalMemory() - runtime.freeMemory(), runtime.freeMemory(), runtime.maxMemory());
        Context context = AppContext2.getApplication();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                Logger.error(TAG, "system avail:%d total:%d low:%b", info.availMem, info.totalMem, info.lowMemory);
            }
        }
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            StringBuilder sb = new StringBuilder("thread ").append(entry.getKey().getName());
            for (StackTraceElement element : entry.getValue()) {
                sb.append("\n    at ").append(element);
            }
            Logger.error(TAG, sb.toString());
        }
    }

    /**
     * Finishes every page still open, so that none is shown again over a dead process.
     */
    public static void finishActivities(Thread thread) {
        Logger.error(TAG, "finish activities after crash in " + (thread != null ? thread.getName() : "?"));
        try {
            ActivityStack.getInstance().finishAllActivities();
        } catch (Throwable e) {
            Logger.error(TAG, "finish activities failed", e);
        }
    }
}
