/*
 * Entry screen that turns the controller's mode into the first side to capture and launches the
 * capture activity with it: "default" and "front" give "FRONT", "back" gives "BACK".
 */
package com.netease.epay.sdk.face.ui;

import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.face.controller.GZTIDCardRecognizeController;

import app.controller.ServiceLocator;

import app.util4.IntentHelper;

/**
 * <pre>
 * note   入口Activity，根据控制器的模式决定先拍哪一面
 * </pre>
 */

public class GZTIDCardRecognizeBeginActivity extends SdkActivity {
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent carrying a true "finish" extra closes this activity; without the extra it
        // stays open.
        if (intent.getBooleanExtra("finish", false)) {
            finish();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Stays null when no controller is registered or the mode matches no case, and the capture
        // activity then reports -107.
        String idcardType = null;
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ServiceLocator.getController("gztIdcard");
        if (controller != null) {
            switch (controller.mode) {
                case "default":
                case "front":
                    idcardType = "FRONT";
                    break;
                case "back":
                    idcardType = "BACK";
                    break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("idcard_type", idcardType);
        IntentHelper.startActivityFromContext(GZTIDCardRecognizeBeginActivity.this, GZTIDCardRecognizeActivity.class, bundle);
    }

}
