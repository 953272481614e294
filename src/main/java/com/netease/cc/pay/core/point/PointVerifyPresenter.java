/*
 * Drives a point purchase that may need one or more verification rounds before it settles. doPay
 * sends the first request, and every reply goes through handleResponse, which either opens or
 * refreshes a verification dialog or reports success or failure and closes the dialogs. Each
 * dialog's confirm callback builds new PayParams from the shared payParams plus the entered code
 * and calls subscribeRequest again. The loop runs until a reply code outside the verify set
 * arrives, a request errors, or the user cancels.
 */
package com.netease.cc.pay.core.point;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.pay.core.BasePayProcessor;
import com.netease.cc.pay.core.CcBuyPointJModel;
import com.netease.cc.pay.core.CcPayParams;
import com.netease.cc.pay.core.PayApi;
import com.netease.cc.pay.core.PayCallback;
import com.netease.cc.pay.core.PayErrorMessages;
import com.netease.cc.pay.core.PayResult;
import com.netease.cc.rx2.TCPTimeoutException;
import com.netease.cc.util.ToastUtil;

import pay.order.PayParams;
import app.pay3.PayLogChannels;
import app.pay3.PayLogger;
import login.tcp2.Router;
import io.reactivex.observers.DisposableObserver;

public class PointVerifyPresenter extends BasePayProcessor implements CcPointVerifyDialog.PointVerifyCallback {
    private CcPointVerifyDialog verifyDialog;
    private CcPointVerifyV2Dialog verifyV2Dialog;
    /**
     * Params of the most recently sent request, set by subscribeRequest before subscribing and
     * handed to the V2 dialog when a reply says the V2 check failed.
     */
    private PayParams pendingRequest;

    /**
     * Reply codes routed by handleResponse: 777 and 800 open the one-time dialog (800 shows an
     * error toast first), 10001 opens a fresh V2 dialog, and 10002 reports a failed V2 check. Any
     * other code ends the flow.
     */
    private static final int CODE_SHOW_VERIFY = 777;
    private static final int CODE_SHOW_VERIFY_TOAST = 800;
    private static final int CODE_SHOW_V2_DIALOG = 10001;
    private static final int CODE_V2_FAILED = 10002;

    public interface VerifyCodes {
        int ONE = 1;
        int TWO = 2;
    }

    public PointVerifyPresenter(FragmentActivity activity, PayApi payApi, CcPayParams payParams) {
        super(activity, payApi, payParams);
    }

    @Override
    public void onVerify(@NonNull String verifyCode, int vcType, String ticketId) {
        // The retry is built from the original payParams plus the code, its type and the ticket id
        // from the one-time dialog, and it takes the same request path as the first attempt.
        PayParams verifyParams = new PayParams(payParams, vcType, verifyCode, ticketId);
        subscribeRequest(verifyParams);
    }

    @Override
    public void doPay(@NonNull PayCallback payCallback) {
        // Results are reported through the payCallback field, not through the callback passed
        // here.
        requestVerify();
    }

    /**
     * One callback instance is shared by every V2 dialog this presenter creates. Its retries carry
     * the V2 code type and code but no ticket id, and a cancel is reported like any other cancel.
     */
    private final CcPointVerifyV2Dialog.PointVerifyV2Callback v2Callback = new CcPointVerifyV2Dialog.PointVerifyV2Callback() {

        @Override
        public void onVerify(int vcType, String vcCode) {
            PayParams verifyParams = new PayParams(payParams, vcType, vcCode);
            subscribeRequest(verifyParams);
        }

        @Override
        public void onCancel() {
            PointVerifyPresenter.this.onCancel();
        }
    };

