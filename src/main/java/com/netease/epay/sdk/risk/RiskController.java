package com.netease.epay.sdk.risk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.risk.ui.RiskActivity;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;

/**
 * The risk check ("risk") the server asks for with 050003: opens the risk page, which runs the
 * check the reply names (face verification when it gives a face type other than "auditing"). A
 * passed check lets the caller send its request again; otherwise the server's block stands.
 */
public class RiskController extends BaseController {

    private static final String AUDITING_STATUS = "auditing";

    /** The server's blocking reply. */
    public final String operationResp;
    public final String detailMsg;
    public final String quickPayId;
    public final String faceType;

    @Keep
    public RiskController(JSONObject params, BaseController2 callback) {
        super(params, callback);
        operationResp = this.params.optString("operationResp", null);
        detailMsg = this.params.optString("detailMsg", null);
        quickPayId = this.params.optString("quickPayId", null);
        faceType = this.params.optString("faceType", null);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        Intent intent = new Intent(context, RiskActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The risk page is up: runs the check the server named, or ends with its block. */
    public void onActivityCreated(final FragmentActivity activity) {
        if (TextUtils.isEmpty(faceType) || AUDITING_STATUS.equals(faceType)) {
            deal(new Result2(operationResp, detailMsg, activity));
            return;
        }
        JSONObject faceParams = PayRequestFactory.buildFaceParams("risk", null);
        JsonUtils.put(faceParams, "quickPayId", quickPayId);
        ServiceLocator.startController("face", activity, faceParams, new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                deal(new Result2(result.code, result.msg, activity));
            }
        });
    }

    /** The risk page closes and the check's result goes to the step that met the block. */
    @Override
    public void deal(Result2 result) {
        super.deal(result);
        if (result.activity != null && !result.activity.isFinishing()) {
            result.activity.finish();
        }
        notifyResult(result);
    }
}
