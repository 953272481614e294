/*
 * Sets up and drives one process-wide Picasso loader whose downloads go through an OkHttp disk
 * cache in IMAGES_DIRECTORY. initPicasso installs CcOkHttpDownloader only when the shared client
 * exists and configureCache has already set diskCacheDir, so getImageCacheConfigurator must reach
 * the HttpClient2 builder first. Download progress flows from picassoListener through onProgress,
 * which hands it to the listeners in requestsByHash on the UI thread. Request tags are kept per
 * owner hash in tagsByHash so that a caller can cancel all of an owner's loads or only one URL's.
 * File lookups and saves use OkHttp's cache key plus the ".1" suffix, the name OkHttp gives
 * response-body files.
 */
package com.netease.cc;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.imgloader.picasso.CcOkHttpDownloader;
import com.netease.cc.imgloader.picasso.PicassoCacheInterceptor;
import com.netease.cc.imgloader.picasso.PicassoMemoryCache;
import com.netease.cc.utils.BitmapFileUtils;

import app.config5.AppConfig2;
import app.imageload.ImageProgressListener;
import executor.ThreadUtil;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class PicassoImageLoader {

    public static final String FAIL_SUFFIX = "_fail";
    private static final String TAG = "ImageLoaderGlobal";
    /**
     * True after initPicasso. reinitPicasso clears Picasso's singleton field only when this is
     * true, because setSingletonInstance throws if an instance already exists.
     */
    private static boolean picassoSingletonCreated = false;

    private PicassoImageLoader() {}

    /**
     * The second element is null when the URL has no cached file.
     */
    private static Pair pairWithFile(String url) throws Exception {
        return Pair.create(url, findCachedFile(url));
    }

    /**
     * This runs on the UI thread. Listeners for a URL are dropped once done reaches total.
     */
    private static void dispatchProgress(ImageProgressListener.ListenerHolder lh,
                                         String url, long done, long total, int hash) {
        lh.listener.onProgress(url, lh.view, done, total);
        // When done reaches total, the whole listener group for this URL hash is dropped, and
        // later progress for that URL reaches nobody. A total of 0 or less drops the group on the
        // first callback.
        if (done >= total) {
            requestsByHash.remove(hash);
        }
    }

    /**
     * Listeners are grouped by url.hashCode(), so two URLs with equal hash codes share one group.
     * All SparseArray access is posted to the UI thread because SparseArray is not synchronized.
     */
    private static void onProgress(long mDone, long mTotal, String url) {
        int hash = url.hashCode();
        ThreadUtil.runOnUiThread(() -> {
            final SparseArray<ImageProgressListener.ListenerHolder> listenerHolders = requestsByHash.get(hash);
            if (listenerHolders != null) {
                for (int i = 0; i < listenerHolders.size(); i++) {
                    final ImageProgressListener.ListenerHolder lh = listenerHolders.valueAt(i);
                    if (lh != null && lh.listener != null) {
                        dispatchProgress(lh, url, mDone, mTotal, hash);
                    }
                }
            }
        });
    }

    /**
     * The dir argument is ignored. Only names ending in ".1" pass the filter.
     */
    private static boolean isCacheFile(File dir, String name) {
        return StringUtils.isNotEmpty(name) && name.endsWith(".1");
    }

    /**
     * The lookup runs when the observable is subscribed, on whatever scheduler the caller picks.
     */
    public static io.reactivex.Observable<Pair<String, File>> loadFileAsync(@NonNull String url) {
        return io.reactivex.Observable.fromCallable(() -> pairWithFile(url));
    }

    public static File getCachedFile(@NonNull String url) {
        return findCachedFile(url);
    }

    public static void cancelRequest(String requestTag) {
        Picasso.get().cancelTag(requestTag);
    }

    /**
     * The static singleton field is nulled (the target argument does not matter for a static
     * field), and then a new instance is built. Any failure, including a missing field, is logged
     * and swallowed.
     */
    public static void reinitPicasso(boolean debug) {
        Logger.infoFormat(TAG, "重新初始化Picasso:%s", debug);
        try {
            // 通过反射清空Picasso单例，之后才能再次调用setSingletonInstance()
            if (picassoSingletonCreated) {

                Field instanceField = Class.forName("com.squareup.picasso.Picasso").getDeclaredField("singleton");
                if (instanceField != null) {
                    if (!instanceField.isAccessible()) {
                        instanceField.setAccessible(true);
                    }
                    instanceField.set(Picasso.get(), null);
                    picassoSingletonCreated = false;
                }
            }
            initPicasso(debug);
            Logger.info(TAG, "重新初始化Picasso完毕");
        } catch (Throwable e) {
            Logger.warnFormat(TAG, "重新初始化Picasso exception: %s", e);
        }
    }

    /**
     * 直接同步缓存图片到http磁盘缓存，要在后台线程操作！！！！
     */
    public static boolean saveBitmapToDiskCacheSync(@NonNull String url, @NonNull Bitmap hitBitmap) {
        try {
            // Naming the file with the cache key lets findCachedFile find it later. A URL that is
            // not http or https makes HttpUrl.get throw, and that case is reported below.
            File cachedFile = new File(IMAGES_DIRECTORY, buildCacheKey(url));
            BitmapFileUtils.saveBitmap(hitBitmap, cachedFile);
            return true;
        } catch (Exception e) {
            Log.w(TAG, String.format("cache url: %s failed", url), e);
            // The report marks the loader as Picasso, names the URL and records the exception
            // message.
            List<String> params = new ArrayList<>();
            params.add("is_picasso=true");
            params.add("url=" + url);
            params.add("desc=saveImgToDiskCacheSync error: " + e.getMessage());
            ReportUtil.submitReport(AppContext2.getApplication(), "save_img_to_disk_failed", params);
        }
        return false;
    }

    /**
     * 直接同步缓存图片字节数组到http磁盘缓存，要在后台线程操作！！！！
     */
    public static File saveBytesToDiskCacheSync(@NonNull String url, @NonNull byte[] imgBytes) {
        try {
            // Uses the same naming as saveBitmapToDiskCacheSync. The method returns the written
            // file, or null after reporting a failure.
            File cachedFile = new File(IMAGES_DIRECTORY, buildCacheKey(url));
            BitmapFileUtils.saveBytes(imgBytes, cachedFile);
            return cachedFile;
        } catch (Exception e) {
            Log.w(TAG, String.format("cache url: %s failed", url), e);
            List<String> params = new ArrayList<>();
            params.add("is_picasso=true");
            params.add("url=" + url);
            params.add("desc=saveToDiskCacheSync error: " + e.getMessage());
            ReportUtil.submitReport(AppContext2.getApplication(), "save_img_to_disk_failed", params);
        }
        return null;
    }

    /**
     * Runs inline on the main thread and is posted to it otherwise, so tagsByHash is changed here
     * only on the UI thread.
     */
    public static void trackRequest(final int hash, final String sourceSpec) {
        final Runnable r = () -> addRequestTag(hash, sourceSpec);
        if (ThreadUtil.isMainThread()) {
            r.run();
        } else {
            ThreadUtil.runOnUiThread(r);
        }
    }

    private static long calculateDiskCacheSize(File dir) {
        // The cache gets 5% of the volume's total size (block count times block size), kept
        // between 5 MiB and 50 MiB. For example, a 32 GiB volume gives 1.6 GiB, which is cut to 50
        // MiB, and a 64 MiB volume gives 3.2 MiB, which is raised to 5 MiB. If StatFs rejects the
        // path, the size stays at the minimum.
        long size = DISK_CACHE_MIN_SIZE;

        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long available = ((long) statFs.getBlockCountLong() * (long) statFs.getBlockSizeLong());
            // Target 5% of the total space.
            size = available / 20;
        } catch (IllegalArgumentException ignored) {
        }

        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, DISK_CACHE_MAX_SIZE), DISK_CACHE_MIN_SIZE);
    }

    /**
     * Uses the same main-thread handoff as trackRequest, so removing tags never races with adding
     * them.
     */
    public static void cancelRequestsByHash(final int hashcode, final int urlHash) {
        final Runnable r = () -> cancelRequestsByUrlHash(hashcode, urlHash);
        if (ThreadUtil.isMainThread()) {
            r.run();
        } else {
            ThreadUtil.runOnUiThread(r);
        }
    }

    public static void cancelRequestsFor(@NonNull Object imageView) {
        final Runnable r = () -> cancelRequests(imageView);
        if (ThreadUtil.isMainThread()) {
            r.run();
        } else {
            ThreadUtil.runOnUiThread(r);
        }
    }

    public static void cancelRequestsByTagAndHash(Object tag, int urlHash) {
        if(tag == null) return;
        // The tag's hashCode must equal the owner hash passed to trackRequest, or no tags are
        // found.
        cancelRequestsByHash(tag.hashCode(), urlHash);
    }

    public static void clearMemoryCache() {
        // Only the in-memory cache is cleared. Files on disk stay in place.
        memoryCache.clear();
    }

    /**
     * HttpUrl.get throws IllegalArgumentException for URLs that are not http or https.
     */
    private static String buildCacheKey(@NonNull String uri) {
        return Cache.key(HttpUrl.get(uri)) + ".1";
    }

    /**
     * Scans the directory for an exact name match. It returns null when there is no disk cache, no
     * match, or any exception; a null listFiles result throws inside the try and is swallowed.
     */
    private static String findCachedFileName(@NonNull String url) {
        if (diskCache != null) {
            try {
                String cachedFileName = buildCacheKey(url);
                File[] files = diskCache.directory().listFiles(cacheFileFilter);
                for (File cachedFile : files) {
                    if (cachedFileName.equals(cachedFile.getName())) {
                        return cachedFileName;
                    }
                }
            } catch (Exception ignored) {}
        }
        return null;
    }

    public static HttpClient2.ClientBuilderConfigurator getImageCacheConfigurator() {
        return builder -> configureCache(builder);
    }

    public static File findCachedFile(String url) {
        String cachedFileName = findCachedFileName(url);
        if (StringUtils.isNotEmpty(cachedFileName)) {
            // The file resolves against IMAGES_DIRECTORY, the same directory that configureCache
            // hands to the disk cache.
            return new File(IMAGES_DIRECTORY, cachedFileName);
        }
        return null;
    }

    private static File ensureImagesDirectory() {
        File imagesDirectory = new File(IMAGES_DIRECTORY);
        // A failed mkdirs is only logged. The read/write check that follows returns null if the
        // directory still cannot be used.
        if ((!imagesDirectory.isDirectory() || !imagesDirectory.exists())
                && !imagesDirectory.mkdirs()) {
            Logger.warn(TAG, "new IMAGES_DIRECTORY failed!");
        }
        if (!imagesDirectory.canRead() || !imagesDirectory.canWrite()) {
            return null;
        }
        return imagesDirectory;
    }

    public static void initPicasso(boolean debug) {
        debugEnabled = debug;

        Picasso.Builder builder = new Picasso.Builder(AppContext2.getApplication());
        builder.listener((picasso, uri, e) -> onImageLoadFailed(picasso, uri, e));
        builder.memoryCache(memoryCache);
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves decoded bitmap
        // memory but drops alpha.
        builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
        builder.indicatorsEnabled(debugEnabled);
        builder.loggingEnabled(debugEnabled);
        picassoSingletonCreated = true;

        OkHttpClient okHttpClient = HttpClient2.getInstance().getClient();
        // Without both the client and the disk cache directory, Picasso keeps its own default
        // downloader.
        if (okHttpClient != null && diskCacheDir != null) {
            builder.downloader(new CcOkHttpDownloader(okHttpClient));
            Logger.info(TAG, "使用 CcOkHttpDownloader 作为下载器");
        } else {
            Logger.error(TAG, "picasso图片库的http磁盘缓存目录初始化失败，无法使用CcOkHttpDownloader 作为下载器，只能用Picasso默认的");
        }

        Picasso.setSingletonInstance(builder.build());
    }

    private static void addRequestTag(int hashCode, String tag) {
        // A repeated tag is added again. The put only matters when a new list was just created.
        CopyOnWriteArrayList<String> tagsList = tagsByHash.get(hashCode);
        if (tagsList == null) {
            tagsList = new CopyOnWriteArrayList<>();
        }
        tagsList.add(tag);
        tagsByHash.put(hashCode, tagsList);
    }

    private static void cancelRequests(Object imageView) {
        // Cancels every tag recorded for the object's hash and then forgets them. An object that
        // was never tracked does nothing.
        int hash = imageView.hashCode();
        CopyOnWriteArrayList<String> tagsList = tagsByHash.get(hash);
        if (!CollectionUtils.isListEmpty(tagsList)) {
            for (String tag : tagsList) {
                cancelRequest(tag);
            }
            tagsByHash.remove(hash);
        }
    }

    private static void cancelRequestsByUrlHash(final int hashcode, final int urlHash) {
        CopyOnWriteArrayList<String> tagsList = tagsByHash.get(hashcode);
        if (CollectionUtils.isNotEmpty(tagsList)) {
            // Removing during iteration is allowed because a CopyOnWriteArrayList loop walks a
            // snapshot. A tag is cancelled only when its String hashCode equals urlHash.
            for (String tag : tagsList) {
                if (tag == null) {
                    continue;
                }

                if (urlHash == tag.hashCode()) {
                    Logger.info(TAG,"pic load cancel");
                    cancelRequest(tag);
                    tagsList.remove(tag);
                }
            }

            // Once the last tag is gone, the owner's entry is dropped, so the map does not keep
            // empty lists.
            if (CollectionUtils.isListEmpty(tagsList)) {
                tagsByHash.remove(hashcode);
            }
        }
    }

    /**
     * Runs when HttpClient2 builds its client through getImageCacheConfigurator. On success it
     * installs the OkHttp cache and the progress interceptor, and it sets diskCacheDir, which
     * initPicasso checks.
     */
    private static void configureCache(OkHttpClient.Builder builder) {
        File cacheDir = ensureImagesDirectory();
        if (cacheDir != null) {
            long diskCacheSize = calculateDiskCacheSize(cacheDir);
            Logger.info(TAG, "checkInitPicassoImgCache diskCacheSize: " +
                    Formatter.formatFileSize(AppContext2.getApplication(), diskCacheSize));
            diskCache = new Cache(cacheDir, diskCacheSize);
            builder.cache(diskCache);
            builder.addNetworkInterceptor(new PicassoCacheInterceptor(picassoListener));
            diskCacheDir = cacheDir;
        } else {
            Logger.error(TAG, "初始化Picasso图片磁盘缓存目录失败");
            diskCacheDir = null;
        }
    }

    private static void onImageLoadFailed(Picasso picasso, Uri url, Exception e) {
        // Reports only when both the URI and the exception are present.
        if (url != null && e != null) {
            Logger.warnFormat(TAG, "picasso onImageLoadFailed uri: " + url.getPath(), e);

            List<String> params = new ArrayList<>();
            params.add("url=" + url.toString());
            params.add("error_desc=" + e.getMessage());
            ReportUtil.submitReport(AppContext2.getApplication(), "picasso_image_load_failed", params);
        }
    }

    public static boolean debugEnabled;
    public static final int MAX_IMAGE_SIZE = 800;
    public static final int PLACEHOLDER_RES = CommonResources.Images.placeholder;
    public static final int ERROR_RES = CommonResources.Images.error;
    /**
     * The lower and upper bounds for calculateDiskCacheSize are 5,242,880 and 52,428,800 bytes.
     */
    public static final int DISK_CACHE_MIN_SIZE = 5 * 1024 * 1024;
    public static final int DISK_CACHE_MAX_SIZE = 50 * 1024 * 1024;
    public static final PicassoMemoryCache memoryCache = new PicassoMemoryCache((int) (10 * 1024 * 1024));
    public static final String IMAGES_DIRECTORY = AppConfig2.basePath + "/images";
    /**
     * The outer key is url.hashCode(), as used by onProgress. A group is removed once its download
     * reports completion.
     */
    public static SparseArray<SparseArray<ImageProgressListener.ListenerHolder>> requestsByHash = new SparseArray<>(16);
    private static CcOkHttpDownloader.PicassoProgressListener picassoListener = (mDone, mTotal, url) -> onProgress(mDone, mTotal, url);
    public static final int DEFAULT_THUMB_SIZE = 480;
    public static Cache diskCache;
    /**
     * Maps an owner's hashCode to its Picasso request tags. The methods here change it only on the
     * main thread.
     */
    public static SparseArray<CopyOnWriteArrayList<String>> tagsByHash = new SparseArray<>(16);
    public static SparseArray<Target> targetsByHash = new SparseArray<>(16);
    /**
     * Non-null only after configureCache has succeeded.
     */
    private static File diskCacheDir = null;
    public static FilenameFilter cacheFileFilter = (path, name) -> isCacheFile(path, name);
}
