package com.netease.cc.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.imageload.ImageLoadListener;
import app.imageload.ImageProgressListener;
import bitmap.BitmapTransform;
import roundimage.RoundedBitmapTransform;
import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.imgloader.options.DisplayOptions;
import com.squareup.picasso.Transformation;

import java.io.File;

public class ImageRequestBuilder {

    public Object source;
    /**
     * Set by into and cleared by load, so only into passes a view to PicassoWrapper.
     */
    public ImageView target;
    public ImageLoadListener loadListener;
    public ImageProgressListener progressListener;

    public int errorRes;
    public int placeholderRes;
    public int reqWidth;
    /**
     * Both stay -1 until setResizeSize or applyOptions sets them.
     */
    public int resizeWidth = -1;
    public int resizeHeight = -1;
    public boolean memoryCache = true;
    public boolean diskCache = true;
    /**
     * Each preset sets inPreferredConfig on this object, but applyOptions replaces the whole
     * object and drops any config set earlier.
     */
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public BitmapTransform decoder;

    public Transformation transformation;
    /**
     * hasResKey is true only when cacheKey is non-null and resKeyId is non-zero.
     */
    public String cacheKey;
    public int resKeyId;

    public ImageRequestBuilder(Object source) {
        this.source = source;
    }

    /**
     * 转换内部用的source
     *
     * @return 是否加载
     */
    private boolean resolveSource() {
        // A null or empty source returns false, and the placeholder is shown only if a view is set
        // and placeholderRes is positive.
        if (source == null) {
            if (target != null && placeholderRes > 0) {
                target.setImageResource(placeholderRes);
            }
            return false;
        }
        if (source instanceof String) {
            String url = (String) source;
            if (url.isEmpty()) {
                if (target != null && placeholderRes > 0) {
                    target.setImageResource(placeholderRes);
                }
                return false;
            }
            if (url.startsWith("file://")) {
                source = new File(url.replace("file://", ""));
            }
        }
        return true;
    }

    public ImageRequestBuilder setResizeSize(int width, int height) {
        this.resizeWidth = width;
        this.resizeHeight = height;
        return this;
    }

