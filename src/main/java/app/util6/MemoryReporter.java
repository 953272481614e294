/*
 * Measures the current process's memory and sends it as a "memory" report made of key=value
 * strings. Both report paths read Debug.MemoryInfo, turn total PSS and USS from kilobytes into
 * two-decimal megabyte strings, and tag them with a scene and the app-open date as a start id. The
 * main-scene report runs on a background executor. The room report runs on the caller's thread and
 * adds entry count, room type and game type.
 */
package app.util6;

import android.content.Context;
import android.os.Debug;

import executor.BackgroundExecutor;
import app.ui.common.StringUtils;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.utils.ReportUtil;

import java.util.ArrayList;
import java.util.List;

public class MemoryReporter {

    private MemoryReporter() {
    }

    /**
     * Debug.MemoryInfo values are in kilobytes, so dividing by 1024 gives megabytes; for example
     * 153600 kB becomes "150.00M".
     */
    private static final float KB_DIVISOR = 1024;

    /**
     * Read once when the class loads, so every report from the same process carries the same start
     * id.
     */
    private static final long appOpenDate = AppConfig.getOpenAppDate();//取app打开日期作为startid上报

    private static void reportMemory(Debug.MemoryInfo memoryInfo, Context context) {
        // Fills the object on the background thread, so the figures reflect memory when the task
        // runs, not when it was queued.
        Debug.getMemoryInfo(memoryInfo);
        String totalPss = StringUtils.format("%.2f", memoryInfo.getTotalPss() / KB_DIVISOR) + "M";
        String totalUss = StringUtils.format("%.2f", MemoryUtil.getTotalUss(memoryInfo) / KB_DIVISOR) + "M";
        List<String> params = new ArrayList<>();
        params.add("scene=main");//场景，主要用于区分页面
        params.add("startid=" + String.valueOf(appOpenDate));
        params.add("totalPss=" + totalPss);
        params.add("totalUss=" + totalUss);
        ReportUtil.submitReport(context, "memory", params);
    }

    /**
     * Only the empty MemoryInfo is created here; measuring and submitting both happen inside the
     * background task.
     */
    public static void reportMemoryAsync(Context context) {
        final Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        BackgroundExecutor.execute(() -> reportMemory(memoryInfo, context));
    }

    /**
     * 上报房间内存
     *
     * @param context  context
     * @param times    进入房间次数
     * @param roomType 房间类型
     * @param gameType 游戏类型
     */
    public static void reportRoomMemory(Context context, int times, int roomType, int gameType) {
        // Unlike reportMemoryAsync, this measures and submits synchronously, so calling it from
        // the main thread blocks it for the whole call.
        final Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        String totalPss = StringUtils.format("%.2f", memoryInfo.getTotalPss() / KB_DIVISOR) + "M";
        String totalUss = StringUtils.format("%.2f", MemoryUtil.getTotalUss(memoryInfo) / KB_DIVISOR) + "M";
        List<String> params = new ArrayList<>();
        params.add("scene=room");//场景，主要用于区分页面
        params.add("startid=" + String.valueOf(appOpenDate));
        params.add("totalPss=" + totalPss);
        params.add("totalUss=" + totalUss);
        params.add("times=" + String.valueOf(times));//进入房间次数
        params.add("roomtype=" + String.valueOf(roomType));//房间类型
        params.add("gametype=" + String.valueOf(gameType));//游戏类型
        ReportUtil.submitReport(context, "memory", params);
    }
}
