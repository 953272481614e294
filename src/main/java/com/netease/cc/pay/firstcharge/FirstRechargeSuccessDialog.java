/*
 * A confirmation dialog shown after a first recharge succeeds. It inflates a fixed layout, sizes
 * itself to 300dp wide and centers itself with a transparent background. It has a single confirm
 * button that dismisses it. Outside touches do not close it.
 */
package com.netease.cc.pay.firstcharge;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.pay.R;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.SystemUiUtils;

public class FirstRechargeSuccessDialog extends BaseRxDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CCActiveDialog);
        // The status bar is hidden only in landscape, and only when the window exists.
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
            Window window = dialog.getWindow();
            if (window != null) {
                SystemUiUtils.hideStatusBar2(window);
            }
        }
        // 300dp is converted to pixels with the fragment's display metrics.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, getResources().getDisplayMetrics());
        dialog.setCanceledOnTouchOutside(false);
        // Unlike the landscape branch above, these window calls do not check for null.
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // 设置背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_first_recharge_success, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The confirm button only dismisses; nothing is reported or launched.
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
