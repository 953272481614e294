/*
 * Request that posts the short payment password as the JSON field "shortPayPwd" to
 * "short_pay_pwd_valid.htm". It returns no receiver chain.
 */
package mibemex;

import app.util4.ErrorReporter;

import com.netease.epay.sdk.train.ReceiverChain;

import org.json.JSONObject;

import request.BaseRequest;

public class MibeMexValidateRequest extends BaseRequest {

    private String shortPayPwd;

    public MibeMexValidateRequest(String shortPayPwd) {
        // The response type is declared as Object.class.
        super(Object.class);
        this.shortPayPwd = shortPayPwd;
    }

    @Override
    public ReceiverChain getChain() {
        return null;
    }

    @Override
    public String getUrl() {
        return "short_pay_pwd_valid.htm";
    }

    @Override
    public JSONObject getExtraJson() {
        JSONObject body = new JSONObject();
        try {
            body.put("shortPayPwd", shortPayPwd);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0603");
        }
        return body;
    }
}
