/*
 * Posts a string as the body and puts params in the query string, falling back to empty content
 * and JSON when the caller passes null.
 */
package httprequest;

import com.netease.cc.common.okhttp.requests.OkHttpRequest;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a text body, JSON unless another media type is given.
 */
public class PostStringRequest extends OkHttpRequest {

    /**
     * Default type, including charset utf-8.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private final String content;
    private final MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                             String content, MediaType mediaType, int retryCount) {
        super(url, tag, params, headers, retryCount);
        // Null content becomes the empty string, so an empty body is sent.
        this.content = content != null ? content : "";
        this.mediaType = mediaType != null ? mediaType : MEDIA_TYPE_JSON;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // OkHttp encodes content in the media type's charset, or in UTF-8 if the type names none.
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.url(urlWithParams()).post(requestBody).build();
    }
}
