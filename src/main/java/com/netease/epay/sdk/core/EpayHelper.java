/*
 * Gives a merchant app one entry point to the payment SDK. An instance holds the caller's
 * DataCallback and two display flags, and turns each call into an Epay, EpayFlowLauncher or
 * EpayOperations call. Static methods write process-wide settings into Epay, EpayConfig,
 * SdkConfig, LightDarkSupport and preferences, so those settings are shared by every instance.
 * Several flows (SMS check, phone change, face check, pre-pay) go through Epay.prepareLoading. Its
 * BaseController2 callback then starts a named module through ServiceLocator.launch with a JSON
 * body. payByScheme can set credentials and app info itself from a parsed scheme before it starts
 * a pay.
 */
package com.netease.epay.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import epay2.EpayConfig;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.model.BizType;
import app.util4.ToastUtils;
import com.netease.cc.R;
import app.util4.PreferenceUtils;
import app.util4.ErrorReporter;
import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.controller.ControllerRegistry;
import com.netease.epay.sdk.scheme.SchemeInfo;
import epay.wrapper.SchemeParser;
import network.callback.DataCallback;
import miretro.PermissionRequester;

import org.json.JSONObject;

/**
 * sdk使用帮助类
 */

public class EpayHelper {

    /**
     * Passed to the flow that each instance method starts; set once in the constructor and never
     * replaced.
     */
    private DataCallback listener;
    /**
     * Read at call time by pay, payWithExtend, payWithExtendLegacy, openIdAuth and
     * openIdAuthLegacy; off by default.
     */
    private boolean showPrompt = false;
    /**
     * Read at call time only by pay, payLegacy and payWithPromptLegacy, and so also by
     * payWithPrompt; on by default.
     */
    private boolean showResult = true;

    /**
     * Static, so shared by all instances; inside this class they are only written, by
     * setAgreementCallback.
     */
    private static boolean agreementRequired;
    private static DataCallback agreementCallback;

    public EpayHelper(DataCallback dataCallback) {
        this.listener = dataCallback;
    }

    /**
     * Returns this so the setters can be chained after the constructor; the flag is read when a
     * flow starts, so it only affects flows started afterwards.
     */
    public EpayHelper setShowPrompt(boolean showPrompt) {
        this.showPrompt = showPrompt;
        return this;
    }

    public EpayHelper setShowResult(boolean showResult) {
        this.showResult = showResult;
        return this;
    }

    public void quickPay(Context context, String orderId) {
        // Ignores both display flags: it passes a fixed argument set in which only the third
        // boolean is true, with no extend info.
        Epay.startPay(context, listener, orderId, null, false, false, true, false, null);
    }

    public void openAuth(Context context, String appKey) {
        Epay.openAuth(context, appKey, listener);
    }

    public void setButtonNames(Context context, String button1Name, String button2Name) {
        Epay.setButtonNames(context, listener, button1Name, button2Name);
    }

