/*
 * Supplies the mkey page of the V2 verify dialog: its layout, its tab title and type 2. It wires
 * the input through the inherited bindViews and resets the page when a check fails.
 */
package com.netease.cc.pay.core.point;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.cc.pay.R;

import app.pay.databinding.FraMkeyVertifyBinding;
import app.util6.ResHelper;
import pay.order.PayParams;

public class MKeyVerifyFra extends V2VerifyFragment<FraMkeyVertifyBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.fra_mkey_vertify;
    }

    @Override
    public int getVerifyType() {
        // Matched against PayParams.code in notifyVerifyError, which routes failures to this page.
        return 2;
    }

    @Override
    public String getTitle() {
        return ResHelper.getString4(R.string.title_for_mkey);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(binding.actionItem, binding.verifyCode, binding.clearCode);
    }

    @Override
    public void onVerifyError(PayParams params) {
        super.onVerifyError(params);
        binding.errorTip.setVisibility(View.VISIBLE);
        // 清空用户验证输入内容
        binding.verifyCode.setText("");
        // Re-enabled so the user can submit a new code once the input has been cleared.
        binding.actionItem.actionButton
                .setEnabled(true);
    }
}
