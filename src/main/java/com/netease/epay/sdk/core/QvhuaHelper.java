/*
 * Drives the credit activation and payment flows and reports their end to one registered callback.
 * Each entry method sends a preparatory request and passes its event to a callback chain that
 * opens controllers in turn. Every branch ends either in finish or in an HttpConfig step whose
 * shared listener calls finish or the exit handler. The singleton, its callback and the static
 * session, biz and JSON state are shared across flows and are reset when a flow ends.
 */
package com.netease.epay.sdk.core;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.ErrorCode;

import session.AppSession;
import session.BizContext;

import controller.ControllerCallback;
import controller.ControllerManager;
import controller.ControllerParams;
import controller.ResultEvent;

import request.HttpConfig;
import request.HttpRequest;

import result.PayResult;

import pay.chooser.BizType;

import constants.Biz;

import com.netease.epay.sdk.base.util.JsonUtils;
import util.PayManager;

public class QvhuaHelper {
    @Keep
    public interface QvhuaCallBack {
        /**
         * 回调支付结果
         *
         * @param result    支付结果
         * @param sessionId 成功时为当前会话 id，否则为 null
         */
        void onResult(PayResult result, String sessionId);

        /**
         * 退出流程时回调
         *
         * @param result   支付结果
         * @param activity 当前页面
         */
        void exitQvhua(PayResult result, Activity activity);
    }

    public static final String QUHUA_ACTIVATE_AND_PAY = "quHuaActivateAndPay";
    public static final String QUHUA_ACTIVATION = "quHuaActivation";
    public static final String CREDIT_PAY = "creditPay";

    /**
     * getInstance replaces the callback of this shared instance only when given a non-null one.
     */
    public static QvhuaHelper instance = new QvhuaHelper();
    /**
     * Cleared after one result or exit, so each registration is notified at most once.
     */
    public QvhuaCallBack callBack;

    /**
     * Used by every HttpConfig step: onExit reports a user exit through exitQvhua, and onEvent
     * ends the process through finish.
     */
    public HttpConfig.HttpRequestException listener = new HttpConfig.HttpRequestException() {
        @Override
        public void onExit(PayResult result, Activity activity) {
            // The biz type is read before it is reset to ORIGINAL_BIZ; reading it afterwards would
            // report the original biz's type.
            result.bizCode = BizContext.biz.getType();
            BizContext.biz = BizType.ORIGINAL_BIZ;
            PayManager.getInstance().reset();
            JsonUtils.clear();
            if (callBack != null){
                callBack.exitQvhua(result,activity);
                callBack = null;
            }
        }

        @Override
        public void onEvent(ResultEvent event) {
            QvhuaHelper.getInstance(null).finish(buildResult(event));
        }
    };

    public static QvhuaHelper getInstance(QvhuaCallBack call) {
        if (call != null) {
            instance.callBack = call;
        }
        return instance;
    }

    public boolean hasCallBack() {
        return callBack != null;
    }

    public void clearCallBack() {
        callBack = null;
    }

    /**
     * Ends a flow by resetting the biz, payment manager, controller state and JSON state, then
     * notifying and dropping the callback.
     */
    public void finish(PayResult result) {
        BizContext.biz = BizType.ORIGINAL_BIZ;

        String sessionId = null;
        // The session id is reported only on success; for example, a failed result yields
        // onResult(result, null).
        if (result.success) {
            sessionId = AppSession.get().sessionId;
        }

        PayManager.getInstance().reset();

        ControllerManager.clear();

        JsonUtils.clear();

        // Nulling the callback after the call keeps a later finish or exit from reporting a second
        // time.
        if (callBack != null) {
            callBack.onResult(result, sessionId);
            callBack = null;
        }
    }

    /**
     * A null event becomes a failure with the SDK_ERROR code and message; otherwise success, code,
     * message and data are copied from the event.
     */
    PayResult buildResult(ResultEvent event) {
        PayResult result = new PayResult();
        if (event == null) {
            result.success = false;
            result.errorCode = ErrorCode.CUSTOM_CODE.SDK_ERROR.getCode();
            result.errorMsg = ErrorCode.CUSTOM_CODE.SDK_ERROR.getMsg();
        } else {
            result.success = event.success;
            result.errorCode = event.code;
            result.errorMsg = event.msg;
            result.data = event.data;
        }
        return result;
    }

    /**
     * Sends the payment config request for routeId. Its event starts the CREDIT_PAY flow and opens
     * the pay controller with extraData, whose result ends through finish.
     */
    public void payByCredit(FragmentActivity activity, String routeId, String extraData) {
        HttpRequest.send(activity, null, HttpRequest.paymentConfig(activity, routeId), Biz.BIZ_Epay, new ControllerCallback() {
            @Override
            public void onEvent(ResultEvent event) {
                ControllerManager.start(CREDIT_PAY);
                ControllerManager.open("pay", event.activity,
                        ControllerParams.buildPayParams(null, false, false, true, false, extraData),
                        new ControllerCallback() {
                            @Override
                            public void onEvent(ResultEvent event) {
                                finish(buildResult(event));
                            }
                        });
            }
        }, true);
    }

    /**
     * Works like payByCredit, but starts no named flow and opens the pay controller with no extra
     * data and the fourth flag false.
     */
    public void payDirect(FragmentActivity activity, String routeId) {
        HttpRequest.send(activity, null, HttpRequest.paymentConfig(activity, routeId), Biz.BIZ_Epay, new ControllerCallback() {
            @Override
            public void onEvent(ResultEvent event) {
                ControllerManager.open("pay", event.activity,
                        ControllerParams.buildPayParams(null, false, false, false, false, null),
                        new ControllerCallback() {
                            @Override
                            public void onEvent(ResultEvent event) {
                                finish(buildResult(event));
                            }
                        });
            }
        }, true);
    }

    public void activateByNumber(FragmentActivity activity, String name, String idNum, String orderId) {
        HttpRequest.send(activity, null, HttpRequest.defaultConfig(), Biz.BIZ_CREDITPAY_ACTIVATE,
                new IdConfirmCallback(this, orderId, name, idNum, activity), true);
    }

    /**
     * bankNumber becomes the verifyInfo passed to the verify-password controller.
     */
    public void activateByPassword(FragmentActivity activity, String bankNumber, String money, String orderId) {
        HttpRequest.send(activity, null, HttpRequest.defaultConfig(), Biz.BIZ_CREDITPAY_ACTIVATE,
                new PasswordVerifyCallback(this, orderId, bankNumber, activity), true);
    }

    public void activateByCard(FragmentActivity activity, String bankNumber, String finishButtonText, String orderId) {
        BizType bizType = Biz.BIZ_CREDITPAY_ACTIVATE;

        // An empty bank number switches the request to BIZ_ADD_CARD; CardActivationCallback then
        // starts no flow and opens the card controller without a number.
        if (TextUtils.isEmpty(bankNumber)) {
            bizType = Biz.BIZ_ADD_CARD;
        }

        HttpRequest.send(activity, null, HttpRequest.activityConfig(activity), bizType,
                new CardActivationCallback(this, bankNumber, orderId, finishButtonText, activity), true);
    }

    /**
     * Uses the same activity config as the card path, but always the credit-activation biz.
     */
    public void activateByFace(FragmentActivity activity, String realName, String finishButtonText, String orderId) {
        HttpRequest.send(activity, null, HttpRequest.activityConfig(activity),
                Biz.BIZ_CREDITPAY_ACTIVATE,
                new FaceActivationCallback(this, orderId, activity, realName, finishButtonText), true);
    }
}
