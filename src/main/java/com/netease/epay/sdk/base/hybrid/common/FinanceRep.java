package com.netease.epay.sdk.base.hybrid.common;

import org.json.JSONObject;

/**
 * The SDK's reply to an H5 bridge call: a code (0 is success), its description, the page or
 * action it answers and the data handed back.
 */
public class FinanceRep {

    public static final String SUCCESS_CODE = "0";

    public String retCode;
    public String retDesc;
    /** The page URL or the outer-bridge action that the reply answers. */
    public String action;
    /** The context value of the request, echoed back. */
    public String title;
    /** Data for the H5 page. */
    public JSONObject data;
    /** Data for an outer-bridge listener. */
    public JSONObject result;

    public FinanceRep(int code, String msg, String action, String title, JSONObject data) {
        this(String.valueOf(code), msg, action);
        this.title = title;
        this.data = data;
    }

    private FinanceRep(String code, String msg, String action) {
        this.retCode = code;
        this.retDesc = msg;
        this.action = action;
    }

    public static FinanceRep create(int code, String action) {
        return new FinanceRep(String.valueOf(code), null, action);
    }

    public static FinanceRep createWithMessage(int code, String msg, String action) {
        return new FinanceRep(String.valueOf(code), msg, action);
    }

    /** Passes a server or controller error code on unchanged. */
    public static FinanceRep createWithErrorCode(String code, String msg, String action) {
        return new FinanceRep(code, msg, action);
    }

    public static FinanceRep createFailure(String code, String msg, String action) {
        return createWithErrorCode(code, msg, action);
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(retCode);
    }
}
