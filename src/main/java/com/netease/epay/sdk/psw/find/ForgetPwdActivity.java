/*
 * Runs the forgotten-payment-password flow. On creation it queries which verification methods the
 * user may use, then routes to a chooser fragment, SMS verification, identity-info verification or
 * bank-card verification depending on the returned list. Each sub-flow is started through
 * ServiceLocator.startController with a callback. A successful card check, an SMS check followed
 * by a card check, or a face check leads to the set-password controller. Outcomes are funnelled
 * into onResult, which hands them to the registered resetPwd controller. The identityVerified
 * flag, set in handleResult, decides whether a failed sub-flow is reported or held back so the
 * user stays on the chooser.
 */
package com.netease.epay.sdk.psw.find;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.epay.verify.QueryValidMethodsRequest;
import app.model.CommonParams;
import epay.net.EpayResponse;
import pay.chooser.AccountInfoHolder;
import entity.ValidMethods;
import wallet.WalletRequest;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.psw.ResetPwdController;
import com.netease.epay.sdk.train.IReceiver;
import com.netease.epay.sdk.train.ReceiverChain;

import org.json.JSONObject;

public class ForgetPwdActivity extends FragmentLayoutActivity {
    /**
     * True only when the method list offers both IDENTITYINFO_FACEDETECT and AUTHCODE_CARDINFO;
     * the card, SMS and face callbacks read it and then skip reporting a failure to onResult.
     */
    private boolean identityVerified = false;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        // The valid-method query starts as soon as the activity is created; getFirstFragment
        // supplies no fragment, so the content fragment is chosen later in handleResult.
        ReceiverChain.fromRequest(new QueryValidMethodsRequest(ValidMethods.class))
                .setActivity(this)
                .setReceiver(new IReceiver<ValidMethods>() {
                    @Override
                    public boolean handleOtherCase(EpayResponse resp, OtherCase otherCase) {
                        // Non-success responses go to the reset-password path with the server's
                        // operation code and detail message before the default handling runs,
                        // whose return value is passed through.
                        ForgetPwdActivity.this.onResult(new ControllerResult(resp.operationResp, resp.detailMsg));
                        return super.handleOtherCase(resp, otherCase);
                    }

                    @Override
                    public void onResult(ValidMethods result) {
                        dispatchResult(ForgetPwdActivity.this, result);
                    }
                });
    }

    public static void dispatchResult(ForgetPwdActivity activity, ValidMethods result) {
        activity.handleResult(result);
    }

    @Override
    public boolean useFirstFragment() {
        return false;
    }

    @Override
    public Fragment getFirstFragment() {
        return null;
    }

    @Override
    public void exitNotify(ErrorConstant.CUSTOM_CODE code) {
        // Wraps the exit code in a Result2 bound to this activity and reports it like any other
        // outcome.
        onResult(new ControllerResult(new Result2(code, this)));
    }

    private void handleResult(ValidMethods result) {
        // FACE_DETECT is dropped first, so a list holding only that entry counts as empty and
        // falls through to card verification.
        if (result!= null && result.resultList != null && result.resultList.contains("FACE_DETECT")) {
            result.resultList.remove("FACE_DETECT");
        }
        boolean showAllMethod = result != null && result.resultList != null;
        if (showAllMethod) {
            showAllMethod = !result.resultList.isEmpty();
        }
        if (showAllMethod) {
            // The first listed method sets the order: ["IDENTITYINFO_FACEDETECT",
            // "AUTHCODE_CARDINFO"] gives type 2, while ["AUTHCODE_CARDINFO"] keeps type 1.
            int firstShowType = 1;
            if ("IDENTITYINFO_FACEDETECT".equals(result.resultList.get(0))) {
                firstShowType = 2;
            }

            // With both methods present the chooser is shown: the first example above gives
            // identityVerified true and IdentityChooseFragment with type 2, while the second
            // example goes straight to SMS verification.
            identityVerified = result != null && result.resultList != null && result.resultList.contains("IDENTITYINFO_FACEDETECT") && result.resultList.contains("AUTHCODE_CARDINFO");
            if (identityVerified) {
                setContentFragment(IdentityChooseFragment.newInstance(firstShowType));
            } else {
                if (firstShowType == 2) {
                    showIdentityInfo();
                } else {
                    showSmsVerify();
                }
            }
        } else {
            // A null or empty list goes to card verification with isSmsVerified false.
            startCardVerify(false);
        }
    }

    /**
     * Called after SMS verification succeeds; passing true tells the card flow that SMS was
     * already verified.
     */
    public static void showSetPwdFromSms(ForgetPwdActivity activity, boolean finishAfterSetPwd) {
        activity.startCardVerify(finishAfterSetPwd);
    }

    private void startCardVerify(boolean finishAfterSetPwd) {
        // isSmsVerified carries the caller's flag: false when card verification is the only route,
        // true after a successful SMS check.
        JSONObject jsonObject = PayRequestFactory.buildCardParams(false, 7, null);
        JsonUtils.put(jsonObject, "isSmsVerified", finishAfterSetPwd);
        ServiceLocator.startController("card", this, jsonObject, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                if (controllerResult.success) {
                    goSetPwd(ForgetPwdActivity.this);
                } else {
                    // When the chooser is available the failure is not forwarded, leaving the user
                    // on the chooser to try the other method.
                    if (!isIdentityVerified(ForgetPwdActivity.this)) {
                        ForgetPwdActivity.this.onResult(controllerResult);
                    }
                }
            }
        });
    }

    public static boolean isIdentityVerified(ForgetPwdActivity activity) {
        return activity.identityVerified;
    }

    public static void goSetPwd(ForgetPwdActivity activity) {
        activity.startSetPwd();
    }

    private void startSetPwd() {
        // The set-password outcome, success or failure, is forwarded unchanged.
        JSONObject jsonObject = PayRequestFactory.buildSetPwdParams(false, true);
        ServiceLocator.startController("setPwd", this, jsonObject, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                ForgetPwdActivity.this.onResult(controllerResult);
            }
        });
    }

    public void onResult(ControllerResult result) {
        // Null results are ignored, and if no resetPwd controller is registered the outcome is
        // dropped as well.
        if (result == null) {
            return;
        }

        ResetPwdController controller = (ResetPwdController) ServiceLocator.getController("resetPwd");
        if (controller != null) {
            // Only the code and message are carried over, paired with this activity.
            Result2 result2 = new Result2(result.code, result.msg, this);
            controller.deal(result2);
        }
    }

    public void showSmsVerify() {
        JSONObject param = PayRequestFactory.buildVerifySmsParams(null, null, false);
        // Opens as a full page under the forgot-password title.
        JsonUtils.put(param, "isFullPage", Boolean.TRUE);
        JsonUtils.put(param, "title", "忘记支付密码");
        ServiceLocator.startController("verifySms", this, param, new BaseController2() {
            @Override
            public void onResult(ControllerResult controllerResult) {
                if (controllerResult.success) {
                    showSetPwdFromSms(ForgetPwdActivity.this, true);
                } else {
                    if (!isIdentityVerified(ForgetPwdActivity.this)) {
                        ForgetPwdActivity.this.onResult(controllerResult);
                    }
                }
            }
        });
    }

    public void showIdentityInfo() {
        CommonParams params = new CommonParams();
        // Fetches the masked real name to use as the hint of the name field.
        HttpClient.sendPost("get_identity_info.htm", params.build(), false, this, new WalletRequest<AccountInfoHolder>() {

            @Override
            public void success(FragmentActivity activity, AccountInfoHolder result) {
                String trueNameMask = null;
                if (result != null && result.identityInfo != null) {
                    trueNameMask = result.identityInfo.trueNameMask;
                }
                IdentityVerifyFragment fragment = IdentityVerifyFragment.newInstance(trueNameMask);
                ForgetPwdActivity.this.setContentFragment(fragment);
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse resp) {
                // On failure the form still opens, only without a masked-name hint; returning true
                // marks the failure as handled here.
                IdentityVerifyFragment fragment = IdentityVerifyFragment.newInstance(null);
                ForgetPwdActivity.this.setContentFragment(fragment);

                return true;
            }
        });
    }

    public void startFaceVerify() {
        // Face check in verify_noAudit mode, run after IdentityVerifyFragment has the identity
        // info accepted; success leads to set-password just as card verification does.
        JSONObject param = PayRequestFactory.buildFaceParams("verify_noAudit", null);
        ServiceLocator.startController("face", this, param, new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                if (result.success) {
                    goSetPwd(ForgetPwdActivity.this);
                } else {
                    if (!isIdentityVerified(ForgetPwdActivity.this)) {
                        ForgetPwdActivity.this.onResult(result);
                    }
                }
            }
        });
    }

    @Override
    public void interceptExit() {
        // Exit is not intercepted; the base exit runs directly.
        performExit();
    }
}
