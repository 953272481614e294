/*
 * Back-pay token fetcher that sends the base request parameters with payMethod set to "quickpass".
 */
package app.epay.pay;

import app.cashier.BackPayTokenFetcher;

import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

public class QuickPassRequest extends BackPayTokenFetcher {

    @Override
    public JSONObject buildRequestParams() {
        // The base parameters are built first, and payMethod is then put into that same object.
        JSONObject params = super.buildRequestParams();
        JsonUtils.put(params, "payMethod", "quickpass");
        return params;
    }
}
