/*
 * Uploads one local file and reports the result through an UploadCallback. startUploadFile checks
 * the file and the CC token, asks the server for an upload link and headers for a module, then
 * POSTs the file there. startUploadWithUrls skips that request and PUTs the file to a given URL.
 * mStatus tracks the stage, and mRequestFileTokenCall and mUploadFileCall hold the in-flight
 * requests so cancel() can stop them. The link callbacks check for cancellation before going on,
 * and both start methods reset the call fields and status first.
 */
package com.netease.cc.util.files;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.util.files.FileUploadLauncher.ProgressCallback;
import com.netease.cc.util.files.FileUploadLauncher.UploadCallback;
import com.netease.cc.utils.BitmapFileUtils;

import app.config5.ApiUrls;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import executor.ThreadUtil;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 上传文件的任务
 *
 */
public class FileUploadTask {

    /**
     * Module names sent as the module parameter of the upload-link request.
     */
    public static final String MODULE_WONDERFUL_MOMENT = "wdf_moment";   // 精彩时刻
    public static final String MODULE_FEEDBACK = "feedback";   // 反馈
    public static final String MODULE_CIRCLE = "circle";   // 圈子动态
    public static final String MODULE_IM = "im";    // 聊天
    public static final String MODULE_MLIVE_REPORT = "mlive_report";
    public static final String MODULE_MLIVE_COVER = "mlive_cover";    // 视频直播封面
    public static final String MODULE_LOCAL_LOG = "local_log";    // 本地日志上传
    public static final String MODULE_VIDEO_AUTH = "video_auth";    // 视频认证
    public static final String MODULE_VOICE_LIVE = "voice_live";    // 语音直播
    public static final String MODULE_ID_CARD_AUTH = "id_card_auth";
    public static final String MODULE_HIGHLIGHT_MOMENT = "highlight_moment";    // 高光时刻
    public static final String ACCOMPANY_AUTH_VOICE = "zalrebex_voice";    //约玩认证 上传语音
    public static final String ACCOMPANY_AUTH_IMG = "zalrebex_img";        //约玩认证 上传图片
    public static final String MODULE_SOUND_IDENTIFY = "sound_identify";        //声音鉴定 上传语音
    public static final String MODULE_ROOM_PHOTO_MSG = "room_photo_msg";  //房间内拍照发布消息
    public static final String MODULE_CUSTOM_FACE = "custom_face";                // 自定义头像框
    public static final String MODULE_CUSTOM_AVATAR = "custom_avatar";                // 自定义头像
    public static final String MODULE_CUSTOM_PERSONAL_COVER = "custom_personal_cover";                // 自定义个人资料封面
    /**
     * 上传任务状态
     */
    // 未开始
    private static final int STATUS_NOT_START = 0;
    // 开始上传任务了
    private static final int STATUS_TASK_START = 1;
    // 文件超出大小限制
    private static final int ERROR_SIZE_TOO_BIG = 1;
    // CC Token为空
    private static final int ERROR_NO_CCTOKEN = 2;
    // 获取文件上传地址失败
    private static final int ERROR_GET_FILE_TOKEN = 3;
    // 上传文件失败
    private static final int ERROR_UPLOAD_FILE = 4;
    // 其它错误
    private static final int ERROR_OTHER = 5;

    // 开始获取CC Token
    private static final int START_GET_CC_TOKEN = 2;
    // 开始获取文件上传地址
    private static final int START_GET_UPLOAD_FILE_TOKEN = 3;
    // 开始上传文件
    private static final int STATUS_UPLOAD_FILE = 4;
    // 任务结束
    private static final int STATUS_FINISHED = 5;
    // 任务失败
    private static final int STATUS_FAILED = 6;
    // 任务取消
    private static final int STATUS_CANCELED = 7;

    /**
     * Current stage. Error codes passed to onFailed share numbers with these stages but are a
     * separate set.
     */
    private int mStatus = STATUS_NOT_START;
    private static final String TAG = "FileUploadTask";

    private String mFilePath;

    /**
     * Pending upload-link request; cleared when it answers or on cancel.
     */
    private RequestCall mRequestFileTokenCall;

    /**
     * Pending file transfer, either the POST or the PUT; cancelled by cancel().
     */
    private RequestCall mUploadFileCall;

