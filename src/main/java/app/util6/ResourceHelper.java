/*
 * Loads image resources from files under the app's base directory and keeps decoded Drawables in a
 * static map of weak references keyed by "dir_file". Lookups check that map first, drop entries
 * whose drawable has been collected, then decode the file again and store the result. Decoding
 * scales bounds by the shared scale factor and recycles the bitmap if anything fails. The rest are
 * thin wrappers for downloads, directory setup and deletion, and key building.
 */
package app.util6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import app.config5.AppConfig2;
import app.ui.common.DensityUtil;
import app.ui.common.ResultCallback;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.ErrorResponseCallback;
import com.netease.cc.utils.BitmapFileUtils;
import com.netease.cc.utils.FileDownloadUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ResourceHelper {

    public static final String TAG = "ResourceHelper";

    public static final String AUDIO_RESOURCE_DIR = "audio_android";

    /**
     * Shared factor applied to every decoded drawable's intrinsic width and height when its bounds
     * are set; 1 keeps natural size.
     */
    public static float scale = 1f;

    /**
     * These paths are built once from the base directory when the class loads; a later change to
     * that directory does not update them.
     */
    public static final String resourceDir = getBaseDir() + "/resource";
    public static final String zipDir = getBaseDir() + "/resource/zip";
    public static final String mp4Dir = getBaseDir() + "/resource/mp4";
    public static final String soundDir = getBaseDir() + "/resource/sound";

    /**
     * Values are weak so decoded drawables can be collected once nothing else uses them; lookups
     * then find a cleared reference and decode again.
     */
    public final static HashMap<String, WeakReference<Drawable>> drawableCache
            = new HashMap<>();

    /**
     * Keys are held weakly by the WeakHashMap, so an entry can disappear once no other reference
     * to its key string remains; the wrapper serializes access.
     */
    public static Map<String, DrawableCallback> drawableCallbacks = Collections
            .synchronizedMap(new WeakHashMap<String, DrawableCallback>());

    public static final int TYPE_RESOURCE = 0x01;//资源
    public static final int TYPE_ZIP = 0x02;
    public static final int TYPE_MP4 = 0x03;

    public static void enqueueDownload(String url, ErrorResponseCallback callback) {
        HttpClient2.getInstance().url(url).build().enqueue(callback);
    }

    /**
     * async enqueues the request; otherwise the request's own download call is used with the same
     * callback.
     */
    public static void download(String url, ErrorResponseCallback callback, boolean async) {
        if (async) {
            enqueueDownload(url, callback);
        } else {
            HttpClient2.getInstance().url(url).build().download(callback);
        }
    }

    public static String getPackageDir(Context context) {
        String densityStr = DensityUtil.getDensityBucket(context);
        return densityStr;
    }

    /**
     * Gives each decode its own 100 KB scratch buffer and the requested bitmap config, along with
     * the purgeable and input-shareable flags.
     */
    private BitmapFactory.Options createDecodeOptions(@NonNull Bitmap.Config defaultConfig) {
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inTempStorage = new byte[100 * 1024];
        decodeOptions.inPreferredConfig = defaultConfig;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
        return decodeOptions;
    }

    public static String getBaseDir() {
        return AppConfig2.baseDir;
    }

    /**
     * Make sure the resource directory is exist, create it if not.
     */
    public static void ensureResourceDir() {
        final File dir = new File(resourceDir);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so failure to create the directory only shows up
            // later when files are written.
            dir.mkdirs();
        }
    }

    public void clearCache() {
        if (drawableCache != null) {
            drawableCache.clear();
        }
    }

    public void deleteFile(String targetDir) {
        try {
            File dir = new File(targetDir);
            // Contents are removed first because File.delete cannot remove a non-empty directory;
            // an IOException while clearing is logged and the directory stays.
            BitmapFileUtils.clearDirectory(dir);
            dir.delete();
        } catch (IOException ioe) {
            Logger.warn(ioe.getMessage());
        }
    }

    /**
     * Cuts the path at the first "(", for example "icon(2).png" gives "icon"; without "(" the path
     * is returned unchanged.
     */
    public String stripParentheses(String path) {
        String variant = path;
        int parenIndex = variant.indexOf("(");
        if (parenIndex != -1) {
            variant = variant.substring(0, parenIndex);
        }
        return variant;
    }

    /**
     * dir和file组合的缓存key
     */
    public String buildKey(String dir, String file) {
        // For example dir "/res" and file "a.png" give "/res_a.png"; every cache read and write
        // must use this same key.
        return String.format("%s_%s", dir, file);
    }

    /**
     * Returns null when dir is null, the file is missing or is a directory, or decoding fails. Any
     * Throwable, including running out of memory, is caught. A decoded 100x50 image with scale 1.5
     * gets bounds 150x75, and the new drawable replaces any cached entry under its key.
     */
    public Drawable decodeDrawable(Context context, final String dir,
                                   final String file, @NonNull Bitmap.Config config) {

        Drawable toBeReturnedDrawable = null;

        if (dir == null) {
            return toBeReturnedDrawable;
        }

        Reference<Bitmap> bitmapSoftReference = null;
        try {
            File file1 = new File(dir + "/" + file);

            if (file1.exists() && !file1.isDirectory()) {

                BitmapFactory.Options decodeOptions = createDecodeOptions(config);
                bitmapSoftReference = new SoftReference<>(BitmapFactory.decodeFile(file1.getAbsolutePath(), decodeOptions));

                if (bitmapSoftReference.get() != null) {
                    Drawable drawable = new BitmapDrawable(context.getResources(), bitmapSoftReference.get());
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * ResourceHelper.scale),
                            (int) (drawable.getIntrinsicHeight() * ResourceHelper.scale));

                    //加入缓存
                    drawableCache.put(buildKey(dir, file), new WeakReference<>(drawable));
                    toBeReturnedDrawable = drawable;
                }
            }

        } catch (Throwable e) {
            // Recycles a bitmap that was already decoded when a later step throws, so its pixel
            // memory is released at once.
            if (bitmapSoftReference != null && bitmapSoftReference.get() != null
                    && !bitmapSoftReference.get().isRecycled()) {
                bitmapSoftReference.get().recycle();
            }
            Logger.error(TAG, "ResourceHelper getResDrawable error", e);

        }
        return toBeReturnedDrawable;
    }

    /**
     * Same lookup as getDrawable2 but always decodes as RGB_565.
     */
    public Drawable getCachedDrawable(Context context, final String dir,
                                      final String file) {

        //先查找是否已经解码
        final WeakReference<Drawable> drawableReference = drawableCache
                .get(buildKey(dir, file));
        Drawable toBeReturnedDrawable = drawableReference != null ? drawableReference.get() : null;

        //查找图片缓存
        if (toBeReturnedDrawable == null) {
            //引用已失效，先移除引用
            if (drawableReference != null) {
                // A cleared reference is removed before decoding; decodeDrawable then stores a
                // fresh one under the same key.
                drawableCache.remove(buildKey(dir, file));
            }
            toBeReturnedDrawable = decodeDrawable(context, dir, file, Bitmap.Config.RGB_565);
        }

        return toBeReturnedDrawable;
    }

    /**
     * get drawable from cache or file
     *
     * @param dir  resource path
     * @param file resource name
     * @return drawable
     */
    public Drawable getDrawable3(Context context, final String dir,
                                 final String file) {
        return getDrawable2(context, dir, file, Bitmap.Config.RGB_565);
    }


    /**
     * config applies only when a decode happens; a cache hit returns the drawable in whatever
     * config it was first decoded with.
     */
    public Drawable getDrawable2(Context context, final String dir,
                                 final String file, @NonNull Bitmap.Config config) {

        //先查找是否已经解码
        final WeakReference<Drawable> drawableReference = drawableCache
                .get(buildKey(dir, file));
        Drawable toBeReturnedDrawable = drawableReference != null ? drawableReference.get() : null;

        //查找图片缓存
        if (toBeReturnedDrawable == null) {
            //引用已失效，先移除引用
            if (drawableReference != null) {
                drawableCache.remove(buildKey(dir, file));
            }
            toBeReturnedDrawable = decodeDrawable(context, dir, file, config);
        }

        return toBeReturnedDrawable;
    }

    /**
     * The unique key of the view.
     *
     * @param view     The view.
     * @param fileName The file name.
     * @return The key for this view.
     */
    public String buildViewKey(View view, String fileName) {
        // Based on the view's hashCode, for example 12345 and "a.png" give "12345_a.png", so the
        // key changes if the view's hash does.
        return view.hashCode() + "_" + fileName;
    }

    public boolean unpackResource(
            final String zipUrl, final String zipName,
            final ResultCallback resultCallback, boolean download) {
        return FileDownloadUtil.download(zipUrl, zipName,
                resultCallback, download);
    }
}
