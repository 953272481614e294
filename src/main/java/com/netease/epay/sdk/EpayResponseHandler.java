/*
 * Routes each network response of the SDK to the caller's ResponseHandler and decides what the UI
 * and the flow do on failure. execute checks success, keeps any extra H5 data in
 * EpayConfig.sceneCode and calls handler.success. Failures go to handleError, which may resend the
 * request or start the risk flow, and otherwise falls through handler hooks, dialogs and
 * ResultDispatcher.notifyFailure. Both paths report the call through reportCallResult, and
 * ErrorDialogButtons and SdkConstants.onlyMessageListener carry dialog outcomes back into the
 * flow.
 */
package com.netease.epay.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import okhttp3.Request;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.error.ErrorHelper;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import app.config.CallResultWhitelist;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.datacollect.CommonDataPoint;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;
import epay.net.EpayRequest;
import epay.net.EpayResponse;
import epay.net.RequestExecutor;
import epay.net.ResponseHandler;
import miretro.PayDialogConfig;
import app.util4.ActivityStack;
import app.util4.ErrorReporter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Centralized response dispatcher for all SDK calls.
 */
public class EpayResponseHandler implements RequestExecutor {

    @Override
    public <K> void execute(final FragmentActivity activity, EpayResponse<K> epayRespon, Request realm, @NonNull final JSONObject requestJson, @NonNull final ResponseHandler<K> handler) {
        // Any exception here, including one thrown by the handler's own callbacks, is reported
        // under EP1823 and swallowed, so the caller never sees it.
        try {
            EpayResponse<K> resp = epayRespon;
            if (resp == null) {
                // no response: substitute a generic error response
                ErrorReporter.reportBusinessError("EP1824");
                // With the null replaced, the checks below never need a null guard for resp.
                resp = new EpayResponse<>("FC0004", "服务器返回数据有误");
            }

            if (resp.isSuccess()) {

                //以缓存的形式暂时保存在内存中
                if (!TextUtils.isEmpty(resp.extraH5Data)) {
                    // ResultDispatcher.dispatchResult later copies this value into the result
                    // Bundle under key_epay_extraH5Data; an empty value leaves an earlier one in
                    // place.
                    EpayConfig.sceneCode = resp.extraH5Data;
                }
                handler.success(activity, resp.data);

                // The failure branch reports inside handleError instead, so each response passing
                // through execute is reported once.
                reportCallResult(realm, resp);

            } else {
                handleError(activity, resp, realm, requestJson, handler, null);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "EP1823");
        }

    }

