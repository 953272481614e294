/*
 * Holds the launch parameters of a face verification flow and turns its result into an SDK result.
 * The constructor reads the launch JSON once. start opens FaceTransparentActivity with bizType and
 * getFaceMainInfo. deal returns the outcome through exitSdk or the callback, attaching verifyId
 * when it is set. The static helpers look up the controller registered as "face" to build request
 * parameters, and encrypt certNo and trueName for identity scenes.
 */
package com.netease.epay.sdk.face.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.model.CommonParams;
import app.controller.request.Result2;
import app.util4.Base64Codec;
import app.util4.EncryptUtils;
import app.util4.ErrorReporter;
import app.util4.HexUtils;
import app.util4.IntentHelper;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.face.ui.FaceTransparentActivity;

import app.util4.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别
 */
public class FaceController extends BaseController {
    /**
     * Read with getString, so a missing value makes the constructor throw JSONException. The other
     * fields use opt* getters and fall back to "" or false.
     */
    private String bizType;
    public String uuid;
    /**
     * Not filled by the constructor. deal passes it on only when it is non-empty.
     */
    public String verifyId;
    private boolean getFaceMainInfo = false;
    public String sceneType;
    private String quickPayId;
    private String certNo;
    public String trueName;

    @Keep
    public FaceController(JSONObject jsonObject, @NonNull BaseController2 baseController) throws JSONException {
        super(jsonObject, baseController);
        bizType = jsonObject.getString("");
        uuid = jsonObject.optString("UUID");
        getFaceMainInfo = jsonObject.optBoolean("getFaceMainInfo");
        sceneType = jsonObject.optString("sceneType");//人脸验证场景
        quickPayId = jsonObject.optString("quickPayId");
        certNo = jsonObject.optString("certNo");
        trueName = jsonObject.optString("trueName");
    }

    public String getBizType() {
        return bizType;
    }

    /**
     * sceneType is checked first, so "unverified_identityInParam" gives "noCardBind" even when
     * bizType is "verify_noAudit". Every other combination gives null.
     */
    public String resolveScene() {
        if ("unverified_identityInParam".equals(sceneType)){
            return "noCardBind";
        } else if ("verify_noAudit".equals(bizType)) {
            return "payPasswordFind";
        }

        return null;
    }

    @Override
    public void deal(Result2 result2) {
        // The success toast is skipped when bizType is "verify".
        if (result2.success && !"verify".equals(bizType)) {
            ToastUtils.showToastMessage(result2.activity, "");
        }

        // Without a callback, verifyId travels in result2.extra. With a callback, it is wrapped as
        // a "verifyId" JSON field, or the JSON is null when verifyId is empty.
        if (null == callback) {
            if (!TextUtils.isEmpty(verifyId)) {
                result2.extra = verifyId;
            }
            exitSdk(result2);
        } else {
            JSONObject resultJson = null;
            if (!TextUtils.isEmpty(verifyId)) {
                resultJson = new JSONObject();
                try {
                    resultJson.put("verifyId", verifyId);
                } catch (JSONException e) {
                    ErrorReporter.report(e, "");
                }
            }
            exitByCallback(new ControllerResult(result2.code, result2.message, resultJson, result2.activity));
        }
    }

    @Override
    @Keep
    public void start(Context from) {
        Bundle extraData = new Bundle();
        extraData.putString("key_bizType", bizType);
        extraData.putBoolean("getFaceMainInfo", getFaceMainInfo);
        IntentHelper.startActivityFromContext(from, FaceTransparentActivity.class, extraData);
    }

    /**
     * True only when sceneType is one of the two identityInParam values. A null controller gives
     * false.
     */
    public static boolean isIdentityScene(FaceController faceController) {
        if (faceController == null) {
            return false;
        }
        return faceController.sceneType.equals("unverified_identityInParam") || faceController.sceneType
                .equals("platform_identityInParam");
    }

    /**
     * A name handed in with the launch params (trueName) makes the identity lookup needless.
     */
    public static boolean hasPresetName(FaceController faceController) {
        return faceController != null && !TextUtils.isEmpty(faceController.trueName);
    }

    /**
     * Starts from CommonParams and adds sceneType and quickPayId only when they are non-empty.
     * Identity fields are added only for identity scenes. If no "face" controller is registered,
     * only the common params are returned.
     */
    public static JSONObject buildSceneParams() {
        JSONObject param = new CommonParams().build();
        FaceController controller = (FaceController) ServiceLocator.getController("face");
        if (controller != null) {
            if (!TextUtils.isEmpty(controller.sceneType)) {
                JsonUtils.put(param, "sceneType", controller.sceneType);
                if (isIdentityScene(controller)) {
                    // 身份信息加密后上送
                    String encryptKey = HexUtils.toHex(ServiceLocator.getKeySource());
                    try {
                        // If encrypting certNo throws, trueName is not added either. If only
                        // trueName fails, certNo is already in the params.
                        JsonUtils.put(param, "certNo", Base64Codec.encode(EncryptUtils.encrypt(controller.certNo, encryptKey)));
                        JsonUtils.put(param, "trueName", Base64Codec.encode(EncryptUtils.encrypt(controller.trueName, encryptKey)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!TextUtils.isEmpty(controller.quickPayId)) {
                JsonUtils.put(param, "quickPayId", controller.quickPayId);
            }
        }
        return param;
    }
}
