/*
 * Sends two face verification requests. Each one starts from the scene parameters built by
 * FaceController.buildSceneParams, adds its own fields and posts the body to its endpoint through
 * HttpClient.sendPostWithLoading, and the result goes to the given WalletRequest.
 */
package app.face;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.face.controller.FaceController;

import face.verify.model.FaceVerifyResult;
import org.json.JSONObject;
import wallet.WalletRequest;

public class FaceRequestApi {


    public void fetchFaceResult(FragmentActivity a, String uuid, String orderNo, WalletRequest<FaceVerifyResult> request) {
        JSONObject body = FaceController.buildSceneParams();
        // contractObj refers to the same object as body, not a copy, so the puts below land in the
        // posted body.
        JSONObject contractObj = body;
        JsonUtils.put(contractObj, "uuid", uuid);
        JsonUtils.put(contractObj, "orderNo", orderNo);
        HttpClient.sendPostWithLoading("fetch_face_result.data", body, false, a, request, true);
    }

    /**
     * Same pattern: the fields are written into the body returned by
     * FaceController.buildSceneParams before sending.
     */
    public void uploadIdentity(FragmentActivity a, String faceDetectBizType, String orderId, WalletRequest request) {
        JSONObject body = FaceController.buildSceneParams();
        JSONObject contractObj = body;
        JsonUtils.put(contractObj, "faceDetectBizType", faceDetectBizType);
        JsonUtils.put(contractObj, "orderId", orderId);
        HttpClient.sendPostWithLoading("upload_identity.data", body, false, a, request, true);
    }

}