    @Override
    public  void handleError(final FragmentActivity activity, EpayResponse resp, Request realm, @NonNull final JSONObject requestJson, @NonNull final ResponseHandler handler, Exception e) {
        // Logged before anything else, so even the 000025 resend and the early returns below still
        // record this failed call.
        reportCallResult(realm, resp);
        String errorMsg = ((EpayResponse) resp).detailMsg;
        if (e != null) {
            errorMsg += " " + e.getMessage();
        }

        EpayRequest request = (EpayRequest) realm.tag();
        if (request == null) {
            return;
        }
        String sessionId = null;
        String platformId = null;
        String appPlatformId = null;
        String orderId = null;
        String quickPayId = null;
        if (request.params != null) {
            platformId = request.params.optString("platformId");
            sessionId = request.params.optString("sessionId");
            appPlatformId = request.params.optString("appPlatformId");
            orderId = request.params.optString("orderId");
            quickPayId = request.params.optString("quickPayId");
        }

        String parseurl = "unknown_url";
        if (realm.url() != null) {
            parseurl = realm.url().toString();
        }

        reportRequestLog(parseurl, resp.operationResp, errorMsg, resp.responseBody, resp.requestId);

        // For operation code 000025 the request is sent again with full app and device info: lite
        // params are switched off on the shared bus, missing appMeta and deviceInfo are added, and
        // an existing useLiteParam field becomes false. The same handler gets the new response,
        // and none of the error handling below runs.
        if ("000025".equals(resp.operationResp)) {
            CustomerDataBus customerDataBus = ServiceLocator.getCustomerDataBus();
            customerDataBus.useLiteParam = false;
            try {
                if (!requestJson.has("appMeta")) {
                    requestJson.put("appMeta", EpayConfig.buildAppInfo());
                }
                if (!requestJson.has("deviceInfo")) {
                    requestJson.put("deviceInfo", EpayConfig.buildDeviceInfo());
                }
                if (requestJson.has("useLiteParam")) {
                    requestJson.put("useLiteParam", customerDataBus.useLiteParam);
                }
            } catch (Exception err) {
                ErrorReporter.report(err, "EP1825");

            }
            HttpClient.sendPost(request.path, requestJson, false, activity, handler);
            return;
        }

        //以下处理后端返回错误的情况
        //追加错误信息
        ErrorHelper.appendErrorInfoSuffix(resp);

        // Code 060070 ends the flow at once through ResultDispatcher, unless the current business
        // type reports -2, in which case it goes on to the handler checks below.
        if ("060070".equals(resp.operationResp) && EpayRuntimeState.bizType.getType() != -2) {
            ResultDispatcher.notifyFailure(resp.operationResp, resp.detailMsg);
            return;
        }

        //handler自己处理了错误则结束
        if (handler.parseFailureBySelf(resp)) {
            return;
        }

        if (activity == null) {
            handler.onUnhandledFail(null, resp);
            return;
        }

        CustomerDataBus customerDataBus = null;
        if ("050003".equals(resp.operationResp)) {
            //风控拦截错误
            if (sessionId != null && !sessionId.equals(ServiceLocator.getCustomerDataBus().sessionId)) {
                customerDataBus = new CustomerDataBus();
                customerDataBus.sessionId = sessionId;
                customerDataBus.appPlatformId = appPlatformId;
                customerDataBus.orderPlatformId = platformId;
                customerDataBus.orderId = orderId;
            }
            if (!TextUtils.isEmpty(quickPayId)) {
                ((EpayResponse) resp).quickPayId = quickPayId;//给风控流程传入quickPayId
            }
            ServiceLocator.startFlow("risk",
                    activity, PayRequestFactory.buildRiskParams(requestJson, resp, customerDataBus),
                    new BaseController2() {
                        @Override
                        public void onResult(ControllerResult result) {
                            // On success the original request is resent with the same JSON and
                            // handler; on failure the handler gets a new response built from the
                            // risk result's code and message.
                            if (result.success) {
                                HttpClient.sendPost(request.path, requestJson, false, activity, handler);
                            } else
                                handler.onRiskBlock(activity, new EpayResponse(result.code, result.msg));
                        }
                    });
        } else if ("060006".equals(resp.operationResp) || "060007".equals(resp.operationResp)) {
            // Codes 060006 and 060007 get a two-button dialog whose texts and button actions come
            // from ErrorDialogButtons.
            JsonUtils.showFragment(
                    createTwoButtonFragment(new ErrorDialogButtons(this, activity, handler, resp)),
                    activity);
        } else if (!handler.onSuggestionError(activity, realm.url().toString(), resp, request.signed)) {
            // Reached only when onSuggestionError declines. The order matters, since a code in
            // DIALOG_CODES gets a dialog even if EXIT_CODES also holds it.
            if (ErrorConstant.DIALOG_CODES.contains(resp.operationResp)) {
                //此种错误直接弹框即可
                showErrorDialog(resp, activity);
            } else if (ErrorConstant.EXIT_CODES.contains(resp.operationResp)) {
                // Exit codes end the flow without a dialog: retained activity classes are cleared
                // first, then onlyMessageListener calls ResultDispatcher.notifyFailure.
                ActivityStack.getInstance().clearRetainedClasses();
                SdkConstants.onlyMessageListener.onResult(resp.operationResp, resp.detailMsg);
            } else if (request.signed) {
                //尝试默认弹框，弹框失败则退出
                if (!showErrorDialog(resp, activity))
                    SdkConstants.onlyMessageListener.onResult(resp.operationResp, resp.detailMsg);
            } else {
                handler.onUnhandledFail(activity, resp);
            }
        }

    }

    public SdkFragment createTwoButtonFragment(PayDialogConfig config) {
        return TwoButtonMessageFragment.newInstance(config);
    }

    /**
     * Sends one CommonDataPoint through SoldierManager, which SdkInitializer.initialize sets up,
     * with the URL, code, description and two extra ids.
     */
    public void reportRequestLog(String url, String resultCode, String resultDesc, String requestId, String trackingId) {
        SoldierManager.report(new CommonDataPoint().setActionUrl(url).setErrorCode(resultCode).setErrorDes(resultDesc).putExtra("clientRequestId", requestId).putExtra("serverRequestId", trackingId).build());
    }

    /**
     * The boolean from showFragment tells handleError whether the dialog appeared; for signed
     * requests false makes it end the flow directly. The dialog is given onlyMessageListener,
     * whose onResult ends the flow with the code and message.
     */
    public boolean showErrorDialog(EpayResponse resp, FragmentActivity activity) {
        return JsonUtils.showFragment(
                OnlyMessageFragment.newInstance(resp.operationResp, resp.detailMsg, SdkConstants.onlyMessageListener), activity);
    }

    /**
     * Skips quietly when the tag is not an EpayRequest, the response is null or the path is not
     * whitelisted. A success logs result=success; a failure also adds resultdesc from
     * resp.toString(). Both carry responseTime from the request's elapsed time and are tracked
     * under callResult with the request path.
     */
    private void reportCallResult(Request realm, EpayResponse resp) {
        if (realm == null || realm.tag() == null || !(realm.tag() instanceof EpayRequest) || resp == null) {
            return;
        }
        EpayRequest request = (EpayRequest) realm.tag();
        if (!CallResultWhitelist.isWhitelisted(request.path)) {
            return;
        }
        Map<String, String> params2 = new HashMap<>();
        if (resp.isSuccess()) {
            params2.put("result", "success");
        } else {
            params2.put("result", "fail");
            params2.put("resultdesc", resp.toString());
        }
        params2.put("responseTime", String.valueOf(request.elapsedTime()));
        DataTrackUtil.track("callResult", "DACategory_callResult", request.path, params2);

    }
}
