package app.epay.verify;

import org.json.JSONObject;

import com.netease.epay.sdk.train.ReceiverChain;

import train.BaseTrainRequest;

/**
 * Request for query_valid_methods.htm whose getBody() returns null.
 */
public class QueryValidMethodsRequest extends BaseTrainRequest {

    public QueryValidMethodsRequest(Class clz) {
        super(clz);
    }

    @Override
    public String getUrl() {
        return "query_valid_methods.htm";
    }

    @Override
    public JSONObject getBody() {
        return null;
    }

    @Override
    public ReceiverChain createTrainRequest() {
        // Each call wraps this request in a new ReceiverChain.
        return new ReceiverChain(this);
    }

}
