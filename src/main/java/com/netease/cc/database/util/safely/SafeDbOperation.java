/*
 * Shared base for the query and transaction wrappers. Subclasses supply a slow threshold through
 * isSlow and a label through getName. logSlow walks the current stack to log the caller of a given
 * method when an operation is slow. operateException logs a failure and, when the online switch
 * allows, copies the Realm file into the log directory and reports the backup.
 */
package com.netease.cc.database.util.safely;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.database.util.report.DbReporter;
import com.netease.cc.utils.BitmapFileUtils;

import app.config5.AppConfig2;

import io.realm.Realm;

import java.io.File;

import executor.BackgroundExecutor;
import executor.ThreadUtil;

abstract class SafeDbOperation
{
    private static final String TAG = "DB_REALM";

    public abstract boolean isSlow(long cost);

    public abstract String getName();

    /**
     * Only the first stack frame that matches both className and methodName counts, and the frame
     * right after it, the caller, is logged. With SafeQuery.execute as the target, the log names
     * the code that called execute. Without a match, nothing is logged.
     */
    public void logSlow(long cost, @NonNull String className, @NonNull String methodName)
    {
        if (isSlow(cost)) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            int len = stackTraceElements.length;
            for (int i = 0; i < len; i++) {
                StackTraceElement stackTraceElement = stackTraceElements[i];
                if (stackTraceElement != null
                        && className.equals(stackTraceElement.getClassName())
                        && methodName.equals(stackTraceElement.getMethodName())) {
                    // the frame after the matched method is its caller
                    if ((i + 1) < len) {
                        StackTraceElement invoker = stackTraceElements[i + 1];
                        if (invoker != null) {
                            boolean isMainThread = ThreadUtil.isMainThread();
                            Logger.warn(TAG, "%s%s.%s(%s:%s) %s take:%s(ms).",
                                    isMainThread ? "[main] " : "",
                                    invoker.getClassName(),
                                    invoker.getMethodName(),
                                    invoker.getFileName(),
                                    invoker.getLineNumber(),
                                    getName(),
                                    cost);
                        }
                    }
                    // Returns after the first match even when no caller frame follows it, so
                    // deeper matches are never tried.
                    return;
                }
            }
        }
    }

    public void operateException(@NonNull Realm realm, Throwable t)
    {
        Logger.warn(TAG, "%s exception!", t, getName());
        backDb(realm, t);
    }

    private void backDb(@NonNull Realm realm, Throwable t)
    {
        // The switch defaults to 1, so backup is on unless online config sets another value.
        if (OnlineAppConfig.getIntValue("is_backup_db_after_exception", 1) == 1) {
            String oldDbPath = realm.getPath();
            String dbName;
            // An empty or null path is used as the name unchanged; otherwise the name is the text
            // after the last separator, so ".../files/a.realm" gives "a.realm".
            if (TextUtils.isEmpty(oldDbPath)) {
                dbName = oldDbPath;
            } else {
                dbName = oldDbPath.substring(oldDbPath.lastIndexOf(File.separator) + 1);
            }
            String newPath = AppConfig2.LOG_DIR + File.separator + dbName;
            Logger.info(TAG, "backup db '%s' to '%s'...", oldDbPath, newPath);
            // The copy runs on a background executor, so the report and the "done" log below can
            // come before the file copy has finished.
            BackgroundExecutor.execute(() -> BitmapFileUtils.copyFile(oldDbPath, newPath));
            DbReporter.reportBackup(dbName, String.format("[%s exception] %s", getName(), t.getMessage()));
            Logger.info(TAG, "backup db done");
        }
    }
}
