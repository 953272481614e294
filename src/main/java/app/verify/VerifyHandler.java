/*
 * Receives web verification requests as VerifyMessage objects and checks them. It then stores the
 * FinanceHandler2 it was given and starts one EpayVerifyHelper flow chosen by verifyMode. Every
 * flow reports to the shared verifyListener, which answers later through the stored callback.
 * Reply code 0 means success, 3 means an invalid message and 7 means a failed or unsupported
 * verification. Because the callback field is overwritten on each valid call, a result is always
 * delivered to the most recent caller.
 */
package app.verify;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.hybrid.FinanceHandler2;
import app.util4.ErrorReporter;
import epay.wrapper.EpayVerifyHelper;
import epay.wrapper.VerifyResult;

/**
 * 处理 WebView 发来的身份验证消息，按验证模式调起对应的验证，
 * 收到 ControllerResult 后判断其是否成功，并通过 FinanceHandler2 回传结果。
 */
public class VerifyHandler extends FinanceHandler<VerifyMessage> {

    /**
     * Set by handle before any verification starts and read by verifyListener when the result
     * arrives.
     */
    private FinanceHandler2 callback;

    @Override
    public VerifyMessage parseMsg(JSONObject json) {
        return new VerifyMessage(json);
    }

    private BaseController2 verifyListener = new BaseController2() {
        @Override
        public void onResult(ControllerResult result) {
            // A success reply carries verifyId from otherParams when that object exists; a failure
            // carries only the code and message.
            if (result.success) {
                VerifyResult verifyResult = new VerifyResult(result.code, result.msg, true);
                if(result.otherParams != null) {
                    verifyResult.verifyId = result.otherParams.optString("verifyId");
                }
                callback.setRep(createReply(0, verifyResult.toJson()));
            } else {
                VerifyResult verifyResult = new VerifyResult(result.code, result.msg, false);
                callback.setRep(createReply(7, verifyResult.toJson()));
            }
        }
    };

    @Override
    public void handle(WebView webView, final Context context, VerifyMessage msg, FinanceHandler2 callback) {
        // An invalid message is reported and answered with code 3 without storing the callback.
        if (msg == null || !msg.isValid() || webView.getContext() == null) {
            ErrorReporter.report("EP1817_P");
            callback.setRep(createReply(3, null));
            return;
        }
        this.callback = callback;

        String faceFlag;
        // An empty faceVerifyType defaults to withVerify, so face checks run the audited path
        // unless told otherwise.
        if (TextUtils.isEmpty(msg.faceVerifyType)) {
            faceFlag = "withVerify";
        } else {
            faceFlag = msg.faceVerifyType;
        }

        switch (msg.verifyMode) {
            case "mibeMex":
                EpayVerifyHelper.verifyPwdAlt(context, msg.uuid, null, verifyListener);
                break;
            case "longPwd":
                EpayVerifyHelper.verifyPwd(context, msg.uuid, null, verifyListener);
                break;
            case "SMS":
                EpayVerifyHelper.verifySms(context, null, msg.uuid, null, false, null, verifyListener);
                break;
            case "Voice":
                // Voice reuses the SMS call, passing an empty string instead of null and the flag
                // set to true.
                EpayVerifyHelper.verifySms(context, null, msg.uuid, "", true, null, verifyListener);
                break;
            case "touchID":
                EpayVerifyHelper.verifyFinger(context, msg.uuid, verifyListener);
                break;
            case "humanFace":
                // A face type other than the two known values starts no verification, so no reply
                // is ever sent.
                if (TextUtils.equals(faceFlag, "withVerify")) {
                    EpayVerifyHelper.verifyFace(context, msg.uuid, null, verifyListener);
                } else if (TextUtils.equals(faceFlag, "withoutVerify")) {
                    EpayVerifyHelper.verifyFaceNoAudit(context, msg.uuid, verifyListener);
                }
                break;
            case "QUICK_PAY_RISK_SMS":
                // The quick-pay modes pass the target quick pay id and masked mobile, which the
                // plain SMS and Voice modes leave null.
                EpayVerifyHelper.verifySms(context, msg.targetQuickPayId, msg.uuid, "", false, msg.targetMaskMobile, verifyListener);
                break;
            case "QUICK_PAY_VVC":
                EpayVerifyHelper.verifySms(context, msg.targetQuickPayId, msg.uuid, "", true, msg.targetMaskMobile, verifyListener);
                break;

            default:
                //尚未支持的验证模式
                ErrorReporter.report("EP1818_P");
                // Unsupported modes get code 7 plus a description saying this verification method
                // isn't supported yet.
                FinanceRep rep = createReply(7, null);
                rep.retDesc = "暂不支持该方式验证";
                callback.setRep(rep);
                break;

        }
    }
}
