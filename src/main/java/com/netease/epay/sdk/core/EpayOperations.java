/*
 * Offers the caller further wallet flows. Each instance keeps the caller's DataCallback and
 * forwards it either straight to an EpayFlowLauncher method or through Epay.prepareLoading. In the
 * second case, the callback launches a named ServiceLocator module with a body from
 * PayRequestFactory. Fingerprint open, close and query share the finger module and differ in the
 * first number given to buildFingerprintParams, while withdraw and deposit share the dw module.
 * Face verification with an order, and a failed fingerprint query, report back through
 * ResultDispatcher. Static methods write process-wide values into EpayConfig or HttpClient.
 */
package com.netease.epay.sdk.core;

import android.content.Context;

import epay2.EpayConfig;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Options;
import app.model.BizType;
import app.util4.ToastUtils;
import com.netease.cc.R;
import com.netease.epay.brick.shareid.DevIdWrap;
import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.network.HttpClient;
import epay.wrapper.EpayVerifyHelper;
import network.callback.DataCallback;

import org.json.JSONObject;

import javax.net.ssl.HostnameVerifier;

/**
 * sdk操作的使用类
 */

public class EpayOperations {
    /**
     * Handed to the flow each instance method starts; EpayHelper.openOrderDetail creates an
     * instance just to forward its own listener.
     */
    private DataCallback listener;

    public EpayOperations(DataCallback dataCallback) {
        this.listener = dataCallback;
    }

    public static void setUserInfo(JSONObject extraData){
        // Static and process-wide: each call replaces the JSON object stored by any earlier call.
        EpayConfig.extraData = extraData;
    }

    public void payWithSecret(final Context context, String secretData, String targetPage, String fallbackPage, String extraInfo) {
        // payWithSecret and payWithSecretAndFlag differ only in the boolean passed to launchPay:
        // false here, true there.
        EpayFlowLauncher.launchPay(context, listener, secretData, targetPage, false, fallbackPage, extraInfo);
    }

    public void payWithSecretAndFlag(final Context context, String secretData, String targetPage, String fallbackPage, String extraInfo) {
        EpayFlowLauncher.launchPay(context, listener, secretData, targetPage, true, fallbackPage, extraInfo);
    }

    public void openAccount(Context context, String fromWhere) {
        // Same launchAccount call as openAccountBy, with no order id.
        EpayFlowLauncher.launchAccount(context, listener, fromWhere, null);
    }

    public void openAccountBy(Context context, String fromWhere, String orderId) {
        EpayFlowLauncher.launchAccount(context, listener, fromWhere, orderId);
    }

    public void openPaySetting(Context context, String fromWhere) {
        EpayFlowLauncher.launchPay(context, listener, fromWhere, null, false, null, null);
    }

    public void openPayFlow(Context context, String orderId, String fallbackPage) {
        // openPayFlow and openPayFlowReturn differ only in the boolean: false here, true there.
        EpayFlowLauncher.launchPay(context, listener, orderId, fallbackPage, false, null, null);
    }

    public void openPayFlowReturn(Context context, String orderId, String fallbackPage) {
        EpayFlowLauncher.launchPay(context, listener, orderId, fallbackPage, true, null, null);
    }

    //进入提现页
    public void withdrawDefault(final Context context) {
        // Shows the tip, so it sends the same body as deposit; only the BizType given to
        // prepareLoading differs.
        withdraw(context, true);
    }

