/*
 * Handles the outcome of a Tinker patch run: it logs the result, hands it to TinkerPatchManager,
 * stops the patch service process, and deletes the raw patch file only when patching succeeded.
 */
package com.netease.cc.hotfix;

import com.netease.cc.common.log.Logger;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

import hotfix.TinkerPatchManager;

public class CCHotFixResultService extends DefaultTinkerResultService {
    private static final String LOG_TAG = "HotFix";

    private void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPatchResult(PatchResult result) {
        // A null result is only logged, so the manager is not notified and nothing is deleted.
        if (result == null) {
            Logger.errorWithArgs(LOG_TAG, "CCHotFixResultService received null result!!!!", true);
            return;
        }
        Logger.infoWithArgs(LOG_TAG, "CCHotFixResultService receive result: " + result.toString(), true);

        Logger.infoWithArgs(LOG_TAG, "current pid: " + android.os.Process.myPid(), true);

        //回调热修状态
        TinkerPatchManager.getInstance().onPatchResult(result);

        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            // On failure the raw patch file is left in place.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
    }
}
