/*
 * Hooks the liveness screen's callbacks so that initialization, detection and upload each log a
 * faceDetect tracking event, and routes the close button to the same path as back. The activity
 * stays registered with FaceFlowManager from onCreate to onDestroy. Upload failures are split by
 * server code into an acknowledge popup, a retry popup that restarts detection, or an immediate
 * finish.
 */
package com.netease.epay.sdk.face.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.allevex.faceid5sdk.LivenessMainTestActivity;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.face.controller.FaceController;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;

import java.util.HashMap;
import java.util.Map;

import app.controller.ServiceLocator;

import com.netease.epay.sdk.datac.DataTrackUtil;

import resources.R;

import app.face.FaceFlowManager;

import popup.RetryPopupController;

import epay.net.EpayResponse;
import netbase.JsonBodyBuilder;
import com.netease.epay.sdk.base.network.NetLoadingManager;

import org.json.JSONObject;

import app.model.CommonParams;

import com.netease.epay.sdk.base.util.Logger;
import com.netease.epay.sdk.base.util.JsonUtils;

import com.netease.epay.sdk.base.network.HttpCallback2;

/**
 * Liveness screen. On success it packages the detection data off the UI thread and uploads it as
 * base64 to face_check.data. It always ends through FaceFlowManager, with 000000 or the server's
 * error.
 */
public class FaceRecognizeGZTActivity extends LivenessMainTestActivity {
    public RetryPopupController popupController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The close button may be absent from the layout, hence the null check.
        View close = this.findViewById(R.id.oliveapp_close_image_button);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        popupController = new RetryPopupController(this);

