/*
 * Runs the SMS-code and OTP verification step of a withdrawal page, which
 * AnchorWebWithdrawDialogFragment hosts. onCreateView binds the views, then setupViews wires the
 * input listeners and calls sendSmsAuthCode. That request starts a 60-second resend countdown and
 * stores the Set-Cookie values from the response in cookies. Pressing confirm calls
 * commitVerifyCode, which sends both codes with the WebView cookie for webUrl plus those stored
 * cookies. It then maps the response code to a toast, an input reset, or a dialog. Every close or
 * success path ends in callback.onDismiss, which the host uses to close itself, and success also
 * fires onConfirm.
 */
package com.netease.cc.activity.more.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.R;
import com.netease.cc.R2;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.base.fragment.BaseLoadingFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.widget.VerifyCodeView;
import com.tencent.smtt.sdk.CookieManager;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import app.chat.message2.SpanUtils2;

import withdraw.WithdrawListener;

import java.util.List;

import org.json.JSONObject;

public class UserWebWithDrawVerifyFragment extends BaseLoadingFragment {

    public static final String TAG = "UserWebWithDrawVerifyFragment";
    /**
     * Length of the resend countdown. sendSmsAuthCode resets countdownSeconds to this value before
     * each new send.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    @BindView(R2.id.tv_hint_phone_verify)
    public TextView mTvHintPhoneVerify;
    @BindView(R2.id.tv_time_phone_verify_code)
    public TextView mTvHintPhoneVerifyCode;
    @BindView(R2.id.view_verify_phone)
    public VerifyCodeView mVerifyPhoneCodeView;
    @BindView(R2.id.view_verify_general_command_title)
    public TextView mTvVerifyGeneralCommandViewTitle;
    @BindView(R2.id.view_verify_general_command)
    public VerifyCodeView mVerifyGeneralCommandView;
    @BindView(R2.id.btn_confirm)
    public TextView btnConfirm;
    @BindView(R2.id.view_web_withdraw_verify)
    public View viewVerify;

    private String phone;
    public String rmb;
    private boolean disableJiangjunling;
    private String webUrl;
    private String cookies;
    public Unbinder unbinder;
    public WithdrawListener callback;
    private boolean isSpecialLogin;
    private NiftyDialogBuilder loadingDialog;

    /**
     * Shared between sendSmsAuthCode, which resets it, and countdownRunnable, which decrements it
     * once per tick.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick decrements first and then shows the new value. Starting from 60, the label reads
     * 60 when the code is sent, 59 after one second, and 1 after 59 seconds. At 60 seconds the
     * value hits 0, the clickable resend text appears, and the runnable stops reposting itself.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            // Skips updating when the views have been unbound. No further tick is posted in that
            // case, so the countdown ends.
            if (mTvHintPhoneVerifyCode != null) {
                if (countdownSeconds == 0) {
                    mTvHintPhoneVerifyCode.setText(buildResendSpan());
                    // LinkMovementMethod is what makes the ClickableSpan from buildResendSpan
                    // receive taps; without it the text would not respond.
                    mTvHintPhoneVerifyCode.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    mTvHintPhoneVerifyCode.setText(
                            ResHelper.getString4(R.string.text_verify_reacquire_after, countdownSeconds));

                    handler.postDelayed(countdownRunnable, DateUtils.SECOND_IN_MILLIS);
                }
            }
        }
    };

    public static UserWebWithDrawVerifyFragment newInstance(String phone,
                                                            String rmb,
                                                            boolean disableJiangjunling,
                                                            String webUrl,
                                                            WithdrawListener callback) {
        // The values are set as fields instead of an arguments Bundle. Only the host's newInstance
        // call supplies them.
        UserWebWithDrawVerifyFragment fragment = new UserWebWithDrawVerifyFragment();
        fragment.phone = phone;
        fragment.rmb = rmb;
        fragment.disableJiangjunling = disableJiangjunling;
        fragment.webUrl = webUrl;
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Only hides the verify panel. The fragment stays attached, and callback is not notified.
     */
    private void dismiss() {
        View viewVerify = this.viewVerify;
        if (viewVerify != null) {
            viewVerify.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from the confirm click after the waiting dialog is shown. The cookie sent is the
     * WebView cookie for webUrl, a "; " separator, and then the cookies captured by
     * sendSmsAuthCode, so that send must have completed first. A null OTP entry is sent as an
     * empty string.
     */
    private void commitVerifyCode() {
        String smsVctCode = mVerifyPhoneCodeView.getEditContent();
        String otpPsw = mVerifyGeneralCommandView.getEditContent() == null ? "" : mVerifyGeneralCommandView.getEditContent();
        String cookie = CookieManager.getInstance().getCookie(webUrl);
        ApiRequests.submitOtpVerification(rmb, smsVctCode, otpPsw, disableJiangjunling, cookie + "; " + cookies, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                Logger.error(TAG, "commitVerifyCode error : " + error, false);
                showToastResId(R.string.wallet_bind_alipay_error_code1_tip);
                hideWaitingDialog();
            }

            @Override
            public void onResponse(JSONObject obj, int id) {
                // The waiting dialog is hidden before any branch, so every server code, including
                // unknown ones, leaves it closed.
                hideWaitingDialog();
                String code = obj.optString("code");
                switch (code) {
                    case "SUC":
                        showCommitSuccess(UserWebWithDrawVerifyFragment.this);
                        break;
                    case "AUTH_CODE_ERROR":
                        showToastResId(R.string.text_verify_sms_code_error);
                        // The views may have been unbound if the response arrives after
                        // onDestroyView, hence the null checks. A wrong or expired SMS code clears
                        // only the SMS field, and NEED_OTP clears only the OTP field.
                        if (mVerifyPhoneCodeView != null) {
                            mVerifyPhoneCodeView.clearInput();
                            mVerifyPhoneCodeView.requestFocus();
                        }
                        break;
                    case "AUTH_CODE_EXPIRE":
                        showToastResId(R.string.text_verify_sms_code_expire);
                        if (mVerifyPhoneCodeView != null) {
                            mVerifyPhoneCodeView.clearInput();
                            mVerifyPhoneCodeView.requestFocus();
                        }
                        break;
                    case "NEED_OTP":
                        showToastResId(R.string.text_verify_otp_error);
                        if (mVerifyGeneralCommandView != null) {
                            mVerifyGeneralCommandView.clearInput();
                            mVerifyGeneralCommandView.requestFocus();
                        }
                        break;
                    default:
                        // Any unlisted code shows the server's reason text in a dialog with no
                        // title. Closing that dialog closes the host as well.
                        String errorMsg = obj.optString("reason");
                        showErrorFor(UserWebWithDrawVerifyFragment.this, errorMsg);
                        break;
                }
            }
        });
    }

