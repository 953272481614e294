package com.netease.cc.common.okhttp.requests;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

/**
 * A PostFileRequest whose call uses its own timeout, for files that take long to send.
 */
public class TimedFileRequest extends httprequest.PostFileRequest {

    private final long timeoutMillis;

    public TimedFileRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                            File file, MediaType mediaType, int retryCount, long timeoutMillis) {
        super(url, tag, params, headers, file, mediaType, retryCount);
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public RequestCall build() {
        return super.build().timeout(timeoutMillis);
    }
}
