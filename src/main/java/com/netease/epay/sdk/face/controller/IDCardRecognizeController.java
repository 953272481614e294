/*
 * Uploads recognized ID card data for real-name verification once the recognition step reports
 * success. start does nothing; idCardInfo must be filled in before a successful onResult, which
 * posts it to "upload_and_valid_idCard_info.htm", adding the face controller's biz type and uuid
 * when a "face" controller is registered. UploadCallback reports "000000" on success, shows a
 * toast and reports for "000004" or "-102", and otherwise opens a retry dialog whose confirm
 * repeats the upload and whose cancel reports the error. Every reported outcome ends in
 * handleError, which goes to the callback or, without one, ends the SDK.
 */
package com.netease.epay.sdk.face.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.TitleMsg2BtnFragment;
import com.netease.epay.sdk.controller.BaseController;

import app.controller.BaseController2;
import app.controller.ServiceLocator;
import app.controller.ControllerResult;

import app.controller.request.Result2;

import com.netease.epay.sdk.base.network.HttpCallback2;

import epay.net.EpayResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.CommonParams;

import com.netease.cc.R;

import com.netease.epay.sdk.base.util.JsonUtils;
import app.util4.ToastUtils;

/**
 * 实名身份证录入Controller
 */
public class IDCardRecognizeController extends BaseController {
    public IdCardInfo2 idCardInfo;

    @Keep
    public IDCardRecognizeController(JSONObject param, BaseController2 c) {
        super(param, c);
    }

    @Keep
    @Override
    public void start(Context context) {
    }

    @Override
    public void onResult(Result2 error) {
        if (error.success) {
            uploadIdCard(error.activity);
        } else {
            handleError(error);
        }
    }

    private void uploadIdCard(FragmentActivity activity) {
        JSONObject param = new CommonParams()
                .build();
        // idCardInfo is dereferenced here, so it must be non-null whenever onResult receives
        // success.
        JsonUtils.put(param, "idcardInfo", idCardInfo.toJson());
        // Without a registered "face" controller the request goes out without faceDetectBizType
        // and uuid.
        FaceController controller = (FaceController) ServiceLocator.getController("face");
        if (controller != null) {
            JsonUtils.put(param, "faceDetectBizType", controller.getBizType());
            JsonUtils.put(param, "uuid", controller.uuid);
        }
        HttpClient.sendPost("upload_and_valid_idCard_info.htm",
                param, false, activity,
                new UploadCallback(this, activity));
    }

    private void handleError(Result2 error) {
        if (callback == null) {
            exitSdk(error);
        } else {
            exitByCallback(new ControllerResult(error.code, error.message, null, error.activity));
        }
    }

    /**
     * Holds the card's images, name and number; toJson nests the two images under "idcardImgs"
     * beside "name" and "idcardNo". Because JSONObject.put with a null value removes the key, an
     * unset image is simply absent, e.g. only frontImg set gives {"idcardImgs":{"frontImg":...},
     * ...}.
     */
    public static class IdCardInfo2 {
        public String frontImg = null;
        public String backImg = null;
        public String name;
        public String idCardNo;

        public JSONObject toJson() {
            JSONObject result = new JSONObject();
            JSONObject imgs = new JSONObject();
            try {
                imgs.put("frontImg", frontImg);
                imgs.put("backImg", backImg);
                result.put("idcardImgs", imgs);
                result.put("name", name);
                result.put("idcardNo", idCardNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    public static class UploadCallback extends HttpCallback2<Object> {

        private final IDCardRecognizeController controller;
        /**
         * reportResult uses the activity stored here, not the one passed to success or
         * onUnhandledFail.
         */
        private final FragmentActivity activity;

        public UploadCallback(IDCardRecognizeController controller,
                              FragmentActivity activity) {
            this.controller = controller;
            this.activity = activity;
        }

        @Override
        public void success(FragmentActivity activity, Object o) {
            // "000000" with a null message is the success code passed on through handleError.
            reportResult("000000", null);
        }

        @Override
        public void onUnhandledFail(final FragmentActivity activity, EpayResponse error) {
            // 这两种错误码直接提示并回传结果，其余失败弹框询问是否重试
            if (TextUtils.equals(error.operationResp, "000004")
                    || TextUtils.equals(error.operationResp, "-102")) {
                ToastUtils.showToastMessage(activity, error.detailMsg);
                reportResult(error.operationResp, error.detailMsg);
                return;
            }

            // Any other failure code leaves the result unreported until the user picks a dialog
            // button.
            TitleMsg2BtnFragment fragment = TitleMsg2BtnFragment.newInstance(new RetryDialogListener(this, activity, error));
            JsonUtils.showFragment(fragment, activity);
        }

        private void reportResult(String code, String msg) {
            IDCardRecognizeController.reportError(controller, new Result2(code, msg, activity));
        }
    }

    public static class RetryDialogListener implements TitleMsg2BtnFragment.ButtonCallback {
        private final UploadCallback uploadCallback;
        private final FragmentActivity activity;
        private final EpayResponse error;

        public RetryDialogListener(UploadCallback uploadCallback, FragmentActivity activity, EpayResponse error) {
            this.uploadCallback = uploadCallback;
            this.activity = activity;
            this.error = error;
        }

        @Override
        public String getNegativeText() {
            return activity.getResources().getString(R.string.epaysdk_cancel);
        }

        @Override
        public void onPositiveClick() {
            // Retry rebuilds the params and sends a fresh request with a new UploadCallback, so a
            // second failure opens another dialog.
            IDCardRecognizeController.retryUpload(uploadCallback.controller, activity);
        }

        @Override
        public void onNegativeClick() {
            // Cancel reports the failure code and message from the original response.
            uploadCallback.reportResult(error.operationResp, error.detailMsg);
        }

        @Override
        public String getPositiveText() {
            return activity.getResources().getString(R.string.epaysdk_ok);
        }

        @Override
        public String getMessage() {
            return error.detailMsg;
        }

        @Override
        public String getTitle() {
            return "失败，是否重试？";
        }
    }

    /**
     * These static helpers give the nested static classes access to the controller's private
     * upload and error methods.
     */
    private static void retryUpload(IDCardRecognizeController controller, FragmentActivity activity) {
        controller.uploadIdCard(activity);
    }

    private static void reportError(IDCardRecognizeController controller, Result2 error) {
        controller.handleError(error);
    }
}
