/*
 * Launches the "face" controller for a verification, choosing the audited or unaudited mode from
 * the request, and replies with code 0 or with the controller's error.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.webkit.WebView;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

import org.json.JSONObject;

public class FaceVerifyHandler extends FinanceHandler<BaseMsg> {
    /**
     * Set in parseMsg, which handleJsCall calls before handle; when the msg object is absent, it
     * keeps the value from the previous call on this instance.
     */
    private boolean auditMode;

    @Override
    public BaseMsg parseMsg(JSONObject json) {
        if (json != null) {
            auditMode = json.optBoolean("audit");
        }
        return null;
    }

    @Override
    public void handle(WebView webView, Context context, BaseMsg msg, final FinanceHandler2 channel) {
        // audit true selects "verify", while false or missing selects "verify_noAudit".
        JSONObject params = PayRequestFactory.buildFaceParams(auditMode ? "verify" : "verify_noAudit", null);
        ServiceLocator.launch("face", context, params, new BaseController2() {
            @Override
            public void onResult(ControllerResult cr) {
                FinanceRep reply = cr.success ? FinanceRep.create(0, pageUrl) : FinanceRep.createWithErrorCode(cr.code, cr.msg, pageUrl);
                channel.setRep(reply);
            }
        });
    }
}
