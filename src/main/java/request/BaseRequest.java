package request;

import com.netease.epay.sdk.train.ReceiverChain;

import org.json.JSONObject;

import java.util.Iterator;

import app.model.CommonParams;

/**
 * SDK request whose params are the common params (getBizJson) with the request's own fields
 * (getExtraJson) added on top.
 */
public abstract class BaseRequest extends ChainRequest {

    public BaseRequest(Class responseClass) {
        super(responseClass);
    }

    /** Sends with the given HttpClient mode; 0 (MODE_NONE) shows no loading. */
    public void setRequestType(int type) {
        config = type;
        extras = type;
    }

    public JSONObject getBizJson() {
        return new CommonParams().build();
    }

    public JSONObject getExtraJson() {
        return null;
    }

    @Override
    public JSONObject getParams() {
        JSONObject params = getBizJson();
        JSONObject extra = getExtraJson();
        if (params == null) {
            return extra != null ? extra : new JSONObject();
        }
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    params.put(key, extra.opt(key));
                } catch (Exception ignore) {
                    // keys come from a JSONObject, so they are never null
                }
            }
        }
        return params;
    }

    @Override
    public ReceiverChain getChain() {
        return null;
    }
}
