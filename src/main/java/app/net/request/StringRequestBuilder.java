/*
 * Holds a text body and its media type. On build, it hands them, with the common URL, tag, query
 * parameters, headers and retry count, to a PostStringRequest.
 */
package app.net.request;

import com.netease.cc.common.okhttp.requests.RequestCall;

import okhttp3.MediaType;

public class StringRequestBuilder extends RequestBuilder<StringRequestBuilder> {
    private String content;
    private MediaType mediaType;

    @Override
    public RequestCall build() {
        return new httprequest.PostStringRequest(url, tag, queryParams, headers, content, mediaType, retryCount).build();
    }

    public StringRequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public StringRequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }
}
