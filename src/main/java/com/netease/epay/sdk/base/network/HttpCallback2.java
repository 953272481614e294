package com.netease.epay.sdk.base.network;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.SuggestActionFragment;

import app.util4.ToastUtils;
import epay.net.EpayResponse;
import miretro.DefaultPayCallback;

/**
 * Base of the SDK's request callbacks: a callback overrides success and only the failures it
 * handles itself; the others are left to EpayResponseHandler's dialogs, or, when it hands them
 * back (onUnhandledFail), to the server's message shown here.
 */
public abstract class HttpCallback2<T> extends DefaultPayCallback<T> {

    /** The page that shows the server's suggested actions; the merchant may set its own (SdkInit). */
    public static Class<? extends SuggestActionFragment> clazzSuggestionFragment = SuggestActionFragment.class;

    /** The X-EpayReqestId of the request that this callback answers; set when the answer comes. */
    public String clientRequestId;

    @Override
    public void onUnhandledFail(FragmentActivity activity, EpayResponse failureResponse) {
        ToastUtils.showToastMessage(activity, failureResponse.detailMsg);
    }
}
