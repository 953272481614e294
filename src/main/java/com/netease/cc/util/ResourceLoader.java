/*
 * Each load() takes a new generation number, counts its distinct URLs, starts every image on a
 * ThreadUtil worker and every SVGA through one shared parser, and lets each finished resource
 * decrement a shared counter. The resource that brings the counter to zero hands the data, or null
 * after any failure, to deliver, which posts to the main thread and drops the result unless its
 * generation is still the latest. Results are written into the same ResourceData the caller passed
 * in.
 */
package com.netease.cc.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import executor.ThreadUtil;

/**
 * Loads every image and SVGA of a ResourceData before it is shown, so a banner appears complete.
 * The listener gets the filled data on the main thread, or null when one resource failed. Only the
 * latest load reports: cancel() or a new load() drops the results of the one before.
 */
public class ResourceLoader {

    private static final String TAG = "ResourceLoader";

    private final LoadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger generation = new AtomicInteger();

    public ResourceLoader(LoadListener listener) {
        this.listener = listener;
    }

    public void load(final ResourceData data) {
        // Workers of an older load keep running; only their delivery is dropped. Example: load A
        // gets 1, load B gets 2, so A finishing later posts with 1, finds 2 current, and is
        // ignored.
        final int current = generation.incrementAndGet();
        final int total = data.imageUrls.size() + data.svgaUrls.size();
        // Nothing to wait for, so the data is delivered as it is, still by a post to the main
        // thread.
        if (total == 0) {
            deliver(current, data);
            return;
        }
        // failed only ever goes from false to true: one failure makes the result null, but the
        // other loads still run, and every path calls onOneDone so pending can reach zero.
        final AtomicInteger pending = new AtomicInteger(total);
        final AtomicBoolean failed = new AtomicBoolean();
        Runnable onOneDone = () -> {
            // Only the call that brings pending to zero delivers, so each load reports once.
            // Example: 2 images and 1 SVGA give pending 3, and the third completion delivers.
            if (pending.decrementAndGet() == 0) {
                deliver(current, failed.get() ? null : data);
            }
        };
        for (final String url : data.imageUrls) {
            ThreadUtil.execute(() -> {
                Bitmap bitmap = null;
                try {
                    bitmap = BaseImgUtils.loadBitmap(url);
                } catch (Exception e) {
                    Logger.error(TAG, "load image " + url + " error " + e);
                }
                // An exception and a null bitmap both count as a failure, and the URL is left out
                // of bitmaps.
                if (bitmap == null) {
                    failed.set(true);
                } else {
                    data.bitmaps.put(url, bitmap);
                }
                onOneDone.run();
            });
        }
        SVGAParser parser = SvgaImageUtil.createParser(AppContext2.getApplication());
        for (final String url : data.svgaUrls) {
            SvgaImageUtil.loadFromUrl(parser, url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    data.svgas.put(url, videoItem);
                    onOneDone.run();
                }

                @Override
                public void onError(Exception e) {
                    Logger.error(TAG, "load svga " + url + " error " + e);
                    failed.set(true);
                    onOneDone.run();
                }
            });
        }
    }

    public void cancel() {
        generation.incrementAndGet();
    }

    private void deliver(final int loadGeneration, @Nullable final ResourceData data) {
        mainHandler.post(() -> {
            // The generation is read on the main thread, after the post, so a cancel() made
            // between the post and its run still drops the result.
            if (loadGeneration == generation.get() && listener != null) {
                listener.onLoaded(data);
            }
        });
    }

    public interface LoadListener {

        void onLoaded(@Nullable ResourceData resourceData);
    }

    /**
     * The URLs to load, what they loaded to, and the caller's own object in extra.
     */
    public static class ResourceData {

        public Object extra;

        private final List<String> imageUrls = new ArrayList<>();
        private final List<String> svgaUrls = new ArrayList<>();
        /**
         * Image workers put into this map from different threads at the same time, hence the
         * concurrent map.
         */
        private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
        private final Map<String, SVGAVideoEntity> svgas = new ConcurrentHashMap<>();

        public void addImage(String url) {
            // Empty and repeated URLs are skipped, so pending equals the number of distinct URLs
            // and each gets one load.
            if (StringUtils.isNotEmpty(url) && !imageUrls.contains(url)) {
                imageUrls.add(url);
            }
        }

        public void addSvga(String url) {
            if (StringUtils.isNotEmpty(url) && !svgaUrls.contains(url)) {
                svgaUrls.add(url);
            }
        }

        @Nullable
        public Bitmap getBitmap(String url) {
            return bitmaps.get(url);
        }

        @Nullable
        public SVGAVideoEntity getSvga(String url) {
            return svgas.get(url);
        }

        /**
         * Play time of the SVGA in milliseconds, 0 when it is not loaded.
         */
        public int getDuration(String url) {
            SVGAVideoEntity svga = svgas.get(url);
            if (svga == null || svga.getFPS() <= 0) {
                return 0;
            }
            // Integer math truncates: 50 frames at 15 fps give 50 * 1000 / 15 = 3333 ms. The FPS
            // check keeps a zero from reaching the division.
            return svga.getFrames() * 1000 / svga.getFPS();
        }
    }
}
