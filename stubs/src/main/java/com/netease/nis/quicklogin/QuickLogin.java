/*
 * Stand-in for the one-tap (carrier) login SDK, a sign-in service that is not rebuilt.
 * This machine has no SIM and no carrier network, so a token request always ends in
 * onGetTokenError.
 */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.utils.IConstants;

public class QuickLogin {

    private static QuickLogin instance;

    private final String businessId;

    private QuickLogin(String businessId) {
        this.businessId = businessId;
    }

    /**
     * One instance per process; a call with another business id replaces it.
     */
    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (context == null || TextUtils.isEmpty(businessId)) {
            throw new IllegalArgumentException("context and businessId are required");
        }
        if (instance == null || !businessId.equals(instance.businessId)) {
            instance = new QuickLogin(businessId);
        }
        return instance;
    }

    public void getToken(String phone, QuickLoginTokenListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            listener.onGetTokenError(IConstants.NetErrorType.OTHER.name(), "phone is empty");
            return;
        }
        listener.onGetTokenError(IConstants.OperatorType.TYPE_UNKNOWN.name(), "no carrier network");
    }
}
