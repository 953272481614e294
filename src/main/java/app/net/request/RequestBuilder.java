/*
 * Shared base for the HTTP request builders. It stores the URL, tag, headers, retry count and
 * query parameters in public fields. Every setter returns the builder as its subclass type T, so
 * calls can be chained before the subclass's build turns the fields into a RequestCall. In this
 * class, the many parameter methods all end in putQueryParam.
 */
package app.net.request;

import com.netease.cc.common.okhttp.requests.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * T is the concrete subclass. The (T) this casts are unchecked and rely on each subclass naming
 * itself as T.
 */
public abstract class RequestBuilder<T extends RequestBuilder> {

    public String url;
    public Object tag;
    public Map<String, String> headers;
    public int retryCount;
    public Map<String, String> queryParams;

    /**
     * Stores the given map itself, so later putQueryParam calls write into the caller's map.
     */
    public T setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    /**
     * Creates an insertion-ordered map on first use. A repeated key replaces its value and keeps
     * its original position.
     */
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
     * False here; GetRequestBuilder returns true, since its parameters go into the URL.
     */
    public boolean usesUrlQuery() {
        return false;
    }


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


    public T url(String url) {
        return setUrl(url);
    }

    public T headers(Map<String, String> headers) {
        return setHeaders(headers);
    }

    /**
     * Adds one parameter as text; String.valueOf turns null into "null".
     */
    public T addParam(String key, Object value) {
        return putQueryParam(key, String.valueOf(value));
    }

    public T param(String key, Object value) {
        return addParam(key, value);
    }

    public T putParam(String key, Object value) {
        return addParam(key, value);
    }

    public T addStringParam(String key, String value) {
        return addParam(key, value);
    }

    public T addIntParam(String key, int value) {
        return addParam(key, value);
    }

    public T addLongParam(String key, long value) {
        return addParam(key, value);
    }

    public T numberParam(String key, Number value) {
        return addParam(key, value);
    }

    public T addNumericParam(String key, Number value) {
        return addParam(key, value);
    }

    /**
     * Adds every entry; a null map adds nothing.
     */
    public T params(Map<String, String> params) {
        // Unlike addParam, values are stored as given, so a null value stays null instead of
        // becoming "null".
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                putQueryParam(entry.getKey(), entry.getValue());
            }
        }
        return (T) this;
    }

    public T addParams(Map<String, String> params) {
        return params(params);
    }

    public T addParams(String key, Object value) {
        return addParam(key, value);
    }

    public abstract RequestCall build();


}