    //进入提现页
    public void withdraw(final Context context, final boolean showTip) {
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_WITHDRAW, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Withdraw and deposit both launch the dw module; showTip only changes the body
                // that buildDepositParams returns.
                ServiceLocator.launch("dw", controllerResult.activity, PayRequestFactory.buildDepositParams(showTip), null);
            }
        }, true);
    }

    public void openOrderList(Context context) {
        // launchOrders takes a source and an order id. The list passes neither, openOrderDetail
        // passes only the id and openBankCard only the source.
        EpayFlowLauncher.launchOrders(context, listener, null, null);
    }

    public void openOrderDetail(Context context, String orderId) {
        EpayFlowLauncher.launchOrders(context, listener, null, orderId);
    }

    public void openBankCard(Context context, String fromWhere) {
        EpayFlowLauncher.launchOrders(context, listener, fromWhere, null);
    }

    // 关闭指纹支付
    public void closeFingerprint(final Context context) {
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_CLOSE_FINGERPRINT, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // In this class buildFingerprintParams gets 1 from openFingerprint, 2 here and 3
                // from queryFingerprint; this call always passes false as the second argument.
                ServiceLocator.launch("finger", controllerResult.activity, PayRequestFactory.buildFingerprintParams(2, false, null), null);
            }
        }, true);
    }

    public void confirmId(final Context context, final String realName, final String idName) {
        // Checks only the init arguments, with no context, as requestRsaCertificate does; the name
        // and id go into the confirm body.
        Epay.prepareLoading(context, listener, Epay.checkInitArgus(), BizType.BIZ_CONID, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("confirmID", controllerResult.activity, PayRequestFactory.buildConfirmIdParams(realName, idName), null);
            }
        }, true);
    }

    // 充值
    public void deposit(final Context context) {
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_DEPOSIT, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("dw", controllerResult.activity, PayRequestFactory.buildDepositParams(true), null);
            }
        }, true);
    }

    public void openRecharge(Context context) {
        EpayFlowLauncher.launchRecharge(context, listener);
    }

    public void openPayCode(Context context) {
        EpayFlowLauncher.launchPayCode(context, listener);
    }

    //RSA证书
    public void requestRsaCertificate(final Context context) {
        Epay.prepareLoading(context, listener, Epay.checkInitArgus(), BizType.BIZ_RSA_CERTIFICATE, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Launches the rsa module with neither a body nor a result controller.
                ServiceLocator.launch("rsa", controllerResult.activity, null, null);
            }
        }, true);
    }

    public void openCardList(final Context context) {
        EpayFlowLauncher.launchCardList(context, listener);
    }

    // 开启指纹支付
    public void openFingerprint(final Context context, final boolean isNeedCheckMeng) {
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_OPEN_FINGERPRINT, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // isNeedCheckMeng fills the second argument, which closeFingerprint and
                // queryFingerprint fix to false.
                ServiceLocator.launch("finger", controllerResult.activity, PayRequestFactory.buildFingerprintParams(1, isNeedCheckMeng, null), null);
            }
        }, true);
    }

    public void openRealName(final Context context) {
        EpayFlowLauncher.launchRealName(context, listener);
    }

    // 查询指纹支付
    public void queryFingerprint(Context context) {
        // Passes false as the last prepareLoading argument, where every other flow in this class
        // passes true, and handles failure in its own callback.
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_QUERY_FINGERPRINT, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                if (controllerResult.success) {
                    // On success the finger module starts with the caller's context, not
                    // controllerResult.activity.
                    ServiceLocator.launch("finger", context, PayRequestFactory.buildFingerprintParams(3, false, null), null);
                } else {
                    // On failure the result becomes an Options object for ResultDispatcher. The
                    // code goes into subtitle and the message into title. enabled copies success,
                    // which is always false in this branch.
                    final Options options = new Options();
                    options.type = 908;
                    options.enabled = controllerResult.success;
                    options.subtitle = controllerResult.code;
                    options.title = controllerResult.msg;
                    options.finished = false;
                    options.visible = false;
                    options.cancelable = false;
                    ResultDispatcher.dispatchResult(options);
                }
            }
        }, false);
    }

    public void openQrCode(Context context) {
        EpayFlowLauncher.launchQrCode(context, listener);
    }

    public EpayOperations setPromoParams(String key, String value) {
        // Replaces the shared permissions array with a two-element key and value pair, so each
        // call drops the previous pair; returns this for chaining.
        EpayConfig.permissions = new String[]{key, value};
        return this;
    }

    // 升级身份
    public void upgradeIdentity(final Context context) {
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_UPGRADE_IDENTITY, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("card", controllerResult.activity, PayRequestFactory.buildCardParams(false, 4, null), null);
            }
        }, true);
    }

    public void openTransferOrder(Context context, String orderId) {
        // Same as openTransferOrderWith, with no fallback page.
        EpayFlowLauncher.launchTransferOrder(context, listener, null, orderId);
    }

    public void openTransferOrderWith(Context context, String fallbackPage, String orderId) {
        EpayFlowLauncher.launchTransferOrder(context, listener, fallbackPage, orderId);
    }

    // 带订单刷脸
    public void verifyFaceOrder(final Context context, final String orderId) {
        Epay.prepareLoading(context, listener, Epay.checkClientArgus(context), BizType.BIZ_VERIFY_FACE, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Handles the result the same way as EpayHelper.verifyFace: on success a toast and
                // notifyEmpty, on failure notifyFailure with code and message. Here the order id is passed
                // through EpayVerifyHelper.
                EpayVerifyHelper.verifyFaceWithOrder(controllerResult.activity, orderId, new BaseController2() {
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

    public void openBankSetting(final Context context, String fromWhere) {
        EpayFlowLauncher.launchBankSetting(context, listener, fromWhere);
    }

    public void openCardPay(final Context context, String fromWhere) {
        // Same as openCardPayWith, with no extra value.
        EpayFlowLauncher.launchCardPay(context, listener, fromWhere, null);
    }

    public void openCardPayWith(final Context context, String fromWhere, String extra) {
        EpayFlowLauncher.launchCardPay(context, listener, fromWhere, extra);
    }

    @Deprecated
    public static void setHostnameVerifier(Context context, HostnameVerifier hostnameVerifier) {
        HttpClient.setHostnameVerifier(context, hostnameVerifier);
    }

    /**
     * 获取设备uuid，context为空时返回null
     */
    public static String getDeviceUuid(Context context) {
        if (context == null) {
            return null;
        }

        return DevIdWrap.getUuidMd5V2(context);
    }

    /**
     * This and setAppSecret write static EpayConfig fields, so each call replaces the earlier
     * value for the whole process.
     */
    public static void setAppKey(String appKey) {
        EpayConfig.productName = appKey;
    }

    public static void setAppSecret(String secret) {
        EpayConfig.encryptedKey = secret;
    }
}