    /**
     * Optional progress listener; cancel() clears it so no more progress is delivered.
     */
    private ProgressCallback mUploadFileProgressCallback;

    // 以下是上传任务接口
    public static RequestCall requestFileToken(String cctoken, String module,
                                               JsonResponseCallback requestCallback, boolean isInMainThread) {
        // GET to the msdk upload-link path with the CC token, a fixed type of 1 and the module
        // name.
        RequestCall call = HttpClient2.get()
                .url(ApiUrls.msdkUrl(ApiConstants.uploadLinkPath))
                .addParam("cc_token", cctoken)
                .addParam("type", String.valueOf(1))
                .addParam("module", module)
                .build();
        // Main-thread callers queue the request with enqueue, and other threads call execute
        // instead. The call is returned so it can be cancelled.
        if (isInMainThread) {
            call.enqueue(requestCallback);
        } else {
            call.execute(requestCallback);
        }
        return call;
    }

    /**
     * Any exception while building or queuing the PUT becomes ERROR_UPLOAD_FILE with status
     * FAILED, so the caller still gets a callback.
     */
    private void uploadFileSafely(final String[] upInfo, final UploadCallback uploadCallback) {
        try {
            uploadWithAcl(upInfo, uploadCallback);
        } catch (Exception e) {
            // 上传异常按上传失败回调
            setStatus(STATUS_FAILED);
            uploadCallback.onFailed(ERROR_UPLOAD_FILE);
        }
    }

    /**
     * Every stage change goes through here, so it is logged with the old and new value.
     */
    private void setStatus(int newStatus) {
        Logger.debugLog(TAG, String.format("FileUploadTask setStatus curStatus = %s newStatus = %s", mStatus, newStatus), false);
        mStatus = newStatus;
    }

    // 上传文件
    private void uploadFile(final String uploadLink, Map<String, String> headers, final UploadCallback uploadCallback) {
        // The file is checked again when the transfer starts; if it is gone, ERROR_OTHER is
        // reported and mStatus is left unchanged.
        File file = new File(mFilePath);
        if (!file.exists()) {
            uploadCallback.onFailed(ERROR_OTHER);
            return;
        }

        // POSTs the file with the headers from the upload-link response, allowing 60 seconds each
        // for connect, read and write.
        mUploadFileCall = HttpClient2.postFile()
                .url(uploadLink)
                .file(file)
                .headers(headers)
                .build()
                .connTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .writeTimeOut(60 * 1000);
        mUploadFileCall.enqueue(new JsonResponseCallback() {
            @Override
            public void inProgress(float progress, long totalBytes, int callbackInt) {
                super.inProgress(progress, totalBytes, callbackInt);
                Logger.debug(TAG, "progress=" + progress + ",total=" + totalBytes);
                // Read into a local once, so a concurrent cancel() setting the field to null
                // cannot slip in between the check and the call.
                ProgressCallback progressCallback = mUploadFileProgressCallback;
                if (progressCallback != null) {
                    // Progress is truncated to an int; for example, 42.7 becomes 42.
                    progressCallback.onProgress(((int) progress));
                }
            }

            @Override
            public void onError(Exception e, int errorCode) {
                setStatus(STATUS_FAILED);
                uploadCallback.onFailed(ERROR_UPLOAD_FILE);
            }

            @Override
            public void onResponse(JSONObject response, int errorCode) {
                // The file URL comes from the url field. optString gives an empty string when it
                // is absent, and that still counts as success.
                String url = response.optString("url");
                Logger.debug(TAG, "url="+ url + ",statusCode="+errorCode);
                setStatus(STATUS_FINISHED);
                uploadCallback.onSuccess(url);
            }
        });
    }

