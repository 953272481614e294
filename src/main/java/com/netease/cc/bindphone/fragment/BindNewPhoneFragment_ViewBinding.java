/*
 * Binds BindNewPhoneFragment's views after the base class binds its optional ones, and connects
 * clicks on four views to onViewClick and the agreement checkbox to checkChange. Each view given a
 * listener is kept in a field so unbind can remove that listener. unbind clears this class's
 * fields and listeners before calling the base unbind, which clears the rest.
 */
package com.netease.cc.bindphone.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;
import com.netease.cc.widget.CustomLoginInputView;

public class BindNewPhoneFragment_ViewBinding extends BaseBindPhoneFragment_ViewBinding {
    /**
     * A separate reference of the subclass type, cleared independently of the base class's own
     * target.
     */
    private BindNewPhoneFragment target;

    /**
     * Kept only so unbind can detach the listeners after the fragment fields are cleared.
     */
    private View txtGetValidateCodeView;
    private View txtConfirmView;
    private View cbCcAgreementView;
    private View tvSendMsgView;
    private View layoutCtCodeEntranceView;

    @UiThread
    public BindNewPhoneFragment_ViewBinding(final BindNewPhoneFragment target, View source) {
        // The base optional views are bound first, so tv_send_msg is found there as a field and
        // again below, this time as required, for its click.
        super(target, source);

        this.target = target;

        // A required lookup throws IllegalStateException when the id is missing from the layout or
        // the view has the wrong type, so the layout must contain all these views.
        target.mInputPhoneNo = Utils.findRequiredViewAsType(source, R.id.input_phone_num, "field 'mInputPhoneNo'", CustomLoginInputView.class);
        target.mInputValidateCode = Utils.findRequiredViewAsType(source, R.id.input_validate_code, "field 'mInputValidateCode'", CustomLoginInputView.class);
        // One lookup serves both the field and the click listener; the description string names
        // both in the error thrown if the view is missing.
        View txtGetValidateCode = Utils.findRequiredView(source, R.id.txt_get_validate_code, "field 'mTxtGetValidateCode' and method 'onViewClick'");
        target.mTxtGetValidateCode = Utils.castView(txtGetValidateCode, R.id.txt_get_validate_code, "field 'mTxtGetValidateCode'", TextView.class);
        txtGetValidateCodeView = txtGetValidateCode;
        // The debouncing listener drops further clicks until a re-enable posted to the main thread
        // runs, then forwards the click to onViewClick.
        txtGetValidateCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View txtConfirm = Utils.findRequiredView(source, R.id.txt_confirm, "field 'mTxtConfirm' and method 'onViewClick'");
        target.mTxtConfirm = Utils.castView(txtConfirm, R.id.txt_confirm, "field 'mTxtConfirm'", TextView.class);
        txtConfirmView = txtConfirm;
        txtConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvCTCode = Utils.findRequiredViewAsType(source, R.id.tv_ct_code, "field 'tvCTCode'", TextView.class);
        target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.txt_error_info, "field 'tvErrorInfo'", TextView.class);
        // The checkbox gets a plain change listener with no debouncing, which forwards the button
        // and its new state to checkChange.
        View cbCCAgreement = Utils.findRequiredView(source, R.id.cb_cc_agreement, "field 'cbCCAgreement' and method 'checkChange'");
        target.cbCCAgreement = Utils.castView(cbCCAgreement, R.id.cb_cc_agreement, "field 'cbCCAgreement'", CheckBox.class);
        cbCcAgreementView = cbCCAgreement;
        ((CompoundButton) cbCCAgreement).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkChange(p0, p1);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.agreement_before_login_tv, "field 'tvAgreement'", TextView.class);
        View tvSendMsg = Utils.findRequiredView(source, R.id.tv_send_msg, "method 'onViewClick'");
        tvSendMsgView = tvSendMsg;
        tvSendMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View layoutCtCodeEntrance = Utils.findRequiredView(source, R.id.layout_ct_code_entrance, "method 'onViewClick'");
        layoutCtCodeEntranceView = layoutCtCodeEntrance;
        layoutCtCodeEntrance.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindNewPhoneFragment target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputPhoneNo = null;
        target.mInputValidateCode = null;
        target.mTxtGetValidateCode = null;
        target.mTxtConfirm = null;
        target.tvArea = null;
        target.tvCTCode = null;
        target.tvErrorInfo = null;
        target.cbCCAgreement = null;
        target.tvAgreement = null;

        // Listeners are removed so the views no longer reach the fragment through them.
        txtGetValidateCodeView.setOnClickListener(null);
        txtGetValidateCodeView = null;
        txtConfirmView.setOnClickListener(null);
        txtConfirmView = null;
        ((CompoundButton) cbCcAgreementView).setOnCheckedChangeListener(null);
        cbCcAgreementView = null;
        tvSendMsgView.setOnClickListener(null);
        tvSendMsgView = null;
        layoutCtCodeEntranceView.setOnClickListener(null);
        layoutCtCodeEntranceView = null;

        // The base unbind runs last and clears the optional send-by-SMS fields.
        super.unbind();
    }
}
