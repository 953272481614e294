/*
 * Builds DisplayOptions variants for common display cases and hands them to the displayImage and
 * loadWithProgress sinks inherited from BaseImgUtils. Most methods seed a fresh Builder from
 * BASE_OPTIONS or PLACEHOLDER_OPTIONS, add placeholder, error, fallback, cache or size settings,
 * and set the ImageView as target before passing the same view as the load's destination. A second
 * group loads with a null view so results reach only a listener, including an RxJava Observable
 * that turns one load into a single-item stream. A fade-in animation helper stands apart.
 */
package com.netease.cc.imgloader.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util6.ResHelper;
import app.ui.common.StringUtils;
import app.imageload.EmptyImageListener;
import app.imageload.ImageLoadListener;
import app.imageload.ImageProgressListener;

import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imageloader.ImageLoader;
import com.netease.cc.imgloader.options.DisplayOptions;

import io.reactivex.Observable;

import io.reactivex.ObservableEmitter;

public class ImgLoadUtils extends BaseImgUtils {

    public static void displayUrl(ImageView imageView, String imgUrl) {
        // An empty url or a null view is ignored with no callback.
        if (StringUtils.isNotEmpty(imgUrl) && imageView != null) {
            // Only the scheme text is checked, and anything else gets "http:" prepended: a value
            // starting with // gains a plain http scheme, while one without slashes is prefixed
            // with no slashes added.
            if (imgUrl.startsWith("http:") || imgUrl.startsWith("https:")) {
                displayWithDefaultPlaceholder(imgUrl, imageView);
            } else {
                // 此处 其它字符串路径
                displayWithDefaultPlaceholder("http:" + imgUrl, imageView);
            }
        }
    }

    public static void displayWithDefaults(String uri, ImageView imageView) {
        // Built on each call rather than reusing PLACEHOLDER_OPTIONS because the target view
        // differs each time; unlike that constant, no cache flags are set here beyond what
        // BASE_OPTIONS carries.
        DisplayOptions displayOptions = new DisplayOptions.Builder()
                .options(BASE_OPTIONS)
                .placeholder(CommonResources.Images.DEFAULT_PLACEHOLDER)
                .error(CommonResources.Images.DEFAULT_PLACEHOLDER)
                .target(imageView)
                .build();
        displayImage(uri, imageView, displayOptions, null);
    }

    public static void displayWithPlaceholder(String uri, ImageView imageView, final int defaultImageResId) {
        displayWithPlaceholderAndCallback(uri, imageView, defaultImageResId, null);
    }

    public static void displayWithPlaceholderAndCallback(String uri, ImageView imageView, final int defaultImageResId, final ImageLoadListener listener) {
        // One resource id serves as fallback, placeholder and error image.
        DisplayOptions options = new DisplayOptions.Builder().options(BASE_OPTIONS)
                .fallback(defaultImageResId)
                .placeholder(defaultImageResId)
                .error(defaultImageResId).
                        target(imageView).build();
        displayImage(uri, imageView, options, listener);
    }

    public static void displayWithCallback(final String uri, ImageView imageView, final ImageLoadListener listener) {
        displayImage(uri, imageView, BASE_OPTIONS, listener);
    }

    public static void displayWithCacheFlags(final String uri, ImageView imageView, final ImageLoadListener listener, final ImageProgressListener progressListener, final boolean cache) {
        // The single cache flag sets memory and disk caching together; false turns both off for
        // this load.
        DisplayOptions options = new DisplayOptions.Builder().options(BASE_OPTIONS).
                placeholder(CommonResources.Images.DEFAULT_PLACEHOLDER)
                .error(CommonResources.Images.DEFAULT_PLACEHOLDER)
                .target(imageView)
                .memoryCache(cache)
                .diskCache(cache)
                .build();
        loadWithProgress(uri, imageView, options, listener, progressListener);
    }

    public static void displayWithDefaultPlaceholder(final String uri, ImageView imageView) {
        DisplayOptions options = new DisplayOptions.Builder().options(PLACEHOLDER_OPTIONS)
                .target(imageView)
                .build();
        displayImage(uri, imageView, options, null);
    }

