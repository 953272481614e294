/*
 * Static entry points that create an ImageRequestBuilder for a resource id, Uri, File or path
 * string. Most of them then apply one preset: placeholder with caching, error image, rounded
 * corners, or a chosen placeholder or error resource. The *Request methods apply no preset.
 * Callers finish the chain with into, load or getBitmap. Three void methods only forward their
 * arguments to PicassoImageLoader cancel methods.
 */
package com.netease.cc.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.netease.cc.PicassoImageLoader;
import app.imageload.ImageLoadListener;

import java.io.File;

public class ImageLoader {
    /**
     * Both ints go unchanged to cancelRequestsByHash, and no cache setting is stored here.
     */
    public static void setCacheLimits(int minSize, int batchSize) {
        PicassoImageLoader.cancelRequestsByHash(minSize, batchSize);
    }

    public static void cancelLoad(@NonNull Object target) {
        PicassoImageLoader.cancelRequestsFor(target);
    }
    public static void setRequestTag(Object tag, int requestId) {
        PicassoImageLoader.cancelRequestsByTagAndHash(tag, requestId);
    }
    /**
     * This preset sets RGB_565 decoding and the default placeholder drawable, and turns on both
     * memory and disk caching.
     */
    public static ImageRequestBuilder loadResource(int resId) {
        return new ImageRequestBuilder(resId).usePlaceholderWithFade();
    }
    public static ImageRequestBuilder loadUri(@NonNull Uri uri) {
        return new ImageRequestBuilder(uri).usePlaceholderWithFade();
    }
    public static ImageRequestBuilder loadFile(@NonNull File file) {
        return new ImageRequestBuilder(file).usePlaceholderWithFade();
    }
    public static ImageRequestBuilder loadPath(@NonNull String path) {
        return new ImageRequestBuilder(path).usePlaceholderWithFade();
    }

    /**
     * The error presets use the default error drawable as both the placeholder and the error
     * image.
     */
    public static ImageRequestBuilder loadUriWithError(@NonNull Uri uri) {
        return new ImageRequestBuilder(uri).useErrorWithFade();
    }
    public static ImageRequestBuilder loadFileWithError(@NonNull File file) {
        return new ImageRequestBuilder(file).useErrorWithFade();
    }
    public static ImageRequestBuilder loadPathWithError(@NonNull String path) {
        return new ImageRequestBuilder(path).useErrorWithFade();
    }

    /**
     * A corner of 0 or less adds no transformation, so only RGB_565 decoding is set.
     */
    public static ImageRequestBuilder loadUriRounded(@NonNull Uri uri, int corner) {
        return new ImageRequestBuilder(uri).roundCorners(corner);
    }
    public static ImageRequestBuilder loadFileRounded(@NonNull File file, int corner) {
        return new ImageRequestBuilder(file).roundCorners(corner);
    }
    public static ImageRequestBuilder loadPathRounded(@NonNull String path, int corner) {
        return new ImageRequestBuilder(path).roundCorners(corner);
    }

    /**
     * The default placeholder doubles as the error image.
     */
    public static ImageRequestBuilder loadPathWithPlaceholder(@NonNull String path) {
        return new ImageRequestBuilder(path).usePlaceholderWithError();
    }
    public static ImageRequestBuilder loadPathWithErrorRes(@NonNull String path, int error) {
        return new ImageRequestBuilder(path).useErrorRes(error);
    }
    /**
     * The caching flags are not touched and keep the builder's default of true.
     */
    public static ImageRequestBuilder loadFileToBitmap(@NonNull File file) {
        return new ImageRequestBuilder(file).usePlaceholder();
    }
    public static ImageRequestBuilder loadPathToBitmap(@NonNull String path) {
        return new ImageRequestBuilder(path).usePlaceholder();
    }
    /**
     * holder is used as the placeholder resource, and no resize size is set.
     */
    public static ImageRequestBuilder loadPathWithResSize(@NonNull String path, int holder) {
        return new ImageRequestBuilder(path).usePlaceholderRes(holder);
    }
    /**
     * With no preset, placeholderRes stays 0, so a rejected source shows nothing on the view.
     */
    public static ImageRequestBuilder resourceRequest(int resId) {
        return new ImageRequestBuilder(resId);
    }

    public static ImageRequestBuilder uriRequest(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public static ImageRequestBuilder fileRequest(File file) {
        return new ImageRequestBuilder(file);
    }

    public static ImageRequestBuilder pathRequest(String path) {
        return new ImageRequestBuilder(path);
    }

    public static ImageRequestBuilder filePathRequest(String filePath) {
        return new ImageRequestBuilder(new File(filePath));
    }

    /**
     * Shows the three ways to finish a request. With an empty path, each stops in resolveSource:
     * into shows the placeholder, load does nothing, and getBitmap returns null.
     */
    public static void exampleLoad() {
        loadPath("").into(new ImageView(null));
        loadPath("").setLoadListener(new ImageLoadListener() {
            @Override
            public void onLoadStarted(String url, View view) {

            }

            @Override
            public void onLoadComplete(String url, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadError(String url, View view, Throwable cause) {

            }

            @Override
            public void onLoadCancelled(String url, View view) {

            }
        }).load();
        loadPath("").getBitmap();
    }
}
