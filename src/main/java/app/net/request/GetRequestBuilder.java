/*
 * Builds GET requests whose parameters are written into the URL's query string. build appends the
 * collected parameters with Android's Uri.Builder and stores the result back in url before
 * creating the GetRequest.
 */
package app.net.request;

import android.net.Uri;

import com.netease.cc.common.okhttp.requests.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> implements RequestParams {

    @Override
    public RequestCall build() {
        if (queryParams != null) {
            url = appendParams(url, queryParams);
        }

        return new httprequest.GetRequest(url, tag, queryParams, headers, retryCount).build();
    }

    /**
     * 参数列表都放在url的拼接串中
     */
    public GetRequestBuilder addParam(String key, Object value) {
        return addQueryParam(key, String.valueOf(value));
    }

    /**
     * 参数列表都放在url的拼接串中
     */
    @Override
    public GetRequestBuilder addQueryParam(String key, String value) {
        // Created lazily as a LinkedHashMap, so parameters reach the URL in the order they were
        // added.
        if (this.queryParams == null) {
            queryParams = new LinkedHashMap<>();
        }
        this.queryParams.put(key, value);
        return this;
    }

    /**
     * Returns url unchanged when it is null or there are no parameters. Otherwise each pair is
     * appended, encoded, after any existing query; for example, "p?x=1" with {q=a b} gives
     * "p?x=1&q=a%20b".
     */
    public String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();

        Set<String> keys = params.keySet();
        for (String key : keys) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    @Override
    public boolean usesUrlQuery() {
        return true;
    }

    @Override
    public GetRequestBuilder setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
        return this;
    }
}
