/*
 * Receives realm size samples and asks RealmCompactCallback.isWorthCompacting whether compaction
 * is worthwhile; on a yes it marks the compaction for DbCompactChecker's next report.
 * checkAndReport sends one file-size report on the first sample and at most one more the first
 * time a later sample is judged worth compacting. A detailed log line is written at most once per
 * 601 seconds. Both report flags start false in init and become null after destroy, which stops
 * all reporting and logging.
 */
package db.realm.check;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.util.report.DbReporter;

import app.db.RealmCompactCallback;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 数据库是否碎片整理判断
 */
public class DbShouldCompactChecker extends DbChecker implements CompactListener {

    // 区间限制
    private static final long REPORT_INTERVAL_MS = 601 * 1000L;

    /**
     * Starts at 0, so the first sample is always logged.
     */
    private long lastLogTime;
    private AtomicBoolean reported;
    private AtomicBoolean compactReported;

    public DbShouldCompactChecker() {
        init();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private String formatCheckLog(long maxRealmSize,
            long usedRealmSize,
            double usedPercent,
            boolean shouldCompact,
            String invokerName) {
        return String.format(Locale.getDefault(),
                "shouldCompact() %s, threshold:%dM, totalBytes:%d(%.3fM), usedBytes:%d(%" +
                        ".3fM)，%.3f%%，compact:%s, hashcode:%d",
                invokerName,
                10,
                maxRealmSize,
                maxRealmSize * 1.0F / 1048576F,
                usedRealmSize,
                usedRealmSize * 1.0F / 1048576F,
                usedPercent * 100,
                shouldCompact,
                hashCode());
    }

    private String formatSizeLog(long maxRealmSize,
            long usedRealmSize,
            boolean shouldCompact) {
        return String.format(Locale.getDefault(),
                "totalBytes:%d(%.3fM), usedBytes:%d(%.3fM)，compact:%s",
                maxRealmSize,
                maxRealmSize * 1.0F / 1048576F,
                usedRealmSize,
                usedRealmSize * 1.0F / 1048576F,
                shouldCompact);
    }

    private void checkAndReport(long maxRealmSize,
            long usedRealmSize,
            double usedPercent,
            boolean shouldCompact,
            String invokerName) {
        if (reported == null) {
            return;
        }
        // Only Once.
        if (!reported.get()) {
            reported.set(true);
            DbReporter.reportFileSize(true,
                    invokerName,
                    formatSizeLog(maxRealmSize, usedRealmSize, shouldCompact));
            // A first sample that already needs compaction also sets the second flag, so it
            // produces one report, not two.
            if (shouldCompact) {
                compactReported.set(true);
            }
        }
        if (shouldCompact) {
            if (!compactReported.get()) {
                compactReported.set(true);
                DbReporter.reportFileSize(false,
                        invokerName,
                        formatSizeLog(maxRealmSize, usedRealmSize, true));
            }
        }
        // Log every 'REPORT_INTERVAL_MS'
        long cur = System.currentTimeMillis();
        if (cur - lastLogTime >= REPORT_INTERVAL_MS) {
            Logger.info("DB_REALM",
                    formatCheckLog(maxRealmSize,
                            usedRealmSize,
                            usedPercent,
                            shouldCompact,
                            invokerName));
            lastLogTime = cur;
        }
    }

    @Override
    public void shouldCompact2(long maxRealmSize, long usedRealmSize, String invokerName) {
        if (!isEnabled()) {
            return;
        }
        // A fraction: for example 3 MB used of 12 MB gives 0.25, which is logged as 25.000%. A
        // zero max size gives NaN or infinity rather than an exception.
        double usedPercent = usedRealmSize * 1.0d / maxRealmSize;
        boolean shouldCompact = RealmCompactCallback.isWorthCompacting(maxRealmSize, usedRealmSize);
        checkAndReport(maxRealmSize, usedRealmSize, usedPercent, shouldCompact, invokerName);
        if (shouldCompact) {
            DbCompactChecker.markCompact();
        }
    }

    @Override
    public void destroy() {
        reported = null;
        compactReported = null;
    }

    @Override
    public void init() {
        if (!isEnabled()) {
            return;
        }
        Logger.info("DB_REALM", "DbShouldCompactChecker init.");
        reported = new AtomicBoolean(false);
        compactReported = new AtomicBoolean(false);
    }
}
