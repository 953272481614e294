/*
 * Wraps each network response body so that reading it reports cumulative bytes to a progress
 * listener, keyed by the request url. intercept passes a response through unchanged when there is
 * no body or no listener. Otherwise it swaps in a ProgressBody, which delegates type and length to
 * the original body and hands out a buffered source over a counting ForwardingSource. Progress is
 * reported only as the consumer reads, on that reader's thread.
 */
package com.netease.cc.imgloader.picasso;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Network interceptor of the image client: reports the download progress of each image body to
 * the listener as it is read.
 */
public class PicassoCacheInterceptor implements Interceptor {

    private final CcOkHttpDownloader.PicassoProgressListener listener;

    public PicassoCacheInterceptor(CcOkHttpDownloader.PicassoProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null || listener == null) {
            return response;
        }
        String url = chain.request().url().toString();
        // The rebuilt response keeps the status and headers and replaces only the body.
        return response.newBuilder().body(new ProgressBody(body, url, listener)).build();
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final String url;
        private final CcOkHttpDownloader.PicassoProgressListener listener;
        /**
         * Cached so that repeated source() calls share one buffer and one count. A new wrapper on
         * each call would restart the count and read from the underlying source again.
         */
        private BufferedSource source;

        ProgressBody(ResponseBody body, String url, CcOkHttpDownloader.PicassoProgressListener listener) {
            this.body = body;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(count(body.source()));
            }
            return source;
        }

        private Source count(Source delegate) {
            return new ForwardingSource(delegate) {
                // The running byte total of this body. It grows only by the bytes that were
                // actually read.
                private long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // Example: with a total of 100, reads of 60 and 40 report 60 and then 100, and
                    // the final -1 read reports 101. With an unknown length, total is -1, so the
                    // end reports read plus 1.
                    long n = super.read(sink, byteCount);
                    long total = contentLength();
                    if (n != -1) {
                        read += n;
                    }
                    // After the last byte, done is reported one past the total, which tells the
                    // listener that the download is over.
                    listener.onProgress(n == -1 ? Math.max(read, total) + 1 : read, total, url);
                    // n is returned unchanged, so the reader still sees -1 at the end of the body.
                    return n;
                }
            };
        }
    }
}
