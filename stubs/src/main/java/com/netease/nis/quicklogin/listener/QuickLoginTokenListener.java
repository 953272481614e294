/*
 * Stand-in for the one-tap (carrier) login SDK, a sign-in service that is not rebuilt.
 * This machine has no SIM and no carrier network, so a token request always ends in
 * onGetTokenError.
 */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {

    void onGetTokenSuccess(String simToken, String accessToken);

    void onGetTokenError(String code, String msg);
}
