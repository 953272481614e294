/*
 * Component that offers the bind-phone service. It adds itself to ServiceRegistry as
 * BindPhoneService in onCreate and removes itself in onStop. Each service method hands off to
 * BindPhoneDialogs, BindPhoneManager or BindPhoneActivity.
 */
package com.netease.cc.bindphone;

import android.app.Activity;
import android.content.Intent;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.services.BindPhoneService;
import app.ui.common.AppContext2;

import com.netease.cc.bindphone.util.BindPhoneDialogs;
import com.netease.cc.common.config.AppConfig;

import phonebind.BindPhoneManager;

public class BindPhoneComponent implements ComponentLifecycle, BindPhoneService {

    @Override
    public boolean checkIfNeedShowBindPhone(int reason) {
        return BindPhoneDialogs.tryShowNoBindPhoneDialog(reason);
    }

    @Override
    public void fetchPhoneBindInfo() {
        BindPhoneManager.getInstance().fetchBindInfo(true);
    }

    @Override
    public void jumpBindPhoneActivity(Activity activity, boolean showSkin) {
        Intent intent = BindPhoneActivity.intentFor(activity, showSkin);
        // The given activity starts the screen, and showSkin controls the skip action and the
        // hidden back button.
        activity.startActivity(intent);
    }

    @Override
    public void onCreate() {
        ServiceRegistry.addService(BindPhoneService.class, this);
    }

    @Override
    public void onStop() {
        ServiceRegistry.removeService(BindPhoneService.class);
    }

    @Override
    public void openBindPhonePageWithThirdLogin() {
        AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
        // Only third-party login users who have not yet seen the guide are sent to the screen.
        if (accountManager != null && accountManager.isThirdPartyLoginUser() && !AppConfig.getHasShowBindPhoneGuide()) {
            // The flag is set before the screen starts, so later calls return without opening it
            // again.
            AppConfig.setHasShowBindPhoneGuide(true);
            Activity activity = AppContext2.getTopActivity();
            // true enables the skip action on the screen.
            activity.startActivity(BindPhoneActivity.intentFor(activity, true));
        }
    }

    @Override
    public void showNoBindPhoneTips() {
        // -2 is passed as the dialog's reason code.
        BindPhoneDialogs.showNoBindPhoneDialog(-2);
    }

}
