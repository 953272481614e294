/*
 * One amount entry with its id, amount, remaining amount, status and description. All of them are
 * kept as strings and written to a JSON object under matching keys, and toString gives that JSON
 * text.
 */
package pay.chooser;

import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

public class AmountRecord {
    public String id;
    public String amount;
    public String remainAmount;
    public String status;
    public String amountDesc;

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "id", id);
        JsonUtils.put(jsonObject, "amount", amount);
        JsonUtils.put(jsonObject, "remainAmount", remainAmount);
        JsonUtils.put(jsonObject, "status", status);
        JsonUtils.put(jsonObject, "amountDesc", amountDesc);
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}
