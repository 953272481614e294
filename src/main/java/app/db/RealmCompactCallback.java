/*
 * Decides at Realm open time whether a database file should be compacted. Each check first reports
 * the total and used byte counts, with the file name, to DbCheckManager. It then returns true only
 * for files of at least 10 MiB whose used bytes are under half the total. Instances compare and
 * hash by file name.
 */
package app.db;

import db.realm.check.DbCheckManager;

import io.realm.CompactOnLaunchCallback;

import java.util.Objects;

/**
 * 回调逻辑
 * 1.判断文件是否 >=10M
 * 2.可用空间超过 50%
 */
public class RealmCompactCallback implements CompactOnLaunchCallback {

    /**
     * The value is one MiB in bytes; multiplied by MIN_COMPACT_COUNT it gives the 10 MiB floor
     * used in isWorthCompacting.
     */
    public static final float MIN_FREE_RATIO = 1024 * 1024.0f;
    public static final int MIN_COMPACT_COUNT = 10;
    private final String fileName;

    public RealmCompactCallback(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RealmCompactCallback) {
            RealmCompactCallback other = (RealmCompactCallback) obj;
            // A callback with a null file name is never equal to another callback, even one that
            // also has a null name.
            return fileName != null && fileName.equals(other.fileName);
        }
        else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileName);
    }

    @Override
    public boolean shouldCompact(long totalSize, long usedSize) {
        // 记录文件大小和实际存储字节
        DbCheckManager.getInstance().shouldCompact2(totalSize, usedSize, fileName);
        return isWorthCompacting(totalSize, usedSize);
    }

    public static boolean isWorthCompacting(long totalSize, long usedSize) {
        // size 过小的话没必要真正走压缩过程，这回导致无谓的资源浪费，这里设定一个最小的阈值
        if (totalSize < MIN_COMPACT_COUNT * MIN_FREE_RATIO) {
            return false;
        }
        // The ratio is used bytes over total bytes. For example, 20 MiB total with 8 MiB used
        // gives 0.4, so the file is compacted. The size check above guarantees totalSize is
        // non-zero here.
        double freeRatio = (double)usedSize / totalSize;
        return (freeRatio < 0.5);
    }
}
