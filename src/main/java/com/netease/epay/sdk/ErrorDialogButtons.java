/*
 * Supplies the texts and button actions of the two-button dialog that EpayResponseHandler shows
 * for operation codes 060006 and 060007, holding the response, activity and handler of the failed
 * call. The confirm button starts the resetPwd flow, and ResetPwdCallback reports its end back to
 * the same handler.
 */
package com.netease.epay.sdk;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.controller.BaseController;

import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import epay.net.EpayResponse;
import epay.net.ResponseHandler;
import app.controller.request.Result2;
import app.util4.ErrorReporter;

import org.json.JSONObject;

class ErrorDialogButtons extends TwoButtonMessageFragment.SimpleCallback {

    public final EpayResponse response;
    public final FragmentActivity activity;
    public final EpayResponseHandler responseHandler;
    public final ResponseHandler handler;

    public ErrorDialogButtons(EpayResponseHandler epayResponseHandler, FragmentActivity activity, ResponseHandler handler, EpayResponse response) {
        this.responseHandler = epayResponseHandler;
        this.activity = activity;
        this.handler = handler;
        this.response = response;
    }

    @Override
    public String getContent() {
        return response.detailMsg;
    }

    @Override
    public String getCancelText() {
        // Only the cancel label differs between the two codes; the confirm label is fixed.
        return "060007".equals(response.operationResp) ? "确定" : "重新输入";
    }

    @Override
    public String getConfirmText() {
        return "找回支付密码";
    }

    @Override
    public void onShow() {
        // For 060006 the handler is told the UI changed. For 060007, dialogs are dismissed and the
        // current controller deals with the error. The flow ends through ResultDispatcher when no
        // controller exists or its deal throws.
        if ("060006".equals(response.operationResp)) {
            handler.onUIChanged(activity, response);
        } else if ("060007".equals(response.operationResp)) {
            BaseController controller = ServiceLocator.getController();
            if (controller != null) {
                JsonUtils.dismissDialogs(activity);
                try {
                    controller.deal(new Result2(response.operationResp, response.detailMsg, activity));
                } catch (Exception e) {
                    ErrorReporter.report(e, "EP1826");
                    ResultDispatcher.notifyFailure(response.operationResp, response.detailMsg);
                }
            } else
                ResultDispatcher.notifyFailure(response.operationResp, response.detailMsg);
        }
    }

    @Override
    public void onConfirm() {
        // The resetPwd flow gets fresh parameters from buildParams(false, 1), not the failed
        // request's JSON.
        JSONObject postData = PayRequestFactory.buildParams(false, 1);
        ServiceLocator.startFlow("resetPwd",
                activity, postData, new ResetPwdCallback(this));
    }

}
