/*
 * Captures one side of an ID card. The side, "FRONT" or "BACK", comes from saved state or the
 * launch intent, and the capture SDK is started with a hint for that side. When the SDK delivers
 * image bytes, they are stored in the result activity's static imageCache under the side, and the
 * result screen opens with request code 11. A RESULT_CANCELED reply from that screen restarts
 * capture. A missing side and SDK failures go to the controller registered under "gztIdcard",
 * whose mode also decides how a back-side failure ends.
 */
package com.netease.epay.sdk.face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allevex.faceid5sdk.DetectionAuthentic;
import com.allevex.faceid5sdk.listener.ResultListener;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.face.controller.GZTIDCardRecognizeController;
import com.oliveapp.libimagecapture.datatype.DetectedRect;

import app.controller.ServiceLocator;

import app.controller.request.Result2;

import com.netease.cc.R;

import app.util4.IntentHelper;

/**
 * <pre>
 * note   拍摄证件照的Activity，由传入的参数决定拍哪一面
 * </pre>
 */

public class GZTIDCardRecognizeActivity extends SdkActivity implements ResultListener {
    /**
     * Side being captured, also used as the imageCache key; only "FRONT" and "BACK" start a
     * capture.
     */
    public String idcardType;


    /**
     * The SDK instance gets this activity as its listener, so captured images and failures arrive
     * in the callbacks below; any other side value starts nothing and leaves the activity open.
     */
    private void startIdCardCapture() {
        DetectionAuthentic instance = DetectionAuthentic.getInstance(this, this);
        if (TextUtils.equals(idcardType, "FRONT")) {//正面
            instance.autenticateToCaptureIdCard(this, 1, 272, getString(R.string.epaysdk_gztocr_front_hint));
        } else if (TextUtils.equals(idcardType, "BACK")) {//背面
            instance.autenticateToCaptureIdCard(this, 1, 273, getString(R.string.epaysdk_gztocr_back_hint));
        }
    }



    // 将拍摄结果交给控制器处理
    private void reportResult(Result2 result) {
        // With no controller registered the result is dropped and this activity stays as it is.
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ServiceLocator.getController("gztIdcard");
        if(controller != null) {
            result.activity = GZTIDCardRecognizeActivity.this;
            controller.onResult(result);
        }

    }

    /**
     * Returns the controller's mode, or null when no controller is registered.
     */
    private String getCaptureType() {
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ServiceLocator.getController("gztIdcard");
        return controller != null ? controller.mode : null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity keeps the side it was
        // capturing.
        if (savedInstanceState != null) {
            idcardType = savedInstanceState.getString("idcard_type");
        } else if (getIntent().hasExtra("idcard_type")) {
            idcardType = getIntent().getStringExtra("idcard_type");
        }

        // A null or empty side is reported with code -107 and no capture starts.
        if (TextUtils.isEmpty(idcardType)) {
            reportResult(new Result2("-107", "\u53c2\u6570\u975e\u6cd5"));
            return;
        }

        startIdCardCapture();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used when launching the result screen, whose re-shoot and back
        // actions both set RESULT_CANCELED.
        if (requestCode == 11 && resultCode == RESULT_CANCELED) {
            // 结果页选择重拍后重新开始拍摄
            startIdCardCapture();
        }
    }

    @Override
    public void onIDCardAutoCaptured(byte[] bytes) {
        // The image travels through the static imageCache rather than the bundle, so only the side
        // string is passed; a later capture of the same side replaces the earlier bytes.
        Bundle bundle = new Bundle();
        bundle.putString("idcard_type", idcardType);
        GZTIDCardRecognizeResultActivity.imageCache.put(idcardType, bytes);
        IntentHelper.startActivity(GZTIDCardRecognizeActivity.this, GZTIDCardRecognizeResultActivity.class, bundle, 11);

    }

    @Override
    public void onIDCardImageCaptured(byte[] bytes, DetectedRect detectedRect) {
        Bundle bundle = new Bundle();
        bundle.putString("idcard_type", idcardType);
        GZTIDCardRecognizeResultActivity.imageCache.put(idcardType, bytes);
        IntentHelper.startActivity(GZTIDCardRecognizeActivity.this, GZTIDCardRecognizeResultActivity.class, bundle, 11);

    }

    @Override
    public void onFaceImageCaptured(byte[] bytes) {

    }

    @Override
    public void onSDKUsingFail(String errorInfo, String errorCode) {
        if (TextUtils.equals(idcardType, "FRONT")) {
            reportResult(new Result2(errorCode,errorInfo));
        } else if (TextUtils.equals(idcardType, "BACK")) {
            if (!TextUtils.equals(getCaptureType(), "back")) {
                finish();
            } else {
                reportResult(new Result2(errorCode,errorInfo));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initViews reads back.
        outState.putString("idcard_type", idcardType);
    }

}
