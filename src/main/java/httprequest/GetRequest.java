/*
 * Plain GET on top of OkHttpRequest: the request has no body and the stored url is used as it is.
 */
package httprequest;

import com.netease.cc.common.okhttp.requests.OkHttpRequest;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET request; GetRequestBuilder has put the params into the url already.
 */
public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int retryCount) {
        super(url, tag, params, headers, retryCount);
    }

    @Override
    protected RequestBody buildRequestBody() {
        // GET carries no body, so buildRequest receives null and does not use it.
        return null;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // url is used instead of urlWithParams, because the parameters are already in it.
        return builder.url(url).get().build();
    }
}
