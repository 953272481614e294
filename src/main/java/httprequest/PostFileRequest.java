/*
 * Posts a file's content as the body and puts params in the query string. A file is required, and
 * the media type falls back to octet-stream.
 */
package httprequest;

import com.netease.cc.common.okhttp.requests.OkHttpRequest;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST with a file's content as the whole body.
 */
public class PostFileRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Protected, so subclasses can read the file and the media type.
     */
    protected final File file;
    protected final MediaType mediaType;

    public PostFileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                           File file, MediaType mediaType, int retryCount) {
        super(url, tag, params, headers, retryCount);
        // A null file fails here at construction rather than later, when the body is built.
        if (file == null) {
            throw new IllegalArgumentException("file can not be null");
        }
        this.file = file;
        this.mediaType = mediaType != null ? mediaType : MEDIA_TYPE_STREAM;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // OkHttp reads the file when it writes the request, so the file must still exist at that
        // point.
        return RequestBody.create(mediaType, file);
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.url(urlWithParams()).post(requestBody).build();
    }
}