    private void uploadWithAcl(final String[] upInfo, final UploadCallback uploadCallback) {
        File file = new File(mFilePath);
        if (!file.exists()) {
            uploadCallback.onFailed(ERROR_OTHER);
            return;
        }
        // PUTs the file to upInfo[0] as application/zip, with an S3-style public-read ACL header
        // and 90-second timeouts. The response body is not used, because upInfo[1] is the URL
        // reported on success.
        mUploadFileCall = HttpClient2.putFile()
                .url(upInfo[0])
                .file(file)
                .mediaType(MediaType.parse("application/zip"))
                .addHeader("x-amz-acl", "public-read")
                .build()
                .connTimeOut(90 * 1000)
                .readTimeOut(90 * 1000)
                .writeTimeOut(90 * 1000);
        mUploadFileCall.enqueue(new StringCallback() {
            @Override
            public void onResponse(String resp, int statusCode) {
                Logger.debug(TAG, "onResponse statusCode:" + statusCode + ", resp:" + resp);
                // Only status 200 is success; any other code, such as 204, is reported as
                // ERROR_UPLOAD_FILE.
                if (statusCode == 200) {
                    setStatus(STATUS_FINISHED);
                    uploadCallback.onSuccess(upInfo[1]);
                } else {
                    setStatus(STATUS_FAILED);
                    uploadCallback.onFailed(ERROR_UPLOAD_FILE);
                }
            }

            @Override
            public void onError(Exception e, int statusCode) {
                // Logs the cause of the exception, or "null" when there is none.
                Logger.errorLog(TAG, "onError statusCode:" + statusCode + ", err:" + (e.getCause() != null ? e.getCause().toString() : "null"), false);
                setStatus(STATUS_FAILED);
                uploadCallback.onFailed(ERROR_UPLOAD_FILE);
            }
        });
    }

    /**
     * Canceling a canceled or finished task does nothing. Otherwise both pending calls are
     * cancelled and dropped, the progress listener is cleared, and the status becomes CANCELED,
     * which the upload-link callbacks check before continuing.
     */
    public void cancel() {
        if (mStatus == STATUS_CANCELED || mStatus == STATUS_FINISHED) {
            return;
        }
        if (mRequestFileTokenCall != null) {
            mRequestFileTokenCall.cancel();
            mRequestFileTokenCall = null;
        }

        if (mUploadFileCall != null) {
            mUploadFileCall.cancel();
            mUploadFileCall = null;
        }

        mUploadFileProgressCallback = null;

        setStatus(STATUS_CANCELED);
    }

    public boolean isRunning() {
        // Running means any stage from TASK_START to UPLOAD_FILE; NOT_START, FINISHED, FAILED and
        // CANCELED are not running.
        return !(mStatus == STATUS_CANCELED || mStatus == STATUS_FINISHED || mStatus == STATUS_FAILED || mStatus == STATUS_NOT_START);
    }

    /**
     * It is read on each progress event, so it can be set or replaced while an upload is in
     * flight.
     */
    public void setUploadFileProgressCallback(ProgressCallback uploadFileProgressCallback) {
        mUploadFileProgressCallback = uploadFileProgressCallback;
    }

