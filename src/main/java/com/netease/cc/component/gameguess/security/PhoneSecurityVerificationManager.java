/*
 * Drives the phone security verification dialogs for the guessing feature. It builds a
 * PhoneVerificationView inside one NiftyDialogBuilder on the top activity and passes the view's
 * user actions to GuessTcpSender or to the SecurityVerifyManager callback. Server results come
 * back into the view as tips, tokens and countdowns. The dialog and view fields are shared by
 * every show method, and each of them calls ensureDialog first, so opening one dialog closes
 * whatever was open before. The last token and countdown end time outlive the view, so a reopened
 * view resumes the countdown; setCallback should be called before showing, and reset drops the
 * callback.
 */
package com.netease.cc.component.gameguess.security;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.EventObject;
import com.netease.cc.common.tcp.event.SID41247Event;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.gameguess.R;
import com.netease.cc.services.global.model.SecurityInfo;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import guess.tcp.GuessTcpSender;

import login.tcp2.Router;

import org.json.JSONObject;

public class PhoneSecurityVerificationManager {

    private static final String LOG_TAG = "PhoneSecurityVerificationManager";

    /**
     * Fallback target for the security-center buttons, used when the callback is null or returns
     * an empty URL.
     */
    private final String securityUrl = "https://account-security.example/";
    /**
     * Last non-empty token taken from a send-code response; onPhoneVerificationResult hands it to
     * the callback when a phone change must be confirmed.
     */
    private String token;
    private SecurityVerifyManager verificationCallback;
    private PhoneVerificationView verificationView;
    private NiftyDialogBuilder dialog = null;
    /**
     * Wall-clock millis at which the resend countdown ends. It starts at construction time, so a
     * fresh manager has no countdown to restore in showVerificationView.
     */
    private long waitEndTime = System.currentTimeMillis();

    public PhoneSecurityVerificationManager() {
    }