    public static void displayWithOptionalPlaceholder(final String uri, ImageView imageView, final int fallbackImageResId) {
        // A fallbackImageResId of zero or below reuses the shared constant as it is, with no
        // target set. A positive id builds a copy that carries the target and the fallback.
        DisplayOptions options = PLACEHOLDER_OPTIONS;
        if (fallbackImageResId > 0) {
            options = new DisplayOptions.Builder().options(PLACEHOLDER_OPTIONS).target(imageView).fallback(fallbackImageResId).build();
        }
        displayImage(uri, imageView, options, null);
    }

    public static void displayWithSizeAndCallback(final String uri, ImageView imageView, final int defaultImageResId, final int errorImageResId, final ImageLoadListener listener) {
        // Placeholder and error take separate ids, and no size is set on the options.
        DisplayOptions displayOptions = new DisplayOptions.Builder()
                .options(BASE_OPTIONS)
                .placeholder(defaultImageResId)
                .error(errorImageResId)
                .target(imageView)
                .build();
        displayImage(uri, imageView, displayOptions, listener);
    }

    public static void displayWithOptions(final String uri, ImageView imageView, final DisplayOptions options) {
        displayImage(uri, imageView, options, null);
    }

    public static void displayWithOptionsAndCallback(String uri, ImageView imageView, final DisplayOptions options, final ImageLoadListener listener) {
        displayImage(uri, imageView, options, listener);
    }

    public static void displayWithProgress(final String uri, ImageView imageView, final DisplayOptions options, final ImageLoadListener listener, final ImageProgressListener progressListener) {
        loadWithProgress(uri, imageView, options, listener, progressListener);
    }

    public static void displayWithDefaultsAndCallback(final String uri, ImageView imageView, final ImageLoadListener listener) {
        // Both caches on and no progress listener.
        displayWithFlags(uri, imageView, listener, null, true, true);
    }

    public static void displayWithFlags(final String uri, ImageView imageView,
                                        final ImageLoadListener listener, final ImageProgressListener progressListener, final boolean memoryCache, final boolean diskCache) {
        // Bypasses DisplayOptions entirely, so no placeholder, error image or BASE_OPTIONS config
        // is applied here; the cache flags go straight onto the request.
        ImageLoader.loadPath(uri)
                .setMemoryCache(memoryCache)
                .setDiskCache(diskCache)
                .setLoadListener(listener)
                .setProgressListener(progressListener)
                .into(imageView);
    }

    public static void displayWithFlagsNoProgress(final String uri, ImageView imageView,
                                                  final ImageLoadListener listener, final boolean cacheInMemory, final boolean cacheOnDisk) {
        displayWithFlags(uri, imageView, listener, null, cacheInMemory, cacheOnDisk);
    }

    public static void loadImage(String uri, ImageView imageView) {
        displayWithDefaults(uri, imageView);
    }

    /**
     * Same path as preloadImage: a load with no view using PLACEHOLDER_OPTIONS, with the outcome
     * delivered to listener.
     */
    public static void loadImage(String uri, ImageLoadListener listener) {
        preloadWithCallback(uri, listener);
    }

    public static void loadImageWithListener(String uri, ImageView imageView, ImageLoadListener listener) {
        displayWithDefaultsAndCallback(uri, imageView, listener);
    }

    public static void preloadImage(String uri, ImageLoadListener listener) {
        preloadWithCallback(uri, listener);
    }

    public static void preloadWithCallback(String uri, ImageLoadListener listener) {
        // With a null view, the placeholder and error images in PLACEHOLDER_OPTIONS have no view
        // to land on; the listener receives the outcome.
        displayImage(uri, null, PLACEHOLDER_OPTIONS, listener);
    }

    public static void displayArgb8888(boolean cacheDisk, final String uri, ImageView imageView,
                                       final int defaultImageResId,
                                       final int errorImageResId,
                                       ImageLoadListener listener) {
        // cacheDisk controls memory caching as well as disk caching. ARGB_8888 asks for four bytes
        // per pixel, keeping alpha, instead of the RGB_565 in BASE_OPTIONS.
        DisplayOptions displayOptions = new DisplayOptions.Builder()
                .options(BASE_OPTIONS)
                .placeholder(defaultImageResId)
                .error(errorImageResId)
                .config(Bitmap.Config.ARGB_8888)
                .memoryCache(cacheDisk)
                .diskCache(cacheDisk)
                .target(imageView)
                .build();
        displayImage(uri, imageView, displayOptions, listener);
    }

