/*
 * Screen for the combined-pay flow when the account has no mobile number. The user can switch to
 * another card or leave. Switching starts the "card" controller with the stored uuid. The card
 * controller's result, a back press and the exit button all end up in the verifySms controller's
 * deal. When that controller cannot be found, the outcome is only logged.
 */
package com.netease.epay.sdk.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;

import com.netease.epay.sdk.base.ui.SdkActivity;

import epay2.EpayLogger;
import res.R;

public class NoSmsCbgActivity extends SdkActivity {
    /**
     * Filled from the "uuid" extra in initViews, and null when the extra is absent.
     */
    private String uuid;

    public static void start(Context context, String uuid) {
        Intent intent = new Intent(context, NoSmsCbgActivity.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    /**
     * Static accessor, so the anonymous click listener can read the uuid through the activity.
     */
    public static String getUuid(NoSmsCbgActivity activity) {
        return activity.uuid;
    }

    @Override
    public void back(View v) {
        // super.back runs before the abort is reported, so the screen's own back handling always
        // happens, even when no controller is registered.
        super.back(v);
        final VerifySmsController controller = (VerifySmsController) ServiceLocator.findController("verifySms");
        if (controller != null) {
            controller.deal(new Result2("FC0000", "用户手动退出该业务"));
        } else {
            EpayLogger.log("FC0000", "用户手动退出该业务");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_no_sms_cbg);
        if (getIntent() != null) {
            uuid = getIntent().getStringExtra("uuid");
        }
        findViewById(R.id.btn_change_card).setOnClickListener(clickListener);
        findViewById(R.id.btn_exit).setOnClickListener(clickListener);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final VerifySmsController controller = (VerifySmsController) ServiceLocator.findController("verifySms");
            if (v.getId() == R.id.btn_change_card) { //换张卡
                // The card controller runs with this activity as context and the stored uuid.
                ServiceLocator.startController("card", NoSmsCbgActivity.this,
                        PayRequestFactory.build(false, getUuid(NoSmsCbgActivity.this), null), new BaseController2() {
                            @Override
                            public void onResult(ControllerResult result) {
                                //将支付控制器结果传递给本次业务控制器处理
                                if (controller != null) {
                                    // This activity goes along with the result, so deal finishes
                                    // it after the card flow ends.
                                    controller.deal(new Result2(result.code, result.msg, NoSmsCbgActivity.this));
                                } else {
                                    EpayLogger.log(result.code, result.msg);
                                }
                            }
                        });
            } else if (v.getId() == R.id.btn_exit) {
                // This Result2 carries no activity, so deal cannot finish this screen and finish()
                // is called here. With no controller the outcome is only logged and the screen
                // stays open.
                if (controller != null) {
                    controller.deal(new Result2("FC0000", "用户手动退出该业务"));
                    finish();
                } else {
                    EpayLogger.log("FC0000", "用户手动退出该业务");
                }
            }
        }
    };
}
