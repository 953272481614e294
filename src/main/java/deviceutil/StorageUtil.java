/*
 * Both methods build a StatFs on the data directory's path and multiply a block count by the block
 * size. They fall back to 0 when StatFs throws IllegalArgumentException.
 */
package deviceutil;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the data partition in bytes; 0 when it cannot be read.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static long getTotalSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getAvailableSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Counts only the blocks available to apps, so it can be below the partition's free
            // total.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
