/*
 * Binds the views of the phone-binding layout to fields of the fragment and connects its input
 * events to fragment methods. The constructor looks up each required view by id and stores it on
 * the target. Two text watchers forward only onTextChanged to the fragment, and five views get
 * debouncing click listeners that call fragment methods. Views that carry a listener are also kept
 * in private fields, so unbind can detach those exact listeners after it has cleared the target's
 * fields. unbind may run only once; a second call throws.
 */
package com.netease.cc.auth.zhimaauth.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class AuthBindPhoneFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes this field the marker that the bindings were already
     * cleared.
     */
    private AuthBindPhoneFragment target;

    /**
     * These private references are needed because unbind must remove listeners from the same view
     * instances. tv_change_num has no field on the target, so changeNumView is the only reference
     * to it.
     */
    private View phoneNumberView;
    private TextWatcher phoneTextWatcher;
    private View codeView;
    private TextWatcher codeTextWatcher;
    private View nextView;
    private View validCodeView;
    private View codeDelView;
    private View numDelView;
    private View changeNumView;

    @UiThread
    public AuthBindPhoneFragment_ViewBinding(AuthBindPhoneFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is not in the layout. The description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'mEtPhoneNumber' and method 'onPhoneTextChange'");
        target.mEtPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
        phoneNumberView = view;
        // The watcher forwards the new text to onPhoneTextChange. beforeTextChanged and
        // afterTextChanged are left empty.
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPhoneTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'mEtVerifyCode' and method 'onCodeTextChange'");
        target.mEtVerifyCode = Utils.castView(view, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        codeView = view;
        // Like the phone watcher, this one forwards only onTextChanged, here to onCodeTextChange.
        codeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCodeTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(codeTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_auth_next_step, "field 'mTvAuthNextStep' and method 'onNextStep'");
        target.mTvAuthNextStep = Utils.castView(view, R.id.tv_auth_next_step, "field 'mTvAuthNextStep'", TextView.class);
        nextView = view;
        // DebouncingOnClickListener is ButterKnife's click filter, so rapid repeated taps on "next
        // step" do not each reach onNextStep.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStep();
            }
        });
        // These views have no handlers, so they are only looked up and cast, with no private
        // reference kept.
        target.mTvSendText = Utils.findRequiredViewAsType(source, R.id.tv_send_text, "field 'mTvSendText'", TextView.class);
        target.mTvSendNum = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'mTvSendNum'", TextView.class);
        target.mTvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
        target.mLayoutSendMsg = Utils.findRequiredViewAsType(source, R.id.layout_send_msg, "field 'mLayoutSendMsg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_get_validate_code, "field 'mTvGetValidateCode' and method 'onGetValidCode'");
        target.mTvGetValidateCode = Utils.castView(view, R.id.tv_get_validate_code, "field 'mTvGetValidateCode'", TextView.class);
        validCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetValidCode();
            }
        });
        // layoutUnBind and layoutBinded are assigned as plain View with no cast. Only their
        // visibility-level View API is available to the fragment through these fields.
        target.layoutUnBind = Utils.findRequiredView(source, R.id.layout_unbind, "field 'layoutUnBind'");
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.layoutBinded = Utils.findRequiredView(source, R.id.layout_binded, "field 'layoutBinded'");
        // The iv_code_delete view is wired to onClickClearName.
        view = Utils.findRequiredView(source, R.id.iv_code_delete, "field 'ivCodeDelete' and method 'onClickClearName'");
        target.ivCodeDelete = view;
        codeDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearName();
            }
        });
        // The iv_num_delete view is wired to onClickClearIdentity.
        view = Utils.findRequiredView(source, R.id.iv_num_delete, "field 'ivNumDelete' and method 'onClickClearIdentity'");
        target.ivNumDelete = view;
        numDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearIdentity();
            }
        });
        // This view has a click handler but no target field, so it is found with only a method
        // description.
        view = Utils.findRequiredView(source, R.id.tv_change_num, "method 'onChangePhoneNum'");
        changeNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangePhoneNum();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AuthBindPhoneFragment target = this.target;
        // Copying the target to a local and then nulling the field makes any later unbind call
        // fail here, before it can touch listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to views of the destroyed layout.
        target.mEtPhoneNumber = null;
        target.mEtVerifyCode = null;
        target.mTvAuthNextStep = null;
        target.mTvSendText = null;
        target.mTvSendNum = null;
        target.mTvSendMsg = null;
        target.mLayoutSendMsg = null;
        target.mTvGetValidateCode = null;
        target.layoutUnBind = null;
        target.tvPhoneNum = null;
        target.layoutBinded = null;
        target.ivCodeDelete = null;
        target.ivNumDelete = null;

        ((TextView) phoneNumberView).removeTextChangedListener(phoneTextWatcher);
        phoneTextWatcher = null;
        phoneNumberView = null;
        ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
        codeTextWatcher = null;
        codeView = null;
        // Setting a null listener releases the anonymous listener, which captures the target
        // fragment.
        nextView.setOnClickListener(null);
        nextView = null;
        validCodeView.setOnClickListener(null);
        validCodeView = null;
        codeDelView.setOnClickListener(null);
        codeDelView = null;
        numDelView.setOnClickListener(null);
        numDelView = null;
        changeNumView.setOnClickListener(null);
        changeNumView = null;
    }
}
