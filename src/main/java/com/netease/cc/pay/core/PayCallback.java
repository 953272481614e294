/*
 * Receives a payment's outcome with its params; EMPTY ignores both and replaces a null callback in
 * PayLauncher.
 */
package com.netease.cc.pay.core;

public interface PayCallback {
    void onFailure(CcPayParams payParams, PayResult result);
    void onSuccess(CcPayParams payParams, PayResult result);

    PayCallback EMPTY = new PayCallback() {
        @Override
        public void onFailure(CcPayParams payParams, PayResult result) { }

        @Override
        public void onSuccess(CcPayParams payParams, PayResult result) { }
    };
}
