/*
 * Decides at launch whether the database file gets compacted, based on its total size and used
 * fraction.
 */
package app.realm2;

import io.realm.CompactOnLaunchCallback;

public class CompactionPolicy implements CompactOnLaunchCallback {

    // Limit the size to 50MB:
    final long maxBytesBeforeCompaction = 50 * 1024 * 1024;


    @Override
    public boolean shouldCompact(long totalBytes, long usedBytes) {
        double m = 0.5D;
        // True only past the limit and under half used: 60 MiB total, 20 MiB used gives 0.33, so
        // true; the double cast avoids long division.
        return totalBytes > maxBytesBeforeCompaction && (double) usedBytes / totalBytes < m;
    }
}
