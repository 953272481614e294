/*
 * Drives ID card OCR in one of three modes, "default", "front" or "back", read from the params. An
 * invalid mode is reported as "-107" from the constructor, and start then does nothing; otherwise
 * start opens GZTIDCardRecognizeBeginActivity once storage and camera permissions are all granted.
 * When a result arrives, the cached images are cleared, the begin screen is brought back to the
 * top with a "finish" flag, and the result goes to the callback or, without one, ends the SDK.
 */
package com.netease.epay.sdk.face.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.face.ui.GZTIDCardRecognizeBeginActivity;
import com.netease.epay.sdk.face.ui.GZTIDCardRecognizeResultActivity;

import app.controller.BaseController2;
import app.controller.ControllerResult;

import app.controller.request.Result2;

import org.json.JSONException;
import org.json.JSONObject;

import app.util4.IntentHelper;
import app.util4.PermissionUtils;

/**
 * OCR扫描身份证Controller
 */
public class GZTIDCardRecognizeController extends BaseController {

    public String mode = "default";

    /**
     * 构造时校验参数
     * e.g.{mode:“default”} //  1. 默认识别; 2. 仅识别身份证正面; 3. 仅识别身份证反面
     *
     * @param c 该Controller识别后返回的回调
     */
    @Keep
    public GZTIDCardRecognizeController(JSONObject param, BaseController2 c) {
        super(param, c);
        if (param != null) {
            if(param.has("mode")){
                // If getString throws, the exception is only printed and mode keeps "default".
                try {
                    mode = param.getString("mode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.equals(mode, "default") && !TextUtils.equals(mode, "front") && !TextUtils.equals(mode, "back")) {
            Result2 error = new Result2("-107", "参数非法");
            handleError(error);
        }
    }

    @Keep
    @Override
    public void start(Context context) {
        // Same check as the constructor, so a controller that already reported "-107" never opens
        // a screen.
        if (!TextUtils.equals(mode, "default") && !TextUtils.equals(mode, "front") && !TextUtils.equals(mode, "back")) {
            return;
        }
        boolean isAllow = PermissionUtils.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Missing any of the three permissions makes start return without opening a screen or
        // reporting a result.
        if (!isAllow) {
            return;
        }
        IntentHelper.startActivityFromContext(context, GZTIDCardRecognizeBeginActivity.class, null);
    }

    @Override
    public void onResult(Result2 error) {
        //身份证sdk完成后，清除OCR相关activity
        GZTIDCardRecognizeResultActivity.imageCache.clear();
        startBeginActivity(error.activity);

        handleError(error);
    }

    private void startBeginActivity(Context activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GZTIDCardRecognizeBeginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing begin activity and removes the activities
        // above it, delivering this intent with "finish" set.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).
                putExtra("finish", true);
        activity.startActivity(intent);
    }

    private void handleError(Result2 error) {
        if (callback == null) {
            exitSdk(error);
        } else {
            ControllerResult event = new ControllerResult(error.code, error.message, null, error.activity);
            exitByCallback(event);
        }
    }
}
