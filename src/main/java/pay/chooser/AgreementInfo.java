/*
 * Holds the title and address of one agreement. It converts to a JSON object with the same two
 * keys, and toString returns that JSON text.
 */
package pay.chooser;

import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

public class AgreementInfo {
    public String agreementTitle;
    public String agreementAddress;

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "agreementTitle", agreementTitle);
        JsonUtils.put(jsonObject, "agreementAddress", agreementAddress);
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}
