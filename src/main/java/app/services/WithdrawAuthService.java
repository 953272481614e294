/*
 * Declares two overloads of jumpToWithdrawAuthActivity; the second adds a WithdrawAuthInfo
 * argument.
 */
package app.services;

import android.app.Activity;

import com.netease.cc.services.global.model.WithdrawAuthInfo;

public interface WithdrawAuthService {
    void jumpToWithdrawAuthActivity(Activity activity);

    void jumpToWithdrawAuthActivity(Activity activity, WithdrawAuthInfo withdrawAuthInfo);
}
