/*
 * Holds image display settings in final fields, which the private constructor copies from a
 * Builder. The Builder's fields start at 0, false and null, except for -1 in both resize
 * dimensions. Each setter returns the builder for chaining. Many setters are aliases that forward
 * to one primary setter, so both names write the same field and the last call wins. Starting with
 * options or from copies all nine fields, and later setters then override single ones.
 */
package com.netease.cc.imgloader.options;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import bitmap.BitmapTransform;

/**
 * How one image is shown: the drawable while loading or for an empty url (placeholder), the one
 * after a failed load (error), caching, the decode config, a target size (-1 keeps the image's
 * own) and a transform applied to the decoded bitmap. Built once and shared; a Builder can start
 * from another options object and change some fields.
 */
public class DisplayOptions {

    /**
     * 0 when no placeholder was set. The same holds for errorRes.
     */
    private final int placeholderRes;
    private final int errorRes;
    private final boolean memoryCache;
    private final boolean diskCache;
    /**
     * null leaves BitmapFactory's default config in the decode options.
     */
    private final Bitmap.Config config;
    /**
     * -1 unless targetSize or size was called. That call sets width and height together and does
     * not check their values.
     */
    private final int resizeWidth;
    private final int resizeHeight;
    /**
     * Holds the transform that was set through transform or postProcessor, despite the field's
     * name.
     */
    private final BitmapTransform decoder;
    /**
     * Kept by reference. The options object holds this view for as long as the options live.
     */
    private final ImageView targetView;

    private DisplayOptions(Builder builder) {
        placeholderRes = builder.placeholderRes;
        errorRes = builder.errorRes;
        memoryCache = builder.memoryCache;
        diskCache = builder.diskCache;
        config = builder.config;
        resizeWidth = builder.resizeWidth;
        resizeHeight = builder.resizeHeight;
        decoder = builder.decoder;
        targetView = builder.targetView;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public boolean isMemoryCache() {
        return memoryCache;
    }

    public boolean isDiskCache() {
        return diskCache;
    }

    /** Decode options with the configured bitmap config; a new object each call. */
    public BitmapFactory.Options getDecodeOptions() {
        // A new object on each call, so a caller that changes fields such as inSampleSize does not
        // affect other loads that use the same options.
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (config != null) {
            options.inPreferredConfig = config;
        }
        return options;
    }

    public BitmapTransform getDecoder() {
        return decoder;
    }

    public int getResizeWidth() {
        return resizeWidth;
    }

    public int getResizeHeight() {
        return resizeHeight;
    }

    public ImageView getTargetView() {
        return targetView;
    }

    public static class Builder {
        private int placeholderRes;
        private int errorRes;
        private boolean memoryCache;
        private boolean diskCache;
        private Bitmap.Config config;
        /**
         * -1 here is the default that the class comment describes as keeping the image's own size.
         */
        private int resizeWidth = -1;
        private int resizeHeight = -1;
        private BitmapTransform decoder;
        private ImageView targetView;

        /** Starts from the fields of the given options. */
        public Builder options(DisplayOptions options) {
            // A null argument leaves the builder unchanged. Otherwise every field is overwritten,
            // so order matters: placeholder(5).options(base) ends with base's placeholder, while
            // options(base).placeholder(5) keeps 5.
            if (options != null) {
                placeholderRes = options.placeholderRes;
                errorRes = options.errorRes;
                memoryCache = options.memoryCache;
                diskCache = options.diskCache;
                config = options.config;
                resizeWidth = options.resizeWidth;
                resizeHeight = options.resizeHeight;
                decoder = options.decoder;
                targetView = options.targetView;
            }
            return this;
        }

        /**
         * Same as options.
         */
        public Builder from(DisplayOptions options) {
            return options(options);
        }

        public Builder placeholder(int resId) {
            placeholderRes = resId;
            return this;
        }

        /**
         * Writes the same field as placeholder and emptyImage, so loadingImage(1).emptyImage(2)
         * ends with 2.
         */
        public Builder loadingImage(int resId) {
            return placeholder(resId);
        }

        /** The drawable for an empty url, which is also shown while loading. */
        public Builder emptyImage(int resId) {
            return placeholder(resId);
        }

        public Builder error(int resId) {
            errorRes = resId;
            return this;
        }

        /**
         * failImage and fallback both write errorRes, the same as error.
         */
        public Builder failImage(int resId) {
            return error(resId);
        }

        public Builder fallback(int resId) {
            return error(resId);
        }

        public Builder memoryCache(boolean cache) {
            memoryCache = cache;
            return this;
        }

        /**
         * Same as memoryCache. Likewise, cacheOnDisk is the same as diskCache.
         */
        public Builder cacheInMemory(boolean cache) {
            return memoryCache(cache);
        }

        public Builder diskCache(boolean cache) {
            diskCache = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            return diskCache(cache);
        }

        public Builder config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        /**
         * Same as config. Likewise, size, postProcessor and target are the same as targetSize,
         * transform and targetView.
         */
        public Builder bitmapConfig(Bitmap.Config config) {
            return config(config);
        }

        public Builder targetSize(int width, int height) {
            resizeWidth = width;
            resizeHeight = height;
            return this;
        }

        public Builder size(int width, int height) {
            return targetSize(width, height);
        }

        public Builder transform(BitmapTransform transform) {
            decoder = transform;
            return this;
        }

        public Builder postProcessor(BitmapTransform transform) {
            return transform(transform);
        }

        public Builder targetView(ImageView view) {
            targetView = view;
            return this;
        }

        public Builder target(ImageView view) {
            return targetView(view);
        }

        /**
         * Values are copied at build time, so using this builder afterwards does not change
         * options that were already built.
         */
        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