    /**
     * Restarts the countdown before the request goes out. removeCallbacks stops an earlier chain
     * so that a resend tap does not leave two runnables each decrementing once per second.
     */
    private void sendSmsAuthCode() {
        countdownSeconds = COUNTDOWN_SECONDS;
        mTvHintPhoneVerifyCode.setText(ResHelper.getString4(R.string.text_verify_reacquire_after, COUNTDOWN_SECONDS));
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, DateUtils.SECOND_IN_MILLIS);

        String cookie = CookieManager.getInstance().getCookie(webUrl);
        ApiRequests.fetchByCookie(cookie, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int id) {
                Logger.error(TAG, "sendSmsAuthCode error : " + error, false);
            }

            @Override
            public void onResponse(JSONObject object, int id) {
                // The Set-Cookie header values are joined with "; ", so ["a=1", "b=2"] becomes
                // "a=1; b=2". The result is stored in cookies for commitVerifyCode to append.
                List<String> setCookies = response.headers("Set-Cookie");
                StringBuilder buffer = new StringBuilder();
                int index = 0;
                for (final String cookie : setCookies) {
                    if (index > 0) {
                        buffer.append("; ");
                    }
                    buffer.append(cookie);
                    index++;
                }
                cookies = buffer.toString();
                String code = object.optString("code");
                switch (code) {
                    // Both rate-limit codes replace the countdown text with the limit message and
                    // stop the countdown, so a later tick cannot overwrite it. All other codes
                    // leave the countdown running.
                    case "AUTH_CODE_IP_LIMIT":
                    case "AUTH_CODE_PHONE_LIMIT":
                        if (mTvHintPhoneVerifyCode != null) {
                            mTvHintPhoneVerifyCode.setText(Html.fromHtml(ResHelper.getString4(R.string.text_verify_is_upper_litmit)));
                        }
                        handler.removeCallbacks(countdownRunnable);
                        break;
                }
            }
        });
    }

    /**
     * A titleId of 0 makes showVerifyDialog hide the title. The button uses cancelClickListener,
     * which closes this dialog and then the host.
     */
    private void showErrorDialog(String tip) {
        showLoadingDialog();
        showVerifyDialog(getActivity(), loadingDialog, 0, tip,
                R.string.text_verify_know,
                cancelClickListener);
    }

    private void showCommitSuccessDialog() {
        // Builds a fresh dialog builder each time, so at most one verify dialog is held in
        // loadingDialog.
        showLoadingDialog();
        showVerifyDialog(getActivity(), loadingDialog,
                R.string.text_verify_title_commit_success,
                ResHelper.getString4(R.string.text_verify_message_commit_success),
                R.string.text_verify_know,
                confirmClickListener);
    }

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (callback != null) {
                callback.onDismiss();
            }
        }
    };

    /**
     * onDismiss runs before onConfirm, so the host dialog closes before the outer caller hears of
     * success.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (callback != null) {
                callback.onDismiss();
                callback.onConfirm();
            }
        }
    };

    /**
     * The clickable and coloured span runs from the first occurrence of the keyword to the end of
     * the text, so the whole tail after the keyword starts a new send.
     */
    private UrlImageSpannable buildResendSpan() {
        String text = ResHelper.getString4(R.string.text_verify_unreceive_verification_code);
        String keyword = "点击再次发送";
        int start = text.indexOf(keyword);

        UrlImageSpannable spannableString = new UrlImageSpannable(text);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                sendSmsAuthCode();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline while keeping the span clickable.
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return SpanUtils2.setChatColorSpanByName(spannableString, start, text.length(), "#0093fb");
    }

    /**
     * Any earlier builder is dismissed and dropped before the new one replaces it.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null) {
            dismissLoadingDialog();
        }

        loadingDialog = new NiftyDialogBuilder(getActivity());
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * When titleId is positive, the title is shown and the message uses color_666666. Otherwise
     * the title is GONE and the message uses color_333333.
     */
    private void showVerifyDialog(Context mContext, final NiftyDialogBuilder dialog, int titleId, String messages, int confirmId, View.OnClickListener clickListener) {
        Resources resources = mContext.getResources();
        String confirmText = resources.getString(confirmId);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_for_verify, null);
        TextView titleTv = (TextView)contentView.findViewById(R.id.text_dialog_title);
        TextView msgTv = (TextView)contentView.findViewById(R.id.text_dialog_messages);

        msgTv.setText(messages);
        if (titleId > 0) {
            titleTv.setText(resources.getString(titleId));
            msgTv.setTextColor(ResHelper.getColor2(R.color.color_666666));
        } else {
            titleTv.setVisibility(View.GONE);
            msgTv.setTextColor(ResHelper.getColor2(R.color.color_333333));
        }

        UiTools.showDialogWithCloseButton(dialog, contentView, confirmText, clickListener, false);
    }

    /**
     * Must run after ButterKnife.bind and after isSpecialLogin is set, because it reads both the
     * bound views and that flag.
     */
    public void setupViews() {
        // When isSpecialLogin or disableJiangjunling is true, no OTP is asked for, so its field
        // and title are hidden. A complete SMS code alone then enables confirm.
        if (isSpecialLogin || disableJiangjunling) {
            mVerifyGeneralCommandView.setVisibility(View.GONE);
            mTvVerifyGeneralCommandViewTitle.setVisibility(View.GONE);
        }

        // Confirm starts disabled and is enabled only by the completion listeners below.
        btnConfirm.setEnabled(false);
        mVerifyPhoneCodeView.setInputCompleteListener(new VerifyCodeView.OnInputCompleteListener() {
            @Override
            public void onInputComplete() {
                if (isSpecialLogin || disableJiangjunling) {
                    btnConfirm.setEnabled(true);
                } else {
                    // In the two-code case, focus moves on to the OTP field. Confirm is enabled
                    // only when both fields report complete, whichever field finishes last.
                    mVerifyGeneralCommandView.requestFocus();
                    btnConfirm.setEnabled(mVerifyGeneralCommandView.isComplete() && mVerifyPhoneCodeView.isComplete());
                }
            }

            @Override
            public void onInputIncomplete() {
                btnConfirm.setEnabled(false);
            }
        });

        mVerifyGeneralCommandView.setInputCompleteListener(new VerifyCodeView.OnInputCompleteListener() {
            @Override
            public void onInputComplete() {
                btnConfirm.setEnabled(mVerifyGeneralCommandView.isComplete() && mVerifyPhoneCodeView.isComplete());
            }

            @Override
            public void onInputIncomplete() {
                btnConfirm.setEnabled(false);
            }
        });

        mTvHintPhoneVerify.setText(
                ResHelper.getString4(R.string.text_already_send_sms_authcode, StringUtils.formatPhone(phone)));

        // 尝试发送验证码，用于获取cookie，后续用于发送提现请求
        sendSmsAuthCode();
    }

    @OnClick({R2.id.btn_confirm, R2.id.btn_close})
    public void onClick(View v) {
        // Both buttons are routed here by the binding class, so the view id decides the action.
        int  i = v.getId();
        if (i == R.id.btn_confirm) {
            // The waiting dialog opened here is closed in both commitVerifyCode callbacks.
            showWaitingDialogWithText(ResHelper.getString4(R.string.text_data_loading));
            commitVerifyCode();

        } else if (i == R.id.btn_close) {
            // In the host, onDismiss dismisses the whole dialog.
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_web_withdraw_verify_code, parent, false);
        unbinder = ButterKnife.bind(this, view);
        // Computed before setupViews because setupViews and its listeners branch on this flag.
        isSpecialLogin = UserConfig.getLoginType() == 5;
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageHandler.removeCallbacksAndMessages(null);
        try {
            // The binding's unbind throws IllegalStateException when it has already been cleared,
            // so a second teardown is ignored here.
            unbinder.unbind();
        } catch (IllegalStateException ignored) {

        }
    }

    @Override
    public void onNetworkStateChanged(int state) {

    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * Static entry points that the anonymous response callback uses to reach the private dialog
     * methods on the given fragment.
     */
    public static void showCommitSuccess(UserWebWithDrawVerifyFragment fragment) {
        fragment.showCommitSuccessDialog();
    }

    public static void showErrorFor(UserWebWithDrawVerifyFragment fragment, String errorMsg) {
        fragment.showErrorDialog(errorMsg);
    }
}