    /**
     * Tears down both UI pieces and nulls them, so later server results that null-check the view
     * do nothing; the view's callbacks are cleared before it is dropped.
     */
    private void dismissViews() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (verificationView != null) {
            verificationView.clearCallbacks();
            verificationView = null;
        }
    }

    /**
     * Because dismissViews always nulls dialog, the check below always passes and each call yields
     * a fresh builder on the given activity; the side effect is that any open verification view is
     * closed first, which keeps one dialog on screen at a time.
     */
    private void ensureDialog(Activity activity) {
        dismissViews();
        if (dialog == null) {
            dialog = new NiftyDialogBuilder(activity);
        }
    }

    private void onDialogCancel(View v) {
        dismissViews();
    }

    /**
     * 处理发送短信的返回数据
     */
    private void handleVerificationResponse(JSONObject dataObj) {
        // A response without a data object changes neither the token nor the countdown.
        if (dataObj == null) {
            return;
        }
        // An empty token keeps the previous one, so only a fresh token replaces the stored value
        // and the view's copy.
        String authToken = dataObj.optString("token");
        if (StringUtils.isNotEmpty(authToken)) {
            token = authToken;
            if (verificationView != null) {
                verificationView.setToken(authToken);
            }
        }
        // wait_time is in seconds and reads as 0 when missing. For example, 60 received at time T
        // gives waitEndTime T+60000 ms, which showVerificationView uses to resume the countdown if
        // the view is rebuilt.
        int waitTime = dataObj.optInt("wait_time");
        waitEndTime = System.currentTimeMillis() + waitTime * 1000;
        if (verificationView != null) {
            verificationView.startCountdown(waitTime);
        }
    }

    /**
     * Offers a jump to the security center. Because it goes through ensureDialog, showing it
     * closes the verification view whose onRetiredPhoneClick triggered it.
     */
    private void showPhoneRetiredDialog() {
        String configCenterUrl = this.verificationCallback != null ? this.verificationCallback.getSecCenterUrl() : "";
        if(StringUtils.isEmpty(configCenterUrl))configCenterUrl = this.securityUrl;

        final String linkUrl = configCenterUrl;
        Activity activity = AppContext2.getTopActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ensureDialog(activity);
        UiTools.showNiftyDialogWithButtons(dialog, null,
                "号码已弃用?请先到安全中心更换安全手机", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissViews();
                    }
                }, "前往安全中心", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The top activity is read again at click time because it may have changed
                        // while the dialog was open; if it is gone or finishing, nothing happens
                        // and the dialog stays.
                        final Activity activity = AppContext2.getTopActivity();
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            Router.createForClassName(activity, "bannerweb")
                                    .putString("linkurl", linkUrl)
                                    .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                                    .start();
                            dismissViews();
                        }
                    }
                }, false);
    }

    /**
     * 恢复状态
     */
    public void reset() {
        verificationCallback = null;
        // Drops any messages still queued on the main-thread handler so none run after the reset.
        mainHandler.removeCallbacksAndMessages(null);
        dismissViews();
    }

    /**
     * Handles the verify-step response. Submit is re-enabled first so the user can retry in every
     * branch that keeps the view. Result 0 asks the callback to show its phone-change tips and
     * closes the dialog, and 14 swaps the view for the no-security-phone dialog. Results 15 and 16
     * show fixed resource tips in the view. Any other result shows the server reason, or the
     * generic failure tip when the reason is empty.
     */
    public void onPhoneVerifyEvent(@NonNull SID41247Event tcpEvent) {
        if (verificationView != null) {
            verificationView.setSubmitEnabled(true);
        }

        switch (tcpEvent.result) {
            case 0:
                if (verificationCallback != null) {
                    verificationCallback.showPhoneChangeTips();
                }
                dismissViews();
                break;
            case 14:
                dismissViews();
                showNoSecurityPhoneDialog();
                break;
            case 15:
                if (verificationView != null) {
                    verificationView.showTip(ResHelper.getString4(R.string.guess_text_security_phone_mobile_num_verify_error_tips));
                }
                break;
            case 16:
                if (verificationView != null) {
                    verificationView.showTip(ResHelper.getString4(R.string.guess_text_security_phone_mobile_num_verify_limit_tips));
                }
                break;
            default:
                if (StringUtils.isNotEmpty(tcpEvent.reason)) {
                    if (verificationView != null) {
                        verificationView.showTip(tcpEvent.reason);
                    }
                } else {
                    if (verificationView != null) {
                        verificationView.showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_sent_failure));
                    }
                }
                break;
        }
    }

    /**
     * On resultCode 0 the dialog is always closed: with showChangeTips the stored token goes to
     * the callback, otherwise a success toast is shown. A non-zero code keeps the view open,
     * re-enables submit and shows the generic failure tip.
     */
    public void onPhoneVerificationResult(int resultCode, boolean showChangeTips) {
        if (resultCode == 0) {
            if (showChangeTips) {
                if (StringUtils.isNotEmpty(token)) {
                    if (verificationCallback != null) {
                        verificationCallback.showPhoneChangeConfirmEx(token);
                    }
                } else {
                    Logger.error(LOG_TAG, "onPhoneVerificationResult: mToken is null");
                }
            } else {
                ToastUtil.showToastRes(AppContext2.getApplication(), R.string.guess_text_phone_security_verify_sent_success_2, Toast.LENGTH_SHORT);
            }
            dismissViews();
        } else {
            if (verificationView != null) {
                verificationView.setSubmitEnabled(true);
                verificationView.showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_sent_failure));
            }
        }
    }

    /**
     * Re-enables the submit button that onVerifyRequest disables while a request is in flight.
     */
    public void hideVerificationLoading() {
        if (verificationView != null) {
            verificationView.setSubmitEnabled(true);
        }
    }

    /**
     * A failed result is shown inside the view only while the dialog is on screen. Otherwise it
     * falls back to a long toast, and only when the server gave a reason. Result 0 closes the
     * dialog.
     */
    public void handleSendCodeError(SID41247Event tcpEvent) {
        if (tcpEvent.result != 0) {
            if (verificationView != null && dialog != null && dialog.isShowing()) {
                verificationView.setSubmitEnabled(true);
                if (StringUtils.isNotEmpty(tcpEvent.reason)) {
                    verificationView.showTip(tcpEvent.reason);
                } else {
                    verificationView.showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_sent_failure));
                }
            } else {
                if (StringUtils.isNotEmpty(tcpEvent.reason)) {
                    ToastUtil.showToast(AppContext2.getApplication(), tcpEvent.reason, Toast.LENGTH_LONG);
                }
            }
        } else {
            dismissViews();
        }
    }

    /**
     * 发送短信回调
     */
    public void onSendCodeResult(EventObject event) {
        // The tip depends on the result code, but the data block is applied afterwards for every
        // result. A token or wait_time sent with a failure still updates the stored state and
        // starts the countdown.
        switch (event.result) {
            case 0:
                if (verificationView != null) {
                    verificationView.showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_sent_success));
                }
                break;
            case 7:
                if (verificationView != null) {
                    verificationView.showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_phone_not_bind));
                }
                break;
            case 8:
                if (verificationView != null) {
                    verificationView.showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_msg_cd));
                }
                break;
            default:
                if (verificationView != null) {
                    verificationView.showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_sent_failure));
                }
                break;
        }
        // Skipped when the event carries no JSON payload.
        if (event.mData != null && event.mData.mJsonData != null) {
            handleVerificationResponse(event.mData.mJsonData.optJSONObject("data"));
        }
    }

    public void showVerifyTimeout() {
        if (verificationView != null) {
            verificationView.showTip(ResHelper.getString4(R.string.guess_text_phone_security_verify_timeout));
        }
    }

    /**
     * Main-looper handler; reset clears whatever has been posted to it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The callback supplies the security-center URL and receives send, refresh and phone-change
     * requests; reset nulls it, and every use here checks for null first.
     */
    public void setCallback(SecurityVerifyManager callback) {
        this.verificationCallback = callback;
    }

    /**
     * Nothing is shown when there is no live top activity. The contact button dismisses the dialog
     * even when no activity is available to route from.
     */
    public void showNoSecurityPhoneDialog() {
        Activity activity = AppContext2.getTopActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ensureDialog(activity);
        UiTools.showNiftyDialogWithButtons(dialog, null,
                "您的帐号未设置安全手机、密保等信息，建议您联系客服进行处理",
                "取消", this::onDialogCancel, "联系客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = AppContext2.getTopActivity();
                        if (activity != null) {
                            Router.createForClassName(activity, "FeedBackUploadActivity")
                                    .putString("type", "帐号登录异常")
                                    .start();
                        }
                        dismissViews();
                    }
                }, false);
    }

    /**
     * 验证弹检查弹出来，不能重复弹。
     *
     * @param type          验证方式
     * @param step          验证步骤
     * @param token         验证token
     * @param sendType      发送短信方式
     */
    public void showVerificationView(SecurityInfo securityInfo, int type, int step, String token, int sendType, boolean checkVerifyUI) {
        Activity activity = AppContext2.getTopActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // ensureDialog dismisses the previous dialog and clears the old view's callbacks before
        // the new view is built and bound to the security info.
        ensureDialog(activity);
        verificationView = new PhoneVerificationView(AppContext2.getTopActivity());
        verificationView.bindSecurityInfo(securityInfo, type, step, token, sendType);
        // The listener turns view actions into requests. sendType and checkVerifyUI are captured
        // from this call, so sends and refreshes made through the callback reuse the same
        // sendType.
        verificationView.setCallback(new PhoneVerificationListener() {
            @Override
            public void onClose() {
                dismissViews();
            }

            @Override
            public void onSendCode(int verifyType, int step) {
                if (verificationCallback != null) {
                    verificationCallback.sendVerifyRequest(verifyType, step, null, sendType);
                }
            }

            @Override
            public void onVerifyRequest(String token, int type, int step, String code, String captcha) {
                if (verificationView != null) {
                    verificationView.setSubmitEnabled(false);
                }
                if (type == 5) {
                    GuessTcpSender.getInstance(AppContext2.getApplication()).sendLoginCheck(2, code, token, captcha, checkVerifyUI);
                } else if (type == 6) {
                    if (securityInfo.normalDevice) {
                        GuessTcpSender.getInstance(AppContext2.getApplication()).sendMobileQuery(code);
                    } else {
                        onNoSecurityPhone();
                    }
                } else {
                    GuessTcpSender.getInstance(AppContext2.getApplication()).sendSecurityVerify(token, type, step, sendType, null);
                }
            }

            @Override
            public void onCodeRefresh(int type, int step) {
                if (verificationCallback != null) {
                    verificationCallback.showVerifyDialog(type, step, sendType);
                }
            }

            @Override
            public void onRetiredPhoneClick() {
                showPhoneRetiredDialog();
            }

            @Override
            public void onErrorReport(int eventSid, String eventData) {
                // sendType 0 reports through sendMobileBind, and any other value through
                // sendMobileCode.
                if (sendType == 0) {
                    GuessTcpSender.getInstance(AppContext2.getApplication()).sendMobileBind(eventSid, eventData);
                } else {
                    GuessTcpSender.getInstance(AppContext2.getApplication()).sendMobileCode(eventSid, eventData);
                }
            }

            @Override
            public void onNoSecurityPhone() {
                showNoSecurityPhoneDialog();
            }
        });
        //恢复倒计时
        if (waitEndTime - System.currentTimeMillis() > 0) {
            // For example, if the last send set a 60 s wait and the view is reopened 20 s later,
            // the new view counts down the remaining 40 s to the same end time.
            verificationView.startCountdownAt(waitEndTime);
        }

        // The view is the dialog's whole content; the builder's three standard buttons are hidden
        // so only the view's own controls drive it.
        NiftyDialogBuilder niftyDialog = UiTools.showDialogWithCloseButton(dialog, verificationView, "", null, false);
        niftyDialog.setButtonVisibility(View.GONE, View.GONE, View.GONE);
        niftyDialog.setDialogSize(-1, -1);
    }

    /**
     * Chooses the URL the same way as showPhoneRetiredDialog: the callback's security-center URL
     * when it is non-empty, else securityUrl. A single action button is offered, and the dialog
     * closes only when the route starts on a live activity.
     */
    public void showSaveCenterTips() {
        String configCenterUrl = this.verificationCallback != null ? this.verificationCallback.getSecCenterUrl() : "";
        if(StringUtils.isEmpty(configCenterUrl)) {
            configCenterUrl = this.securityUrl;
        }

        Activity activity = AppContext2.getTopActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ensureDialog(activity);
        final String rurl = configCenterUrl;
        UiTools.showDialogWithAction(
                dialog, null,
                ResHelper.getString4(R.string.guess_text_security_phone_save_center_tips),
                ResHelper.getString4(R.string.guess_text_security_phone_save_center_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Activity activity = AppContext2.getTopActivity();
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            Router.createForClassName(activity, "bannerweb")
                                    .putString("linkurl", rurl)
                                    .putSerializable("intentpath", IntentPath.REDIRECT_APP)
                                    .start();
                            dismissViews();
                        }
                    }
                }, false);
    }

    /**
     * Events raised by PhoneVerificationView and implemented inside showVerificationView. There,
     * onErrorReport's first argument is an event sid and its second the event data, and
     * onNoSecurityPhone opens the same dialog as verify result 14.
     */
    public interface PhoneVerificationListener {
        void onClose();

        void onSendCode(int verifyType, int step);


        void onVerifyRequest(String token, int type, int step, String code, String captcha);

        void onCodeRefresh(int type, int step);

        void onRetiredPhoneClick();

        void onErrorReport(int type, String code);

        void onNoSecurityPhone();
    }
}
