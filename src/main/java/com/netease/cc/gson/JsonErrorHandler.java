package com.netease.cc.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Holds one process-wide listener; while it is null, every adapter here fails the parse instead of
 * skipping.
 */
public class JsonErrorHandler {
    public interface ErrorListener {
        public void onError(Exception e);
    }

    /**
     * Static and unsynchronized, so setting it changes error handling for every parse that starts
     * afterwards.
     */
    private static ErrorListener errorListener;

    // Without a listener the error is rethrown; otherwise it is reported and the offending value skipped.
    public static void skipOnError(JsonReader in, Exception e) throws IOException {
        if (errorListener == null) {
            throw new IOException(e);
        }

        errorListener.onError(e);
        in.skipValue();
    }

    public static void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }
}
