/*
 * Declares the ZenvaRio service: requesting its config, checking service and user flags, tracking
 * a guide dialog per uid, showing or dismissing a consume dialog for an order, and destroy.
 */
package com.netease.cc.services.global;

import android.content.Context;

public interface IZenvaRioService {

    enum VMode {
        INITIAL_PASSWORD_SETTING,
        IGNORE_ONE_TIME_VERIFICATION,
        SHUTDOWN_ANTI_ADDICTION_VERIFICATION,
        SWITCH_ACCOUNT
    }

    /**
     * Delivers a result as an error code string.
     */
    interface ResultCallback {
        void onResult(String errorCode);
    }

    void requestUserZenvaRioConfig();

    boolean isZenvaRioServiceEnabled();

    boolean isUserZenvaRioCCAdded();

    boolean isUserZenvaRioEnabled();

    boolean hasShowZenvaRioGuideDialogFragment(long uid);

    /**
     * Takes the caller's Context for the dialog; dismissZenvaRioConsumeDialog closes it
     * again.
     */
    void showZenvaRioConsumeDialog(Context context, String orderId);

    void dismissZenvaRioConsumeDialog();

    void destroy();
}
