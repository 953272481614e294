/*
 * Starts each payment SDK flow, such as verification, password, card, risk and wallet pages, from
 * a static entry point. Every public method passes Epay.prepareLoading or
 * prepareLoadingWithOptions a context, the caller's DataCallback, an argument check, a BizType and
 * a BaseController2. That controller's onResult then opens the flow, either through
 * EpayVerifyHelper or by naming a controller to ServiceLocator.launch with parameters built by
 * PayRequestFactory. Where a completion controller is passed, the outcome goes out through
 * ResultDispatcher. The wallet page launchers share launchWalletPage, and two openWallet methods
 * also write to the shared EpayRuntimeState before dispatching.
 */
package com.netease.epay.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import pay.chooser.BizType;
import network.callback.DataCallback;
import com.netease.epay.sdk.ResultDispatcher;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Options;
import com.netease.cc.R;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;
import app.util4.ToastUtils;
import epay.wrapper.EpayVerifyHelper;

/**
 * Has no fields; every method is static and leaves the rest of its flow to the BaseController2
 * callbacks it hands on.
 */
public class EpayFlowLauncher {

    /**
     * Checks arguments with Epay.checkInitArgus(), as most verify and password methods do;
     * addCard, verifyFace and the wallet methods use checkClientArgus(context) instead.
     * Fingerprint verification starts on the caller's context, not on controllerResult.activity,
     * and null is passed as the last argument.
     */
    public static void verifyFingerprint(Context context, DataCallback dataCallback, final String title) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), app.model.BizType.BIZ_VERIFY_FINGER, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                EpayVerifyHelper.verifyFinger(context, title, null);
            }
        }, true);
    }

    /**
     * All six values are captured by the anonymous controller and passed to
     * EpayVerifyHelper.verifySms in a different order, with sms first and title second.
     */
    public static void verifySms(Context context, DataCallback dataCallback, final String title, final String payMethod, final boolean returnToken, final String fullToken, final String sms) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), app.model.BizType.BIZ_VERIFY_SMS, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                EpayVerifyHelper.verifySms(context, sms, title, payMethod, returnToken, fullToken, null);
            }
        }, true);
    }

    /**
     * setPwd and forgetPwd both open the "resetPwd" controller and differ only by BizType and the
     * second argument of resetPwdParams: 2 here, 1 in forgetPwd.
     */
    public static void setPwd(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), app.model.BizType.BIZ_SET_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("resetPwd", controllerResult.activity, PayRequestFactory.resetPwdParams(false, 2), null);
            }
        }, true);
    }

    public static void forgetPwd(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), app.model.BizType.BIZ_FORGET_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("resetPwd", controllerResult.activity, PayRequestFactory.resetPwdParams(false, 1), null);
            }
        }, true);
    }

    /**
     * title and isCredit go unchanged into addCardParams with false and 3; the same "card"
     * controller is used by identify with other parameters.
     */
    public static void addCard(Context context, DataCallback dataCallback, final String title, final String isCredit) {
        Epay.prepareLoading(context, dataCallback, Epay.checkClientArgus(context), app.model.BizType.BIZ_ADD_CARD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("card", controllerResult.activity, PayRequestFactory.addCardParams(false, 3, title, isCredit), null);
            }
        }, true);
    }

    /**
     * Runs face verification with token and title, and chooses one of three endings from the
     * result and the current card state.
     */
    public static void verifyFace(Context context, DataCallback dataCallback, final String token, final String title) {
        Epay.prepareLoading(context, dataCallback, Epay.checkClientArgus(context), app.model.BizType.BIZ_VERIFY_FACE, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                EpayVerifyHelper.verifyFace(context, token, title, new BaseController2() {
                    @Override
                    public void onResult(final ControllerResult controllerResult) {
                        if (controllerResult.success) {
                            // A non-empty title, or EpayConfig.cardsLoaded being true, ends the
                            // flow at once. Otherwise the setPwd page opens first. Example:
                            // cardsLoaded false and title "" take the setPwd branch.
                            if (EpayConfig.cardsLoaded || !TextUtils.isEmpty(title)) {
                                ToastUtils.showToastResId(controllerResult.activity, R.string.epaysdk_identify_success);
                                ResultDispatcher.notifyEmpty();
                            } else {
                                // ask the user to set a password before finishing
                                ServiceLocator.launch("setPwd", controllerResult.activity,
                                        PayRequestFactory.setPwdParams(false, false , controllerResult.activity!=null? controllerResult.activity.getString(R.string.epaysdk_risk_card_open_pwd_tips) : null),
                                        new BaseController2() {
                                            @Override
                                            public void onResult(ControllerResult controllerResult) {
                                                // Runs whatever the setPwd page returns, since its
                                                // success is not checked, and shows the toast on the
                                                // outer context rather than an activity.
                                                ToastUtils.showToastResId(context, R.string.epaysdk_identify_success);
                                                ResultDispatcher.notifyEmpty();
                                            }
                                        });
                            }
                        } else {
                            // The failure code and message from face verification are passed on
                            // unchanged.
                            ResultDispatcher.notifyFailure(controllerResult.code, controllerResult.msg);
                        }
                    }
                });
            }
        }, true);
    }

    /**
     * Starts under BIZ_VERIFY_SHORT_PWD and calls verifyPwd on controllerResult.activity, unlike
     * verifyFingerprint and verifySms, which use the caller's context.
     */
    public static void verifyMibeMex(Context context, DataCallback dataCallback, final String token, final String title) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), app.model.BizType.BIZ_VERIFY_SHORT_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                EpayVerifyHelper.verifyPwd(controllerResult.activity, token, title,null);
            }
        }, true);
    }

    /**
     * Same shape as verifyMibeMex, but under BIZ_VERIFY_LONG_PWD and through verifyPwdAlt.
     */
    public static void verifyLongPwd(Context context, DataCallback dataCallback, final String token, final String title) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), app.model.BizType.BIZ_VERIFY_LONG_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                EpayVerifyHelper.verifyPwdAlt(controllerResult.activity, token, title, null);
            }
        }, true);
    }

    public static void modifyPwd(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), app.model.BizType.BIZ_MODIFY_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // No parameters and no completion controller are passed to the "modifyPwd"
                // controller.
                ServiceLocator.launch("modifyPwd", controllerResult.activity, null, null);
            }
        }, true);
    }


    /**
     * Starts under BIZ_CLOSE_GENERAL and passes closeRiskParams(2) to the "close_risk" controller.
     */
    public static void closeRiskAccount(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), app.model.BizType.BIZ_CLOSE_GENERAL, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("close_risk", controllerResult.activity, PayRequestFactory.closeRiskParams(2), null);
            }
        }, true);
    }

    public static void identify(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), app.model.BizType.BIZ_IDENTIFY, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Opens the same "card" controller as addCard, with identifyParams(false, 5,
                // null).
                ServiceLocator.launch("card", controllerResult.activity, PayRequestFactory.identifyParams(false, 5, null), null);
            }
        }, true);
    }


    /**
     * Uses prepareLoadingWithOptions with a final false and walletParams(2). No completion
     * controller is given, so nothing is dispatched from here.
     */
    public static void openWalletDirect(Context context, DataCallback dataCallback) {
        Epay.prepareLoadingWithOptions(context, dataCallback, Epay.checkClientArgus(context), app.model.BizType.BIZ_WALLET, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("wallet", controllerResult.activity, PayRequestFactory.walletParams(2), null);
            }
        }, true, false);
    }

    /**
     * Same preparation as openWalletDirect, but launches with walletParams(1) and reports the
     * wallet's result as Options.
     */
    public static void openWalletWithRedirect(Context context, DataCallback dataCallback) {
        Epay.prepareLoadingWithOptions(context, dataCallback, Epay.checkClientArgus(context), app.model.BizType.BIZ_WALLET, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("wallet", controllerResult.activity, PayRequestFactory.walletParams(1), new BaseController2() {
                    @Override
                    public void onResult(ControllerResult controllerResult) {
                        // The chained assignment stores BIZ_WALLET in the shared
                        // EpayRuntimeState.bizType as well as in the local, and initialized is
                        // then cleared, both before the result is dispatched.
                        final BizType curBizType = EpayRuntimeState.bizType = app.model.BizType.BIZ_WALLET;
                        EpayRuntimeState.initialized = false;
                        // Options carries the result: type comes from the BizType, enabled from
                        // success, and title from the message.
                        Options options = new Options();
                        options.type = curBizType.getType();
                        options.enabled = controllerResult.success;
                        options.title = controllerResult.msg;
                        ResultDispatcher.dispatchResult(options);
                    }
                });
            }
        }, true, false);
    }

    /**
     * Reports exactly as openWalletWithRedirect, but goes through prepareLoading and launches the
     * wallet with null parameters.
     */
    public static void openWalletWithReport(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkClientArgus(context), app.model.BizType.BIZ_WALLET, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("wallet", controllerResult.activity, null, new BaseController2() {
                    @Override
                    public void onResult(ControllerResult controllerResult) {
                        final BizType curBizType = EpayRuntimeState.bizType = app.model.BizType.BIZ_WALLET;
                        EpayRuntimeState.initialized = false;
                        Options options = new Options();
                        options.type = curBizType.getType();
                        options.enabled = controllerResult.success;
                        options.title = controllerResult.msg;
                        ResultDispatcher.dispatchResult(options);
                    }
                });
            }
        }, true);
    }


    /**
     * Opens a page of the wallet ("wallet" controller): page names the page, and the extra
     * values (order, source page, ...) go with it. The wallet's result is reported like
     * openWalletWithReport.
     */
    private static void launchWalletPage(Context context, DataCallback dataCallback, final String page, final String... extras) {
        Epay.prepareLoading(context, dataCallback, Epay.checkClientArgus(context), app.model.BizType.BIZ_WALLET, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Starts from walletParams(1), the same base as openWalletWithRedirect, and adds
                // the page name under "page".
                org.json.JSONObject params = PayRequestFactory.walletParams(1);
                com.netease.epay.sdk.base.util.JsonUtils.put(params, "page", page);
                // extras is read as key, value pairs. A trailing key with no value is skipped.
                // Example: ("fromWhere", "a", "orderId") puts fromWhere=a and drops orderId. No
                // extras leaves only page.
                for (int i = 0; i + 1 < extras.length; i += 2) {
                    com.netease.epay.sdk.base.util.JsonUtils.put(params, extras[i], extras[i + 1]);
                }
                ServiceLocator.launch("wallet", controllerResult.activity, params, new BaseController2() {
                    @Override
                    public void onResult(ControllerResult controllerResult) {
                        // Success goes out through notifyEmpty and failure with code and msg, and
                        // EpayRuntimeState is left untouched.
                        if (controllerResult.success) {
                            ResultDispatcher.notifyEmpty();
                        } else {
                            ResultDispatcher.notifyFailure(controllerResult.code, controllerResult.msg);
                        }
                    }
                });
            }
        }, true);
    }

    /**
     * This and the other one-argument launchers below differ only by the page name they pass.
     */
    public static void launchWallet(Context context, DataCallback dataCallback) {
        launchWalletPage(context, dataCallback, "wallet");
    }

    public static void launchPaySettings(Context context, DataCallback dataCallback) {
        launchWalletPage(context, dataCallback, "paySettings");
    }

    public static void launchCashier(Context context, DataCallback dataCallback) {
        launchWalletPage(context, dataCallback, "cashier");
    }

    /** returnAfter: the caller's page comes back when the pay page closes. */
    public static void launchPay(Context context, DataCallback dataCallback, String data, String targetPage, boolean returnAfter,
                                 String fallbackPage, String extraInfo) {
        // Five key, value pairs give an even count, so none is dropped. returnAfter is sent as the
        // string "true" or "false".
        launchWalletPage(context, dataCallback, "pay", "data", data, "targetPage", targetPage,
                "returnAfter", String.valueOf(returnAfter), "fallbackPage", fallbackPage, "extraInfo", extraInfo);
    }

    /**
     * launchAccount and launchOrders send the same two keys and differ only by page.
     */
    public static void launchAccount(Context context, DataCallback dataCallback, String fromWhere, String orderId) {
        launchWalletPage(context, dataCallback, "account", "fromWhere", fromWhere, "orderId", orderId);
    }

    public static void launchOrders(Context context, DataCallback dataCallback, String fromWhere, String orderId) {
        launchWalletPage(context, dataCallback, "orders", "fromWhere", fromWhere, "orderId", orderId);
    }

    public static void launchRecharge(Context context, DataCallback dataCallback) {
        launchWalletPage(context, dataCallback, "recharge");
    }

    public static void launchPayCode(Context context, DataCallback dataCallback) {
        launchWalletPage(context, dataCallback, "payCode");
    }

    public static void launchCardList(Context context, DataCallback dataCallback) {
        launchWalletPage(context, dataCallback, "cardList");
    }

    public static void launchRealName(Context context, DataCallback dataCallback) {
        launchWalletPage(context, dataCallback, "realName");
    }

    public static void launchQrCode(Context context, DataCallback dataCallback) {
        launchWalletPage(context, dataCallback, "qrCode");
    }

    public static void launchTransferOrder(Context context, DataCallback dataCallback, String fallbackPage, String orderId) {
        // Sends orderId as launchAccount does, but fallbackPage takes the place of fromWhere.
        launchWalletPage(context, dataCallback, "transferOrder", "fallbackPage", fallbackPage, "orderId", orderId);
    }

    public static void launchBankSetting(Context context, DataCallback dataCallback, String fromWhere) {
        launchWalletPage(context, dataCallback, "bankSetting", "fromWhere", fromWhere);
    }

    public static void launchCardPay(Context context, DataCallback dataCallback, String fromWhere, String extra) {
        // Both values are sent under the fixed keys "fromWhere" and "extra".
        launchWalletPage(context, dataCallback, "cardPay", "fromWhere", fromWhere, "extra", extra);
    }
}
