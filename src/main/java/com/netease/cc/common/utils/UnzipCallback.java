/*
 * Handles the unzip result for one zip. A null value marks the owning UnzipTask as failed and
 * reports a type-3 failure with the file name, download URL and package directory.
 */
package com.netease.cc.common.utils;

import app.ui.common.ResultCallback;
import app.util6.ResourceHelper;

/**
 * description:解压失败时上报,并记录解压失败状态
 **/
class UnzipCallback implements ResultCallback {

    public final UnzipTask unzipTask;
    public final String fileName;
    public final String downloadUrl;

    UnzipCallback(UnzipTask unzipTask,String fileName, String downloadUrl){
        this.unzipTask = unzipTask;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onSuccess(String value) {
        // Non-null results change nothing, because the task starts each run as successful.
        if (value == null) {
            unzipTask.setUnzipSuccess(false);
            //上报
            ReportUtil.reportResourceFailed(StaticResourceManager.getContext(), 3,fileName,"","",
                    downloadUrl,ResourceHelper.getPackageDir(StaticResourceManager.getContext()),"");
        }
    }
}
