/*
 * Turns selected payment error responses into a two-button dialog whose actions reroute the pay
 * flow. handleError matches on operationResp. Code 017109 gets a dialog that leads to a face
 * controller run with a promote_limit request. Codes 017110 and 017111, and the codes in the
 * unavailable-method and repay sets, get a dialog that either reopens payment choice or restarts
 * PayingActivity, setting the repay flag for repay codes. Several paths reset the business type
 * through restoreBizMode before finishing the activity and starting PayingActivity again. After
 * the face flow, the sessionId given at construction is put back on the pay controller.
 */
package app.pay;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.BizType;
import app.util4.ErrorReporter;
import app.util4.ToastUtils;
import epay.net.EpayResponse;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;

public class PayErrorHandler {

    /**
     * Null when the handler is built with the no-argument constructor, in which case the face flow
     * leaves the pay controller's sessionId unchanged.
     */
    private String sessionId;

    public PayErrorHandler() {
    }

    public PayErrorHandler(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Switches the shared EpayRuntimeState business type back to BIZ_Epay only when its type value
     * is 802, and leaves other types as they are.
     */
    private void restoreBizMode() {
        if (EpayRuntimeState.bizType.getType() == 802) {
            EpayRuntimeState.bizType = BizType.BIZ_Epay;
        }
    }

    /**
     * Returns true when the response code matched one of the handled groups and was shown in a
     * dialog or passed to the pay controller. Returns false for null input or any other code, so
     * the caller can handle it.
     */
    public boolean handleError(final EpayResponse response, final FragmentActivity activity) {
        if (response == null || activity == null) {
            ErrorReporter.reportBusinessError("EP1904_P");
            return false;
        }
        TwoButtonMessageFragment.SimpleCallback callback = null;
        // In this dialog the cancel button carries the confirm text and the confirm button carries
        // the learn-more text.
        if ("017109".equals(response.operationResp)) {
            callback = new TwoButtonMessageFragment.SimpleCallback() {
                @Override
                public String getCancelText() {
                    return activity.getResources().getString(R.string.epaysdk_dialog_confirm);
                }

                @Override
                public String getContent() {
                    return response.detailMsg;
                }

                @Override
                public String getConfirmText() {
                    return activity.getResources().getString(R.string.epaysdk_di_learn_more);
                }

                @Override
                public void onShow() {
                    // Inside PayingActivity the payment method list is refetched in place.
                    // Anywhere else, the current activity is finished and PayingActivity is
                    // started fresh.
                    if (activity instanceof PayingActivity) {
                        PaymentMethodFragment.fetchMarketAndShow(activity);
                    } else {
                        restoreBizMode();
                        activity.finish();
                        PayingActivity.start(activity);
                    }
                }

                @Override
                public void onConfirm() {
                    ServiceLocator.startController("face", activity, PayRequestFactory.build("promote_limit", null), new BaseController2() {
                        @Override
                        public void onResult(ControllerResult result) {
                            PayController payController = (PayController) ServiceLocator.getController("pay");
                            if (payController != null && !TextUtils.isEmpty(sessionId)) {
                                payController.sessionId = sessionId;
                            }
                            restoreBizMode();
                            activity.finish();
                            PayingActivity.start(activity);
                        }
                    });
                }
            };
        } else if ("017110".equals(response.operationResp) || "017111".equals(response.operationResp)
                || ErrorConstant.PAY_METHOD_UNAVAILABLE_CODES.contains(response.operationResp)
                || ErrorConstant.REPAY_CODES.contains(response.operationResp)) {
            callback = new TwoButtonMessageFragment.SimpleCallback() {
                @Override
                public String getConfirmText() {
                    return activity.getResources().getString(R.string.epaysdk_dialog_confirm);
                }

                @Override
                public String getContent() {
                    return response.detailMsg;
                }

                @Override
                public void onShow() {
                    // Finishes the activity and hands the code and message to the pay controller.
                    // When no pay controller is registered, they go straight to ResultDispatcher.
                    activity.finish();
                    PayController payController = (PayController) ServiceLocator.getController("pay");
                    if (payController != null) {
                        payController.deal(new Result2(response.operationResp, response.detailMsg, activity));
                    } else {
                        ResultDispatcher.notifyFailure(response.operationResp, response.detailMsg);
                    }
                }

                @Override
                public void onConfirm() {
                    if (activity instanceof PayingActivity) {
                        // Repay codes restart PayingActivity with the controller's repay flag set.
                        // Other codes in this group only reopen the payment method list.
                        if (ErrorConstant.REPAY_CODES.contains(response.operationResp)) {
                            activity.finish();
                            PayController payController = (PayController) ServiceLocator.getController("pay");
                            if (payController != null) {
                                payController.repay = true;
                            }
                            PayingActivity.start(activity);
                        } else {
                            PaymentMethodFragment.fetchMarketAndShow(activity);
                        }
                    } else {
                        restoreBizMode();
                        activity.finish();
                        if (ErrorConstant.REPAY_CODES.contains(response.operationResp)) {
                            PayController payController = (PayController) ServiceLocator.getController("pay");
                            if (payController != null) {
                                payController.repay = true;
                            }
                        }
                        PayingActivity.start(activity);
                    }
                }
            };
        }
        if (callback != null) {
            PayController payController = (PayController) ServiceLocator.getController("pay");
            // For the installment package no dialog is shown. The message is toasted, the whole
            // response goes to the pay controller, and the error still counts as handled.
            if (payController != null && "installment".equals(EpayConfig.packageName)) {
                ToastUtils.showToastMessage(activity, response.detailMsg);
                payController.deal(new Result2(response, activity));
            } else {
                TwoButtonMessageFragment messageFragment = TwoButtonMessageFragment.newInstance(callback);
                JsonUtils.showFragment(messageFragment, activity);
            }
            return true;
        }
        return false;
    }
}
