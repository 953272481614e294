/*
 * Bundles the HTTP log directory into one zip and uploads it to server-issued URLs. startUpload
 * returns early while a task is running; otherwise it requests storage info, and a response
 * carrying both an upload and a download URL queues an UploadDebugFileTask on a one-thread
 * executor. The task zips the logs, shrinks the archive by deleting the largest log entries, hands
 * the zip to FileUploadLauncher and clears the uploading flag on success, failure or exception. A
 * successful upload deletes the zip and the report file, marks HttpReportManager ready to flush
 * and reports the uploaded URL.
 */
package com.netease.cc.util.files;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.utils.HttpReportManager;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.BitmapFileUtils;

import app.config5.ApiUrls;
import app.config5.AppConfig2;
import app.ui.common.AppContext2;
import app.ui.common.NamedThreadFactory;
import app.ui.common.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 日志收集
 */
public class HttpLogFileUploadUtil {

    public static final String TAG = "HttpLogFileUploadUtil";


    /**
     * One fixed path, so each new zip replaces the last one; zipLogs deletes it before writing.
     */
    private static final String LOG_ZIP_PATH = AppConfig2.ROOT_DIR + "/http_log.zip";

    /**
     * 1 MiB is 1,048,576 bytes, and because the check uses >=, a zip of exactly that size already
     * counts as too large.
     */
    private static final long MAX_LOG_SIZE = 1 * 1024 * 1024L;

    /**
     * One worker and an unbounded queue, so upload tasks run one at a time in the order they were
     * queued.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory(HttpLogFileUploadUtil.class.getSimpleName()),
            new ThreadPoolExecutor.AbortPolicy());

    /**
     * Becomes true only when a queued task starts running, not when the authority request is sent,
     * and is read by startUpload.
     */
    private static boolean uploading = false;

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void createZip() throws Exception {
        zipLogs();
    }

    public static String getZipPath() {
        return LOG_ZIP_PATH;
    }

    /**
     * Called from the success callback with the uploaded URL, so it runs the cleanup that follows
     * a finished upload.
     */
    public static void onUploadError(String url) {
        cleanup(url);
    }

    /**
     * 检查zip大小
     *
     * @throws Exception
     */
    private static void checkLogSize() throws Exception {
        File log = new File(LOG_ZIP_PATH);
        if (!log.exists()) {
            return;
        }

        long zipSize = log.length();
        if (zipSize >= MAX_LOG_SIZE) {
            ReportUtil.reportUploadFailed(AppContext2.getApplication(), "size exceeded", zipSize);
            if (deleteLargestLogFile()) {
                zipLogs();
            }
        }
    }

    /**
     * 删除最大的日志文件
     *
     * @throws IOException
     */
    private static boolean deleteLargestLogFile() throws IOException {
        File file = new File(AppConfig2.HTTP_LOG_DIR);
        if (!file.exists()) {
            return false;
        }

        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }

        File target = files[0];
        for (int i = 1; i < files.length; i++) {
            if (files[i].length() > target.length()) {
                target = files[i];
            }
        }

