/*
 * Shared base for the pages shown inside the V2 verification dialog. On attach it takes the parent
 * fragment as the dialog and reads the buy-point reply from it. Subclasses supply a title and a
 * code type, then call bindViews to wire their input box, clear button and action row. Confirm
 * disables the button and hands the typed code to the dialog's callback, and onVerifyError
 * restores the button after a failed check.
 */
package com.netease.cc.pay.core.point;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.netease.cc.arch.ViHostFragment;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.CcBuyPointJModel;

import app.pay.databinding.ItemVerifyActionV2Binding;
import pay.order.PayParams;
import app.util6.SimpleTextWatcher;

public abstract class V2VerifyFragment<V extends ViewDataBinding> extends ViHostFragment<V> {
    /**
     * The confirm button is enabled only while the input holds at least this many characters: five
     * leaves it disabled, six enables it.
     */
    private static final int MIN_CODE_LENGTH = 6;

    public CcPointVerifyV2Dialog dialog;
    public CcBuyPointJModel buyPointInfo;

    private ItemVerifyActionV2Binding actionBinding;

    public abstract String getTitle();


    public abstract int getVerifyType();

    /**
     * The parent fragment must be a CcPointVerifyV2Dialog, or the cast in onAttach throws.
     */
    private CcPointVerifyV2Dialog getVerifyDialog() {
        return (CcPointVerifyV2Dialog) getParentFragment();
    }

    /**
     * 校验失败后恢复按钮状态
     */
    public void onVerifyError(PayParams params) {
        // bindViews must have run first, because actionBinding is set there.
        actionBinding.actionButton.setText(R.string.label_text_verify);
        actionBinding.actionButton.setEnabled(true);
    }

    public void setVerifying(ItemVerifyActionV2Binding actionLayout) {
        actionLayout.actionButton.setEnabled(false);
        actionLayout.actionButton.setText(R.string.label_text_verifying);
    }

    public void bindViews(final ItemVerifyActionV2Binding actionLayout, final EditText editText, final View cleaner) {
        this.actionBinding = actionLayout;
        actionLayout.actionButton.setOnClickListener(v -> onConfirmClick(actionLayout, editText, v));
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                int length = editText.getText().length();
                cleaner.setVisibility(length <= 0 ? View.INVISIBLE : View.VISIBLE);
                actionLayout.actionButton.setEnabled(length >= MIN_CODE_LENGTH);
            }
        });
        actionLayout.tipLeftText.setOnClickListener(this::onForgetClick);
        cleaner.setOnClickListener(v -> clearText(editText, v));
    }

    private static void clearText(EditText textView, View view) {
        textView.setText("");
    }

    private void onConfirmClick(ItemVerifyActionV2Binding actionLayout, EditText editText, View v) {
        setVerifying(actionLayout);
        // getVerifyType tells the callback which kind of code was typed. For dialogs created by
        // PointVerifyPresenter, it becomes the vcType of the retry request.
        dialog.getCallback()
                .onVerify(getVerifyType(), editText.getText().toString());
    }

    private void onForgetClick(View v) {
        PointVerifyPresenter.openMimaWebPage(getActivity());
        dialog.dismissDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialog = getVerifyDialog();
        buyPointInfo = dialog.getBuyPointInfo();
    }
}
