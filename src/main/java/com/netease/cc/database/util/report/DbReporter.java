/*
 * Static reporting helpers. Each picks an event id, fills a DbReportParamList with "key=value"
 * entries and submits them through ReportUtil.submitReport with the app context. The callers shown
 * are RealmRefChecker for unclosed Realm instances and SafeDbOperation for database backups. The
 * other helpers cover migration, file size, usage, uncaught exceptions, compaction and Realm
 * access errors.
 */
package com.netease.cc.database.util.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;

import java.util.List;
import java.util.Map;

public class DbReporter
{
    public static void reportMigration(boolean success, String dbName, @Nullable Throwable t)
    {
        String eventId;
        if (success) {
            eventId = "db_del_realm_if_migration_needed_success";
        } else {
            eventId = "db_del_realm_if_migration_needed_failed";
        }

        String errorReason;
        // With no throwable, "%s" prints null, so the event carries "reason=null".
        if (t != null) {
            errorReason = t.getMessage();
        } else {
            errorReason = null;
        }

        ReportUtil.submitReport(AppContext2.getContext(), eventId,
                new DbReportParamList(2)
                        .addParam("name=%s", dbName)
                        .addParam("reason=%s", errorReason)
        );
    }

    /**
     * Without a cause, this returns only the message. Otherwise it appends those frames of the
     * cause's stack whose class name contains this process's name, keeping the app's own frames.
     * String.valueOf turns a null message into "null"; a null process name appends no frames.
     */
    private static String throwableDetail(@NonNull Throwable throwable)
    {
        Throwable cause = throwable.getCause();
        if (cause == null) {
            return throwable.getMessage();
        }
        String pkg = DeviceInfo.getProcessName(AppContext2.getContext());

        StackTraceElement[] s = cause.getStackTrace();
        StringBuilder str = new StringBuilder(String.valueOf(throwable.getMessage()));
        for (StackTraceElement element : s) {
            if (pkg != null && element.getClassName().contains(pkg)) {
                str.append("\n").append(element.toString());
            }
        }
        return str.toString();
    }

    public static void reportFileSize(boolean init, String dbName, String ratio)
    {
        String eventId;
        // The flag picks the event id only; ratio is sent under the "reason" key either way.
        if (init) {
            eventId = "db_get_realm_file_init_size";
        } else {
            eventId = "db_compact_realm_file_size";
        }

        ReportUtil.submitReport(AppContext2.getContext(), eventId,
                new DbReportParamList(2)
                        .addParam("name=%s", dbName)
                        .addParam("reason=%s", ratio)
        );
    }

    public static void reportUsage(String beginTime, String endTime, List<? extends Map.Entry<String, Integer>> list)
    {
        DbReportParamList params = new DbReportParamList(4)
                .addParam("beginTime=%s", beginTime)
                .addParam("endTime=%s", endTime)
                .addParam("uid=%s", UserConfigAccessor.getUid("0"))
                .addParam("db_high_frequency_checker_uid_key=%s", OnlineAppConfig.getDBValue("db_high_frequency_checker_uid_key", ""));

        // Entries are numbered from 1 in list order. Two entries give top1, top1_count, top2 and
        // top2_count after the four fixed keys; the list grows past its initial capacity of 4 as
        // needed.
        if (list != null && list.size() > 0) {
            int i = 0;
            for (Map.Entry<String, Integer> entry : list) {
                i++;
                params.addParam("top%d=%s", i, entry.getKey())
                        .addParam("top%d_count=%s", i, entry.getValue());
            }
        }

        ReportUtil.submitReport(AppContext2.getContext(), "db_usage_count", params);
    }

    public static void reportForgetClose(String reason)
    {
        DbReportParamList params = new DbReportParamList()
                .addParam("reason=" + reason);
        ReportUtil.submitReport(AppContext2.getContext(), "realm_forget_close", params);
    }

    /**
     * 上报数据库备份到log
     */
    public static void reportBackup(String dbName, String reason)
    {
        ReportUtil.submitReport(AppContext2.getContext(), "db_backup_to_log",
                new DbReportParamList(3)
                        .addParam("name=%s", dbName)
                        .addParam("reason=%s", reason)
                        .addParam("uid=%s", UserConfigAccessor.getUid("0"))
        );
    }

    /**
     * 统计下线程产生uncaught异常时的状态
     */
    public static void reportUncaught(@NonNull Thread t, @Nullable Throwable e, boolean closed)
    {
        ReportUtil.submitReport(AppContext2.getContext(), "db_close_realm_after_uncaught_exception",
                new DbReportParamList(3)
                        .addParam("name=%s", t.getName())
                        .addParam("reason=%s", e != null ? throwableDetail(e) : "")
                        .addParam("uncaught=%s", closed ? "1" : "0"));
    }

    /**
     * 统计压缩信息
     * <p>
     * key :  hasCompact getRealmMaxTime threshold queryMaxTime queryMaxTimerInvoker threadName compactProcess
     */
    public static void reportCompact(boolean hasCompact, long getRealmMaxTime, long threshold, long queryMaxTime,
                                     String queryMaxTimerInvoker, String threadName, String compactProcess)
    {
        ReportUtil.submitReport(AppContext2.getContext(), "db_compact_info",
                new DbReportParamList(6)
                        .addParam("hasCompact=%s", hasCompact) // 是否触发压缩
                        .addParam("getRealmMaxTime=%d", getRealmMaxTime)
                        .addParam("threshold=%d", threshold) // 触发压缩最大操作时长
                        .addParam(queryMaxTime > 0, "queryMaxTime=%d", queryMaxTime)
                        .addParam(queryMaxTime > 0, "queryMaxTimerInvoker=%s", queryMaxTimerInvoker)
                        .addParam(queryMaxTime > 0, "threadName=%s", threadName)
                        .addParam(hasCompact && compactProcess != null, "compactProcess=%s", compactProcess));
    }

    /**
     * 获取Realm出现的异常
     */
    public static void reportGetRealmException(String callInfo, Throwable e, Thread thread)
    {
        ReportUtil.submitReport(AppContext2.getContext(), "db_get_realm_exception",
                new DbReportParamList(3)
                        .addParam("name=%s", callInfo)
                        .addParam("threadName=%s", thread != null ? thread.getName() : "")
                        .addParam("reason=%s", e != null ? e.getMessage() : ""));
    }
}
