package com.netease.epay.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import biz.BizType;
import network.callback.DataCallback;
import com.netease.epay.sdk.ResultDispatcher;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import model.BizTypes;
import app.controller.request.Options;
import resources.SdkResources;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;
import toast.ToastBuilder;
import epay.wrapper.EpayVerifyHelper;

/**
 * Static entry points. Each one runs Epay.prepareLoading (or prepareLoadingWithOptions) with its
 * biz type, then starts the matching flow from the controller once loading finishes. addCard,
 * verifyFace and the wallet entries check arguments with checkClientArgus(context); the rest use
 * checkInitArgus().
 */
public class EpayFlowLauncher {

    /**
     * No callback is handed to the verify helper, so nothing in this method observes the outcome.
     */
    public static void verifyFingerprint(Context context, DataCallback dataCallback, final String title) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), BizTypes.BIZ_VERIFY_FINGER, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                EpayVerifyHelper.verifyFinger(context, title, null);
            }
        }, true);
    }

    public static void verifySms(Context context, DataCallback dataCallback, final String title, final String payMethod, final boolean returnToken, final String fullToken, final String sms) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), BizTypes.BIZ_VERIFY_SMS, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                EpayVerifyHelper.verifySms(context, sms, title, payMethod, returnToken, fullToken, null);
            }
        }, true);
    }

    /**
     * setPwd and forgetPwd both open the "resetPwd" flow and differ only in the second argument to
     * resetPwdParams.
     */
    public static void setPwd(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), BizTypes.BIZ_SET_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("resetPwd", controllerResult.activity, PayRequestFactory.resetPwdParams(false, 2), null);
            }
        }, true);
    }

    public static void forgetPwd(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), BizTypes.BIZ_FORGET_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("resetPwd", controllerResult.activity, PayRequestFactory.resetPwdParams(false, 1), null);
            }
        }, true);
    }

    public static void addCard(Context context, DataCallback dataCallback, final String title, final String isCredit) {
        Epay.prepareLoading(context, dataCallback, Epay.checkClientArgus(context), BizTypes.BIZ_ADD_CARD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("card", controllerResult.activity, PayRequestFactory.addCardParams(false, 3, title, isCredit), null);
            }
        }, true);
    }

    public static void verifyFace(Context context, DataCallback dataCallback, final String token, final String title) {
        Epay.prepareLoading(context, dataCallback, Epay.checkClientArgus(context), BizTypes.BIZ_VERIFY_FACE, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                EpayVerifyHelper.verifyFace(context, token, title, new BaseController2() {
                    @Override
                    public void onResult(final ControllerResult controllerResult) {
                        if (controllerResult.success) {
                            // The set-password step runs only when cards are not loaded and no
                            // title was given. In that case success is reported only after the
                            // setPwd flow returns.
                            if (EpayConfig.cardsLoaded || !TextUtils.isEmpty(title)) {
                                ToastBuilder.make(controllerResult.activity, true, SdkResources.Strings.ID_IDENTIFY_SUCCESS).show();
                                ResultDispatcher.notifyEmpty();
                            } else {
                                // ask the user to set a password before finishing
                                ServiceLocator.launch("setPwd", controllerResult.activity,
                                        PayRequestFactory.setPwdParams(false, false , controllerResult.activity!=null? controllerResult.activity.getString(SdkResources.Strings.ID_RISK_CARD_OPEN_PWD_TIPS) : null),
                                        new BaseController2() {
                                            // Success is reported whatever the set-password result
                                            // is, so the face check alone decides the outcome. The
                                            // toast uses the launcher's context, not this result's
                                            // activity.
                                            @Override
                                            public void onResult(ControllerResult controllerResult) {
                                                ToastBuilder.make(context, true, SdkResources.Strings.ID_IDENTIFY_SUCCESS).show();
                                                ResultDispatcher.notifyEmpty();
                                            }
                                        });
                            }
                        } else {
                            // A failed face check passes its own code and message through
                            // unchanged.
                            ResultDispatcher.notifyFailure(controllerResult.code, controllerResult.msg);
                        }
                    }
                });
            }
        }, true);
    }

    public static void verifyMibeMex(Context context, DataCallback dataCallback, final String token, final String title) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), BizTypes.BIZ_VERIFY_SHORT_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Short and long password checks receive the loading step's activity, while
                // fingerprint and SMS checks receive the caller's context.
                EpayVerifyHelper.verifyMibeMex(controllerResult.activity, token, title,null);
            }
        }, true);
    }

    public static void verifyLongPwd(Context context, DataCallback dataCallback, final String token, final String title) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), BizTypes.BIZ_VERIFY_LONG_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                EpayVerifyHelper.verifyLongPwd(controllerResult.activity, token, title, null);
            }
        }, true);
    }

    public static void modifyPwd(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), BizTypes.BIZ_MODIFY_PWD, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("modifyPwd", controllerResult.activity, null, null);
            }
        }, true);
    }


    public static void closeRiskAccount(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), BizTypes.BIZ_CLOSE_GENERAL, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("close_risk", controllerResult.activity, PayRequestFactory.closeRiskParams(2), null);
            }
        }, true);
    }

    public static void identify(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkInitArgus(), BizTypes.BIZ_IDENTIFY, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                // Opens the same "card" flow as addCard, but with identifyParams.
                ServiceLocator.launch("card", controllerResult.activity, PayRequestFactory.identifyParams(false, 5, null), null);
            }
        }, true);
    }


    /**
     * Same launch as openWalletWithRedirect but with walletParams(2) and no result callback, so
     * nothing is dispatched from here when the wallet closes.
     */
    public static void openWalletDirect(Context context, DataCallback dataCallback) {
        Epay.prepareLoadingWithOptions(context, dataCallback, Epay.checkClientArgus(context), BizTypes.BIZ_WALLET, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("wallet", controllerResult.activity, PayRequestFactory.walletParams(2), null);
            }
        }, true, false);
    }

    /**
     * Opens the wallet with walletParams(1) and a callback that turns the wallet result into
     * Options. enabled carries the success flag and title carries the message.
     */
    public static void openWalletWithRedirect(Context context, DataCallback dataCallback) {
        Epay.prepareLoadingWithOptions(context, dataCallback, Epay.checkClientArgus(context), BizTypes.BIZ_WALLET, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("wallet", controllerResult.activity, PayRequestFactory.walletParams(1), new BaseController2() {
                    @Override
                    public void onResult(ControllerResult controllerResult) {
                        // This chained assignment sets the shared biz type to BIZ_WALLET and keeps
                        // the same value locally, so options.type is always the wallet type
                        // whatever flow ran before. Listeners reached through dispatchResult see
                        // bizType as BIZ_WALLET and initialized as false.
                        final BizType curBizType = EpayRuntimeState.bizType = BizTypes.BIZ_WALLET;
                        EpayRuntimeState.initialized = false;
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
     * Opens the wallet with null params through plain prepareLoading. The result is reported the
     * same way as in openWalletWithRedirect.
     */
    public static void openWalletWithReport(Context context, DataCallback dataCallback) {
        Epay.prepareLoading(context, dataCallback, Epay.checkClientArgus(context), BizTypes.BIZ_WALLET, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ServiceLocator.launch("wallet", controllerResult.activity, null, new BaseController2() {
                    @Override
                    public void onResult(ControllerResult controllerResult) {
                        final BizType curBizType = EpayRuntimeState.bizType = BizTypes.BIZ_WALLET;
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

}
