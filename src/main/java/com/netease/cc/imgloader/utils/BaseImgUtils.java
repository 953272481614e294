/*
 * Static helpers that build image requests on the ImageLoader request chain and finish them into
 * an ImageView, as a listener-only load, or as a returned Bitmap. Cache saving, lookup and
 * cancellation are passed to PicassoImageLoader. Each display method starts a chain from a path,
 * Uri or resource id, applies options or single settings, attaches listeners, and ends with
 * into(view), load() or getBitmap(). The shared DisplayOptions constants are the base that
 * ImgLoadUtils builds on. hashTag gives loads the same hash that cancelLoad derives from a
 * non-null key, so both sides can refer to one tag.
 */
package com.netease.cc.imgloader.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ninepatch.NinePatchUtils;
import com.netease.cc.imageloader.ImageLoader;
import com.netease.cc.imgloader.options.DisplayOptions;

import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Method;

import app.imageload.EmptyImageListener;
import app.imageload.ImageLoadListener;
import app.imageload.ImageProgressListener;

/**
 * 图片加载类
 */
public class BaseImgUtils {
    private static final String TAG = "BaseImgUtils";

    public static final String FILE_PREFIX = "file://";

    public static final String HTTP_PREFIX = "http://";

    public static final String HTTPS_PREFIX = "https://";

    public static final String DRAWABLE_PREFIX = "drawable://";

    /**
     * Shared defaults asking for RGB_565 bitmaps, which use two bytes per pixel rather than the
     * four of ARGB_8888; the other option sets start from this one.
     */
    @SuppressLint("StaticFieldLeak")
    public static final DisplayOptions BASE_OPTIONS = new DisplayOptions.Builder()
            .config(Bitmap.Config.RGB_565)
            .build();

    /**
     * Seeded from BASE_OPTIONS, it uses the common default image as both placeholder and error and
     * turns on memory and disk caching. It is shared, so ImgLoadUtils copies it through a Builder
     * whenever it needs to add a target view.
     */
    @SuppressLint("StaticFieldLeak")
    public static final DisplayOptions PLACEHOLDER_OPTIONS = new DisplayOptions.Builder()
            .options(BASE_OPTIONS)
            .placeholder(CommonResources.Images.DEFAULT_PLACEHOLDER)
            .error(CommonResources.Images.DEFAULT_PLACEHOLDER)
            .memoryCache(true)
            .diskCache(true)
            .build();

    /**
     * 图片加载
     */
    private static void loadInternal(String uri, ImageView imageView, int placeHolder,
                                     int errorImage, int cornersRadius,
                                     ImageLoadListener listener) {
        // Corner rounding is requested by cornersRadius on the request itself; placeholder and
        // error ids are set separately, so each can be a different image.
        ImageLoader.loadPathRounded(uri, cornersRadius)
                .setPlaceholderRes(placeHolder)
                .setErrorRes(errorImage)
                .setLoadListener(listener)
                .into(imageView);
    }

    /**
     * key is stored on the request as its resource id, the same slot that loadWithSizeAndCallback
     * fills with a tag hash.
     */
    public static void loadUri(@NonNull int key, Uri uri, ImageView imageView,
                               DisplayOptions options,
                               ImageLoadListener listener) {
        ImageLoader.loadUri(uri)
                .applyOptions(options)
                .setResId(key)
                .setLoadListener(listener)
                .into(imageView);
    }

    /**
     * 保存bitmap到缓存
     */
    public static boolean saveBitmap(@NonNull String uri, @NonNull Bitmap bitmap) {
        return PicassoImageLoader.saveBitmapToDiskCacheSync(uri, bitmap);
    }

    /**
     * 把数据保存到缓存
     *
     * @param uri       图片地址
     * @param imageData 原始数据
     * @return 保存后的文件
     */
    public static File saveBytes(@NonNull String uri, @NonNull byte[] imageData) {
        return PicassoImageLoader.saveBytesToDiskCacheSync(uri, imageData);
    }

    public static String toFileUri(String fileUri) {
        return FILE_PREFIX + fileUri;
    }

