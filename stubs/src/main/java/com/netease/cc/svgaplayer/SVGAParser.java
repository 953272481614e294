// Stand-in for the SVGA player library's SVGAParser (the library is not served by any registry;
// the renderer and its file decoder are not rebuilt). Every decode reports, on the main thread,
// that the animation cannot be decoded, as the library does for an unreadable file; nothing is
// fetched.
package com.netease.cc.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError(Exception e);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private LruCache<String, ?> entityCache;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setEntityCache(LruCache<String, ?> entityCache) {
        this.entityCache = entityCache;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        fail("cannot decode svga asset: " + name, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        fail("cannot decode svga from url: " + url, callback);
    }

    private static void fail(String message, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        Exception error = new Exception(message);
        MAIN.post(() -> callback.onError(error));
    }
}
