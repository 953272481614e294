/*
 * Downloads images over HTTP through one OkHttp client shared by every instance, decodes them
 * scaled to the requested dimensions, stores them in BitmapMemoryCache and reports each result to
 * the waiting callbacks. Concurrent loads of the same URL are merged. The first load sends the
 * request, and later loads only add a callback to that URL's entry in pendingRequests. The network
 * callback removes that entry and notifies it when it finishes. cancel and resume only toggle a
 * flag that is read when results are delivered, and the HTTP call keeps running.
 */
package screenshot.image;

import app.image.BitmapUtils;
import app.image.Dimensions;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StatFs;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.netease.epay.sdk.base.core.SdkConfig;

import app.util4.ErrorReporter;
import app.util4.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 此类负责使用OkHttp库从指定的URL加载图片，支持将图片缓存到本地，支持取消和恢复
 */
public class ImageDownloader {
    private static OkHttpClient httpClient;
    /**
     * Maps each URL with a request in flight to the callbacks waiting on it. The first requester's
     * callback is stored as given, and later ones are wrapped to check their own downloader's
     * cancelled flag.
     */
    private static Map<String, List<DownloadCallback>> pendingRequests = new Hashtable<>();
    private boolean cancelled = false;
    /**
     * Set to the callback of the latest load call; at delivery it marks this downloader's own
     * callback, which is skipped when cancelled.
     */
    private DownloadCallback listener;
    private Call call;

