/*
 * Callback base for chained requests: subclasses must supply onResult, while the request-tag hook
 * does nothing by default.
 */
package com.netease.epay.sdk.train;

import epay.net.EpayResponse;

public abstract class IReceiver<T> {

    public static final String PWD_ERROR_RE_INPUT_CLICKED = "password_error_re_input_clicked";
    public static final String PWD_FIND_BACK_RETURN_SUCCESS = "password_find_back_return_success";

    public abstract void onResult(T bean);

    public void onRequestTag(String requestTag) {

    }

    /**
     * Default declines, so the response falls to ordinary failure handling.
     */
    public boolean handleOtherCase(EpayResponse response, OtherCase otherCase) {
        return false;
    }

    public enum OtherCase {
        PWD_ERROR_RE_INPUT, PWD_FIND_BACK_SUCC,
    }
}