    public static void displayWithoutMemoryCache(final String uri, ImageView imageView) {
        // Memory caching is off and disk caching is on for this load.
        DisplayOptions displayOptions = new DisplayOptions.Builder()
                .options(BASE_OPTIONS)
                .placeholder(CommonResources.Images.DEFAULT_PLACEHOLDER)
                .error(CommonResources.Images.DEFAULT_PLACEHOLDER)
                .memoryCache(false)
                .diskCache(true)
                .target(imageView)
                .build();
        displayImage(uri, imageView, displayOptions, null);
    }

    public static void displayAsDrawable(final String url, final ImageView imageView, final int defaultResId) {
        final DisplayOptions options = new DisplayOptions.Builder().
                options(BASE_OPTIONS)
                .placeholder(defaultResId)
                .error(defaultResId)
                .target(imageView)
                .build();
        // On completion the listener replaces what the loader showed with its own drawable. The
        // bitmap is marked DENSITY_XHIGH (320) before wrapping, so BitmapDrawable scales it to the
        // resources' screen density; a 100 px wide bitmap gets a 150 px intrinsic width on a 480
        // dpi screen. setDensity changes the loaded Bitmap object itself.
        displayImage(url, imageView, options, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                loadedImage.setDensity(DisplayMetrics.DENSITY_XHIGH);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(ResHelper.getResources2(), loadedImage);
                imageView.setImageDrawable(bitmapDrawable);
            }
        });
    }

    public static void displayUriWithSize(@NonNull Object key, Uri uri, ImageView imageView, int targetWidth, int targetHeight, ImageLoadListener listener) {
        // The size goes into options copied from PLACEHOLDER_OPTIONS, and the key is reduced to
        // hashTag(key) before loadUri stores it on the request.
        DisplayOptions options = new DisplayOptions.Builder().options(PLACEHOLDER_OPTIONS)
                .size(targetWidth, targetHeight)
                .target(imageView)
                .build();
        loadUri(hashTag(key), uri, imageView, options, listener);
    }

    public static void fadeIn(View view, int duration) {
        // A null view is ignored. Alpha runs from fully transparent to opaque over duration
        // milliseconds and slows toward the end.
        if (view != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(duration);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(alphaAnimation);
        }
    }

    public static Observable<Bitmap> loadBitmapObservable(final String uri) {
        // Cold: each subscription starts a new load through emitBitmap. subscribeOn moves the
        // subscribe call, and with it the start of the load, onto the io scheduler; items are
        // emitted on whichever thread the loader calls the listener from.
        return Observable.<Bitmap>create(emitter -> emitBitmap(uri, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Maps loader callbacks onto the emitter. A completed load emits one item and then completes,
     * a failure ends the stream with an error, and a cancellation completes with no item; start
     * events are ignored.
     */
    private static void emitBitmap(String uri, final ObservableEmitter emitter) throws Exception {
        BaseImgUtils.displayImage(uri, null, PLACEHOLDER_OPTIONS, new ImageLoadListener() {
            @Override
            public void onLoadStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadError(String imageUri, View view, Throwable failReason) {
                // The cause of the failure is emitted when present, otherwise the failure itself.
                emitter.onError(failReason.getCause() != null ? failReason.getCause() : failReason);
            }

            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    Logger.debug("GameHighlight", "url:%s empty", imageUri);
                }
                emitter.onNext(loadedImage);// may be null
                emitter.onComplete();
            }

            @Override
            public void onLoadCancelled(String imageUri, View view) {
                // Cancellation is not turned into an error, so subscribers see an empty stream.
                emitter.onComplete();
            }
        });

    }

    /**
     * Passes a null view with options chosen by the caller; the listener receives the result.
     */
    public static void loadIntoNullView(final String uri, final DisplayOptions options, final ImageLoadListener listener) {
        displayImage(uri, null, options, listener);
    }

    public static void loadNoViewWithTarget(String uri, EmptyImageListener imageListener) {
        displayImage(uri, null, PLACEHOLDER_OPTIONS, imageListener);
    }

}
