/*
 * Static entry point that a merchant app calls in two phases. First the setters write settings
 * into the shared CustomerDataBus, into EpayConfig, or into this class's package-private fields.
 * Then a start method runs a check over those settings and passes the result to prepareLoading,
 * together with an anonymous BaseController2. Once the flow is initialised, that callback fills
 * the launch params and launches a named controller through ServiceLocator on the activity found
 * by prepareLoadingWithOptions. Settings therefore have to be made before the start call, because
 * the checks read them at call time.
 */
package com.netease.epay.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayResponseHandler;
import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.controller.request.Options;
import app.model.BizType;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;
import network.callback.DataCallback;

/**
 * The SDK's entry: keeps what the merchant app sets (platform, app, user login), checks it before
 * a flow, starts the flow (SdkInitializer: the flow's biz type and the caller's callback) and then
 * runs the flow's first step. A flow that can't start answers the caller at once with a failure.
 */
public class Epay {

    /** Missing platform or app init values. */
    public static final String CODE_INIT_ARGS = "FC0006";
    /** Missing user login (or no context to start from). */
    public static final String CODE_CLIENT_ARGS = "FC0008";

    /**
     * Within this class only schemeSource is read, by startSchemePay. appSign and absTime are only
     * stored here.
     */
    static String appSign;
    static String absTime;
    static String schemeSource;

    /**
     * Every member is static.
     */
    private Epay() {
    }

    // ------------------------------------------------------------------ merchant settings

    private static CustomerDataBus bus() {
        // All setters and checks go through this accessor, so they act on whatever bus EpayConfig
        // returns at the moment of the call.
        return EpayConfig.getCustomerDataBus();
    }

    public static void setUserCredentials(UserCredentials credentials) {
        // Passing null clears the login. checkClientArgus is then false, so client-checked flows
        // fail with FC0008 once the init args are present.
        bus().userCredentials = credentials == null ? null : credentials.toInternal();
    }

    public static void setLoginCookie(String cookieName, String cookieValue) {
        // Cookie and token login are both stored the same way; only the UserCredentials factory
        // differs.
        setUserCredentials(UserCredentials.ofCookie(cookieName, cookieValue));
    }

    public static void setLoginToken(String accessToken, String userId, String sign) {
        setUserCredentials(UserCredentials.ofToken(accessToken, userId, sign));
    }

    public static void setPlatformInfo(String platformId, String platformTime, String platformSign) {
        // These three fields are what checkInitArgus reads: the platform id is always required,
        // and the sign is one of two ways to satisfy the second condition.
        CustomerDataBus bus = bus();
        bus.appPlatformId = platformId;
        bus.timeStamp = platformTime;
        bus.platformSign = platformSign;
    }

    public static void setAppInfo(String appId, String sign) {
        // The app id goes into shared config, while the sign stays in this class.
        EpayConfig.appId = appId;
        appSign = sign;
    }

    /** The signed app param replaces the platform time, sign and app info. */
    public static void initWithAppParam(String appParam, String platformId) {
        CustomerDataBus bus = bus();
        // appParam together with appPlatformId is enough for checkInitArgus even when no platform
        // sign was ever set. For example, platformId "p1" and a non-empty appParam make the check
        // true.
        bus.appParam = appParam;
        bus.appPlatformId = platformId;
    }

    public static void setAbsTime(String time) {
        absTime = time;
    }

    public static void setAppChannel(String appChannel) {
        EpayConfig.appChannel = appChannel;
    }

    public static void setSchemeSource(String source) {
        schemeSource = source;
    }

    // ------------------------------------------------------------------ checks

    /** The platform id and either the app param or the platform sign are set. */
    public static boolean checkInitArgus() {
        CustomerDataBus bus = bus();
        // Example: appPlatformId set and platformSign set with appParam empty gives true.
        // appPlatformId empty gives false whatever else is set.
        return !TextUtils.isEmpty(bus.appPlatformId)
                && (!TextUtils.isEmpty(bus.appParam) || !TextUtils.isEmpty(bus.platformSign));
    }

    /** checkInitArgus plus a user login and a context to start from. */
    public static boolean checkClientArgus(Context context) {
        CustomerDataBus bus = bus();
        // A null context gives false before the bus is read. Credentials whose login type is NULL
        // count as no login, even though the object itself exists.
        return context != null && checkInitArgus() && bus.userCredentials != null
                && bus.userCredentials.getLoginType() != UserCredentialsInternal.LoginType.NULL;
    }

