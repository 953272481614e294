/*
 * Builds a multipart/form-data POST: each param becomes a text field, and the file follows as the
 * last part. Unlike the other POST requests here, params go in the body, so the url is used
 * without them.
 */
package httprequest;

import com.netease.cc.common.okhttp.requests.OkHttpRequest;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Multipart POST: the params as form fields and the file as the part named "file".
 */
public class UploadFileRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private final File file;
    private final MediaType mediaType;

    public UploadFileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                             File file, MediaType mediaType, int retryCount) {
        super(url, tag, params, headers, retryCount);
        if (file == null) {
            // A null file fails here, before any body is built.
            throw new IllegalArgumentException("file can not be null");
        }
        this.file = file;
        this.mediaType = mediaType != null ? mediaType : MEDIA_TYPE_STREAM;
    }

    @Override
    protected RequestBody buildRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Fields follow the map's iteration order; with a null map the file is the only part.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than skipped.
                builder.addFormDataPart(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
            }
        }
        // The part's filename is the file's own name; its content type is the given media type or
        // octet-stream.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
        return builder.build();
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // Plain url, because params are already form fields in the body.
        return builder.url(url).post(requestBody).build();
    }
}
