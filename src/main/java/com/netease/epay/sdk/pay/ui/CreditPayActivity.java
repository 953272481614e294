/*
 * Hosts the credit-pay fragment on a transparent layout and shows a new CreditPayFragment both
 * when the views are first set up and on every new intent.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;

import paycore.R;
import com.netease.epay.sdk.base.util.JsonUtils;

public class CreditPayActivity extends SdkActivity {
    public static void launch(Context context) {
        Intent i = new Intent(context, CreditPayActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of this activity in
        // the task.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    private void reloadPage() {
        openCreditPage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reloadPage();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        reloadPage();
    }

    public void openCreditPage() {
        JsonUtils.showFragment(new CreditPayFragment(), this);
    }
}
