/*
 * A dialog fragment that guides the user to the first recharge. It reports an exposure event when
 * its view is created. Confirm dismisses it, calls PaymentLauncher.showResult and reports a click.
 * Close dismisses it and reports a different click. The window is centered, 300dp wide and
 * transparent, and it ignores outside touches.
 */
package com.netease.cc.pay.firstcharge;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.pay.R;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.DeviceInfo;

import app.log3.TrackingIds;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.SystemUiUtils;

import dialog.DialogHelper;

public class FirstRechargeGuideDialog extends BaseRxDialogFragment implements View.OnClickListener {

    /**
     * Passed as the second argument to PaymentLauncher.showResult when confirm is tapped.
     */
    private static final int DISPLAY_TIMEOUT_MS = 6000;

    /**
     * Every event from this dialog shares the same classification and log-from ids; only the event
     * id and the button label differ.
     */
    private void reportClick(String eventId, String btnName) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(eventId)
                .addEventClassify("弹窗", "首充弹窗", btnName)
                .addLogFrom(TrackingIds.join("N22117", "280027"))
                .send();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog first; only confirm also launches showResult, with a
        // null third argument.
        if (v.getId() == R.id.btn_confirm) {
            DialogHelper.dismiss(FirstRechargeGuideDialog.this);

            PaymentLauncher.showResult(getActivity(), DISPLAY_TIMEOUT_MS, null);

            reportClick("clk_new_2_31_2", "点击");
        } else if (v.getId() == R.id.btn_close) {
            DialogHelper.dismiss(FirstRechargeGuideDialog.this);
            reportClick("clk_new_2_31_3", "点击");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CCActiveDialog);
        // Outside touches do not close it, so the buttons and back are the ways out.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.transparent);
            // The width is 300dp, converted through the application context; the height wraps the
            // content.
            window.setLayout(DensityUtil.dpToPx(AppContext2.getApplication(), 300f), ViewGroup.LayoutParams.WRAP_CONTENT);
            // In landscape the status bar is hidden on this window.
            if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
                SystemUiUtils.hideStatusBar2(window);
            }
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_first_recharge_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);

        // This runs each time the view is created, so the exposure event is sent again after
        // recreation.
        reportClick("clk_new_2_31_1", "曝光");
    }
}
