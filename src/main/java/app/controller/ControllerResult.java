/*
 * Carries a response code and message, plus an optional activity, extra parameters and a payload.
 * success is derived in the two-argument constructor by comparing the code with SUCCESS_CODE, and
 * both other constructors chain to it.
 */
package app.controller;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.controller.request.Result2;

public class ControllerResult {
    public static final String SUCCESS_CODE = "000000";

    public String code;
    public String msg;
    public boolean success;
    public FragmentActivity activity;
    public JSONObject otherParams;
    public Object obj;

    public ControllerResult(String code, String msg) {
        super();
        this.code = code;
        this.msg = msg;
        // success is computed only here, so changing code later leaves it stale. A null code or
        // "000001" both give false.
        this.success = SUCCESS_CODE.equals(code);
    }

    @Override
    public String toString() {
        return "ControllerResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", isSuccess=" + success +
                ", activity=" + activity +
                ", otherParams=" + otherParams +
                ", obj=" + obj +
                '}';
    }

    public ControllerResult(String code, String msg, JSONObject otherParams, FragmentActivity activity) {
        this(code, msg);
        this.activity = activity;
        this.otherParams = otherParams;
    }

    /**
     * Copies code, message, activity and extra from a Result2; extra is stored in obj, and
     * otherParams stays null.
     */
    public ControllerResult(Result2 result) {
        this(result.code, result.message);
        this.activity = result.activity;
        this.obj = result.extra;
    }
}
