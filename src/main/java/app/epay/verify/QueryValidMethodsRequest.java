/*
 * Describes the query_valid_methods.htm request to BaseRequest: a fixed URL, no extra JSON, and a
 * new ReceiverChain wrapping this request on each getChain call.
 */
package app.epay.verify;

import org.json.JSONObject;

import com.netease.epay.sdk.train.ReceiverChain;

import request.BaseRequest;

/**
 * Request for query_valid_methods.htm: the common params only (getExtraJson() returns null).
 */
public class QueryValidMethodsRequest extends BaseRequest {

    public QueryValidMethodsRequest(Class clz) {
        super(clz);
    }

    @Override
    public String getUrl() {
        return "query_valid_methods.htm";
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    @Override
    public ReceiverChain getChain() {
        return new ReceiverChain(this);
    }

}
