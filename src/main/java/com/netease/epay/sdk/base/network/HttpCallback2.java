package com.netease.epay.sdk.base.network;

import com.netease.epay.sdk.base.ui.SuggestActionFragment;

import miretro.DefaultPayCallback;

/**
 * Base of the SDK's request callbacks: a callback overrides success and only the failures it
 * handles itself; the others are left to EpayResponseHandler's dialogs.
 */
public abstract class HttpCallback2<T> extends DefaultPayCallback<T> {

    /** The page that shows the server's suggested actions; the merchant may set its own (SdkInit). */
    public static Class<? extends SuggestActionFragment> clazzSuggestionFragment = SuggestActionFragment.class;

    /** The X-EpayReqestId of the request that this callback answers; set when the answer comes. */
    public String clientRequestId;
}