    /**
     * Verify codes keep the flow open and leave the result pending; only the last branch reports
     * to payCallback and closes the dialogs. Whatever the branch, the reply is then logged with
     * its code, either as a success or with the error message for that code.
     */
    private void handleResponse(CcBuyPointJModel model) {
        if (model.code == CODE_SHOW_VERIFY) {
            showVerifyDialog(model.type, model.cos);
        } else if (model.code == CODE_SHOW_VERIFY_TOAST) {
            ToastUtil.show(activity, PayErrorMessages.getErrorMessage(model.code), Toast.LENGTH_LONG);
            showVerifyDialog(model.type, model.cos);
        } else if (model.code == CODE_SHOW_V2_DIALOG) {
            PayLogChannels.CORE_LOGGER.info("需要验证安全手机或将军令");
            // A new V2 dialog is made each time this code arrives, and the field keeps only the
            // latest one. The earlier one is closed without reporting a cancel, since the flow
            // goes on in the new one.
            if (verifyV2Dialog != null) {
                verifyV2Dialog.setOnDismissListener2(null);
                verifyV2Dialog.dismiss();
            }
            verifyV2Dialog = new CcPointVerifyV2Dialog();
            verifyV2Dialog.setBuyPointInfo(model);
            verifyV2Dialog.setCallback(v2Callback);
            verifyV2Dialog.show(activity.getSupportFragmentManager(), "V2验证");
        } else if (model.code == CODE_V2_FAILED) {
            PayLogChannels.CORE_LOGGER.info("验证安全手机或将军令失败");
            // A failed V2 check with no V2 dialog open cannot be retried, so it ends as a user
            // cancel.
            if (verifyV2Dialog != null) {
                verifyV2Dialog.notifyVerifyError(pendingRequest);
            } else {
                PayLogChannels.CORE_LOGGER.info("dialog 不应该为空，直接取消");
                onCancel();
            }
        } else {
            // If successful() holds, success is reported; otherwise the reply's code and the
            // message looked up for it become the failure result.
            if (model.successful()) {
                payCallback.onSuccess(payParams, PayResult.success());
            } else {
                notifyFailure(model);
            }
            dismissDialogs();
        }


        if (model.successful()) {
            PayLogger.logPoint(model.code, "购买成功");
        } else {
            PayLogger.logPoint(model.code, PayErrorMessages.getErrorMessage(model.code));
        }
    }

    private void notifyFailure(CcBuyPointJModel jModel) {
        payCallback.onFailure(payParams, buildResult(jModel.code, PayErrorMessages.getErrorMessage(jModel.code)));
    }

    @NonNull
    private PayResult buildResult(int code, String msg) {
        return PayResult.failure(code, msg);
    }

    /**
     * The fields are not cleared here, so a later verify reply reuses the same one-time dialog
     * instance.
     */
    private void dismissDialogs() {
        if (verifyDialog != null) {
            PayLogChannels.CORE_LOGGER.info("取消一次性校验弹窗");
            verifyDialog.dismiss();
        }
        if (verifyV2Dialog != null) {
            PayLogChannels.CORE_LOGGER.info("取消V2弹窗");
            // The result is already reported, so closing must not report a cancel as well.
            verifyV2Dialog.setOnDismissListener2(null);
            verifyV2Dialog.dismiss();
        }
    }

    @MainThread
    private void showVerifyDialog(int vcType, String teleStr) {
        // The one-time dialog is created only once. Later verify replies reuse it and only stop
        // its loading state, so the ticket number, points left, code type and phone text from the
        // first reply stay in place.
        if (verifyDialog == null) {
            verifyDialog = CcPointVerifyDialog.newInstance(activity.getSupportFragmentManager(),
                    payParams.getTicketNumber(), payParams.getPointLeft(), vcType, teleStr);
            verifyDialog.setCallback(this);
        }
        verifyDialog.hideLoading();
    }


    /**
     * Starts the router's web page screen with a fixed link. The V2 fragments' forget action calls
     * this.
     */
    public static void openMimaWebPage(Activity act) {
        Router.createForClassName(act, "bannerweb")
                .putString("linkurl", "https://password.example").start();
    }


    private void requestVerify() {
        // The first request is a copy built from payParams and carries no verification code.
        PayParams verifyParams = new PayParams(payParams);
        subscribeRequest(verifyParams);
    }

    private void subscribeRequest(PayParams params) {
        // This is recorded before sending so that a V2 failure reply can give the dialog the most
        // recently sent params.
        this.pendingRequest = params;
        helper.requestBuyPoint(params)
                .subscribe(new DisposableObserver<CcBuyPointJModel>() {

                    @Override
                    public void onNext(CcBuyPointJModel model) {
                        // An exception thrown while handling a reply is passed to onError, so the
                        // caller still gets a failure and the dialogs close.
                        try {
                            PointVerifyPresenter.this.handleResponse(model);
                        } catch (Throwable e) {
                            PayLogChannels.CORE_LOGGER.error("响应发生错误 %s", e);
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A TCP timeout becomes failure code 1001; any other error becomes 1002
                        // with the exception's message. In both cases the dialogs are closed after
                        // the result is reported.
                        if (e instanceof TCPTimeoutException) {
                            payCallback.onFailure(payParams, buildResult(1001, "请求超时"));
                            PayLogger.logPoint(1001, "点数请求超时 " + e);
                        } else {
                            payCallback.onFailure(payParams, buildResult(1002, e.getMessage()));
                            PayLogger.logPoint(1002, "未知错误 " + e);
                        }
                        PointVerifyPresenter.this.dismissDialogs();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onCancel() {
        // A cancel is reported as a failure with the CANCEL code and an empty message. No dialog
        // is closed here.
        payCallback.onFailure(payParams, buildResult(PayResult.Code.CANCEL, ""));
    }
}