    // ------------------------------------------------------------------ flows

    public static void prepareLoading(Context context, DataCallback callback, boolean argsValid, pay.chooser.BizType bizType,
                                      BaseController2 next, boolean withCallback) {
        // Through this overload, reportResult is always true, so only withCallback decides whether
        // the caller hears the flow's end.
        prepareLoadingWithOptions(context, callback, argsValid, bizType, next, withCallback, true);
    }

    /**
     * Starts the flow of bizType (its server replies reach their callbacks through
     * EpayResponseHandler) and runs next with the context as activity. With invalid args
     * the callback gets a failure and nothing starts. withCallback false leaves the caller's
     * callback out of the flow, so the flow's end is not reported to it.
     */
    public static void prepareLoadingWithOptions(Context context, DataCallback callback, boolean argsValid,
                                                 pay.chooser.BizType bizType, BaseController2 next,
                                                 boolean withCallback, boolean reportResult) {
        // With invalid args, the SDK is not initialised and next never runs. Only the caller's
        // callback hears about it, and only if one was given.
        if (!argsValid) {
            if (callback != null) {
                Options options = new Options();
                options.type = bizType.getType();
                options.enabled = false;
                // The code is chosen by re-running checkInitArgus. If init values are fine, the
                // failure must be on the client side (login or context), giving FC0008; otherwise
                // it gives FC0006. openIdAuth passes checkInitArgus as its validity, so it can
                // only ever get FC0006.
                options.subtitle = checkInitArgus() ? CODE_CLIENT_ARGS : CODE_INIT_ARGS;
                options.title = checkInitArgus() ? "用户登录信息缺失" : "初始化参数缺失";
                callback.onData(options);
            }
            return;
        }
        // The caller's callback joins the flow only when withCallback and reportResult are both
        // true; otherwise null is passed and the flow's end reaches nobody. The initializer gets
        // the application context, never the activity itself.
        new SdkInitializer.Builder()
                .setScene(bizType)
                .setCallback(withCallback && reportResult ? callback : null)
                .setInterceptor(new EpayResponseHandler())
                .build()
                .initialize(context.getApplicationContext());
        // This is a synthetic success result, used only to carry the activity. A context that is
        // not a FragmentActivity, such as an application context, hands the launched controller a
        // null activity.
        ControllerResult result = new ControllerResult(ControllerResult.SUCCESS_CODE, null);
        result.activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        // With next null, the flow is initialised but nothing is launched.
        if (next != null) {
            next.handleResult(result);
        }
    }

