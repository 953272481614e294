/*
 * Handles the card verification call by launching the "card" controller with type 3 and turning
 * its result into the H5 reply.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.webkit.WebView;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.hybrid.FinanceHandler2;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

/**
 * 卡片验证类协议
 */
public class CardVerifyHandler extends FinanceHandler<BaseMsg> {
    @Override
    public BaseMsg parseMsg(JSONObject json) {
        // No payload is parsed, so handle always receives a null msg and the request holder
        // carries no payload.
        return null;
    }

    @Override
    public void handle(WebView webView, Context context, BaseMsg msg, final FinanceHandler2 channel) {

        JSONObject params = new JSONObject();
        JsonUtils.put(params, "type", 3);

        ServiceLocator.launch("card", context, params, new BaseController2() {

            @Override
            public void onResult(ControllerResult cr) {
                FinanceRep reply;
                if (cr.success) {
                    reply = FinanceRep.create(0, pageUrl);
                    reply.data = new JSONObject();//success not null
                } else {
                    // A failure forwards the controller's own code and message. Either reply is
                    // set from the controller callback, after handle has already returned.
                    reply = FinanceRep.createWithErrorCode(cr.code, cr.msg, pageUrl);
                }
                channel.setRep(reply);
            }
        });
    }

}
