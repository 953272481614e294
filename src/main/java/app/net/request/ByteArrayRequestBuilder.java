/*
 * Collects a raw byte body and its media type. build then hands them, with the shared URL, tag,
 * query parameters, headers and retry count, to a PostBytesRequest.
 */
package app.net.request;

import com.netease.cc.common.okhttp.requests.RequestCall;

import okhttp3.MediaType;

public class ByteArrayRequestBuilder extends RequestBuilder<ByteArrayRequestBuilder> {
    private byte[] body;
    private MediaType mediaType;

    @Override
    public RequestCall build() {
        return new httprequest.PostBytesRequest(url, tag, queryParams, headers, body, mediaType, retryCount).build();
    }

    public ByteArrayRequestBuilder setBody(byte[] body) {
        this.body = body;
        return this;
    }

    public ByteArrayRequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }
}