    public void startUploadFile(String filePath, String module, final UploadCallback uploadCallback) {
        Logger.infoFormat(TAG, "startUploadFile filePath = %s", filePath);
        // Clears references from a previous run, so cancel() only touches this run's calls.
        mRequestFileTokenCall = null;
        mUploadFileCall = null;

        setStatus(STATUS_NOT_START);

        // A missing file fails with ERROR_OTHER while status is still NOT_START, so isRunning
        // stays false.
        if (!BitmapFileUtils.isFileExist(filePath)) {
            uploadCallback.onFailed(ERROR_OTHER);
            return;
        }
        mFilePath = filePath;

        // 开始上传任务
        setStatus(STATUS_TASK_START);

        // 获取CCTOKEN
        String cctoken = AppConfig.getCcToken();

        setStatus(START_GET_CC_TOKEN);

        // An empty token fails with ERROR_NO_CCTOKEN before any network request, and mStatus stays
        // at START_GET_CC_TOKEN.
        if (StringUtils.isEmpty(cctoken)) {
            uploadCallback.onFailed(ERROR_NO_CCTOKEN);
            return;
        }

        // Captured here to choose between enqueue and execute for the link request.
        boolean isInMainThread = ThreadUtil.isMainThread();

        // 获取上传地址
        setStatus(START_GET_UPLOAD_FILE_TOKEN);
        mRequestFileTokenCall = requestFileToken(cctoken, module, new JsonResponseCallback() {
            // Turns any exception thrown while starting the POST into ERROR_UPLOAD_FILE with
            // status FAILED.
            private void uploadToLinkSafely(String uploadLink, Map<String, String> headers, UploadCallback callback) {
                try {
                    uploadFile(uploadLink, headers, callback);
                } catch (Exception e) {
                    // 上传异常按上传失败回调
                    setStatus(STATUS_FAILED);
                    callback.onFailed(ERROR_UPLOAD_FILE);
                }
            }

            @Override
            public void onError(Exception e, int errorCode) {
                Logger.errorLog(TAG, String.format("getGeneralFileUploadToken onFailure errorResponse = %s", e.toString()), true);
                // 获取不到上传文件的token
                mRequestFileTokenCall = null;
                if (mStatus != STATUS_CANCELED) {
                    setStatus(STATUS_FAILED);
                    uploadCallback.onFailed(ERROR_GET_FILE_TOKEN);
                }
            }

            @Override
            public void onResponse(JSONObject response, int errorCode) {
                Logger.info(TAG, String.format("getGeneralFileUploadToken success  result = %s", response.optInt("result")));
                mRequestFileTokenCall = null;
                // 如果状态为取消状态则不继续上传流程
                if (mStatus == STATUS_CANCELED) {
                    return;
                }
                int result = response.optInt("result");
                // A nonzero result means the link was refused; a missing result reads as 0 and
                // continues.
                if (result != 0) {
                    setStatus(STATUS_FAILED);
                    uploadCallback.onFailed(ERROR_GET_FILE_TOKEN);
                } else {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        final String uploadLink = data.optString("url");
                        JSONObject optHeaders = data.optJSONObject("headers");
                        if (optHeaders == null) {
                            // A response without headers fails with ERROR_GET_FILE_TOKEN; the
                            // status is not set to FAILED here.
                            uploadCallback.onFailed(ERROR_GET_FILE_TOKEN);
                            return;
                        }
                        // Copies every header into an insertion-ordered map, reading each value as
                        // a string.
                        Iterator<String> keys = optHeaders.keys();
                        final Map<String, String> headers = new LinkedHashMap<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            headers.put(key, optHeaders.optString(key));
                        }
                        setStatus(STATUS_UPLOAD_FILE);
                        // The status moves to UPLOAD_FILE first; then the POST is started through
                        // the AppContext handler rather than inside this callback.
                        AppContext.getHandler().post(() -> uploadToLinkSafely(uploadLink, headers, uploadCallback));
                    }
                }
            }


        }, isInMainThread);
    }

    /**
     * Skips the token and link steps: upInfo[0] is the PUT target and upInfo[1] the URL given to
     * onSuccess.
     */
    public void startUploadWithUrls(String filePath, String[] upInfo, final UploadCallback uploadCallback) {
        mRequestFileTokenCall = null;
        mUploadFileCall = null;

        setStatus(STATUS_NOT_START);

        if (!BitmapFileUtils.isFileExist(filePath)) {
            uploadCallback.onFailed(ERROR_OTHER);
            return;
        }
        mFilePath = filePath;

        // 开始上传任务
        setStatus(STATUS_TASK_START);
        // Status passes straight from TASK_START to UPLOAD_FILE, so isRunning is true from here
        // on.
        setStatus(STATUS_UPLOAD_FILE);

        // The PUT is posted to the AppContext handler, so the caller gets the task back before the
        // transfer begins.
        AppContext.getHandler().post(() -> uploadFileSafely(upInfo, uploadCallback));
    }

    /**
     * Null-safe helper that cancels a task only when it is in a running stage.
     */
    public static void cancelIfRunning(FileUploadTask task) {
        if(task != null && task.isRunning()) {
            task.cancel();
        }
    }

    /**
     * Maps an onFailed error code, not a stage, to a label. For example, 3 gives
     * getUploadFileToken, and ERROR_OTHER or any unknown code gives other.
     */
    public static String getStatusName(int status) {
        if (status == ERROR_SIZE_TOO_BIG) {
            return "sizeexceed";
        } else if (status == ERROR_NO_CCTOKEN) {
            return "cctoken";
        } else if (status == ERROR_GET_FILE_TOKEN) {
            return "getUploadFileToken";
        } else if (status == ERROR_UPLOAD_FILE) {
            return "uploadfile";
        }
        return "other";
    }


}
