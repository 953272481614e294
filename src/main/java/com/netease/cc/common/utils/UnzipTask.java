/*
 * Unpacks one downloaded zip into a temporary directory, copies it into
 * resourceDir/<version>/<name before first dot>, then deletes the temporary directory. During
 * unpacking, UnzipCallback may clear unzipSuccess. CopyCallback records the final path and, for
 * patches, posts an event. The database state is written last with the combined success of unpack
 * and callback.
 */
package com.netease.cc.common.utils;

import com.netease.cc.common.dbutils.ResourceConfigDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.BitmapFileUtils;

import app.ui.common.StringUtils;
import app.model4.ResourceConfigEntity;
import app.util6.ResourceHelper;

import java.io.File;

class UnzipTask implements Runnable {
    public final StaticResourceManager manager;
    public final File file;
    public final String appVersion;
    /**
     * Reset to true at the start of each run and cleared only through UnzipCallback.
     */
    private boolean unzipSuccess;

    UnzipTask(StaticResourceManager manager, File file, String appVersion) {
        this.manager = manager;
        this.file = file;
        this.appVersion = appVersion;
    }

    void setUnzipSuccess(boolean unzipSuccess) {
        this.unzipSuccess = unzipSuccess;
    }

    @Override
    public void run() {
        boolean hasUncompressed;
        unzipSuccess = true;
        String downloadUrl = "";
        String fileVersion = "";
        String zipFileName = file.getName();
        int secondDotPosition = zipFileName.indexOf(".");
        // Example: "skin.v2.zip" unpacks into a folder named "skin". A name with no dot, or one
        // starting with a dot, keeps the whole name.
        String targetDirName = secondDotPosition > 0 ? zipFileName.substring(0, secondDotPosition) : zipFileName; // 获取第一个“．”之前的字符串
        String packagePath = ResourceHelper.resourceDir;
        String targetpath = StringUtils.concat(packagePath, "/", appVersion, "/", targetDirName);
        Logger.debug(StaticResourceManager.LOG_TAG, "startUnzip zipFilename: "+zipFileName);
        ResourceConfigEntity item = ResourceConfigDbUtil.getDownloadItemFromDB(zipFileName);
        if (item != null) {
            downloadUrl = item.download;
            fileVersion = item.fileVersion;
        }

        // Example: version "3.1" and "skin.v2.zip" give the temporary directory
        // <resourceDir>/3.1_skinv2zip_temp, which sits beside the version folder rather than
        // inside it.
        String zipFilenameTemp = zipFileName.replace(".","");
        String targetDirTemp = StringUtils.concat(packagePath, "/", appVersion,"_",zipFilenameTemp,"_temp");//临时目标地址
        Logger.debug(StaticResourceManager.LOG_TAG, "unzip to targetDirTemp: "+targetDirTemp);
        hasUncompressed = StaticResourceManager.unzipResource(manager, file.getAbsolutePath(), targetDirTemp, new UnzipCallback(this, zipFileName, downloadUrl), false);
        BitmapFileUtils.refreshDirectory(targetDirTemp);

        // The copy happens only when the unpack returned true and the callback did not report a
        // null result. Otherwise the target directory is left as it was.
        if (hasUncompressed && unzipSuccess) {//解压成功后拷贝到目标目录
            Logger.debug(StaticResourceManager.LOG_TAG, "copyFolderWithSelf from " + targetDirTemp + " to " + targetpath);
            boolean postEvent = StaticResourceManager.checkPatchResource(manager, zipFileName);
            BitmapFileUtils.copyFolder(targetDirTemp, targetpath, new CopyCallback(this, zipFileName, postEvent));
        }

        BitmapFileUtils.refreshDirectory(targetpath);

        // The temporary directory is deleted whether or not the copy ran.
        manager.deleteFile(targetDirTemp);
        Logger.info(StaticResourceManager.LOG_TAG, "tempdir suc deleted " + !BitmapFileUtils.exists(targetDirTemp));

        Logger.debug(StaticResourceManager.LOG_TAG, "startUnzip hasUncompressed: " + hasUncompressed +
                "  unzipSuccess: " + unzipSuccess);

        // A type-2 report is sent only when unpacking itself returned false. A callback failure
        // was already reported as type 3.
        if (!hasUncompressed) {
            ReportUtil.reportResourceFailed(StaticResourceManager.getContext(), 2, zipFileName, "", fileVersion,
                    downloadUrl, ResourceHelper.getPackageDir(StaticResourceManager.getContext()), "");
        }
        // The same combined flag is passed for both state arguments.
        ResourceConfigDbUtil.updateStateToDB(file, (hasUncompressed && unzipSuccess), (hasUncompressed && unzipSuccess));
    }
}
