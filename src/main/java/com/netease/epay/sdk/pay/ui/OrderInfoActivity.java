/*
 * Shows a summary of the current order fetched from query_order_info.htm and lets the user go on
 * to pay or back out. initViews clears the pay controller's canResume flag, inflates the layout,
 * binds the views and then starts the request, whose success callback fills the text fields. The
 * confirm button opens PayingActivity and closes this screen, the toggle expands or collapses the
 * detail section, and back reports a user abort to the controller.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import wallet.WalletRequest;
import pay.info.OrderInfoResponse;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;

import org.json.JSONObject;

public class OrderInfoActivity extends SdkActivity {

    private TextView amountView;
    private TextView handFeeView;
    private TextView orderIdView;
    private TextView orderNameView;
    private TextView orderTimeView;
    private TextView behaviorView;
    private TextView userNotesView;
    private TextView platformNameView;
    private TextView statusView;

    private View confirmButton;
    private View detailToggle;
    private View detailLayout;
    private ImageView arrowImage;

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    public void back(View view) {
        // If the pay controller is gone, a back press does nothing here and the screen stays open.
        PayController controller = (PayController) ServiceLocator.getController("pay");
        if (controller != null) {
            Result2 result = new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT, this);
            controller.deal(result);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        PayController controller = (PayController) ServiceLocator.getController("pay");
        if (controller != null) {
            controller.canResume = false;
        } else {
            // finish only schedules closing, so the layout, binding and request below still run
            // during this call.
            finish();
        }

        setContentView(R.layout.activity_order_info);

        // Views must be bound before the request starts so that its callback has fields to set
        // text on.
        bindViews();

        queryOrderInfo();
    }

    private void queryOrderInfo() {
        JSONObject params = new CommonParams().build();
        HttpClient.sendPost("query_order_info.htm", params, true, this, new WalletRequest<OrderInfoResponse>() {
            @Override
            public void success(FragmentActivity activity, OrderInfoResponse data) {
                // Each field is copied as the server sent it. The fee line adds its own label and
                // currency sign, while the amount is shown bare.
                amountView.setText(data.order.orderAmount);
                handFeeView.setText("手续费： ¥ " + data.order.handFee);
                orderNameView.setText(data.order.orderName);
                platformNameView.setText(data.order.platformName);
                orderIdView.setText(data.order.orderId);
                orderTimeView.setText(data.order.orderTime);
                behaviorView.setText(data.order.behavior);
                userNotesView.setText(data.order.userNotes);
                statusView.setText(data.order.orderStatusDesc);
            }
        });
    }

    private void bindViews() {
        amountView = findViewById(R.id.order_amount);
        handFeeView = findViewById(R.id.order_hand_fee);
        orderNameView = findViewById(R.id.order_name);
        platformNameView = findViewById(R.id.order_platform_name);
        orderIdView = findViewById(R.id.order_id);
        orderTimeView = findViewById(R.id.order_time);
        behaviorView = findViewById(R.id.order_behavior);
        statusView = findViewById(R.id.order_status);
        userNotesView = findViewById(R.id.order_user_notes);
        detailLayout = findViewById(R.id.order_detail_layout);
        arrowImage = findViewById(R.id.order_detail_arrow);

        confirmButton = findViewById(R.id.btn_confirm);
        detailToggle = findViewById(R.id.order_detail_toggle);

        // One shared listener serves both views and tells them apart by identity.
        confirmButton.setOnClickListener(clickListener);
        detailToggle.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == confirmButton) {
                // Starts the payment step and closes this summary, so back does not return to it.
                PayingActivity.start(OrderInfoActivity.this);
                finish();
            } else if (v == detailToggle) {
                // Visibility alternates between GONE and VISIBLE, and the arrow icon changes with
                // it. A layout that is INVISIBLE counts as shown and collapses on the next tap.
                if (detailLayout.getVisibility() == View.GONE) {
                    detailLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.drawable.ic_detail_expanded);
                } else {
                    detailLayout.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.drawable.ic_detail_collapsed);
                }
            }
        }
    };
}
