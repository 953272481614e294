/*
 * Drives the phone-binding step of an authorization flow inside a host activity that must
 * implement AuthView. If UserConfig already holds an 11-character bound phone, a masked number is
 * shown and "next step" moves straight to step 1. Otherwise the user types a phone number and a
 * 4-digit code; text watchers keep two validity flags that gate the buttons. "Get code" asks
 * RealNameInfoUploader for a code and starts a one-second countdown on the button. "Next step"
 * binds the phone, saves it to UserConfig, posts BindPhoneSuccessEvent and moves to step 1.
 * Numeric result codes from both requests map to toast messages.
 */
package com.netease.cc.auth.zhimaauth.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import auth.AuthView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.netease.cc.auth.zhimaauth.model.BindPhoneInfo;
import com.netease.cc.auth.zhimaauth.model.VerifyCodeInfo;
import com.netease.cc.bindphone.model.BindPhoneModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import io.reactivex.disposables.Disposable;

import nordetro.AuthStatistics;

import app.event.BindPhoneSuccessEvent;

import functional.ThrowingConsumer;
import functional.ThrowingFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import realname.RealNameInfoUploader;

import app.util6.ResHelper;

import login.tcp2.Router;

import span.PrefixedTextSpan;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.common.TimeUtils;

import app.log3.TrackingIds;

public class AuthBindPhoneFragment extends BaseRxFragment {

    /**
     * Host activity cast in onAttach and set to null in onDetach. Later calls dereference it
     * without a null check.
     */
    private AuthView callback;
    private Unbinder unbinder;
    /**
     * The code counts as valid only at exactly this length: "123" is invalid, "1234" is valid.
     */
    public static final int VERIFY_CODE_LENGTH = 4;
    /**
     * Used for the input check and for deciding whether UserConfig already holds a bound phone.
     */
    public static final int PHONE_NUMBER_LENGTH = 11;

    /**
     * Matched against rcode in showBindPhoneError; -1 selects the network error message.
     */
    private static final int NETWORK_ERROR_CODE = -1;
    private static final int SERVER_ERROR_CODE = -2;

    /**
     * Set by the two text-changed handlers and combined in updateNextStepButton.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;
    /**
     * 是否是分钟计数，如果是则文案显示为分钟秒
     */
    private boolean isMinuteCountdown;

    /**
     * Character positions that receive a span, not inserted characters. For "13812345678" the
     * spans sit on index 3 and index 7, grouping the digits as 138 1234 5678 on screen, while
     * getText() still returns 11 digits for the length check and the requests.
     */
    private int PHONE_SPACE_FIRST_INDEX = 3;
    private int PHONE_SPACE_SECOND_INDEX = 7;

    /**
     * One span object per position is reused. Calling setSpan again with an attached span moves it
     * instead of adding a second one.
     */
    private PrefixedTextSpan firstSpaceSpan = new PrefixedTextSpan(" ");
    private PrefixedTextSpan secondSpaceSpan = new PrefixedTextSpan(" ");

    /**
     * Replaced on every startCountDown. It is disposed in resetValidateCodeButton and onDestroy.
     */
    private Disposable countDownDisposable;

    @BindView(R2.id.et_phone_num)
    public EditText mEtPhoneNumber;

    @BindView(R2.id.et_verify_code)
    public EditText mEtVerifyCode;

    @BindView(R2.id.tv_get_valid_code)
    public TextView mTvGetValidateCode;

    @BindView(R2.id.tv_auth_next_step)
    public TextView mTvAuthNextStep;

    @BindView(R2.id.ll_send_msg)
    public LinearLayout mLayoutSendMsg;
    //跳到发送短信的提示
    @BindView(R2.id.tv_send_msg_tip)
    public TextView mTvSendMsg;
    //要发送的手机号
    @BindView(R2.id.tv_send_number_tip)
    public TextView mTvSendNum;
    //要发送的文案
    @BindView(R2.id.tv_send_text_tip)
    public TextView mTvSendText;

    @BindView(R2.id.iv_id_name_delete)
    public View ivNumDelete;


    /**
     * 验证码输入框清除按钮
     */
    @BindView(R2.id.iv_code_delete)
    public View ivCodeDelete;


    @BindView(R2.id.layout_binded)
    public View layoutBinded;

    @BindView(R2.id.tv_phone_num)
    public TextView tvPhoneNum;

    @BindView(R2.id.layout_auth_bind_unbind)
    public View layoutUnBind;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws if the host does not implement AuthView, so the fragment can't be used elsewhere.
        if (context instanceof AuthView) {
            callback = (AuthView) getActivity();
        } else {
            throw new IllegalArgumentException("getActivity must implement AuthCallback");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        // Reported each time the view is created, including re-creation after returning from the
        // back stack.
        AuthStatistics.reportPageView();

        View layoutContent = inflater.inflate(R.layout.fragment_zhima_auth_bind_phone, container, false);
        // The views must be bound before refreshBindState, which touches several of them.
        unbinder = ButterKnife.bind(this, layoutContent);

        refreshBindState();

        return layoutContent;
    }

