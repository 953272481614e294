/*
 * Makes the withdraw-auth screen available as a WithdrawAuthService: onCreate registers this
 * object in ServiceRegistry and onStop removes it. Between those calls, callers can open
 * WithdrawAuthActivity with or without a WithdrawAuthInfo.
 */
package com.netease.cc.auth.withdrawauth;

import android.app.Activity;
import android.content.Intent;

import com.netease.cc.services.global.model.WithdrawAuthInfo;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;

import app.services.WithdrawAuthService;

public class WithdrawAuthImpl implements ComponentLifecycle, WithdrawAuthService {

    @Override
    public void onCreate() {
        ServiceRegistry.addService(WithdrawAuthService.class, this);
    }

    @Override
    public void onStop() {
        ServiceRegistry.removeService(WithdrawAuthService.class);
    }

    @Override
    public void jumpToWithdrawAuthActivity(Activity activity) {
        // With no extra, the activity relies only on the locally saved input.
        Intent intent = new Intent(activity, WithdrawAuthActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void jumpToWithdrawAuthActivity(Activity activity, WithdrawAuthInfo withdrawAuthInfo) {
        Intent intent = WithdrawAuthActivity.intentFor(activity, withdrawAuthInfo);
        activity.startActivity(intent);
    }
}