    /**
     * 取消与hashCode及viewHashCode绑定的加载请求
     */
    public static void trimCache(int hashCode, int viewHashCode) {
        PicassoImageLoader.cancelRequestsByHash(hashCode, viewHashCode);
    }

    /**
     * 停止tag绑定的加载
     */
    public static void cancelRequest(@NonNull Object tag) {
        PicassoImageLoader.cancelRequestsFor(tag);
    }

    /**
     * A null key returns at once and nothing is cancelled. Otherwise the key is first registered
     * as the request tag for viewId, then requests matching key.hashCode() and viewId are
     * cancelled; that hash equals hashTag(key), which loadByTag stores on its requests.
     */
    public static void cancelLoad(Object key, int viewId) {
        if (key == null) {
            return;
        }
        ImageLoader.setRequestTag(key, viewId);
        trimCache(key.hashCode(), viewId);
    }

    public static void clearDiskCache() {
        PicassoImageLoader.clearMemoryCache();
    }

    /**
     * 拷贝Bitmap，当是ninepatch图片，兼容信息
     *
     * @param bitmap 原始Bitmap
     * @return 拷贝后的Bitmap, 当拷贝失败，则返回null；
     */
    public static Bitmap copyBitmap(Bitmap bitmap) throws Throwable {
        // getConfig can return null for some bitmap formats, so ARGB_8888 is used then to give
        // copy a usable config.
        Bitmap.Config bitConfig = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        // The copy keeps the source's mutability. If copy returns null, the nine-patch step is
        // skipped and null is returned.
        Bitmap copied = bitmap.copy(bitConfig, bitmap.isMutable());
        if (copied != null && NinePatchUtils.isNinePatch(bitmap)) {
            //通过反射设置setNinePatchChunk，保存ninepatch信息
            try {
                // setNinePatchChunk is looked up on the runtime class of the copy and invoked with
                // the source's chunk. Any Exception here is logged and the copy is still returned,
                // just without nine-patch data.
                Method setNinePatchChunkMethod = copied.getClass().getDeclaredMethod("setNinePatchChunk", byte[].class);
                setNinePatchChunkMethod.setAccessible(true);
                setNinePatchChunkMethod.invoke(copied, bitmap.getNinePatchChunk());
            } catch (Exception e) {
                Logger.error("picassoIntoTarget onBitmapLoaded setNinePatchChunk error ", e);
            }
        }
        return copied;
    }

    public static void loadWithPlaceholder(String uri, int placeHolder, ImageView imageView) {
        ImageLoader.loadPath(uri)
                .setPlaceholderRes(placeHolder)
                .into(imageView);
    }

    public static void loadResource(int resourceId, ImageView imageView) {
        ImageLoader.resourceRequest(resourceId)
                .into(imageView);
    }

    public static void loadWithSize(String uri, ImageView imageView, int targetWidth, int targetHeight) {
        ImageLoader.loadPath(uri)
                .setResizeSize(targetWidth, targetHeight)
                .into(imageView);
    }

    /**
     * Takes errorImage before placeHolder, the reverse of loadInternal's order; the call below
     * swaps them back, so keep both orders in mind when editing either signature.
     */
    public static void loadResized(String uri, ImageView imageView, int errorImage, int placeHolder,
                                   int cornersRadius, ImageLoadListener listener) {
        loadInternal(uri, imageView, placeHolder, errorImage, cornersRadius, listener);
    }

    public static void loadWithError(ImageView imageView, String uri, int defaultImageResId) {
        loadWithCallback(uri, imageView, defaultImageResId, null);
    }

    /**
     * Sets only an error image, with no placeholder; loadWithError reaches here with a null
     * listener.
     */
    public static void loadWithCallback(String uri, ImageView imageView, int defaultImageResId, ImageLoadListener listener) {
        ImageLoader.loadPath(uri)
                .useErrorRes(defaultImageResId)
                .setLoadListener(listener)
                .into(imageView);
    }

    public static void loadWithSizeAndCallback(@NonNull int key, String uri, ImageView imageView, ImageLoadListener listener, int targetWidth, int targetHeight) {
        ImageLoader.loadPath(uri)
                .setResizeSize(targetWidth, targetHeight)
                .setResId(key)
                .setLoadListener(listener)
                .into(imageView);
    }

