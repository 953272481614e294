/*
 * Process helpers built on ActivityManager. waitForAnr polls the system's error-state list for
 * this process, and getProcessName looks a pid up in the running-process list, then falls back to
 * reading /proc/<pid>/cmdline. Both return a negative result (false or null) instead of throwing.
 */
package util2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * 进程相关工具类
 */
public class ProcessUtils {
    private ProcessUtils() {
    }

    /**
     * 轮询检查当前进程是否处于 ANR 状态
     *
     * @param context          上下文
     * @param timeoutMs        最多等待毫秒数
     * @return 是否在 timeout ms 间检测到 ANR
     */
    public static boolean waitForAnr(Context context, long timeoutMs) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager there is nothing to poll, so the result is false.
        if (am == null) {
            return false;
        }
        final int pid = Process.myPid();
        final long checkInterval = 500;
        // The poll count rounds down: a timeout of 1200 ms gives 2 polls, about 1000 ms, and any
        // timeout under 500 ms gives none and returns false.
        final long loopTimes = timeoutMs / checkInterval;
        for (int i = 0; i < loopTimes; ++i) {
            List<ActivityManager.ProcessErrorStateInfo> errors = am.getProcessesInErrorState();
            if (errors != null) {
                for (ActivityManager.ProcessErrorStateInfo error : errors) {
                    // Only entries for this process count; other processes' errors are skipped.
                    if (error.pid != pid) {
                        continue;
                    }
                    // Other error kinds, such as a crash, do not end the wait.
                    if (error.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return true;
                    }
                }
            }
            try {
                // An interrupted sleep is ignored and polling goes on.
                Thread.sleep(checkInterval);
            } catch (Exception ignore) {
            }
        }

        return false;
    }

    /**
     * 获得进程名
     *
     * @param context Context
     * @param pid     进程ID
     * @return 进程名称，未获取到时返回 null
     */
    public static String getProcessName(Context context, int pid) {
        // Any exception from the system lookup is swallowed so the /proc fallback still runs.
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
                if (appProcessList != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                        if (appProcess.pid == pid && !TextUtils.isEmpty(appProcess.processName)) {
                            return appProcess.processName;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline separates arguments with NUL bytes and has no newline, so readLine returns
            // the whole content.
            String processName = bufferedReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every character at or below a space, including the trailing NUL, so
                // "name\0" becomes "name".
                processName = processName.trim();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            }
        } catch (Exception e) {
            // A missing or unreadable /proc entry gives null; the finally block still closes the
            // reader.
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e3) {
                }

            }
        }
        return null;
    }
}
