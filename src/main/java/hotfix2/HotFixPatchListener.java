/*
 * Extends Tinker's default patch check with two extra gates, each run only if every earlier check
 * returned ERROR_PATCH_OK. The first is a memory check against MAX_PATCH_MEMORY and the app's
 * memory class. The second reads a per-patch attempt counter from Tinker's shared preferences,
 * keyed by the patch md5, and rejects the patch with -23 once that counter reaches 3. The path,
 * file size and final result code are logged.
 */
package hotfix2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.common.log.Logger;
import com.netease.cc.hotfix.HotFixCheckUtil;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class HotFixPatchListener extends DefaultPatchListener {

    private static final String TAG = "HotFix";

    /**
     * 60 * 1024 * 1024 = 62,914,560 bytes.
     */
    public static final long MAX_PATCH_MEMORY = 60 * 1024 * 1024;
    private final int memoryClass;

    public HotFixPatchListener(Context context) {
        super(context);
        // getMemoryClass reports the per-app heap limit in megabytes; it is read once and reused
        // by every patchCheck.
        memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        Logger.info(TAG, "CCHotFixPatchListener application maxMemory:" + memoryClass, true);
    }

    @Override
    public int patchCheck(String path, String patchMd5) {
        Logger.info(TAG, "patchCheck file: " + path + ", file size:" + SharePatchFileUtil.getFileOrDirectorySize(new File(path)), true);

        int ret = super.patchCheck(path, patchMd5);
        if (ret == ShareConstants.ERROR_PATCH_OK) {
            ret = HotFixCheckUtil.checkMemory(MAX_PATCH_MEMORY, memoryClass);
        }

        //check patch counter
        if (ret == ShareConstants.ERROR_PATCH_OK) {
            // MODE_MULTI_PROCESS makes the read pick up counts written by other processes. The
            // counter is only read here, never incremented.
            SharedPreferences preferences = context.getSharedPreferences(ShareConstants.TINKER_SHARE_PREFERENCE_CONFIG, Context.MODE_MULTI_PROCESS);
            int patchAttempted = preferences.getInt(patchMd5, 0);
            // too many attempts for this patch
            if (patchAttempted >= 3) {
                ret = -23;
            }
        }

        Logger.info(TAG, "patchCheck ret " + ret, true);

        return ret;
    }
}
