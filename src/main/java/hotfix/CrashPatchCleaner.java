/*
 * Runs at Java crash time to decide whether a loaded Tinker patch should be removed. onJavaCrash
 * runs two independent checks in order: a fast-crash counter that cleans the patch after repeated
 * crashes soon after process start, and a scan of the cause chain for an Xposed-related
 * IllegalAccessError that cleans the patch and disables Tinker. Both checks first require an
 * application object and a successfully loaded patch.
 */
package hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.netease.cc.hotfix.HotFixUtil;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import app.log4.Logger2;

import app.ui.common.AppContext2;

/**
 * crash发生时，对crash和补丁信息进行检查，如果满足清除条件则清除
 */
public class CrashPatchCleaner {

    private static String TAG = "HotFix";
    /**
     * Crashes within 20 seconds of process start count as fast crashes.
     */
    private static final long FAST_CRASH_WINDOW_MS = 20 * 1000L;
    private static final int MAX_FAST_CRASHES = 3;

    private static final String XPOSED_ERROR_MESSAGE = "Class ref in pre-verified class resolved to unexpected implementation";


    /**
     * java崩溃时检测热修复是否有问题，如果有问题则清除异常热修复
     * 1、短时间多次crash，且补丁已经加载
     * 2、存在xposed导致的crash
     */
    public static void onJavaCrash(Throwable crash) {
        Logger2.error(TAG, "handleJavaCrash ", true);
        // The return value is ignored, so the Xposed check runs even after a fast-crash clean.
        tryCleanOnFastCrash();
        cleanIfXposed(crash);
    }

    /**
     * 短时间多次crash，清除补丁
     *
     * @return true if need clean
     */
    private static boolean tryCleanOnFastCrash() {
        ApplicationLike applicationLike = AppContext2.getApplicationLike();
        if (applicationLike == null || applicationLike.getApplication() == null) {
            return false;
        }
        //仅在补丁加载成功时检查
        if (!TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return false;
        }
        //进程启动后20s内crash
        long crashTime = SystemClock.elapsedRealtime();
        long startTime = applicationLike.getApplicationStartElapsedTime();
        long timeInterval = crashTime - startTime;
        Logger2.error(TAG, "crash elapsedTime " + timeInterval, true);
        // Example: process started at 5,000 ms elapsed and crash at 12,000 ms gives 7,000 ms,
        // inside the window; a crash at 25,000 ms would skip counting.
        if (timeInterval < FAST_CRASH_WINDOW_MS) {
            String currentVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
            if (ShareTinkerInternals.isNullOrNil(currentVersion)) {
                return false;
            }
            SharedPreferences sp = applicationLike.getApplication()
                    .getSharedPreferences("tinker_share_config", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            // The count is keyed by patch version in the tinker_share_config preferences, so a new
            // patch version starts from zero; a stored 2 plus this crash gives 3, which reaches
            // MAX_FAST_CRASHES and cleans.
            int fastCrashCount = sp.getInt(currentVersion, 0) + 1;
            Logger2.error(TAG, "tinker has fast crash " + fastCrashCount, true);
            if (fastCrashCount >= MAX_FAST_CRASHES) {
                TinkerApplicationHelper.cleanPatch(applicationLike);
                Logger2.error(TAG, "tinker has fast crash, we just clean patch!", true);
                return true;
            }

            // Reached only below the limit; commit writes synchronously, so the count is stored
            // before the crash handling continues.
            sp.edit().putInt(currentVersion, fastCrashCount).commit();
        }
        return false;
    }

    private static void cleanIfXposed(Throwable ex) {
        ApplicationLike applicationLike = AppContext2.getApplicationLike();
        if (applicationLike == null || applicationLike.getApplication() == null) {
            Logger2.print(TAG, "applicationlike is null");
            return;
        }
        if (!TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            Logger2.print(TAG, "patch is not loaded");
            return;
        }
        boolean isXposedError = false;
        // Walks the cause chain; once any cause is flagged by isXposedCrash the flag stays set,
        // and the patch is cleaned only when that cause or a deeper one is an IllegalAccessError
        // whose message contains XPOSED_ERROR_MESSAGE.
        while (ex != null) {
            if (!isXposedError) {
                isXposedError = HotFixUtil.isXposedCrash(ex);
            }
            if (isXposedError) {
                if (ex instanceof IllegalAccessError && ex.getMessage() != null
                        && ex.getMessage().contains(XPOSED_ERROR_MESSAGE)) {
                    Logger2.error(TAG, "have xposed: just clean tinker", true);
                    ShareTinkerInternals.killAllOtherProcess(applicationLike.getApplication());
                    TinkerApplicationHelper.cleanPatch(applicationLike);
                    ShareTinkerInternals.setTinkerDisableWithSharedPreferences(applicationLike.getApplication());
                    return;
                }
            }
            ex = ex.getCause();
        }

    }

}
