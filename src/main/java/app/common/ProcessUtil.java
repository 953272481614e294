/*
 * Tells whether the running process is the app's main process or a patch process by finding the
 * current pid in ActivityManager's running-process list. Each answer is cached in a static Boolean
 * after the first full check, so later calls skip the lookup. Both checks stop early while the
 * user has not agreed to the agreement.
 */
package app.common;

import android.app.ActivityManager;
import android.content.Context;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;

import java.util.List;

import app.ui.common.AppContext2;

/**
 * 功能：根据不同的程序里面做出不同的处理
 */
public class ProcessUtil {

    private static final String TAG = "ProcessUtil";

    /**
     * Null means not yet checked; once set, the value is kept for the life of the process.
     */
    private static Boolean isMainProcessCache;
    private static Boolean isPatchProcessCache;

    /**
     * 判断当前进程是否为主进程
     *
     * @return true：主进程，false：子进程
     */
    public static boolean isMainProcess() {
        if (isMainProcessCache == null) {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) AppContext2.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                // With no ActivityManager, the process is assumed to be the main one.
                isMainProcessCache = true;
            } else {
                //用户未同意隐私协议时直接返回true，且不缓存结果
                if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
                    return true;
                }

                List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
                if (list == null || list.size() == 0) {// 取不到进程列表时视为主进程
                    isMainProcessCache = true;
                } else {
                    for (ActivityManager.RunningAppProcessInfo process : list) {
                        if (process.pid == pid) {
                            String processName = AppContext2.getProcessName();
                            Logger.info(TAG, "进程名：" + processName);
                            // The process is main when the entry for our pid has the same name as
                            // AppContext2.getProcessName(). A different name leaves the cache
                            // null, which becomes false below.
                            if (processName.equals(process.processName)) {
                                isMainProcessCache = true;
                            }
                        }
                    }
                }
            }
        }
        // Reached when our pid was not found or its name differed; false is then cached.
        if (isMainProcessCache == null) {
            isMainProcessCache = false;
        }
        return isMainProcessCache;
    }

    public static boolean isPatchProcess() {
        if (isPatchProcessCache==null) {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) AppContext2.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                isPatchProcessCache = false;
            }else {
                // Unlike isMainProcess, this early exit caches false, so later calls keep
                // returning false even after the user agrees.
                if (!AppConfig.getIsUserAgreeAgreementInAppStart(false)) {
                    isPatchProcessCache=false;
                    return false;
                }
                List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
                if (list == null || list.size() == 0) {
                    isPatchProcessCache = false;
                }else {
                    for (ActivityManager.RunningAppProcessInfo process : list) {
                        if (process.pid == pid) {
                            String processName = process.processName;
                            // Any name containing "patch" in any letter case counts, so
                            // "app:Patch" yields true.
                            if (processName!=null&&processName.toLowerCase().contains("patch")) {
                                isPatchProcessCache = true;
                            }
                        }
                    }
                }
            }
        }
        if (isPatchProcessCache==null){
            isPatchProcessCache = false;
        }
        return isPatchProcessCache;
    }

}
