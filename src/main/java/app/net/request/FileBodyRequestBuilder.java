/*
 * Holds a file and media type for a FileBodyRequest and passes them, along with the common fields
 * from RequestBuilder, when build is called.
 */
package app.net.request;

import com.netease.cc.common.okhttp.requests.FileBodyRequest;
import com.netease.cc.common.okhttp.requests.RequestCall;

import java.io.File;

import okhttp3.MediaType;

public class FileBodyRequestBuilder extends RequestBuilder<FileBodyRequestBuilder> {

    private File file;
    private MediaType mediaType;

    @Override
    public RequestCall build() {
        return new FileBodyRequest(url, tag, queryParams, headers, file, mediaType, retryCount).build();
    }

    public FileBodyRequestBuilder setFile(File file){
        this.file = file;
        return this;
    }

    public FileBodyRequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }


    /**
     * file and mediaType are short aliases that delegate to the setters, so either form returns
     * this builder for chaining.
     */
    public FileBodyRequestBuilder file(File file) {
        return setFile(file);
    }

    public FileBodyRequestBuilder mediaType(MediaType mediaType) {
        return setMediaType(mediaType);
    }
}
