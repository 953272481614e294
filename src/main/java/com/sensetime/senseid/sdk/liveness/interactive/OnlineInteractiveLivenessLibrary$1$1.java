/*
 * Network callback that keeps the object it was created for and a per-request business number; its
 * onFinished handler is native, so how it handles the HTTP result is not shown in Java.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.network.HttpListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.network.HttpResult;

final class OnlineInteractiveLivenessLibrary$1$1 implements HttpListener {
    public final String antiBizNo;

    public final OnlineInteractiveLivenessLibrary$1 outer;

    public OnlineInteractiveLivenessLibrary$1$1(OnlineInteractiveLivenessLibrary$1 outer, String antiBizNo) {
        this.outer = outer;
        this.antiBizNo = antiBizNo;
    }

    @Override
    public final native void onFinished(final HttpResult httpResult);
}