        trackFaceDetectEvent("enter", null);
        FaceFlowManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FaceFlowManager.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back is reported as failure code 5, which onLivenessFail does not track; the back click
        // is tracked here instead.
        onLivenessFail(5, null);
        trackFaceDetectEvent("backButtonClicked", null);
    }

    @Override
    public void onLivenessSuccess(OliveappFaceInfo oliveappFaceInfo) {
        // Calls the superclass's two-argument callback with no frames; this class's own
        // two-argument override is left empty.
        super.onLivenessSuccess(null, oliveappFaceInfo);

        // 上传活体检测数据
        FaceDataUploadTask faceDataUploadTask = new FaceDataUploadTask();
        // The frames are fetched inside the background task rather than taken from the callback's
        // arguments.
        faceDataUploadTask.execute();

        // 数据埋点
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        trackFaceDetectEvent("livingDetectResult", map);
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames oliveappSequenceResult, OliveappFaceInfo oliveappFaceInfo) {
        // 由单参数版本处理
    }

    @Override
    public void onLivenessFail(int errorCode, LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessFail(errorCode, livenessDetectionFrames);
        // 5 由返回操作触发，不上报
        if (errorCode != 5) {
            Map<String, String> map = new HashMap<>();
            map.put("result", "fail");
            // The description is the error code, then "&", then a message; code 4 selects the
            // timeout message and every other code the general failure message.
            map.put("resultdesc", errorCode + "&" + (errorCode == 4 ? "检测超时，请重试" : "活体检测失败，请重试"));
            trackFaceDetectEvent("livingDetectResult", map);
        }
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification starts as soon as initialization succeeds.
        super.startVerification();

        // 数据埋点
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        trackFaceDetectEvent("initFaceDetectResult", map);
    }

    @Override
    public void onInitializeFail(Throwable throwable) {
        super.onInitializeFail(throwable);
        // 数据埋点
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        // The fixed code 300001 comes before the exception message in the description.
        map.put("resultdesc", "300001&" + throwable.getMessage());
        trackFaceDetectEvent("initFaceDetectResult", map);
    }

    /**
     * Used for success and failure alike; it only passes the code and message to FaceFlowManager.
     */
    public void showError(String code, String message) {
        FaceFlowManager.finishWithResult(this, code, message);
    }

    public class FaceDataUploadTask extends AsyncTask<Void, Void, byte[]> {
        @Override
        public void onPreExecute() {
            NetLoadingManager.getInstance().show(FaceRecognizeGZTActivity.this);
        }

        @Override
        public byte[] doInBackground(Void... params) {
            // Packaging the frames runs off the UI thread and its time is logged at debug level;
            // missing frames return null, which uploadFaceData treats like empty data.
            long l = System.currentTimeMillis();
            LivenessDetectionFrames livenessDetectionFrames = getLivenessDetectionFrames();
            Logger.debug("gzt face pkg cost ms:" + (System.currentTimeMillis() - l));
            if (livenessDetectionFrames == null) {
                return null;
            }
            return livenessDetectionFrames.verificationData;
        }

        @Override
        public void onPostExecute(final byte[] result) {
            uploadFaceData(result);
        }

        public void uploadFaceData(final byte[] result) {
            if (result == null || result.length == 0) {
                // Null or empty data is not uploaded; it goes to the detection SDK's failure
                // callback with code 2002.
                FaceRecognizeGZTActivity.this.authentic.onSDKUsingFail(getString(R.string.epaysdk_face_bytes_null), "2002");
                return;
            }

            trackFaceDetectEvent("requestFaceDetect", null);
            // Base64 encoding and the controller lookup happen inside buildBody, the callback that
            // supplies the request body.
            HttpClient.startLazyRequest("face_check.data", new JsonBodyBuilder() {
                @Override
                public JSONObject buildBody() {
                    JSONObject params = new CommonParams()
                            .withDefaults()
                            .build();
                    long l = System.currentTimeMillis();
                    // NO_WRAP keeps the Base64 text on one line, so the JSON value holds no line
                    // breaks.
                    String dataPackage = Base64.encodeToString(result, Base64.NO_WRAP);
                    Logger.debug("gzt face bytes 2 base64 cost ms:" + (System.currentTimeMillis() - l));

                    FaceController faceController = (FaceController) ServiceLocator.getController("face");
                    // Without a registered face controller, the request is sent without
                    // faceDetectBizType and uuid.
                    if (faceController != null) {
                        JsonUtils.put(params, "faceDetectBizType", faceController.getBizType());
                        JsonUtils.put(params, "uuid", faceController.uuid);
                    }
                    JsonUtils.put(params, "dataPackage", dataPackage);
                    return params;
                }
            }, false, FaceRecognizeGZTActivity.this, new HttpCallback2<Object>() {
                @Override
                public void success(FragmentActivity activity, Object object) {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "success");
                    trackFaceDetectEvent("faceDetectResult", map);

                    // Success also ends through showError, with code 000000 and the success
                    // message.
                    showError("000000", FaceRecognizeGZTActivity.this.getResources().getString(R.string.epaysdk_face_succ));
                }

                @Override
                public void onUnhandledFail(FragmentActivity activity, EpayResponse errorResult) {
                    Map<String, String> map = new HashMap<>();
                    map.put("result", "fail");
                    map.put("resultdesc", errorResult.toString());
                    trackFaceDetectEvent("faceDetectResult", map);

                    String code = errorResult.operationResp;
                    // 090083 and 090084 show a popup with one acknowledge button that then
                    // finishes with the server code. 090082 offers retry, which restarts
                    // detection, or cancel, which finishes with the error. Any other code finishes
                    // at once.
                    switch (code) {
                        case "090083":
                        case "090084":
                            showRetryPopup(errorResult.operationResp, errorResult.detailMsg, FaceRecognizeGZTActivity.this.getString(R.string.epaysdk_known));
                            break;
                        case "090082":
                            popupController.showRetry(errorResult.detailMsg, new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("state", "2");
                                    trackEvent("failPop", "tryAgain", map);
                                    restartDetection();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("state", "1");
                                    trackEvent("failPop", "cancel", map);
                                    showError(errorResult.operationResp, errorResult.detailMsg);
                                }
                            });

                            break;
                        default:
                            showError(errorResult.operationResp, errorResult.detailMsg);
                    }
                }
            });
        }
    }

    /**
     * Its one action is tracked as failPop/tryAgain with state 1 and then finishes the flow with
     * the given code and message.
     */
    private void showRetryPopup(final String code, final String message, String knowText) {
        popupController.showMessage(code, message, knowText, new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("state", "1");
                trackEvent("failPop", "tryAgain", map);
                showError(code, message);
            }
        });
    }

    private void trackFaceDetectEvent(String eventName, Map<String, String> customerMap) {
        trackEvent("faceDetect", eventName, customerMap);
    }

    /**
     * Writes isNewUser and bizType into the passed map, so a caller's map is changed, and a null
     * map is replaced by a new one. Every event goes to DataTrackUtil with faceDetect as the
     * second argument and pageName as the third, and the map is also logged.
     */
    private void trackEvent(String pageName, String eventName, Map<String, String> customerMap) {
        if (customerMap == null) {
            customerMap = new HashMap<>();
        }
        customerMap.put("isNewUser", "1");
        customerMap.put("bizType", "内嵌epaysdk");
        DataTrackUtil.track(eventName, "faceDetect", pageName, customerMap);
        Logger.log("data track : " + customerMap.toString());
    }
}
