/*
 * Holds SDK-wide string keys plus two listeners that end the current flow through
 * ResultDispatcher; walletRefreshAction matches the broadcast action dispatchResult sends.
 */
package com.netease.epay.sdk;

import com.netease.epay.sdk.base.ui.OnlyMessageFragment;

import miretro.AnalyticsListener;

/**
 * Stores SDK-wide keys and the shared callbacks that finish the current flow.
 */
public class SdkConstants {

    public static final String licFileKey = "epaysdk_st_lic_file_mdwu";
    public static final String windowBgColorKey = "epaysdk_sp_window_bg_color";
    public static final String redpaperInterAction = "epaysdk_wallet_need_redpaper_inter";
    public static final String walletRefreshAction = "epaysdk.wallet.refresh";
    public static final String kylinRedirectPage = "redirect_kylin.htm";

    /**
     * Simple message listener used by error dialogs.
     */
    public static final OnlyMessageFragment.OnlyMessageCallback onlyMessageListener =
            new OnlyMessageFragment.OnlyMessageCallback() {
                @Override
                public void onResult(String errorCode, String errorMessage) {
                    // EpayResponseHandler hands this to message dialogs and calls it directly for
                    // exit codes, so those paths end as a failure with the same code and message.
                    ResultDispatcher.notifyFailure(errorCode, errorMessage);
                }
            };

    /**
     * Forwards results reported by other modules to the dispatcher.
     */
    public static final AnalyticsListener sdkCallbackListener = new AnalyticsListener() {
        @Override
        public void onEvent(String errorCode, String target) {
            // The second argument becomes the failure message, stored in the result title.
            ResultDispatcher.notifyFailure(errorCode, target);
        }

        @Override
        public void onEventWithData(String result, Object data) {

            // Data results end the flow as a success carrying the object.
            ResultDispatcher.notifyWithData(result, data);
        }
    };
}
