/*
 * Adds a timeout to FileRequestBuilder and passes it to a TimedFileRequest; if left unset,
 * timeoutMillis is 0. Inherited setters return FileRequestBuilder, so call setTimeoutMillis before
 * them when chaining.
 */
package app.net.request;

import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.okhttp.requests.TimedFileRequest;

public class TimedFileRequestBuilder extends FileRequestBuilder {
    private long timeoutMillis;

    @Override
    public RequestCall build() {
        return new TimedFileRequest(url, tag, queryParams, headers, file, mediaType, retryCount, timeoutMillis).build();
    }

    public TimedFileRequestBuilder setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }
}
