/*
 * Drives one pick, crop, upload and register flow for a cover image requested by a web page
 * through a WebViewJavascriptBridge. startPickCover stores the callback id and cover type and
 * opens an album picker from the host Activity or Fragment. The host must forward results to
 * onActivityResult, which sends the picked photo to a background copy into tmpFile and then to a
 * 16:9 crop written back over it. The cropped file is size-checked and uploaded with
 * FileUploadLauncher. The returned URL is then registered with one of two endpoints chosen by
 * coverType, and the page is answered through its "onCallBack" handler. setHost must come before
 * startPickCover.
 */
package com.netease.cc.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config5.ApiUrls;
import app.config5.AppConfig2;
import app.crop.CropImageBuilder;
import app.log3.CameraLauncher;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import task.RequestTask;
import picker.AlbumIntentBuilder;
import user.session.UserDataManager;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.DeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverUploadController extends NetBase implements FileUploadLauncher.UploadCallback {
    private static final String TAG = "CoverUploadController";
    /**
     * Both request codes are used to launch the picker and cropper and to route onActivityResult,
     * so they must stay distinct.
     */
    private static final short REQUEST_PICK_PHOTO = 256;
    private static final short REQUEST_CROP_PHOTO = 257;
    /**
     * 2,097,152 bytes (2 MiB); passed to the cropper as its limit and checked again on the cropped
     * file.
     */
    private static final int MAX_POSTER_FILE_SIZE = 2097152;
    /**
     * One temp file serves as copy target, crop input, crop output and upload source, so two flows
     * on one controller would share it.
     */
    private final File tmpFile = new File(String.format("%s%s%s%stemp_mlive_cover.png", AppConfig2.rootDir, File.separator, "avatar", File.separator));
    @Nullable
    private Object host;
    @Nullable
    private WebViewJavascriptBridge bridge;
    @Nullable
    private NiftyProgressDialogBuilder loadingDialog;

    /**
     * Callback id echoed back to the page; while empty, results are only logged.
     */
    private String requestId;
    /**
     * 1 selects the voice-room registration endpoint; any other value selects the common one.
     */
    private int coverType;

    /**
     * EventBus payload; post always sends type 1, and the field default is overwritten by the
     * constructor anyway.
     */
    public static class CoverUploadEvent {
        public String message;
        public String extra;
        public int type = 1;

        private CoverUploadEvent(String message, String extra, int type) {
            this.message = message;
            this.extra = extra;
            this.type = type;
        }

        public static void post(String message) {
            EventBus.getDefault().post(new CoverUploadEvent(message, null, 1));
        }

        public static void postWithType(String message, String extra, int type) {
            EventBus.getDefault().post(new CoverUploadEvent(message, extra, type));
        }
    }

    public CoverUploadController(@Nullable WebViewJavascriptBridge mBridge) {
        bridge = mBridge;
    }

    /**
     * Expects a Photo under "selected_photo". The copy runs on the io scheduler and the crop is
     * launched back on the main thread only after it finishes. A copy error goes to
     * onFailureCallback through doOnError.
     */
    private void onPickPhotoResult(@Nullable Intent data) {
        if (data == null) {
            onFailureCallback("onPickPhotoResult: data == null");
            return;
        }
        Serializable s = data.getSerializableExtra("selected_photo");
        if (!(s instanceof Photo)) {
            onFailureCallback("onPickPhotoResult: data not Photo");
            return;
        }
        Uri uri = ((Photo) s).getUri();
        if (uri == null) {
            onFailureCallback("copyImage2TmpFile: uri == null");
            return;
        }
        Observable.fromCallable(() -> copyImageToTmpFile(uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> onFailureCallback("copyImage2TmpFile: " + e))
                .subscribe(new NoErrorConsumer<Boolean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                        startCropFor(CoverUploadController.this);
                    }
                });
    }

    /**
     * Example: requestId "cb7", coverId null, url "u" gives
     * {"method":"pickAndUploadCover","result":{"code":1,"id":"cb7","cover_id":"null","url":"u"}},
     * because String.valueOf turns null into "null". JSONObject.quote adds quotes and escapes each
     * value so it forms a valid JSON string. A missing id or bridge turns success into the failure
     * path.
     */
    private void onSuccessCallback(String imgUrl, String coverId) {
        if (StringUtils.isEmpty(requestId)) {
            onFailureCallback("onSuccessCallback: mId == null");
            return;
        }
        if (bridge == null) {
            onFailureCallback("onSuccessCallback: mBridge == null");
            return;
        }
        dismissLoadingDialog();
        bridge.callHandler("onCallBack", String.format("{\"method\":\"pickAndUploadCover\",\"result\":{\"code\":1,\"id\":%s,\"cover_id\":%s,\"url\":%s}}", JSONObject.quote(requestId), JSONObject.quote(String.valueOf(coverId)), JSONObject.quote(imgUrl)));
        cleanTmpFile();
    }

    /**
     * The common endpoint counts as success only with status 200 and code "OK". It returns no
     * cover id, so success is reported with a null one.
     */
    private void requestCommonAddCover(String mImgUrl) {
        postCommonAddCover(mImgUrl, new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e, int statusCode, JSONObject errorResponse) {
                notifyFailure(CoverUploadController.this, e == null ? "requestCommonAddCover: onFailure" : e.toString());
            }

            @Override
            public void onJsonSuccess(JSONObject response, int statusCode) {
                if (statusCode != 200) {
                    notifyFailure(CoverUploadController.this, String.format(Locale.getDefault(), "requestCommonAddCover: statusCode = %d", statusCode));
                    return;
                }
                if (response == null) {
                    notifyFailure(CoverUploadController.this, "requestCommonAddCover: response == null");
                    return;
                }
                String code = response.optString("code");
                if (!"OK".equals(code)) {
                    notifyFailure(CoverUploadController.this, String.format("requestCommonAddCover: code = %s", code));
                    return;
                }
                notifySuccess(CoverUploadController.this, mImgUrl, null);
            }
        });
    }

    /**
     * Body is {"uid": current uid, "covers": [url]}. On a JSONException this method only logs and
     * returns without calling the callback.
     */
    private void postCommonAddCover(final String mImgUrl, final JwtJsonObjectCallBack callbackCommon) {
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("uid", UserDataManager.getUid());
            contentJson.put("covers", new JSONArray(Collections.singletonList(mImgUrl)));
        } catch (JSONException e) {
            Logger.errorWithCause(TAG, "requestCommonAddCover", e);
            return;
        }
        start(new RequestTask() {
            @Override
            public void run() {
                // Posts to the anchor covers path with an empty header map; the token callback is
                // handed to HttpClient2 with the request.
                execute(HttpClient2.postJson(ApiUrls.apiUrl(ApiConstants.anchorCoversPath), new HashMap<>(), contentJson.toString(), callbackCommon, getCommonJwtCallback(CoverUploadController.this)));
            }
        }, callbackCommon);
    }

    /**
     * The voice-room endpoint also needs data.cover_id. optString with a null fallback yields null
     * only when that key is absent.
     */
    private void requestVoiceRoomAddCover(final String mImgUrl) {
        postVoiceRoomAddCover(mImgUrl, new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e, int statusCode, JSONObject errorResponse) {
                notifyFailure(CoverUploadController.this, e == null ? "requestVoiceRoomAddCover: onFailure" : e.toString());
            }

            @Override
            public void onJsonSuccess(JSONObject response, int statusCode) {
                if (statusCode != 200) {
                    notifyFailure(CoverUploadController.this, String.format(Locale.getDefault(), "requestVoiceRoomAddCover: statusCode = %d", statusCode));
                    return;
                }
                if (response == null) {
                    notifyFailure(CoverUploadController.this, "requestVoiceRoomAddCover: response == null");
                    return;
                }
                String code = response.optString("code");
                if (!"OK".equals(code)) {
                    notifyFailure(CoverUploadController.this, String.format("requestVoiceRoomAddCover: code = %s", code));
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    notifyFailure(CoverUploadController.this, "requestVoiceRoomAddCover: data == null");
                    return;
                }
                String coverId = data.optString("cover_id", null);
                if (coverId == null) {
                    notifyFailure(CoverUploadController.this, "requestVoiceRoomAddCover: cover_id == null");
                    return;
                }
                notifySuccess(CoverUploadController.this, mImgUrl, coverId);
            }
        });
    }

    /**
     * Body is {"url": url}; a JSONException is only logged, with no callback.
     */
    private void postVoiceRoomAddCover(final String mImgUrl, final JwtJsonObjectCallBack callbackVoiceRoom) {
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("url", mImgUrl);
        } catch (JSONException e) {
            Logger.errorWithCause(TAG, "requestVoiceRoomAddCover", e);
            return;
        }
        start(new RequestTask() {
            @Override
            public void run() {
                execute(HttpClient2.postJson(ApiUrls.apiUrl(ApiConstants.coverUploadPath), new HashMap<>(), contentJson.toString(), callbackVoiceRoom, getVoiceRoomJwtCallback(CoverUploadController.this)));
            }
        }, callbackVoiceRoom);
    }

    /**
     * Dismisses any earlier dialog first, so only one is tracked. The dialog cannot be cancelled
     * by the user and is closed only by a success, a failure or onDestroy.
     */
    private void showLoadingDialog() {
        dismissLoadingDialog();
        if (host instanceof Activity) {
            loadingDialog = new NiftyProgressDialogBuilder((Activity) host);
        } else if (host instanceof Fragment) {
            loadingDialog = new NiftyProgressDialogBuilder(((Fragment) host).getActivity());
        } else {
            loadingDialog = null;
            Logger.error(TAG, "ActivityResultSubscriber not yet set");
        }
        loadingDialog.setMessage("正在添加封面");
        loadingDialog.setCanceledOnTouchOutsideFlag(false);
        loadingDialog.setCancelableFlag(false);
        loadingDialog.show();
    }

    /**
     * In landscape the crop preview gets 82 dp of padding. The output is non-PNG at quality 80,
     * fixed at a 16:9 ratio, capped at MAX_POSTER_FILE_SIZE, and overwrites tmpFile.
     */
    private void startCrop() {
        int padding = 0;
        if (DeviceInfo.isLandscapeRotation(getActivityOrientation())) {
            padding = DensityUtil.dpToPx(AppContext2.getApplication(), 82f);
        }
        CropImageBuilder builder = CropImageBuilder
                .ofImage(AppContext2.getApplication())
                .setInput(tmpFile.getPath())
                .setOutput(tmpFile.getPath())
                .setOutputPng(false)
                .setOrientation(getActivityOrientation())
                .setOutputQuality(80)
                .setRequestCode(REQUEST_CROP_PHOTO)
                .setPreviewPadding(padding)
                .setRefWidth(16)
                .setRefHeight(9)
                .setMaxFileSize(MAX_POSTER_FILE_SIZE);
        if (host instanceof Activity) {
            builder.start((Activity) host);
        } else if (host instanceof Fragment) {
            builder.startFromFragment((Fragment) host);
        }
    }

    /**
     * Static wrappers like this one and the three below let the lambda and anonymous callbacks
     * reach private members.
     */
    public static void startCropFor(CoverUploadController controller) {
        controller.startCrop();
    }

    public static void notifyFailure(CoverUploadController controller, String message) {
        controller.onFailureCallback(message);
    }

    public static void notifySuccess(CoverUploadController controller, String imgUrl, String coverId) {
        controller.onSuccessCallback(imgUrl, coverId);
    }

    /**
     * Both token getters return the same inherited tokenCallback, so the two endpoints use one
     * token callback.
     */
    public static JwtHelper.TokenCallback getVoiceRoomJwtCallback(CoverUploadController controller) {
        return controller.tokenCallback;
    }

    public static JwtHelper.TokenCallback getCommonJwtCallback(CoverUploadController controller) {
        return controller.tokenCallback;
    }

    /**
     * Logs whether the delete succeeded; missing files are skipped.
     */
    private void cleanTmpFile() {
        if (tmpFile.exists()) {
            Logger.info(TAG, String.format("cleanPosterTmpFile: %s", tmpFile.delete()));
        }
    }

    /**
     * Returns -1 when no host is set; the value goes to both the picker and the cropper.
     */
    private int getActivityOrientation() {
        if (host instanceof Activity) {
            return DeviceInfo.getRequestedOrientation((Activity) host);
        } else if (host instanceof Fragment) {
            return DeviceInfo.getRequestedOrientation(((Fragment) host).getActivity());
        } else {
            return -1;
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Returns TRUE only so fromCallable emits a value; any exception from the copy reaches
     * doOnError instead.
     */
    private Boolean copyImageToTmpFile(Uri uri) throws Exception {
        BitmapFileUtils.copyUriToFile(AppContext2.getApplication(), tmpFile.getParent(), tmpFile.getName(), uri);
        return Boolean.TRUE;
    }

    /**
     * The crop result is read from tmpFile rather than the intent. An oversize file shows a toast
     * and fails before any upload or dialog.
     */
    private void onCropPhotoResult() {
        if (!tmpFile.exists()) {
            onFailureCallback("onCropPhotoResult: tmp file not exist");
            return;
        }
        if (tmpFile.length() > MAX_POSTER_FILE_SIZE) {
            ToastUtil.showToast(AppContext2.getApplication(), ResHelper.getString4(R.string.mlive_tip_upload_poster_too_large), Toast.LENGTH_SHORT);
            onFailureCallback("onCropPhotoResult: POSTER_TMP_FILE.length() > MAX_POSTER_FILE_SIZE");
            return;
        }
        showLoadingDialog();
        // The upload outcome arrives through onFailed or onSuccess on this controller.
        FileUploadLauncher.startUpload(tmpFile.getPath(), "mlive_cover", this);
    }

    /**
     * Always logs and closes the dialog. The page is answered with code 0 and the reason only when
     * requestId and bridge are set, and those early returns also skip deleting tmpFile.
     */
    private void onFailureCallback(String message) {
        Logger.error(TAG, message);
        dismissLoadingDialog();
        if (StringUtils.isEmpty(requestId)) {
            Logger.error(TAG, "onFailureCallback: mId == null");
            return;
        }
        if (bridge == null) {
            Logger.error(TAG, "onFailureCallback: mBridge == null");
            return;
        }
        bridge.callHandler("onCallBack", String.format("{\"method\":\"pickAndUploadCover\",\"result\":{\"code\":0,\"id\":%s,\"reason\":%s}}", JSONObject.quote(requestId), JSONObject.quote(message)));
        cleanTmpFile();
    }

    /**
     * requestId and coverType are stored even when no host is set and false is returned; true
     * means a picker was launched.
     */
    public boolean startPickCover(String callbackId, int coverTypeId) {
        requestId = callbackId;
        coverType = coverTypeId;
        AlbumIntentBuilder builder = new AlbumIntentBuilder(true);
        builder.setOrientation(getActivityOrientation());
        if (host instanceof Activity) {
            CameraLauncher.launchFromProvider((Activity) host, builder, REQUEST_PICK_PHOTO);
            return true;
        } else if (host instanceof Fragment) {
            CameraLauncher.launchFromFragment((Fragment) host, builder, REQUEST_PICK_PHOTO);
            return true;
        } else {
            Logger.error(TAG, "ActivityResultSubscriber not yet set");
            return false;
        }
    }

    public void setHost(@Nullable Object mHost) {
        host = mHost;
    }

    @Override
    public void onFailed(int errorType) {
        onFailureCallback(String.format(Locale.getDefault(), "uploadCover: onUploadFail errorType = %d", errorType));
    }

    /**
     * s is the uploaded file's URL; an empty one ends the flow as a failure.
     */
    @Override
    public void onSuccess(String s) {
        if (StringUtils.isEmpty(s)) {
            onFailureCallback("uploadCover: onUploadSuccess but url is null");
            return;
        }
        if (coverType == 1) {
            requestVoiceRoomAddCover(s);
        } else {
            requestCommonAddCover(s);
        }
    }

    /**
     * Clearing host and bridge means later callbacks only log, and the dialog is closed before the
     * base class cleans up.
     */
    @Override
    public void onDestroy() {
        host = null;
        bridge = null;
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * A non-OK result such as a cancel is only logged, so the page receives no answer. Unknown
     * request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            Logger.info(TAG, String.format(Locale.getDefault(), "onActivityResult: requestCode = %d, resultCode = %d", requestCode, resultCode));
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                onPickPhotoResult(data);
                break;
            case REQUEST_CROP_PHOTO:
                onCropPhotoResult();
                break;
        }
    }
}
