/*
 * Supplies the phone page of the V2 verify dialog, with type 1. It shows the mobile number from
 * buyPointInfo and asks VerifyCodeViewModel for a code when the send button is tapped. It follows
 * the model's countdown and messages to set the button label and show toasts. On a failed check it
 * shows the error tip, clears the input and restores the action label.
 */
package com.netease.cc.pay.core.point;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.pay.R;
import com.netease.cc.util.ToastUtil;

import app.pay.databinding.FraPhoneVertifyBinding;
import app.pay3.PayLogChannels;
import app.util6.ResHelper;
import pay.order.PayParams;

public class PhoneVerifyFra extends V2VerifyFragment<FraPhoneVertifyBinding> {

    private VerifyCodeViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fra_phone_vertify;
    }

    @Override
    public int getVerifyType() {
        return 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to this fragment, so the countdown and message state belong to this page alone.
        viewModel = ViewModelProviders.of(this)
                .get(VerifyCodeViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化手机显示
        binding.phoneNumber.setText(buyPointInfo.mobile);
        // 观察倒计时以及提示信息

        viewModel.getCountDown().observe(getViewLifecycleOwner(), this::showResendCode);
        viewModel.getMessage().observe(getViewLifecycleOwner(), this::showToast);

        // The number is captured once here, so later changes to buyPointInfo do not change what is
        // sent.
        final String mobile = buyPointInfo.mobile;
        binding.sendCode
                .setOnClickListener(v -> {
                    onSendCodeClick(mobile, v);
                });

        bindViews(binding.actionItem, binding.verifyCode, binding.clearCode);
    }

    private void showResendCode(Integer countdown) {
        // The button stays disabled from the tap until the countdown emits null. Each non-null
        // value only rewrites the label with the remaining count.
        if (countdown == null) {
            // 允许点击
            PayLogChannels.CORE_LOGGER.debug("恢复可以点击");
            binding.sendCode.setEnabled(true);
            binding.sendCode.setText(ResHelper.getString4(R.string.get_verify_code, countdown));
        } else {
            binding.sendCode.setText(ResHelper
                    .getString4(R.string.text_already_send_verify_code, countdown));
        }
    }

    private void showToast(String msg) {
        ToastUtil.showToastText(getContext(), msg, 1);
    }

    private void onSendCodeClick(String phone, View sendButton) {
        // 禁用发送验证码按钮
        sendButton.setEnabled(false);
        viewModel.requestVerifyCode(phone);
    }

    @Override
    public String getTitle() {
        return ResHelper.getString4(R.string.title_for_phone_id);
    }

    @Override
    public void onVerifyError(PayParams params) {
        super.onVerifyError(params);
        // 验证失败的时候，重置按钮显示，并且清空用户的输入验证
        PayLogChannels.CORE_LOGGER.debug("执行失败清空操作");
        binding.errorTip
                .setVisibility(View.VISIBLE);
        binding.verifyCode.setText("");
        binding.actionItem.actionButton.setText(R.string.label_text_verify);
    }
}
