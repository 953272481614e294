/*
 * Reads system memory figures through ActivityManager and converts them to megabytes or display
 * text, filling a fresh ActivityManager.MemoryInfo for each query. clearBackgroundProcesses takes
 * one reading before and one after killing background packages, and returns the difference.
 * getTotalUss reads a per-process figure from a Debug.MemoryInfo by reflection. isLowMemory uses
 * the application context instead of a caller-supplied one.
 */
package app.util6;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

public class MemoryUtil {
    private static final double BYTES_PER_MB = 1048576.0D;

    public MemoryUtil() {
    }

    /**
     * Returns the change in available memory in whole MB, using integer division that truncates.
     * The value can be negative if memory was taken in the meantime; 500 MB free before and 620 MB
     * after gives 120.
     */
    public static int clearBackgroundProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo info = new MemoryInfo();
        am.getMemoryInfo(info);
        long memAvailPrev = info.availMem;
        Iterator<RunningAppProcessInfo> iterator = am.getRunningAppProcesses().iterator();

        while (iterator.hasNext()) {
            RunningAppProcessInfo process = (RunningAppProcessInfo) iterator.next();
            // Importance values above 200 rank below visible processes, because larger values mean
            // less important. One named process is excluded, and every package hosted by a
            // matching process is passed to killBackgroundProcesses.
            if (process.importance > 200 && !process.processName.equals("com.netease.floatwindow")) {
                String[] pkgList = process.pkgList;
                int count = pkgList.length;

                for (int index = 0; index < count; ++index) {
                    String pkgName = pkgList[index];
                    am.killBackgroundProcesses(pkgName);
                }
            }
        }

        am.getMemoryInfo(info);
        return (int) ((info.availMem - memAvailPrev) / 1048576L);
    }

    public static String getAvailMemText(Context context) {
        return Formatter.formatFileSize(context, getMemoryInfo(context).availMem);
    }

    public static long getAvailMemMb(Context context) {
        // The division truncates, so 1.9 MB available gives 1.
        return getMemoryInfo(context).availMem / 1024L / 1024L;
    }

    public static MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo info = new MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo info = new MemoryInfo();
        am.getMemoryInfo(info);
        // This rounds to the nearest MB instead of truncating like getAvailMemMb, so 1.5 MB gives
        // 2 here.
        return (long) Math.round((double) info.totalMem / 1048576.0D);
    }

    public static int getTotalUss(android.os.Debug.MemoryInfo memoryInfo) {
        int totalSwppablePss = 0;

        try {
            // The method is looked up by name on every call. If the lookup or the invocation
            // fails, the error is logged and 0 is returned.
            Method method = Debug.MemoryInfo.class.getMethod("getTotalUss");
            totalSwppablePss = (Integer) method.invoke(memoryInfo);
        } catch (NoSuchMethodException e) {
            Logger.errorMessage("MemoryUtil", e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.errorMessage("MemoryUtil", e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.errorMessage("MemoryUtil", e.getMessage());
        }

        return totalSwppablePss;
    }

    public static boolean isLowMemory() {
        return getMemoryInfo(AppContext2.getContext()).lowMemory;
    }
}