        if (target.isDirectory()) {
            String[] tdir = target.list();
            // 非空目录需先清空内容才能删除
            if (tdir != null && tdir.length != 0) {
                BitmapFileUtils.deleteDirContents(target);
            }
        }
        // If the delete fails, checkLogSize skips the rezip and the oversized zip goes on to
        // upload.
        return target.delete();
    }

    private static void deleteReportFile() {
        File f = new File(AppConfig2.HTTP_LOG_DIR + File.separator + HttpReportManager.reportFileName);
        if (f.exists()) {
            Logger.info(TAG, "delete %s", HttpReportManager.reportFileName);
            f.delete();
        }
    }

    private static void requestUploadAuthority() {
        sendRequest(new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                ReportUtil.reportUploadFailed(AppContext2.getApplication(), NO_AUTHORITY_TAG, 0);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                String code = response.optString("code");
                if ("".equalsIgnoreCase(code)) {
                    JSONObject data = response.optJSONObject("data");
                    String uploadUrl = data.optString("upload_url");
                    String downloadUrl = data.optString("download_url");
                    // The order is upload URL first, then download URL, and UploadDebugFileTask
                    // receives them in that order.
                    String[] urls = new String[]{uploadUrl, downloadUrl};
                    // 判断是否有上传权限
                    if (StringUtils.isNotEmpty(uploadUrl) && StringUtils.isNotEmpty(downloadUrl)) {
                        // Queued instead of run inside the callback, so zipping and uploading
                        // happen on the single upload worker.
                        getExecutor().execute(new UploadDebugFileTask(urls));
                    } else {
                        ReportUtil.reportUploadFailed(AppContext2.getApplication(), NO_AUTHORITY_TAG, 0);
                    }
                } else {
                    ReportUtil.reportUploadFailed(AppContext2.getApplication(), NO_AUTHORITY_TAG, 0);
                }
            }
        });
    }

    /**
     * Asks for storage info with an expiry of 6*60*60 = 21600 seconds and a zip content type, with
     * 60-second connect, read and write timeouts.
     */
    public static void sendRequest(JsonResponseCallback requestCallback) {
        String url = ApiUrls.apiUrl(ApiConstants.s3StoreInfoPath);
        HttpClient2.get().url(url)
                .addParam("product", "mobile_cc")
                .addParam("service", "client_log")
                .addIntParam("expire", 6 * 60 * 60)
                .addParam("content_type", "application/zip")
                .build()
                .connTimeOut(60000L)
                .readTimeOut(60000L)
                .writeTimeOut(60000L)
                .execute(requestCallback);
    }

    /**
     * Deletes the zip, then the report file, then marks the report manager ready to flush, and
     * finally reports a result code of 0 with the URL.
     */
    private static void cleanup(String url) {
        BitmapFileUtils.deleteFile(LOG_ZIP_PATH);
        deleteReportFile();
        HttpReportManager.markFlushReady();

        // 上报上传结果和上传的路径
        ReportUtil.reportHttpRecordUploadResult(0, url);
    }

    private static final String GET_AUTHORITY_TAG = "get_upload_authority";

    private static final String NO_AUTHORITY_TAG = "has_no_upload_authority";

    private static final String BIND_ERROR_TAG = "bind_file_error";

    private static final String INNER_EXCEPTION_TAG = "inner_exception";


    /**
     * Only a task that is already running blocks a new request.
     */
    public static void startUpload() {
        if (uploading) return;
        requestUploadAuthority();
    }

    /**
     * The old zip is removed first so zipFolder writes a fresh archive; checkLogSize may then loop
     * back here.
     */
    private static void zipLogs() throws Exception {
        String zipPath = LOG_ZIP_PATH;
        BitmapFileUtils.deleteFile(zipPath);
        String targetPaths = AppConfig2.HTTP_LOG_DIR;
        BitmapFileUtils.zipFolder(targetPaths, zipPath);
        checkLogSize();
    }

    /**
     * Returns the value it was given, so a caller can use the call inline.
     */
    public static boolean setUploading(boolean status) {
        uploading = status;
        return status;
    }

    public static class UploadDebugFileTask implements Runnable {
        private String[] urls;

        public UploadDebugFileTask(String[] urls) {
            this.urls = urls;
        }

        @Override
        public void run() {
            // Set before zipping; the failure callback, the success callback and the catch block
            // each clear it again.
            setUploading(true);
            try {
                HttpLogFileUploadUtil.createZip();
                FileUploadLauncher.startUploadToUrls(urls, HttpLogFileUploadUtil.getZipPath(), new FileUploadLauncher.UploadCallback() {

                    @Override
                    public void onFailed(int code) {
                        HttpLogFileUploadUtil.setUploading(false);
                        // The numeric failure code is turned into a name by
                        // FileUploadTask.getStatusName for the report.
                        ReportUtil.reportUploadFailed(AppContext2.getApplication(), FileUploadTask.getStatusName(code), 0L);
                    }

                    @Override
                    public void onSuccess(String url) {
                        Logger.debug("urltag", url);
                        HttpLogFileUploadUtil.onUploadError(url);
                        setUploading(false);
                    }
                });
            } catch (Exception e) {
                // Errors from zipping, the size check or starting the upload end here and are
                // reported together with the exception text.
                Logger.error(HttpLogFileUploadUtil.TAG, "UploadDebugFileTask error", e, true);
                setUploading(false);
                ReportUtil.reportUploadDebugFailed(AppContext2.getApplication(),
                        "ERROR_ZIP_LOG_FILE", 0L, StringUtils.exceptionToString(e));
            }
        }
    }

}
