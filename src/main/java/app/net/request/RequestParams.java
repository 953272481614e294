/*
 * Query-parameter setters that GetRequestBuilder implements, both returning the builder.
 */
package app.net.request;

import java.util.Map;

public interface RequestParams {

    public RequestBuilder setQueryParams(Map<String, String> queryParams);

    public RequestBuilder addQueryParam(String key, String value);
}
