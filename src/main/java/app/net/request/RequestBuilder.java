package app.net.request;

import com.netease.cc.common.okhttp.requests.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * T must be the subclass itself. Otherwise the unchecked (T) casts in the setters fail at the call
 * site.
 */
public abstract class RequestBuilder<T extends RequestBuilder> {

    /**
     * These fields are public, and subclasses pass them straight into their request objects when
     * build runs.
     */
    public String url;
    public Object tag;
    public Map<String, String> headers;
    public int retryCount;
    public Map<String, String> queryParams;

    /**
     * The map is stored by reference and replaces any earlier entries.
     */
    public T setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        // Headers keep insertion order. Adding the same key again overwrites the earlier value.
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public T putQueryParam(String key, String val) {
        if (this.queryParams == null) {
            queryParams = new LinkedHashMap<>();
        }
        queryParams.put(key, val);
        return (T) this;
    }


    public T setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }


    /**
     * Tells callers whether queryParams go into the url. GetRequestBuilder is the only one here
     * that returns true.
     */
    public boolean usesUrlQuery() {
        return false;
    }


    /**
     * The default is 0 when this is never set.
     */
    public T setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return (T) this;
    }

    public T setTag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T setUrl(String url) {
        this.url = url;
        return (T) this;
    }


    public abstract RequestCall build();


}