    public EpayHelper verifySms(Context context, final String method) {
        // Clears the order id held in the shared customer data bus, so the SMS check starts
        // without one left by an earlier flow.
        EpayConfig.getCustomerDataBus().orderId = null;
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_VERIFY_SMS, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Builds the SMS-check body from the method name and then adds isCbgCombinePay.
                // The module is launched with the caller's context, unlike verifyFace and prePay,
                // which use controllerResult.activity.
                JSONObject body = PayRequestFactory.buildVerifySmsParams(method, null, false);
                JsonUtils.put(body, "isCbgCombinePay", Boolean.TRUE);
                ServiceLocator.launch("verifySms", context, body, null);
            }
        }, true);
        return this;
    }

    // 进入修改手机号流程
    public EpayHelper modifyPhone(Context context) {
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_MODIFY_PHONE, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Sends only the cbgCustom flag as the body; as in verifySms, the launch uses the
                // caller's context.
                JSONObject body = new JSONObject();
                JsonUtils.put(body, "cbgCustom", Boolean.TRUE);
                ServiceLocator.launch("modifyPhone", context, body, null);
            }
        }, true);
        return this;
    }

    public void verifyFace(final Context context) {
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_VERIFY_FACE, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Uses the fixed value promote_limit and no order; EpayOperations.verifyFaceOrder
                // is the variant that carries an order id.
                JSONObject body = PayRequestFactory.buildFaceParams("promote_limit", null);
                // The face result goes to ResultDispatcher. On success the toast is shown first
                // and then the empty success result is dispatched. On failure the code and message are forwarded
                // unchanged.
                ServiceLocator.launch("face", controllerResult.activity, body, new BaseController2() {
                    @Override
                    public void onResult(ControllerResult controllerResult) {
                        if (controllerResult.success) {
                            ToastUtils.showToastResId(controllerResult.activity, R.string.epaysdk_face_verify_success);
                            ResultDispatcher.notifyEmpty();
                        } else {
                            ResultDispatcher.notifyFailure(controllerResult.code, controllerResult.msg);
                        }
                    }
                });
            }
        }, true);
    }

    public void payWithExtend(Context context, String openThirdData, String extendInfo) {
        // Passes the extend info and the prompt flag, but leaves silent mode off and ignores
        // showResult.
        Epay.startPay(context, listener, openThirdData, extendInfo, false, showPrompt, false, false, null);
    }

    @Deprecated
    public void payWithExtendLegacy(final Context context, final String openThirdData, final String extendInfo, final boolean isSilent) {
        // Same as payWithExtend, except the caller chooses silent mode.
        Epay.startPay(context, listener, openThirdData, extendInfo, isSilent, showPrompt, false, false, null);
    }

    @Deprecated
    public void payLegacy(final Context context, String orderId, final boolean isSilent) {
        // Uses showResult but not showPrompt, whose slot is fixed to false.
        Epay.startPay(context, listener, orderId, null, isSilent, false, false, showResult, null);
    }

    public void openIdAuth(Context context, String openId) {
        Epay.openIdAuth(context, listener, openId, false, showPrompt);
    }

    @Deprecated
    public void openIdAuthLegacy(final Context context, String openId, boolean isSilent) {
        // Same as openIdAuth with a silent flag chosen by the caller.
        Epay.openIdAuth(context, listener, openId, isSilent, showPrompt);
    }

    @Deprecated
    public void payWithPromptLegacy(final Context context, String orderId, final boolean isSilent) {
        // Forces true into the slot where pay passes showPrompt, while showResult still comes from
        // the setter.
        Epay.startPay(context, listener, orderId, null, isSilent, true, false, showResult, null);
    }

    public void payWithPrompt(Context context, String fromWhere) {
        // Delegates with silent mode off.
        payWithPromptLegacy(context, fromWhere, false);
    }

    public void openWallet(Context context) {
        EpayFlowLauncher.launchWallet(context, listener);
    }

    public void openPaySettings(Context context) {
        EpayFlowLauncher.launchPaySettings(context, listener);
    }

    public void openCashier(Context context) {
        EpayFlowLauncher.launchCashier(context, listener);
    }

    public void openRecharge(Context context, String fromWhere) {
        Epay.openRecharge(context, listener, fromWhere);
    }

    public void payByCode(final Context context, String amount, String orderId) {
        Epay.payByCode(context, listener, amount, orderId);
    }

    public void pay(Context context, String orderId) {
        // The main pay entry: both builder flags are read here, with no extend info and silent
        // mode off.
        Epay.startPay(context, listener, orderId, null, false, showPrompt, false, showResult, null);
    }

    public void prePay(final Context context) {
        // Once prepareLoading calls back, it launches the prepay module with neither a body nor a
        // result controller.
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_PRE_PAY, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("prepay", controllerResult.activity, null, null);
            }
        }, true);
    }

    // 通用支付模块可用时返回UA，否则返回null
    public static String getUniversalPayUserAgent(Context context) {
        try {
            // Probes for the class registered under universalPay. Any exception, such as a missing
            // class or a missing map entry, is reported and yields null. When the class loads, a
            // package named com.example.shop gives UEPay/com.example.shop/android7.9.5.
            Class.forName((String) ControllerRegistry.getClassMap().get("universalPay"));
            return "UEPay/" + context.getPackageName() + "/" + getSdkVersion();
        } catch (Exception e) {
            ErrorReporter.report(e, "EP1816_P");
            return null;
        }
    }

    // 解析scheme中的订单和用户信息后拉起支付
    public static void payByScheme(Context context, String scheme, String source, DataCallback callback) {
        // The source is recorded before parsing, so it is set even when the scheme cannot be
        // parsed.
        Epay.setSchemeSource(source);
        SchemeInfo info = new SchemeParser().parse(scheme);
        String orderId;
        // A null parse result skips init and the cross id, leaving any earlier credentials in
        // place. The pay then still starts, with a null order id.
        if (info != null) {
            orderId = info.orderId;
            // The cross id, credentials and app info from the scheme are all written before
            // startSchemePay is called.
            EpayConfig.crosId = info.crosId;
            init(new EpayInitParams(info.toUserInfo(), info.appParam, info.platformSign));
        } else {
            orderId = null;
        }
        Epay.startSchemePay(context, callback, orderId);
    }

    public void payBill(Context context, String BillInfoBase64) {
        Epay.payBill(context, BillInfoBase64, listener);
    }

    public void openOrderDetail(Context context, String orderId) {
        new EpayOperations(listener).openOrderDetail(context, orderId);
    }

    public void openEntry(Context context, String entryData) {
        Epay.openEntry(context, listener, entryData);
    }

    public void openTradeSupport(Context context, String orderId) {
        Epay.openTradeSupport(context, listener, orderId);
    }


    // 设置商户app渠道
    public static void setAppChannel(Context context, String appChannel) {
        // Kept in preferences and also handed to Epay directly.
        PreferenceUtils.putString(context, "epaysdk_merchant_app_channel", appChannel);
        Epay.setAppChannel(appChannel);
    }

    // 设置截屏反馈开关
    public static void setScreenFeedbackEnabled(Context context, boolean enableScreenFeedback) {
        // Stored as 1 for on and -1 for off.
        PreferenceUtils.putInt(context, "epaysdk_screen_feedback_state", enableScreenFeedback ? 1 : -1);
    }

    public static void setDeviceInfo(double longitude, double latitude, String phoneOS, String phoneUUID, String phoneModel) {
        EpayConfig.longitude = longitude;
        EpayConfig.latitude = latitude;
        EpayConfig.merchantId = phoneOS;
        EpayConfig.merchantName = phoneUUID;
        EpayConfig.sdkVersion = phoneModel;
    }

    public static void clearUserInfo() {
        // Clears the JSON cache and the dispatcher's callbacks; credentials set through init or
        // the setters are not touched here.
        JsonUtils.clearCache();
        ResultDispatcher.clearCallbacks();
    }

    public static String getSdkVersion() {
        // Fixed version string, also used as the last part of the universal-pay user agent.
        return "android7.9.5";
    }

    // 设置网络图片 cache path
    @Keep
    public static void initImageCachePath(String url) {
        // Sets the folder ImageDownloader caches into. @Keep stops code shrinking from removing
        // or renaming this method.
        SdkConfig.cacheDirPath = url;
    }

    /**
     * This and the five deprecated methods after it have empty bodies, so calling them does
     * nothing.
     */
    @Deprecated
    public static void openKpayUepAccount(String targetParticle, String kind) {
    }

    @Deprecated
    public static void openKpayUep(String targetParticle, String kind) {
    }

    @Deprecated
    public static void openKpayUepOrder(String orderId, String particle) {
    }

    @Deprecated
    public static void openUepAccount(String particle, String kind) {
    }

    @Deprecated
    public static void openUep(String targetParticle, String kind) {
    }

    @Deprecated
    public static void openUepOrder(String orderId, String particle) {
    }

    public static void init(EpayInitParams params) {
        // A null params object is ignored, leaving every earlier setting unchanged.
        if (params != null) {
            Epay.setUserCredentials(params.getUserCredentials());
            // TextUtils.isEmpty treats null and empty alike. With no app param, the platform and
            // app info are set one by one. Otherwise initWithAppParam gets the app param and only
            // the platform id, and the platform time, platform sign, app id and app sign are not
            // passed.
            if (TextUtils.isEmpty(params.getAppParam())) {
                Epay.setPlatformInfo(params.getPlatformId(), params.getPlatformTime(), params.getPlatformSign());
                Epay.setAppInfo(params.getAppId(), params.getAppSign());
            } else {
                Epay.initWithAppParam(params.getAppParam(), params.getPlatformId());
            }
            // The absolute time is set on both branches.
            Epay.setAbsTime(params.getAbsTime());
        }
    }

    /**
     * setPlatformInfo, setAppInfo, setUserCredentials and setAbsTime call the same Epay methods as
     * init, so whichever runs last decides the value.
     */
    public static void setPlatformInfo(String platformId, String platformTime, String platformSign) {
        Epay.setPlatformInfo(platformId, platformTime, platformSign);
    }

    public static void setAppInfo(String appId, String appSign) {
        Epay.setAppInfo(appId, appSign);
    }

    public static void setUserCredentials(UserCredentials credentials) {
        Epay.setUserCredentials(credentials);
    }

    public static void setLoginCookie(String cookieName, String cookieValue) {
        Epay.setLoginCookie(cookieName, cookieValue);
    }

    public static void setLoginToken(String accessToken, String userId, String sign) {
        Epay.setLoginToken(accessToken, userId, sign);
    }

    public static void setCustomHandler(boolean needCustomHandler, PermissionRequester permissionRequester) {
        EpayConfig.setCustomHandler(needCustomHandler, permissionRequester);
    }

    public static void enableDegrade() {
        // Sets a global flag; nothing in this class turns it back off.
        SdkConfig.degradeFlag = true;
    }

    public static void setNeedRedPaperInter(Context context, boolean isNeed) {
        PreferenceUtils.putBoolean(context, "epaysdk_wallet_need_redpaper_inter", isNeed);
    }

    public static void setButtonBgColor(String lightModeBg, String darkModeBg) {
        // Stores one color for each mode under the same key, epaysdk_button_bg;
        // setButtonTitleColor does the same for epaysdk_button_title.
        LightDarkSupport.setLightColorByKey("epaysdk_button_bg", lightModeBg);
        LightDarkSupport.setDarkColorByKey("epaysdk_button_bg", darkModeBg);
    }

    public static void setButtonTitleColor(String lightModeTitle, String darkModeTitle) {
        LightDarkSupport.setLightColorByKey("epaysdk_button_title", lightModeTitle);
        LightDarkSupport.setDarkColorByKey("epaysdk_button_title", darkModeTitle);
    }

    /**
     * 设置传入的app window背景色
     */
    public static void setWindowBgColor(Context context, String hexColor) {
        PreferenceUtils.putString(context, "epaysdk_sp_window_bg_color", hexColor);
    }

    public static void setLocalPhoneEnabled(Context context, boolean isEnable) {
        // Stored as 1 or -1, like the screen feedback switch.
        PreferenceUtils.putInt(context, "epaysdk_local_cphone_enable_state", isEnable ? 1 : -1);
    }

    public static void setAbsTime(String absTime) {
        Epay.setAbsTime(absTime);
    }

    /**
     * Whether the merchant shows its own agreement before paying, and the listener it gets the
     * user's answer with; the end of each flow clears both.
     */
    public static void setAgreementCallback(boolean needAgreement, DataCallback callback) {
        agreementRequired = needAgreement;
        agreementCallback = callback;
    }

    public static void setLightDarkMode(LightDarkSupport.Mode mode) {
        LightDarkSupport.mode = mode;
    }
}