    /**
     * Ends with load() rather than into(), so nothing is shown. key and destDir are set together
     * on the request, and the outcome is reported through listener.
     */
    public static void downloadTo(@NonNull int key, @NonNull String destDir, @NonNull String uri, ImageLoadListener listener
            , int targetWidth, int targetHeight) {
        ImageLoader.loadPath(uri)
                .setResizeSize(targetWidth, targetHeight)
                .setLoadListener(listener)
                .setResIdAndKey(key, destDir)
                .load();
    }

    /**
     * Maps null to 0 and otherwise uses the object's own hashCode; for example, the String "a"
     * gives 97.
     */
    public static int hashTag(Object tag) {
        return tag != null ? tag.hashCode() : 0;
    }

    public static void loadByTag(@NonNull Object tag,
                                 String uri, ImageView imageView, ImageLoadListener listener, int targetWidth, int targetHeight) {
        int viewHashCode = hashTag(tag);
        loadWithSizeAndCallback(viewHashCode, uri, imageView, listener, targetWidth, targetHeight);

    }

    public static void loadWithOptions(final String uri,
                                       ImageView imageView,
                                       DisplayOptions options, final ImageLoadListener listener) {
        ImageLoader.loadPath(uri)
                .applyOptions(options)
                .setLoadListener(listener)
                .into(imageView);
    }

    /**
     * Passes a null ImageView, so the listener is where the result arrives.
     */
    public static void loadWithTarget(String uri, EmptyImageListener listener, int targetWidth, int targetHeight) {
        loadWithTarget(uri, null, listener, targetWidth, targetHeight);
    }

    public static void loadWithTarget(final String uri, ImageView imageView, EmptyImageListener listener, final int targetWidth, final int targetHeight) {
        ImageLoader.loadPath(uri)
                .setResizeSize(targetWidth, targetHeight)
                .setLoadListener(listener)
                .into(imageView);
    }

    /**
     * Unlike the display methods, this returns getBitmap()'s result to the caller instead of
     * targeting a view.
     */
    public static Bitmap loadBitmap(String uri) {
        Bitmap bitmap = ImageLoader.loadPath(uri).getBitmap();
        return bitmap;
    }

    public static Bitmap loadBitmapResized(String uri, int targetWidth, int targetHeight) {
        Bitmap bitmap = ImageLoader.loadPath(uri).setResizeSize(targetWidth, targetHeight).getBitmap();
        return bitmap;
    }

    public static Bitmap loadBitmapWithOptions(String uri, DisplayOptions options) {
        Bitmap bitmap = ImageLoader.loadPath(uri).applyOptions(options).getBitmap();
        return bitmap;
    }

    public static Observable<Pair<String, File>> downloadObservable(@NonNull String uri) {
        return PicassoImageLoader.loadFileAsync(uri);
    }

    public static File getCachedFile(@NonNull String uri) {
        return PicassoImageLoader.getCachedFile(uri);
    }

    /**
     * The common sink for ImgLoadUtils; its preload and observable helpers pass a null imageView
     * here. The chain is the same as loadWithOptions.
     */
    public static void displayImage(final String uri,
                                    ImageView imageView,
                                    DisplayOptions options, final ImageLoadListener listener) {
        ImageLoader.loadPath(uri)
                .applyOptions(options)
                .setLoadListener(listener)
                .into(imageView);
    }

    public static Bitmap loadBitmapSync(String uri, DisplayOptions options) {
        return ImageLoader.loadPath(uri).applyOptions(options).getBitmap();
    }

    /**
     * Same as displayImage with a progress listener added; the progress variants in ImgLoadUtils
     * route through here.
     */
    public static void loadWithProgress(String uri, ImageView imageView, DisplayOptions options, ImageLoadListener listener, ImageProgressListener progressListener) {
        ImageLoader.loadPath(uri)
                .applyOptions(options)
                .setLoadListener(listener)
                .setProgressListener(progressListener)
                .into(imageView);
    }
}
