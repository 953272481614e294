/*
 * Sends form bytes that are already encoded as an application/x-www-form-urlencoded POST; the
 * media type cannot be changed.
 */
package httprequest;

import com.netease.cc.common.okhttp.requests.OkHttpRequest;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of form fields that FormRequestBuilder has encoded already.
 */
public class PostFormRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");

    private final byte[] body;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                           int retryCount, byte[] body) {
        super(url, tag, params, headers, retryCount);
        // A null body becomes an empty array, which gives a form post with no fields.
        this.body = body != null ? body : new byte[0];
    }

    @Override
    protected RequestBody buildRequestBody() {
        return RequestBody.create(MEDIA_TYPE_FORM, body);
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // Any params still go into the query string; the form fields come only from body.
        return builder.url(urlWithParams()).post(requestBody).build();
    }
}