    public ImageRequestBuilder setTransformation(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public ImageRequestBuilder setResId(@NonNull int resId) {
        this.resKeyId = resId;
        // With a null source, cacheKey keeps whatever value it had before.
        if (source != null) {
            this.cacheKey = source.toString();
        }
        return this;
    }

    public ImageRequestBuilder setResIdAndKey(@NonNull int resId, @NonNull String key) {
        this.resKeyId = resId;
        this.cacheKey = key;
        return this;
    }

    /**
     * 带错误图和占位图
     *
     * @return this
     */
    public ImageRequestBuilder useErrorWithFade() {
        // The default error drawable is used as the placeholder as well as the error image.
        return setBitmapConfig(Bitmap.Config.RGB_565)
                .setMemoryCache(true)
                .setDiskCache(true)
                .setErrorRes(CommonResources.drawables.defaultError)
                .setPlaceholderRes(CommonResources.drawables.defaultError);
    }

    /**
     * 带占位质量更小
     *
     * @return this
     */
    public ImageRequestBuilder usePlaceholderWithFade() {
        return setBitmapConfig(Bitmap.Config.RGB_565)
                .setPlaceholderRes(CommonResources.drawables.defaultPlaceholder)
                .setMemoryCache(true)
                .setDiskCache(true);
    }

    /**
     * 带占位质量更小
     *
     * @return this
     */
    public ImageRequestBuilder usePlaceholder() {
        // Leaves the caching flags as they are, unlike usePlaceholderWithFade.
        return setBitmapConfig(Bitmap.Config.RGB_565)
                .setPlaceholderRes(CommonResources.drawables.defaultPlaceholder);
    }

    public ImageRequestBuilder usePlaceholderRes(int id) {
        return setBitmapConfig(Bitmap.Config.RGB_565)
                .setPlaceholderRes(id);
    }

    /**
     * 带占位和错误
     *
     * @return this
     */
    public ImageRequestBuilder usePlaceholderWithError() {
        return setBitmapConfig(Bitmap.Config.RGB_565)
                .setPlaceholderRes(CommonResources.drawables.defaultPlaceholder)
                .setErrorRes(CommonResources.drawables.defaultPlaceholder);
    }

    /**
     * One resource serves as both the placeholder and the error image.
     */
    public ImageRequestBuilder useErrorRes(int errorRes) {
        return setBitmapConfig(Bitmap.Config.RGB_565)
                .setPlaceholderRes(errorRes)
                .setErrorRes(errorRes);
    }

    public ImageRequestBuilder roundCorners(int corner) {
        ImageRequestBuilder builder = setBitmapConfig(Bitmap.Config.RGB_565);
        // A corner of 0 or less skips rounding, so roundCorners(0) only sets RGB_565.
        if (corner > 0) {
            builder.setTransformation(new RoundedBitmapTransform(corner));
        }
        return builder;
    }

    public ImageRequestBuilder useDefaultConfig() {
        return setBitmapConfig(Bitmap.Config.RGB_565);
    }

    public ImageRequestBuilder setBitmapConfig(Bitmap.Config config) {
        // Every preset passes RGB_565, so only a direct call with null throws.
        if (config == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        this.decodeOptions.inPreferredConfig = config;
        return this;
    }

    public ImageRequestBuilder setMemoryCache(boolean useCache) {
        this.memoryCache = useCache;
        return this;
    }

    public ImageRequestBuilder setDiskCache(boolean useCache) {
        this.diskCache = useCache;
        return this;
    }

    /**
     * Overwrites eight fields and keeps source, target, listeners, transformation, cache key and
     * reqWidth. Values set earlier on those eight fields are lost, so call presets and setters
     * after it.
     */
    public ImageRequestBuilder applyOptions(DisplayOptions options) {
        this.errorRes = options.getErrorRes();
        this.placeholderRes = options.getPlaceholderRes();
        this.memoryCache = options.isMemoryCache();
        this.diskCache = options.isDiskCache();
        this.decodeOptions = options.getDecodeOptions();
        this.decoder = options.getDecoder();
        this.resizeWidth = options.getResizeWidth();
        this.resizeHeight = options.getResizeHeight();
        return this;
    }

    public ImageRequestBuilder setReqWidth(int reqWidth) {
        this.reqWidth = reqWidth;
        return this;
    }

    public ImageRequestBuilder setPlaceholderRes(int placeholder) {
        this.placeholderRes = placeholder;
        return this;
    }

    public void load() {
        if (resolveSource()) {
            // Clearing target makes the load target-less even if into set a view earlier.
            this.target = null;
            new PicassoWrapper(this).load2();
        }
    }

    public Bitmap getBitmap() {
        if (resolveSource()) {
            // Returns null when resolveSource rejects the source.
            return new PicassoWrapper(this).loadSync();
        }
        return null;
    }

    public String getUrl() {
        String url = null;
        if (this.source instanceof String) {
            url = (String) this.source;
        } else if (this.source instanceof File) {
            url = "file://" + ((File) this.source).getAbsolutePath();
        } else if (this.source instanceof Uri) {
            url = ((Uri) source).toString();
        }
        return url;
    }

    public boolean hasTarget() {
        return target != null;
    }

    public boolean isValidSource() {
        // Integer is accepted here, though getUrl returns null for it.
        return source instanceof String
                || source instanceof File
                || source instanceof Integer
                || source instanceof Uri;
    }

    public void into(ImageView imageView) {
        this.target = imageView;
        // into(null) falls back to a target-less load.
        if (target == null) {
            load();
        } else if (resolveSource()) {
            new PicassoWrapper(this).loadIntoView();
        }
    }

    public boolean hasResKey() {
        return cacheKey != null && resKeyId != 0;
    }

    public ImageRequestBuilder setLoadListener(ImageLoadListener listener) {
        this.loadListener = listener;
        return this;
    }

    public ImageRequestBuilder setErrorRes(int error) {
        this.errorRes = error;
        return this;
    }

    public ImageRequestBuilder setDecoder(BitmapTransform decoder) {
        this.decoder = decoder;
        return this;
    }

    public ImageRequestBuilder setProgressListener(ImageProgressListener listener) {
        this.progressListener = listener;
        return this;
    }
}
