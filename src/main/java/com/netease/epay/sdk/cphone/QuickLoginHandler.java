/*
 * Adapts the QuickLogin library to TokenProvider by getting a QuickLogin instance for the
 * application context and businessId, requesting a token for the phone, and forwarding the
 * listener's result to the TokenCallback.
 */
package com.netease.epay.sdk.cphone;

import android.content.Context;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import epay.sdk.api.TokenProvider;

public class QuickLoginHandler implements TokenProvider {
    @Override
    public void getToken(Context context, String businessId, String phone, TokenCallback callback) {
        QuickLogin quickLogin;
        // An exception while getting the instance goes to onInitError, and no token is requested.
        try {
            quickLogin = QuickLogin.getInstance(context.getApplicationContext(), businessId);
        } catch (Exception e) {
            callback.onInitError(e);
            return;
        }

        quickLogin.getToken(phone, new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String simToken, String accessToken) {
                // Both tokens are passed on in the order they were received.
                callback.onGetTokenSuccess(simToken, accessToken);
            }

            @Override
            public void onGetTokenError(String code, String msg) {
                callback.onGetTokenError(code, msg);
            }
        });
    }
}
