/*
 * Overrides Tinker's default patch reporter callbacks to add logging. Each override calls the
 * superclass first, so the default handling finishes before anything is logged, and then writes a
 * line under the HotFix tag. Dex-opt failures, patch exceptions, extract failures and
 * version-check failures are logged at error level. Corrupted patch info, package-check failures,
 * the final result and service start are logged at info level. Every log call passes true as its
 * third argument.
 */
package hotfix2;

import android.content.Context;
import android.content.Intent;

import com.netease.cc.common.log.Logger;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class HotFixPatchReporter extends DefaultPatchReporter {

    private static final String TAG = "HotFix";

    public HotFixPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        super.onPatchDexOptFail(patchFile, dexFiles, t);
        // Only the throwable's string form is logged, without the patch file or dex list.
        Logger.error(TAG, "CCHotFixPatchReporter onPatchDexOptFail " + t, true);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        Logger.error(TAG, "CCHotFixPatchReporter onPatchException " + e, true);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        // Both versions are logged so the mismatch can be seen, at info rather than error level.
        Logger.info(TAG, "CCHotFixPatchReporter onPatchInfoCorrupted " + oldVersion + " " + newVersion, true);
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // errorCode is logged as the raw integer from Tinker.
        Logger.info(TAG, "CCHotFixPatchReporter onPatchPackageCheckFail " + errorCode, true);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        // success and cost are passed through exactly as Tinker reports them.
        Logger.info(TAG, "CCHotFixPatchReporter onPatchResult suc " + success + " cost " + cost, true);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        Logger.info(TAG, "CCHotFixPatchReporter onPatchServiceStart", true);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        // fileType is logged as its raw integer next to the file name.
        Logger.error(TAG, "CCHotFixPatchReporter onPatchTypeExtractFail " + fileType + " " + filename, true);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        // Only the incoming patch version is logged; oldPatchInfo is not.
        Logger.error(TAG, "CCHotFixPatchReporter onPatchVersionCheckFail " + patchFileVersion, true);
    }
}
