/*
 * Uploads compressed log files in stages, each of which starts the next from its callback.
 * startUpload asks HttpLogFileUploadUtil for upload permission, and a valid reply queues a
 * ZipUploadTask on the single-thread executor. The task compresses the logs, uploads the zip to
 * the returned URLs and, on success, runs uploadCrashLog. That method clears the crash flag,
 * deletes the local files and reports the file URL to the monitor endpoint. Each stage reports its
 * own failure tag through ReportUtil, and isUploading is shared across threads to stop a new start
 * while a task is active.
 */
package com.netease.cc.config.log;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.LogFileResolver;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.files.FileUploadTask;
import com.netease.cc.util.files.HttpLogFileUploadUtil;
import com.netease.cc.utils.DeviceInfo;

import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import app.ui.common.NamedThreadFactory;
import app.ui.common.StringUtils;
import log2.Logger;
import app.net.request.GetRequestBuilder;
import app.log2.UploadConstants;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 申请上传权限后上传日志文件，并上报上传后的文件地址
 */
public class CrashLogUploader {
    /**
     * Set to true when a ZipUploadTask begins running. It is reset on cancel, upload failure,
     * upload success and exception, and startUpload does nothing while it is true.
     */
    public boolean isUploading;
    public Logger logger = new Logger("日志上传");
    /**
     * One worker thread with an unbounded queue, so upload tasks run one at a time in the order
     * they were submitted. With an unbounded queue, AbortPolicy only rejects tasks after shutdown.
     */
    public ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(CrashLogUploader.class.getSimpleName()), new ThreadPoolExecutor.AbortPolicy());
    private LogFileResolver logWriter;

    public CrashLogUploader(LogFileResolver logWriter) {
        this.logWriter = logWriter;
    }

    /**
     * Reports the stored crash time once. Resetting it to the empty string makes a later call skip
     * it.
     */
    private void reportPendingCrash() {
        String crashTime = AppConfig.getCrashTime();
        if (StringUtils.isNotEmpty(crashTime)) {
            ReportUtil.reportClientCrash(AppContext2.getApplication(), crashTime);
            AppConfig.setCrashTime("");
        }

    }

    /**
     * The pending crash is reported only when there is no TCP connection and the crash-log flag is
     * still set.
     */
    public void startUpload(boolean isConnectTcp) {
        if (!this.isUploading) {
            this.requestUploadAuthority();
            if (!isConnectTcp && AppConfig.getCrashLogFlag()) {
                this.reportPendingCrash();
            }

        }
    }

    private void uploadCrashLog(String fileUrl) {
        // The flag is read before it is cleared, so the report below still says whether this
        // upload carried crash logs.
        boolean isCrashLog = AppConfig.getCrashLogFlag();
        AppConfig.setCrashLogFlag(false);
        // Local log files are deleted before the success report is sent, whatever the outcome of
        // that request.
        this.closeLogFile();
        this.reportUploadSuccess(fileUrl, isCrashLog);
    }

    private void postUploadRequest(String logUrl, boolean isCrashLog, JsonResponseCallback callBack) {
        // An empty uid is sent unless the user is logged in over TCP.
        String uid = "";
        if (UserConfig.isTcpLogin()) {
            uid = UserConfig.getUserUID();
        }

        // The type parameter is "crash" when isCrashLog is true and "debug" otherwise. The app
        // version is sent with the "ccaudio-" prefix.
        GetRequestBuilder requestBuilder = HttpClient2.get().setUrl(ApiUrls.mmonitorUrl(ApiConstants.LOG_UPLOAD_INFO_PATH)).addQueryParam("uid", uid).addQueryParam("sn", AppConfig.getDeviceSN()).addQueryParam("os_type", "android").addQueryParam("app_version", "ccaudio-" + DeviceInfo.getVersionName(AppContext2.getApplication())).addQueryParam("dev_type", DeviceInfo.getModel()).addQueryParam("url", logUrl).addQueryParam("type", isCrashLog ? "crash" : "debug");
        String customId = DeviceInfo.getCustomDeviceId();
        // patch_version is added only for a non-null, non-empty custom device id.
        if (customId != null && !customId.equals("")) {
            requestBuilder.addQueryParam("patch_version", customId);
        }

        requestBuilder.build().enqueue(callBack);
    }

    private void requestUploadAuthority() {
        HttpLogFileUploadUtil.sendRequest(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int request) {
                ReportUtil.reportUploadFailed(AppContext2.getApplication(), "has_no_upload_authority", 0L);
            }

            @Override
            public void onResponse(JSONObject response, int status) {
                // Anything other than an "ok" code, a missing URL, or a transport error is
                // reported under the same "has_no_upload_authority" tag.
                if ("ok".equalsIgnoreCase(response.optString("code"))) {
                    JSONObject data = response.optJSONObject("data");
                    // Index 0 is the upload URL and index 1 is the download URL. Both must be
                    // non-empty before a task is queued.
                    String[] urls = new String[]{data.optString("upload_url"), data.optString("download_url")};
                    if (StringUtils.isNotEmpty(urls[0]) && StringUtils.isNotEmpty(urls[1])) {
                        CrashLogUploader.this.executor.execute(CrashLogUploader.this.new ZipUploadTask(urls));
                    } else {
                        ReportUtil.reportUploadFailed(AppContext2.getApplication(), "has_no_upload_authority", 0L);
                    }
                } else {
                    ReportUtil.reportUploadFailed(AppContext2.getApplication(), "has_no_upload_authority", 0L);
                }

            }
        });
    }

    private void reportUploadSuccess(String fileUrl, final boolean isCrashLog) {
        // The response body is not inspected. Any non-error response is only logged as success.
        this.postUploadRequest(fileUrl, isCrashLog, new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int request) {
                CrashLogUploader.this.logger.error("sendUploadFileSuccessInfo fail ", e);
                ReportUtil.reportUploadFailed(AppContext2.getApplication(), "bind_file_error", 0L);
            }

            @Override
            public void onResponse(JSONObject response, int status) {
                CrashLogUploader.this.logger.debug("sendUploadFileSuccessInfo success ");
            }
        });
    }

    public boolean isLogFileReady() throws IOException {
        // Returns false when there is no log writer. Otherwise it returns whatever compressLogs
        // reports, and an IOException reaches the catch in ZipUploadTask.run.
        return this.logWriter != null ? this.logWriter.compressLogs() : false;
    }

    public void closeLogFile() {
        // The zip is removed before the other log files are deleted. A delete failure is only
        // logged.
        if (this.logWriter != null) {
            this.logWriter.deleteZipFile();

            try {
                this.logWriter.deleteOldLogs();
            } catch (IOException e) {
                this.logger.warn(e.getMessage());
            }

        }
    }

    /**
     * Runs on the executor thread. It compresses, then uploads the zip and hands cleanup to
     * RxUtils on success.
     */
    public class ZipUploadTask implements Runnable {
        private String[] urls;

        public ZipUploadTask(String[] urls) {
            this.urls = urls;
        }

        @Override
        public void run() {
            // Set before compression so the guard covers both the compression step and the upload.
            CrashLogUploader.this.isUploading = true;

            try {
                // If compression reports nothing ready, the task stops without reporting a
                // failure.
                if (!CrashLogUploader.this.isLogFileReady()) {
                    CrashLogUploader.this.logger.info("取消");
                    CrashLogUploader.this.isUploading = false;
                    return;
                }

                CrashLogUploader.this.logger.info("开始");
                // Uploads the zip found at LOG_ZIP_PATH to the upload and download URL pair.
                FileUploadLauncher.startUploadToUrls(this.urls, UploadConstants.LOG_ZIP_PATH, new FileUploadLauncher.UploadCallback() {
                    @Override
                    public void onFailed(int status) {
                        CrashLogUploader.this.isUploading = false;
                        // The numeric upload status is turned into a readable name for the failure
                        // report.
                        ReportUtil.reportUploadFailed(AppContext2.getApplication(), FileUploadTask.getStatusName(status), 0L);
                    }

                    @Override
                    public void onSuccess(final String fileUrl) {
                        CrashLogUploader.this.logger.info("成功");
                        // The empty-string result and the no-op consumer mean only the side
                        // effects of uploadCrashLog matter.
                        RxUtils.subscribeSingle(() -> {
                            CrashLogUploader.this.uploadCrashLog(fileUrl);
                            return "";
                        }, result -> {
                        });
                        CrashLogUploader.this.isUploading = false;
                    }
                });
            } catch (Exception e) {
                CrashLogUploader.this.logger.error("失败", e);
                CrashLogUploader.this.isUploading = false;
                ReportUtil.reportUploadDebugFailed(AppContext2.getApplication(), "ERROR_ZIP_LOG_FILE", 0L, StringUtils.getStackTraceString(e));
            }

        }
    }
}
