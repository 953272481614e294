/*
 * Gathers a file and media type for an UploadFileRequest, which build creates from them plus the
 * shared URL, tag, query parameters, headers and retry count. Unlike the other file builders, it
 * has only the set-prefixed setters.
 */
package app.net.request;

import com.netease.cc.common.okhttp.requests.RequestCall;

import java.io.File;

import okhttp3.MediaType;

public class FileUploadRequestBuilder extends RequestBuilder<FileUploadRequestBuilder> {

    public File file;
    public MediaType mediaType;

    @Override
    public RequestCall build() {
        return new httprequest.UploadFileRequest(url, tag, queryParams, headers, file, mediaType, retryCount).build();
    }

    public FileUploadRequestBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    public FileUploadRequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }
}