    /**
     * The context only matters for the first instance, which builds the client; later instances
     * leave the shared client unchanged.
     */
    public ImageDownloader(Context context) {
        // 所有实例共享一个静态的 OkHttpClient
        if (httpClient == null) {
            synchronized (ImageDownloader.class) {
                if (httpClient == null) {
                    Cache cache = null;
                    if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 有存储权限才能进行磁盘缓存
                        File cacheDir;
                        String sdkUrl = SdkConfig.cacheDirPath;
                        if (sdkUrl != null) {
                            cacheDir = new File(sdkUrl);
                            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                                // 如果不能创建文件夹，就换一个默认的路径
                                cacheDir = getImageCacheDir(context);
                            }
                        } else {
                            cacheDir = getImageCacheDir(context);
                        }
                        long diskCacheSize = computeCacheSize(cacheDir);
                        cache = new Cache(cacheDir, diskCacheSize);
                    }
                    OkHttpClient.Builder builder =
                        new OkHttpClient.Builder().retryOnConnectionFailure(true).connectTimeout(10L, TimeUnit.SECONDS);
                    if (cache != null) {
                        // 磁盘缓存配置启用
                        builder.cache(cache);
                    }
                    httpClient = builder.build();
                }
            }
        }
    }

    /**
     * 计算缓存的大小
     * @param dir 缓存目录
     * @return 存储总空间的1/50，限制在5M~50M之间; 读取失败时: 5M
     */
    private long computeCacheSize(File dir) {
        long cacheSize = 1024 * 1024 * 5;
        // 尝试读取文件存储的总空间，计算缓存大小
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long availableBlocks, blockSizeInBytes, availableSizeBytes;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableBlocks = statFs.getBlockCountLong();
            } else {
                availableBlocks = statFs.getBlockCount();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSizeInBytes = statFs.getBlockSizeLong();
            } else {
                blockSizeInBytes = statFs.getBlockSize();
            }
            // Uses total blocks, not free ones. Example: a 64 GiB volume gives about 1.37 GB,
            // which is clamped to 50 MB; a 100 MiB volume gives 2 MiB, which is raised to the 5 MB
            // floor.
            long computed = availableBlocks * blockSizeInBytes / 50;
            cacheSize = Math.max(Math.min(computed, 1024 * 1024 * 50), cacheSize);
        } catch (IllegalArgumentException e) {
            // StatFs throws this for an unusable path, and the 5 MB default is then returned.
            ErrorReporter.report(e, "EP0127");
        }
        return cacheSize;
    }

    private File getImageCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "/epaysdk/caches/img/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static Map getPendingRequests() {
        return pendingRequests;
    }

    public static boolean isCancelled(ImageDownloader imageDownloader) {
        return imageDownloader.cancelled;
    }

    public static DownloadCallback getListener(ImageDownloader imageDownloader) {
        return imageDownloader.listener;
    }

    /**
     * 从指定的网络文件地址下载图片
     *
     * @param url      根据此文件地址下载图片，合法 http url string
     * @param callback 下载成功或失败后的回调，不能为null
     * @param dims     图片显示大小，以缩放读到内存，避免大图占用大量内存
     */
    public void load(final String url, final DownloadCallback callback, final Dimensions dims) {
        // Accepts both http and https. Anything else, such as a file path, fails at once through
        // callback.onError without touching pendingRequests.
        if (!url.startsWith("http")) {
            callback.onError("FileUrl is not a http url:" + url);
            return;
        }
        // Overwritten on every load, so after several loads only the latest callback is skipped
        // when this downloader is cancelled.
        listener = callback;
        // 如果没有对该文件的请求，添加一个新的pendingRequests映射项，并发起网络请求；
        // 否则，将此监听器加到相应的映射项中，待网络加载完成后统一通知
        synchronized (pendingRequests) {
            List<DownloadCallback> downloadCallbacks = pendingRequests.get(url);
            if (downloadCallbacks != null) {
                // The wrapper reads this downloader's cancelled flag when the result arrives, so
                // calling cancel or resume before completion decides delivery for it.
                if (!downloadCallbacks.contains(callback)) {
                    downloadCallbacks.add(new DownloadCallback() {
                        @Override
                        public void onSuccess(String u, Bitmap bitmap) {
                            if (!cancelled) {
                                callback.onSuccess(u, bitmap);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            if (!cancelled) {
                                callback.onError(msg);
                            }
                        }
                    });
                }
                return;
            }
            // 没有对该资源的请求，因此开始加载图片，无论此次加载是否会因取消而丢弃
            List newRequest = Collections.synchronizedList(new ArrayList<>());
            newRequest.add(callback);
            // Registered under the lock, so a concurrent load of the same URL sees the entry and
            // joins it instead of sending a second request.
            pendingRequests.put(url, newRequest);
        }

        // OkHttp自动缓存
        Request request = new Request.Builder().url(url).build();
        call = httpClient.newCall(request);
        // OkHttp runs these callbacks on its worker thread, not the main thread, so listeners must
        // switch threads for any UI work.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The entry is removed before notifying, so a load for the same URL started
                // afterwards, even from inside a callback, sends a new request.
                List<DownloadCallback> downloadCallbacks = pendingRequests.remove(url);
                if (downloadCallbacks != null) {
                    for (DownloadCallback listener : downloadCallbacks) {
                        // Only this downloader's own unwrapped callback is skipped here; joined
                        // callbacks are wrappers that check their own flag.
                        if (cancelled && listener == getListener(ImageDownloader.this)) {
                            continue;
                        }
                        listener.onError(e.getMessage());
                    }
                    downloadCallbacks.clear();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    byte[] bytes = response.body().bytes();
                    Bitmap bitmap;
                    // Any exception here, such as a null dims or a failure reading the body, is
                    // caught below and turned into onFailure, so the waiting callbacks still get
                    // onError.
                    bitmap = BitmapUtils.decodeBytesScaled(bytes, dims.width, dims.height);
                    if (bitmap != null) {
                        // 为适应存储当前图片数据的BitmapMemoryCache，根据其key格式格式化并存入缓存
                        String cacheKey = BitmapUtils.buildSizeKey(url, dims.width, dims.height);
                        // The key includes width and height, so the same URL decoded at different
                        // sizes takes separate cache entries.
                        BitmapMemoryCache.getInstance().put(cacheKey, bitmap);
                        List<DownloadCallback> downloadCallbacks = pendingRequests.remove(url);
                        if (downloadCallbacks != null) {
                            for (DownloadCallback listener : downloadCallbacks) {
                                if (cancelled && listener == getListener(ImageDownloader.this)) {
                                    continue;
                                }
                                listener.onSuccess(url, bitmap);
                            }
                            downloadCallbacks.clear();
                        }
                    } else {
                        onFailure(call, new IOException("Failed to decode bitmap."));
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e, "EP0126");
                    onFailure(call, new IOException(e.getMessage()));
                }
            }
        });
    }

    /**
     * 取消当前下载任务
     */
    public void cancel() {
        // Only stops delivery to this downloader's callbacks; the HTTP call still runs, and the
        // result is still cached for others.
        cancelled = true;
    }

    /**
     * 恢复当前下载任务
     */
    public void resume() {
        cancelled = false;
    }

    /**
     * 图片下载结果的回调
     */
    public interface DownloadCallback {
        /**
         * 图片下载成功，也包括从本地缓存读取图片的操作
         * @param url       图片对应的文件链接
         * @param bitmap    下载结果
         */
        void onSuccess(String url, Bitmap bitmap);

        /**
         * 图片下载失败
         * @param msg       错误信息
         */
        void onError(String msg);
    }
}
