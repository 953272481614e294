package com.netease.loginapi;

import android.content.Context;

/**
 * Stand-in for the account-login (URS) SDK's set-up call (sign-in is an outside service that is
 * not rebuilt): it registers the product's settings so that URSdk can hand them out.
 */
public class NELoginAPIFactory {

    public static void createAPI(Context context, boolean singleProduct, NEConfig config) {
        URSdk.register(context, config);
    }
}
