/*
 * Request that sends an orderId to get_abroad_union_info.htm; passing AbroadPayInfo.class to the
 * base constructor picks the type the reply is parsed into.
 */
package app.abroad;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.train.ReceiverChain;

import org.json.JSONObject;

import request.BaseRequest;

public class AbroadUnionInfoRequest extends BaseRequest {
    private String orderId;

    public AbroadUnionInfoRequest(String orderId) {
        super(AbroadPayInfo.class);
        this.orderId = orderId;
    }

    @Override
    public String getUrl() {
        return "get_abroad_union_info.htm";
    }

    @Override
    public JSONObject getExtraJson() {
        // The body built here carries just the orderId given to the constructor.
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "orderId", orderId);
        return jsonObject;
    }

    @Override
    public ReceiverChain getChain() {
        return new ReceiverChain(this);
    }
}
