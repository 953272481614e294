/*
 * Builds the two bodies for the quick-pay SMS code step: buildRequestBody names the SMS type and
 * the quickPayId, and buildValidBody wraps a code that has been entered. Both bodies carry the
 * same QUICK_PAY_VVC string, under smsType in one and type in the other.
 */
package app.epay.verify;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.CommonParams;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.sms.VerifySmsFragment;
import com.netease.epay.sdk.sms.VvcSmsSender;

public class QuickPayVvcSmsRequest extends VvcSmsSender {

    private final String smsType = "QUICK_PAY_VVC";

    private String quickPayId;

    public QuickPayVvcSmsRequest(VerifySmsFragment fragment) {
        super(fragment);
        // quickPayId is read from the fragment's arguments only once, here, so later changes to
        // those arguments never reach the bodies.
        this.quickPayId = fragment.getArguments().getString("quickPayId");
    }

    @Override
    public JSONObject buildValidBody(String validContent) throws JSONException {
        JSONObject body = new JSONObject();
        JSONObject phoneVVCValidItem = new JSONObject();
        // putOpt skips a null value, so a null validContent leaves that key out of the item.
        phoneVVCValidItem.putOpt("validContent", validContent);
        phoneVVCValidItem.putOpt("type", smsType);
        body.putOpt("phoneVVCValidItem", phoneVVCValidItem);
        return body;
    }

    @Override
    public JSONObject buildRequestBody() {
        // Unlike the password requests, CommonParams here is built without withDefaults().
        JSONObject body = new CommonParams().build();
        JsonUtils.put(body, "smsType", smsType);
        JsonUtils.put(body, "quickPayId", quickPayId);
        return body;
    }


}
