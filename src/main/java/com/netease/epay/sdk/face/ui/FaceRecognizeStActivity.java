/*
 * Connects the liveness base screen to the SDK. Its tracking goes to DataTrackUtil, tagged with
 * the running face controller's bizType, and its exits go to FaceFlowManager. A passed detection
 * posts the data package, token and frames, along with the face controller's bizType and uuid, to
 * face_check.data. Only the server's success finishes with 000000; a server failure is reported
 * and shown in a dialog instead.
 */
package com.netease.epay.sdk.face.ui;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.stface.MotionLivenessActivity;
import com.netease.epay.brick.stface.util.ImageUtils;
import com.netease.epay.sdk.base.network.HttpCallback2;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.face.controller.FaceController;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.controller.ServiceLocator;
import app.face.FaceFlowManager;
import app.model.CommonParams;
import epay.net.EpayResponse;
import face.res.R;

/**
 * The SenseTime liveness screen of the face flow (started by FaceBeginStActivity once the licence
 * and models are in place). A passed detection is checked by the server (face_check.data); only
 * its answer ends the flow with success.
 */
public class FaceRecognizeStActivity extends MotionLivenessActivity {

    @Override
    public void reportEvent(String category, String event, Map<String, String> params) {
        // The params are copied, so adding bizType never changes the caller's map; null becomes an
        // empty map.
        Map<String, String> attributes = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        FaceController controller = (FaceController) ServiceLocator.getController("face");
        // With no running face controller, or no bizType, the event is sent without the bizType
        // key.
        if (controller != null && controller.getBizType() != null) {
            attributes.put("bizType", controller.getBizType());
        }
        DataTrackUtil.track(event, category, "stLiveness", attributes);
    }

    @Override
    public void exitWithResult(String code, String description, String extra) {
        // The extra argument is dropped; only the code and description reach the face flow.
        FaceFlowManager.finishWithResult(this, code, description);
    }

    @Override
    public void successExit(final String requestId, final byte[] data, final String detectToken, final List<byte[]> pictures) {
        JSONObject params = new CommonParams().build();
        FaceController controller = (FaceController) ServiceLocator.getController("face");
        // Without a running face controller, the request goes out without faceDetectBizType and
        // uuid.
        if (controller != null) {
            JsonUtils.put(params, "faceDetectBizType", controller.getBizType());
            JsonUtils.put(params, "uuid", controller.uuid);
        }
        JsonUtils.put(params, "requestId", requestId);
        // The raw detection bytes are sent encoded through ImageUtils.encodeImage, and the frames
        // go through buildImagesJson.
        JsonUtils.put(params, "dataPackage", ImageUtils.encodeImage(data));
        JsonUtils.put(params, "detectToken", detectToken);
        JsonUtils.put(params, "images", buildImagesJson(pictures));
        reportFaceDetectEvent("requestFaceDetect", null);
        // The check runs with a loading indicator on this activity; the flow ends only inside the
        // success callback.
        HttpClient.sendPostWithLoading("face_check.data", params, false, this, new HttpCallback2<Object>() {
            @Override
            public void success(FragmentActivity activity, Object response) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "success");
                reportFaceDetectEvent("faceDetectResult", map);
                exitWithResult("000000", getString(R.string.epaysdk_face_succ), null);
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "fail");
                // The two server fields are joined with "&". For example, operationResp "E1" and
                // detailMsg "timeout" give "E1&timeout".
                map.put("resultdesc", response.operationResp + "&" + response.detailMsg);
                reportFaceDetectEvent("faceDetectResult", map);
                // The failure does not call exitWithResult here. The same two server fields feed
                // both the tracked event and the dialog.
                showErrorDialog(response.operationResp, response.detailMsg, getString(R.string.error_button_text));
            }
        }, true);
    }
}
