/*
 * Builds the order-query request. It names the endpoint path and adds the order id to the business
 * JSON that BaseRequest supplies. It supplies no extra JSON and no receiver chain.
 */
package order;

import android.text.TextUtils;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.train.ReceiverChain;

import org.json.JSONObject;

import pay.info.QueryOrderResult;
import request.BaseRequest;

/**
 * Request for query_order_info.htm; the constructor passes QueryOrderResult.class to BaseRequest.
 */
public class QueryOrderRequest extends BaseRequest {
    private String orderId;

    public QueryOrderRequest(String orderId) {
        super(QueryOrderResult.class);
        this.orderId = orderId;
    }

    @Override
    public String getUrl() {
        return "query_order_info.htm";
    }

    @Override
    public JSONObject getBizJson() {
        JSONObject bizJson = super.getBizJson();
        // orderId is added only when it is non-empty and the base JSON exists. Otherwise the base
        // JSON, possibly null, is returned unchanged.
        if (!TextUtils.isEmpty(orderId) && bizJson != null)
            JsonUtils.put(bizJson, "orderId", orderId);
        return bizJson;
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    @Override
    public ReceiverChain getChain() {
        return null;
    }
}
