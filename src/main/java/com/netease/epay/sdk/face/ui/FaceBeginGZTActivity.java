/*
 * Entry screen for a liveness check. The next button asks for storage and camera permissions. Once
 * they are granted, it gets the detection SDK instance with this activity as listener and opens
 * FaceRecognizeGZTActivity for a result, with a 10-second timeout. The number of actions comes
 * from the extra_sequences list, and SDK failures or a refused permission end the flow through
 * FaceFlowManager.
 */
package com.netease.epay.sdk.face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.allevex.faceid5sdk.DetectionAuthentic;
import com.allevex.faceid5sdk.listener.ResultListener;
import com.oliveapp.libimagecapture.datatype.DetectedRect;

import resources.R;

import app.face.FaceFlowManager;

public class FaceBeginGZTActivity extends FaceBaseActivity implements ResultListener {

    public int sequenceCount = 2; // 设置检测动作的序列数

    private void parseSequenceCount() {
        String sequences = getIntent().getStringExtra("extra_sequences");
        if (!TextUtils.isEmpty(sequences)) {
            // Counts the comma-separated entries, so "a,b,c" gives 3; a count of 4 or more keeps
            // the default of 2.
            int length = sequences.split(",").length;
            // 不能超过3
            if (length > 0 && length < 4) {
                sequenceCount = length;
            }
        }
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        super.initPage(savedInstanceState);
        parseSequenceCount();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.btnNext) {
            trackEvent("beginDetect", null);
            requestSDKPermission(12, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        }
    }

    public void startFaceDetection() {
        DetectionAuthentic.getInstance(this, this);
        Intent intent = new Intent(FaceBeginGZTActivity.this, FaceRecognizeGZTActivity.class);
        intent.putExtra("TotalActions", sequenceCount); //动作数量
        intent.putExtra("TimeoutMs", 10000);// 10秒超时
        startActivityForResult(intent, 0);
    }

    @Override
    public void notifyPermissionRefused(int requstCode, String permission) {
        super.notifyPermissionRefused(requstCode, permission);
        // A refused permission ends the flow with code -201.
        FaceFlowManager.finishWithResult(FaceBeginGZTActivity.this, "-201", "未获取权限");
    }

    @Override
    public void notifyPermissionGranted(int requstCode) {
        super.notifyPermissionGranted(requstCode);
        if (requstCode == 12) {
            // 启动SDK
            startFaceDetection();
        }
    }

    @Override
    public void onIDCardAutoCaptured(byte[] jpeg_bytes) {

    }

    @Override
    public void onIDCardImageCaptured(byte[] jpeg_bytes, DetectedRect idcard_image_rect) {

    }

    @Override
    public void onFaceImageCaptured(byte[] jpeg_bytes) {

    }

    @Override
    public void onSDKUsingFail(String result, String charge) {
        // Charge values 2010 and 2000 leave the flow running; any other value becomes the result
        // code, with result as the message.
        if (!"2010".equals(charge) && !"2000".equals(charge)) {
            FaceFlowManager.finishWithResult(FaceBeginGZTActivity.this, charge, result);
        }
    }
}
