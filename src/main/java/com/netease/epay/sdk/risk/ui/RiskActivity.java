/*
 * Blank-layout activity that hands itself to the controller registered under "risk" once its views
 * are set up.
 */
package com.netease.epay.sdk.risk.ui;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.risk.RiskController;

import risk.R;

import app.controller.ServiceLocator;

public class RiskActivity extends SdkActivity {
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blank);
        RiskController controller = (RiskController) ServiceLocator.getController("risk");
        if (controller != null) {
            controller.onActivityCreated(this);
        } else {
            // With no registered controller nothing would drive this screen, so it closes at once
            // instead of staying blank.
            finish();
        }
    }

    @Override
    public boolean isOriginalBizMode() {
        return false;
    }
}
