/*
 * Request for delete_card.htm with Object as its result type. Its only extra JSON field is the
 * quickPayId given to the constructor, and each getChain call returns a new ReceiverChain.
 */
package telsato;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.train.ReceiverChain;

import org.json.JSONObject;

import request.BaseRequest;

public class DeleteCardRequest extends BaseRequest {

    /**
     * getExtraJson returns this same object each time, so changes a caller makes to it persist.
     */
    private JSONObject quickPayParams = new JSONObject();

    public DeleteCardRequest(String quickPayId) {
        super(Object.class);
        JsonUtils.put(quickPayParams, "quickPayId", quickPayId);
    }

    @Override
    public JSONObject getExtraJson() {
        return quickPayParams;
    }

    @Override
    public ReceiverChain getChain() {
        return new ReceiverChain(this);
    }

    @Override
    public String getUrl() {
        return "delete_card.htm";
    }
}
