/*
 * Adapts FinanceHandler2 so that a FinanceRep result becomes an Options object for an
 * OuterBridge.ResultListener; the other interface methods return fixed values or do nothing.
 */
package com.netease.epay.sdk.base.hybrid.outer;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

import app.hybrid.FinanceHandler2;
import app.controller.request.Options;

class OuterCallbackAdapter implements FinanceHandler2 {
    private OuterBridge.ResultListener listener;

    public OuterCallbackAdapter(OuterBridge.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setRep(FinanceRep rep) {
        // If no listener was captured when this adapter was created, the result is dropped without
        // notice.
        if (listener != null) {
            //convert
            Options options = new Options();
            options.enabled = rep.isSuccess();
            options.subtitle = rep.retCode;
            options.title = rep.retDesc;
            options.data = rep.result;
            listener.onResult(rep.action, options);
            //clear listener
            OuterBridge.getInstance().clearListener();
        }
    }

    @Override
    public FinanceHandler2 newInstance(String action) {
        return null;
    }
}
