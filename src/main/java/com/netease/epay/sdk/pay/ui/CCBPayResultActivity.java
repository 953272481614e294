/*
 * Activity that finishes as soon as its views are initialized, showing nothing.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;

public class CCBPayResultActivity extends SdkActivity {
    @Override
    public void initViews(Bundle savedInstanceState) {
        finish();
    }
}