    @OnClick(R2.id.tv_change_phone_num)
    public void onChangePhoneNum() {
        // Opens the activity by class name. This screen re-reads the bound phone only in
        // onCreateView and after a successful bind here.
        Router.createForClassName(getActivity(), "BindPhoneActivity").start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped in onDestroy rather than onDestroyView, so it can still tick
        // while the view is gone.
        removeDisposable(countDownDisposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // ButterKnife's unbind throws IllegalStateException when the bindings were already
        // cleared; that case is ignored.
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        callback = null;
    }

    @OnClick(R2.id.tv_get_valid_code)
    public void onGetValidCode() {
        // Disabled before the request so repeated taps don't send several requests. Success
        // re-enables it through the countdown or a reset; failure re-enables it at once.
        mTvGetValidateCode.setEnabled(false);
        addDisposable(RealNameInfoUploader.getVerifyCode(mEtPhoneNumber.getText().toString())
                .subscribe(new ThrowingConsumer<VerifyCodeInfo>() {
                    @Override
                    public void accept(VerifyCodeInfo verifyCodeInfo) throws Exception {
                        handleVerifyCodeInfo(verifyCodeInfo);
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        resetValidateCodeButton();
                    }
                })
        );
    }

    @OnTextChanged(R2.id.et_verify_code)
    public void onCodeTextChange(CharSequence s) {
        // Also updates the next-step button. A non-empty field shows the clear icon and bold text.
        codeValid = !TextUtils.isEmpty(s) && s.length() == VERIFY_CODE_LENGTH;
        updateNextStepButton();

        if (!TextUtils.isEmpty(s)) {
            ivCodeDelete.setVisibility(View.VISIBLE);
            mEtVerifyCode.setTypeface(null, Typeface.BOLD);
        } else {
            ivCodeDelete.setVisibility(View.GONE);
            mEtVerifyCode.setTypeface(null, Typeface.NORMAL);
        }

    }

    @OnTextChanged(R2.id.et_phone_num)
    public void onPhoneTextChange(CharSequence s) {
        phoneValid = !TextUtils.isEmpty(s) && s.length() == PHONE_NUMBER_LENGTH;
        // "Get code" is enabled only at exactly 11 characters, so it follows each edit to the
        // phone field.
        mTvGetValidateCode.setEnabled(phoneValid);
        updateNextStepButton();
        if (!TextUtils.isEmpty(s)) {
            ivNumDelete.setVisibility(View.VISIBLE);
            mEtPhoneNumber.setTypeface(null, Typeface.BOLD);
        } else {
            ivNumDelete.setVisibility(View.GONE);
            mEtPhoneNumber.setTypeface(null, Typeface.NORMAL);
        }

        //在手机号第3、7位后显示空格分隔
        if (!(s instanceof SpannableStringBuilder)) {
            return;
        }
        SpannableStringBuilder builder = (SpannableStringBuilder) s;

        // Length greater than 3 means index 3 exists. For "1381" (length 4) the first span is set
        // on '1' at index 3; deleting back to "138" removes it.
        if (builder.length() > PHONE_SPACE_FIRST_INDEX) {
            builder.setSpan(firstSpaceSpan, PHONE_SPACE_FIRST_INDEX, PHONE_SPACE_FIRST_INDEX + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.removeSpan(firstSpaceSpan);
        }

        // Same rule for index 7: it needs at least 8 characters.
        if (builder.length() > PHONE_SPACE_SECOND_INDEX) {
            builder.setSpan(secondSpaceSpan, PHONE_SPACE_SECOND_INDEX, PHONE_SPACE_SECOND_INDEX + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.removeSpan(secondSpaceSpan);
        }
    }

    private void updateNextStepButton() {
        if (phoneValid && codeValid) {
            mTvAuthNextStep.setEnabled(true);
        } else {
            mTvAuthNextStep.setEnabled(false);
        }
    }

    @OnClick(R2.id.tv_auth_next_step)
    public void onNextStep() {
        AuthStatistics.reportNextStepClick();

        // A stored 11-character bound phone skips the bind request entirely, and the form inputs
        // are ignored.
        String phone = UserConfig.getBindPhone();
        if (StringUtils.isNotEmpty(phone) && phone.length() == PHONE_NUMBER_LENGTH) {
            callback.toStep(1);
            return;
        }


        callback.showLoading();
        // The loading indicator is dismissed on both success and error. On success the result is
        // handled first.
        addDisposable(RealNameInfoUploader.bindPhone(mEtPhoneNumber.getText().toString(), mEtVerifyCode.getText().toString())
                .subscribe(new ThrowingConsumer<BindPhoneInfo>() {
                    @Override
                    public void accept(BindPhoneInfo bindPhoneInfo) throws Exception {
                        handleBindPhoneResult(bindPhoneInfo);
                        callback.dismissLoading();
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.dismissLoading();

                    }
                })
        );

        // Sent only on the bind path; the early return above skips this report.
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_5_4_57").put("main_info", ReportInfo.create().put("tab_name", "下一步").put("name", ResHelper.getString4(R.string.zhima_auth_step_phone)).getParams()).addLogFrom(TrackingIds.join("N3069", "387237")).send();
    }

    private void handleBindPhoneResult(BindPhoneInfo info) {

        int rcode = info.rcode;
        // Only rcode 0 is success; any other value goes to the error toast.
        if (rcode != 0) {
            showBindPhoneError(rcode);
        } else {
            // The mobile value is stored even when empty. Only a non-empty value marks the phone
            // as really bound and stores the model JSON.
            UserConfig.setBindPhone(info.mobile);
            if (StringUtils.isNotEmpty(info.mobile)) {
                BindPhoneModel model = new BindPhoneModel(true, info.mobile);
                UserConfig.setRealBindPhone(true);
                UserConfig.setBindPhoneInfo(model.toJsonString());
            }
            // Called after the store above, so an 11-character mobile switches the screen to the
            // masked bound layout before the step changes.
            refreshBindState();
            EventBus.getDefault().post(new BindPhoneSuccessEvent());
            callback.toStep(1);

        }
    }

    private void resetValidateCodeButton() {
        // Stops any running countdown so it can't overwrite the resend text.
        removeDisposable(countDownDisposable);
        mTvGetValidateCode.setEnabled(true);
        mTvGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_resend));
    }

    private void openSmsApp(String number, String body) {
        // smsto: with the sms_body extra opens an SMS app with the recipient and text filled in.
        Uri smsToUri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", body);
        startActivity(intent);
    }

    private void startCountDown(int count) {
        final AtomicInteger downCount = new AtomicInteger(count);

        // interval emits its first value after 1 second and then every second; it never ends on
        // its own and is stopped by resetValidateCodeButton.
        countDownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .map(new ThrowingFunction<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        // getAndDecrement returns the value before decrementing. With count 3 the
                        // button shows 3, 2 and 1 at 1s, 2s and 3s, and 0 at 4s triggers the
                        // reset.
                        return downCount.getAndDecrement();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThrowingConsumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        updateCountDown(integer);
                    }
                });
    }

    private void updateCountDown(Integer num) {
        // Any value 0 or below ends the countdown and restores the resend text.
        if (num > 0) {
            mTvGetValidateCode.setEnabled(false);
            if (isMinuteCountdown) {
                // Minute mode formats the remaining seconds through TimeUtils.formatMinSec. The
                // other branch shows the plain number.
                mTvGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_deadline_minute, TimeUtils.formatMinSec(num)));
            } else {
                mTvGetValidateCode.setText(ResHelper.getString4(R.string.login_sms_login_deadline, num));
            }
        } else {
            resetValidateCodeButton();
        }

    }

    private void showSendMessageLayout(final VerifyCodeInfo info) {
        // Shows the number and text the user can send by SMS instead of receiving a code. Tapping
        // the tip opens the SMS app prefilled with both.
        if (info.needShowMessage()) {
            mLayoutSendMsg.setVisibility(View.VISIBLE);

            mTvSendText.setText(info.smsWord);
            mTvSendNum.setText(info.smsPhone);
            mTvSendMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSmsApp(info.smsPhone, info.smsWord);
                }
            });

        } else {
            mLayoutSendMsg.setVisibility(View.GONE);
        }
    }


    private void handleVerifyCodeInfo(VerifyCodeInfo info) {
        // needUpdateLayout selects the success path. Otherwise rcode is shown as an error and the
        // button is restored.
        if (info.needUpdateLayout()) {
            // Minute formatting is tied to the SMS-message mode of the same reply.
            isMinuteCountdown = info.needShowMessage();
            showSendMessageLayout(info);

            // A countdown of 0 or less re-enables the button at once instead of starting the
            // timer.
            if (info.countDown > 0) {
                info.showCountDownTips();
                startCountDown(info.countDown);
            } else {
                resetValidateCodeButton();
            }

        } else {
            resetValidateCodeButton();
            showVerifyCodeError(info.rcode);
        }
    }

    /**
     * 显示验证码获取失败的错误信息
     */
    public void showVerifyCodeError(int code) {
        // Codes 1 to 7 each have their own message. Any other value, including 0 and negatives,
        // shows the network error text.
        if (code == 1) {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_error_1, Toast.LENGTH_SHORT);
        } else if (code == 2) {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_error_2, Toast.LENGTH_SHORT);
        } else if (code == 3) {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_error_3, Toast.LENGTH_SHORT);
        } else if (code == 4) {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_error_4, Toast.LENGTH_SHORT);
        } else if (code == 5) {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_error_5, Toast.LENGTH_SHORT);
        } else if (code == 6) {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_error_6, Toast.LENGTH_SHORT);
        } else if (code == 7) {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_error_7, Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_net_work_error, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示绑定手机失败的错误信息
     */
    public void showBindPhoneError(int code) {
        // Codes 1 and 2 share one message. Codes 7, 8, SERVER_ERROR_CODE and any unmatched code
        // all show the server error. Each branch reports the same text it shows.
        if (code == 1 || code == 2) {
            ToastUtil.show(AppContext2.getApplication(), R.string.bind_phone_error_1, Toast.LENGTH_SHORT);
            AuthStatistics.reportErrorMessage(ResHelper.getString4(R.string.bind_phone_error_1));
        } else if (code == 3) {
            ToastUtil.show(AppContext2.getApplication(), R.string.bind_phone_error_3, Toast.LENGTH_SHORT);
            AuthStatistics.reportErrorMessage(ResHelper.getString4(R.string.bind_phone_error_3));
        } else if (code == 4) {
            ToastUtil.show(AppContext2.getApplication(), R.string.bind_phone_error_4, Toast.LENGTH_SHORT);
            AuthStatistics.reportErrorMessage(ResHelper.getString4(R.string.bind_phone_error_4));
        } else if (code == 5) {
            ToastUtil.show(AppContext2.getApplication(), R.string.bind_phone_error_5, Toast.LENGTH_SHORT);
            AuthStatistics.reportErrorMessage(ResHelper.getString4(R.string.bind_phone_error_5));
        } else if (code == 6) {
            ToastUtil.show(AppContext2.getApplication(), R.string.bind_phone_error_6, Toast.LENGTH_SHORT);
            AuthStatistics.reportErrorMessage(ResHelper.getString4(R.string.bind_phone_error_6));
        } else if (code == 7 || code == 8) {
            ToastUtil.show(AppContext2.getApplication(), R.string.bind_phone_error_server_error, Toast.LENGTH_SHORT);
            AuthStatistics.reportErrorMessage(ResHelper.getString4(R.string.bind_phone_error_server_error));

        } else if (code == NETWORK_ERROR_CODE) {
            ToastUtil.show(AppContext2.getApplication(), R.string.get_verify_code_net_work_error, Toast.LENGTH_SHORT);
            AuthStatistics.reportErrorMessage(ResHelper.getString4(R.string.get_verify_code_net_work_error));

        } else if (code == SERVER_ERROR_CODE) {
            ToastUtil.show(AppContext2.getApplication(), R.string.bind_phone_error_server_error, Toast.LENGTH_SHORT);
            AuthStatistics.reportErrorMessage(ResHelper.getString4(R.string.bind_phone_error_server_error));

        } else {
            ToastUtil.show(AppContext2.getApplication(), R.string.bind_phone_error_server_error, Toast.LENGTH_SHORT);
            AuthStatistics.reportErrorMessage(ResHelper.getString4(R.string.bind_phone_error_server_error));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The phone field is used only as the anchor for hiding the keyboard.
        SoftKeyboardWatcher.hideKeyboardFromView(mEtPhoneNumber);
    }

    @OnClick({R2.id.iv_id_name_delete})
    public void onClickClearIdentity() {
        //清除手机号输入框
        mEtPhoneNumber.setText("");
    }

    @OnClick({R2.id.iv_code_delete})
    public void onClickClearName() {
        //清除验证码输入框
        mEtVerifyCode.setText("");
    }

    private void refreshBindState(){
        String bindPhone = UserConfig.getBindPhone();

        // Values shorter than 11 count as unbound. Longer values take the bound branch.
        if(StringUtils.isEmpty(bindPhone) || bindPhone.length() < PHONE_NUMBER_LENGTH){
            layoutBinded.setVisibility(View.GONE);
            layoutUnBind.setVisibility(View.VISIBLE);

            // Disabled until both flags become true through the text handlers.
            mTvAuthNextStep.setEnabled(false);
        }else{
            layoutBinded.setVisibility(View.VISIBLE);
            layoutUnBind.setVisibility(View.GONE);

            // Masks the middle four digits: "13812345678" becomes "138 **** 5678". A value that
            // doesn't match the digit pattern is shown unchanged.
            String phoneText = bindPhone.replaceAll( "(\\d{3})\\d{4}(\\d{4})", "$1 **** $2");
            tvPhoneNum.setText(phoneText);
            // Enabled with an empty form because onNextStep skips binding when a phone is already
            // stored.
            mTvAuthNextStep.setEnabled(true);
        }
    }
}
