/*
 * Carries a verification outcome and serializes it to JSON with code, msg and status, adding
 * verifyId only when it is non-empty.
 */
package epay.wrapper;

import android.text.TextUtils;

import app.util4.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResult {
    public String code;
    public String msg;
    public boolean status;
    public String verifyId;

    public VerifyResult(String code, String msg, boolean status) {
        this.code = code;
        this.msg = msg;
        this.status = status;
    }

    public JSONObject toJson() {
        JSONObject verifyResult = new JSONObject();
        try {
            verifyResult.put("code", code);
            verifyResult.put("msg", msg);
            verifyResult.put("status", status);
            if (!TextUtils.isEmpty(verifyId)) {
                verifyResult.put("verifyId", verifyId);
            }
        } catch (JSONException e) {
            ErrorReporter.report(e, null);
        }
        return verifyResult;
    }
}
