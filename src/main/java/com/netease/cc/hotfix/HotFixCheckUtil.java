package com.netease.cc.hotfix;

import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * Checks run by HotFixPatchListener before Tinker applies a patch.
 */
public class HotFixCheckUtil {

    /** Patch refused: the app's heap is smaller than a patch install needs. */
    public static final int ERROR_PATCH_MEMORY_LIMIT = -22;

    private HotFixCheckUtil() {
    }

    /**
     * @param requiredBytes heap a patch install needs
     * @param memoryClass   the app's heap limit in megabytes (ActivityManager.getMemoryClass)
     * @return ERROR_PATCH_OK, or ERROR_PATCH_MEMORY_LIMIT when the heap is smaller
     */
    public static int checkMemory(long requiredBytes, int memoryClass) {
        long heapBytes = memoryClass * 1024L * 1024L;
        if (heapBytes < requiredBytes) {
            return ERROR_PATCH_MEMORY_LIMIT;
        }
        return ShareConstants.ERROR_PATCH_OK;
    }
}
