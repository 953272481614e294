/*
 * Builds a PostFileRequest from a file, a media type and the common RequestBuilder fields. The
 * file and mediaType fields are public, and TimedFileRequestBuilder reads them in its own build.
 */
package app.net.request;

import com.netease.cc.common.okhttp.requests.RequestCall;

import java.io.File;

import okhttp3.MediaType;

public class FileRequestBuilder extends RequestBuilder<FileRequestBuilder> {

    public File file;
    public MediaType mediaType;

    @Override
    public RequestCall build() {
        return new httprequest.PostFileRequest(url, tag, queryParams, headers, file, mediaType, retryCount).build();
    }

    public FileRequestBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    public FileRequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Aliases for the setters; like them, they return FileRequestBuilder.
     */
    public FileRequestBuilder file(File file) {
        return setFile(file);
    }

    public FileRequestBuilder mediaType(MediaType mediaType) {
        return setMediaType(mediaType);
    }
}
