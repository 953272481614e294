/*
 * Entry points that create a FileUploadTask, start it and return it so callers can cancel it. One
 * path uploads for a module by first fetching an upload link; the other uploads directly to URLs
 * the caller already has.
 */
package com.netease.cc.util.files;

/**
 * 开始上传文件入口
 *
 */
public class FileUploadLauncher {
    public static FileUploadTask startUpload(String filePath, String module, UploadCallback callback) {
        // Same as the progress variant, with no progress listener.
        return startUploadWithProgress(filePath, module, callback, null);
    }

    public static FileUploadTask startUploadWithProgress(String filePath, String module, UploadCallback callback,
                                                         ProgressCallback progressCallback) {
        // A null callback is rejected before any task is created; the progress callback may be
        // null.
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        FileUploadTask task = new FileUploadTask();
        task.setUploadFileProgressCallback(progressCallback);
        task.startUploadFile(filePath, module, callback);
        return task;
    }

    /**
     * upInfo[0] is the upload target and upInfo[1] the URL returned on success; see
     * FileUploadTask.startUploadWithUrls.
     */
    public static FileUploadTask startUploadToUrls(String[] upInfo, String filePath, UploadCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }
        FileUploadTask task = new FileUploadTask();
        task.startUploadWithUrls(filePath, upInfo, callback);
        return task;
    }

    /**
     * onFailed receives one of FileUploadTask's error codes, which getStatusName turns into a
     * label.
     */
    public interface UploadCallback {
        void onSuccess(String url);

        void onFailed(int errorCode);
    }

    /**
     * Receives the upload progress truncated to an int.
     */
    public interface ProgressCallback {
        public void onProgress(int progress);
    }
}
