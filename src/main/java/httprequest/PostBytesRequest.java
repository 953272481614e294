/*
 * Wraps a byte array as a POST body. Both the body and the media type get defaults, so
 * buildRequestBody never sees null.
 */
package httprequest;

import com.netease.cc.common.okhttp.requests.OkHttpRequest;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of raw bytes, sent as an octet stream unless another media type is given.
 */
public class PostBytesRequest extends OkHttpRequest {

    /**
     * Used when the caller passes no media type.
     */
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private final byte[] body;
    private final MediaType mediaType;

    public PostBytesRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                            byte[] body, MediaType mediaType, int retryCount) {
        super(url, tag, params, headers, retryCount);
        // A null body becomes an empty array, so a zero-byte body is sent instead of failing.
        this.body = body != null ? body : new byte[0];
        this.mediaType = mediaType != null ? mediaType : MEDIA_TYPE_STREAM;
    }

    @Override
    protected RequestBody buildRequestBody() {
        return RequestBody.create(mediaType, body);
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // params go into the query string through urlWithParams, because the body holds only the
        // raw bytes.
        return builder.url(urlWithParams()).post(requestBody).build();
    }
}