    /**
     * Pays the order through the cashier ("pay" controller). isSilent hides the loading,
     * showPrompt asks before paying, isQuick pays with the default method, showResult shows the
     * result page.
     */
    public static void startPay(Context context, DataCallback callback, final String orderId, final String extendInfo,
                                final boolean isSilent, final boolean showPrompt, final boolean isQuick,
                                final boolean showResult, final JSONObject extra) {
        // Pay requires the full client check (login plus context). The anonymous callback builds
        // the params only when next receives the result, after initialisation.
        prepareLoading(context, callback, checkClientArgus(context), BizType.BIZ_Epay, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // The order id is stored in the bus before launch. payBill passes null here, which
                // clears any earlier id.
                bus().orderId = orderId;
                // The caller's own extra object receives these keys, and a same-named key in extra
                // is overwritten. For example, extra holding "isSilent": true with isSilent false
                // ends up false.
                JSONObject params = extra != null ? extra : new JSONObject();
                JsonUtils.put(params, "orderId", orderId);
                JsonUtils.put(params, "extendInfo", extendInfo);
                JsonUtils.put(params, "isSilent", isSilent);
                JsonUtils.put(params, "showPrompt", showPrompt);
                JsonUtils.put(params, "isQuickPay", isQuick);
                JsonUtils.put(params, "showResult", showResult);
                // No parent callback is given, so by BaseController.notifyResult the pay
                // controller's result leaves the SDK through exitSdk.
                ServiceLocator.launch("pay", controllerResult.activity, params, null);
            }
        }, true);
    }

    /** Pays an order read from a scheme URL; the source the scheme came from goes with it. */
    public static void startSchemePay(Context context, DataCallback callback, String orderId) {
        // schemeSource is whatever setSchemeSource last stored.
        JSONObject extra = new JSONObject();
        JsonUtils.put(extra, "schemeSource", schemeSource);
        // Positional flags: no extendInfo, not silent, no prompt, not quick, with a result page.
        startPay(context, callback, orderId, null, false, false, false, true, extra);
    }

    public static void openIdAuth(Context context, DataCallback callback, final String openId, final boolean isSilent,
                                  final boolean showPrompt) {
        // Only the init check is used, so no user login is needed. The launched "card" controller
        // gets no "type", so AddOrVerifyCardController falls back to 3 and opens the add-card
        // form.
        prepareLoading(context, callback, checkInitArgus(), BizType.BIZ_IDENTIFY, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                JSONObject params = new JSONObject();
                JsonUtils.put(params, "openId", openId);
                JsonUtils.put(params, "isSilent", isSilent);
                JsonUtils.put(params, "showPrompt", showPrompt);
                ServiceLocator.launch("card", controllerResult.activity, params, null);
            }
        }, true);
    }

    public static void openAuth(Context context, final String appKey, DataCallback callback) {
        // Unlike openIdAuth, this flow needs the user login and a context.
        prepareLoading(context, callback, checkClientArgus(context), BizType.BIZ_IDENTIFY, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                JSONObject params = new JSONObject();
                JsonUtils.put(params, "appKey", appKey);
                ServiceLocator.launch("auth", controllerResult.activity, params, null);
            }
        }, true);
    }

    /** The names of the two buttons of the result page; answered at once. */
    public static void setButtonNames(Context context, DataCallback callback, String button1Name, String button2Name) {
        // The map is created on the first call only; later calls overwrite the same two keys. No
        // flow starts, no args are checked, and the context is not used.
        EpayConfig.extraParams = EpayConfig.extraParams != null ? EpayConfig.extraParams : new java.util.HashMap<String, String>();
        EpayConfig.extraParams.put("button1Name", button1Name);
        EpayConfig.extraParams.put("button2Name", button2Name);
        if (callback != null) {
            Options options = new Options();
            options.type = EpayRuntimeState.bizType.getType();
            options.enabled = true;
            callback.onData(options);
        }
    }

    public static void openRecharge(Context context, DataCallback callback, final String fromWhere) {
        // This runs the deposit biz type and passes the caller's fromWhere on unchanged.
        prepareLoading(context, callback, checkClientArgus(context), BizType.BIZ_DEPOSIT, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                JSONObject params = new JSONObject();
                JsonUtils.put(params, "fromWhere", fromWhere);
                ServiceLocator.launch("dw", controllerResult.activity, params, null);
            }
        }, true);
    }

    public static void payByCode(Context context, DataCallback callback, final String amount, final String orderId) {
        // Pays with the amount in extra and the same flags as startSchemePay.
        JSONObject extra = new JSONObject();
        JsonUtils.put(extra, "amount", amount);
        startPay(context, callback, orderId, null, false, false, false, true, extra);
    }

    public static void payBill(Context context, String billInfoBase64, DataCallback callback) {
        // The bill info travels in extra and no order id is passed, so startPay stores a null
        // order id in the bus.
        JSONObject extra = new JSONObject();
        JsonUtils.put(extra, "billInfo", billInfoBase64);
        startPay(context, callback, null, null, false, false, false, true, extra);
    }

    public static void openEntry(Context context, DataCallback callback, final String entryData) {
        // Both wallet entries launch "wallet" under BIZ_WALLET. openTradeSupport differs only by
        // sending an orderId and tradeSupport true instead of entryData.
        prepareLoading(context, callback, checkClientArgus(context), BizType.BIZ_WALLET, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                JSONObject params = new JSONObject();
                JsonUtils.put(params, "entryData", entryData);
                ServiceLocator.launch("wallet", controllerResult.activity, params, null);
            }
        }, true);
    }

    public static void openTradeSupport(Context context, DataCallback callback, final String orderId) {
        prepareLoading(context, callback, checkClientArgus(context), BizType.BIZ_WALLET, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                JSONObject params = new JSONObject();
                JsonUtils.put(params, "orderId", orderId);
                JsonUtils.put(params, "tradeSupport", true);
                ServiceLocator.launch("wallet", controllerResult.activity, params, null);
            }
        }, true);
    }
}
