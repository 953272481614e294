/*
 * Decides whether a Realm database error needs handling by running three tests in order: a
 * per-path count of Realm file and migration errors that trips at ten, a schema downgrade message,
 * and a permission denied message. Counts live in a synchronized map keyed by database file path
 * and persist across calls until reset for one path or cleared entirely. Increment and removal
 * also lock the handler so read-modify-write steps do not interleave.
 */
package app.realm3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

import io.realm.exceptions.RealmFileException;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import toast.ToastUtil;

public class RealmExceptionHandler {
    /**
     * Because the check is >=, the tenth counted error for a path is the first one reported as
     * beyond the limit.
     */
    private static final int MAX_EXCEPTION_COUNT = 10;
    /**
     * matches() needs the whole message to fit, and versions must be positive integers without
     * leading zeros; schema version 3 against last set version 5 matches, version 0 does not.
     */
    private static final String DOWNGRADE_MESSAGE_PATTERN = "Illegal Argument: Provided schema version [1-9]\\d* is less than last set version [1-9]\\d*.";

    /**
     * synchronizedMap guards single calls, while the increment below also locks this handler.
     */
    private final Map<String, Integer> exceptionCounts = Collections.synchronizedMap(new HashMap<String, Integer>(5));

    //检查当前RealmException是否是数据库降级异常
    private boolean handleDowngradeException(boolean isDebug, @Nullable Throwable e) {
        if (e == null) {
            return false;
        }

        boolean isDowngrade = false;
        if (e instanceof IllegalArgumentException) {
            final String msg = e.getMessage();
            // A null or empty message never counts as a downgrade.
            isDowngrade = !TextUtils.isEmpty(msg) && msg.matches(DOWNGRADE_MESSAGE_PATTERN);

            if (isDowngrade) {
                Logger.warn("DB_REALM", "checkIfDowngradeException isDowngrade:true, %s", msg);
                ToastUtil.logMessage(isDebug, "", msg);
            }
        }

        return isDowngrade;
    }

    //检查当前RealmException计数是否超过上限
    private boolean checkExceptionCountBeyondMax(@NonNull String filePath, @Nullable Throwable e) {
        // Only RealmFileException and RealmMigrationNeededException are counted; other errors, and
        // paths rejected by StringUtils.isNoneArgs, leave the map untouched.
        if (StringUtils.isNoneArgs(filePath) || !isRealmFileError(e)) {
            return false;
        }

        boolean isExceptionCountBeyondMax = false;

        // Locking this makes read, increment and put one step, so two threads reporting on the
        // same path cannot both read the same old count.
        synchronized (this) {
            Integer exceptionCount = 1;
            if (exceptionCounts != null) {
                try {
                    //不存在或为null时从1开始计数
                    if (exceptionCounts.containsKey(filePath)) {
                        exceptionCount = exceptionCounts.get(filePath);
                    } else {
                        exceptionCount = null;
                    }
                    // A missing or null entry gives 1; an entry of 9 becomes 10, which reaches
                    // MAX_EXCEPTION_COUNT.
                    exceptionCount = exceptionCount == null ? 1 : exceptionCount + 1;

                    //直接覆盖
                    exceptionCounts.put(filePath, exceptionCount);
                } catch (Exception ex) {
                    Logger.warnException("DB_REALM", "checkIfExceptionCountBeyondMax exception!", ex);
                }
            }

            Logger.info("DB_REALM", "checkIfExceptionCountBeyondMax %s %s %d", filePath, e.getClass().getSimpleName(), exceptionCount);

            //当前是否超限
            if (exceptionCount >= MAX_EXCEPTION_COUNT) {
                isExceptionCountBeyondMax = true;
            }
        }

        return isExceptionCountBeyondMax;
    }

    private boolean isPermissionDenied(@Nullable Throwable e) {
        return (e != null && e.getMessage() != null && e.getMessage().contains("Permission denied"));
    }

    private boolean isRealmFileError(@Nullable Throwable e) {
        return e instanceof RealmFileException || e instanceof RealmMigrationNeededException;
    }

    private void resetExceptionCount(@NonNull String filePath) {
        // Checked outside the lock, so a path with no entry returns without logging.
        if (!exceptionCounts.containsKey(filePath)) {
            return;
        }

        synchronized (this) {
            Logger.info("DB_REALM", "resetExceptionMap %s", filePath);
            //清除异常计数
            try {
                exceptionCounts.remove(filePath);
            } catch (Exception e) {
                Logger.warnException("DB_REALM", "resetExceptionMap %s exception!", e, filePath);
            }
        }
    }

    /**
     * 检查异常
     *
     * @param isDebug   是否为debug模式
     * @param filePath  数据库文件路径
     * @param throwable 抛出的异常
     * @return true：需要处理 false：不处理
     */
    public boolean shouldHandleRealmException(boolean isDebug, @NonNull String filePath, Throwable throwable) {
        // The count runs first and increments for every Realm file error; the downgrade test, with
        // its log and toast, and the permission test run only while the count is under the limit.
        return checkExceptionCountBeyondMax(filePath, throwable)
                || handleDowngradeException(isDebug, throwable)
                || isPermissionDenied(throwable);
    }

    /**
     * 清除异常计数
     */
    public void clearExceptionCounts() {
        if (exceptionCounts != null) {
            // Drops every path's count without taking the handler lock.
            exceptionCounts.clear();
        }
    }

    /**
     * 重置指定路径的异常计数
     *
     * @param filePath 数据库文件路径
     */
    public void resetException(@NonNull String filePath) {
        resetExceptionCount(filePath);
    }
}
