/*
 * Loads GIFs by first checking a small in-memory cache of weakly held drawables. On a miss it
 * starts a GifDownloadTask, whose callback puts the drawable into an optional GifImageView and
 * forwards the result to an optional LoadListener. load and displayGif are thin wrappers over
 * loadGif. observeGif offers an RxJava path that first tries BaseImgUtils' download and falls back
 * to loadGif. The cache is a static field shared by all callers and written by GifDownloadTask
 * when memory caching is on.
 */
package com.netease.cc.gif;

import android.os.Build;
import android.util.LruCache;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;

import app.ui.common.StringUtils;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import executor.ThreadUtil;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import io.reactivex.ObservableEmitter;

/**
 * gif加载以及缓存工具
 *
 * @see GifDownloadTask
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
public class GifUtil {

    private final static String TAG = "GifUtil";


    /**
     * Holds at most five entries, each URL counting as one; because the values are weak, a hit
     * still needs a null check on the referent.
     */
    public static LruCache<String, WeakReference<GifDrawable>> cache = new LruCache<>(5);

    /**
     * Loads without a target view, so the listener is the caller's only way to see the result.
     */
    public static void load(String url, boolean memoryCache, boolean saveToFile, LoadListener listener, ProgressListener progressListener) {
        loadGif(null, url, memoryCache, saveToFile, listener, progressListener);
    }

    /**
     * Skips the memory cache, saves to file, and puts the given resource id into the view when
     * loading fails.
     */
    public static void displayGif(@Nullable final GifImageView gifImageView, String url, int id) {
        loadGif(gifImageView, url, false, true, new LoadListener() {

            private void setResource(GifImageView gifImageView, int id) {
                if (gifImageView != null) {
                    gifImageView.setImageResource(id);

                }
            }

            @Override
            public void onError(Exception exception) {
                // Puts the fallback resource into the view on the UI thread, and only when a view
                // was given.
                ThreadUtil.runOnUiThread(() -> setResource(gifImageView, id));
            }

            @Override
            public void onLoaded(GifDrawable gifDrawable, File file, String url) {
                if (gifImageView != null) {
                    gifImageView.setImageDrawable(gifDrawable);
                }
            }
        }, null);
    }

    /**
     * On a live cache hit the listener takes priority over the view: with a listener the view is
     * left untouched, and without one the drawable goes straight into the view.
     */
    public static void loadGif(@Nullable GifImageView gifImageView, String url, boolean memoryCache, boolean saveToFile, LoadListener listener, ProgressListener progressListener) {
        if (memoryCache) {
            WeakReference<GifDrawable> reference = cache.get(url);
            // A cached reference whose drawable was collected counts as a miss and falls through
            // to a download.
            if (reference != null && reference.get() != null) {
                GifDrawable drawable = reference.get();
                if (listener != null) {
                    listener.onLoaded(drawable, null, url);
                } else if (gifImageView != null) {
                    gifImageView.setImageDrawable(drawable);
                }
                return;
            }
        }

        // memoryCache is passed on so that the task also decides whether to store its result in
        // the cache.
        GifDownloadTask task = new GifDownloadTask(memoryCache, saveToFile, progressListener, new GifDownloadTask.GifLoadCallback() {
            @Override
            public void onLoaded(GifDrawable gifDrawable, File file, String url) {
                // Exceptions thrown by the view or by the caller's listener are logged here
                // instead of propagating out of onPostExecute.
                try {
                    if (gifImageView != null) {
                        gifImageView.setImageDrawable(gifDrawable);
                    }
                    if (listener != null) {
                        listener.onLoaded(gifDrawable, file, url);
                    }
                } catch (Exception e) {
                    Logger.logException("GifUtil error url: " + url + " gifImageView: " + gifImageView, e);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.warn(TAG, e);
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
        // Queues the task on AsyncTask's default executor; the result arrives through the callback
        // above.
        task.execute(url);
    }

    @SuppressWarnings("unused")
    public static Observable<Pair<String, GifDrawable>> observeGif(final String url) {
        return Observable
                .concat(Observable.create(new ObservableOnSubscribe<Pair<String, GifDrawable>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Pair<String, GifDrawable>> emitter) {
                        BaseImgUtils.downloadObservable(url)
                                .compose(RxTransformers.getIoMainTransformer())
                                .subscribe(new NoErrorConsumer<Pair<String, File>>() {
                            @Override
                            public void onNext(Pair<String, File> pair) {
                                // Only a file whose detected type is gif is decoded. Any other
                                // file, or an IOException while decoding, completes the first
                                // source so that the second source takes over.
                                if (StringUtils.isEqual(ImageUtil.getImageType(pair.second), "gif")) {
                                    try {
                                        // The key half of the pair is an empty string in both
                                        // sources.
                                        emitter.onNext(Pair.create("", new GifDrawable(pair.second)));
                                        return;
                                    } catch (IOException ioException) {
                                        Logger.info(ioException.getMessage());
                                        emitter.onComplete();
                                    }
                                }
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A download failure also becomes completion, so the fallback
                                // still runs.
                                super.onError(throwable);
                                emitter.onComplete();
                            }
                        });
                    }
                }), Observable.<Pair<String, GifDrawable>>create(emitter -> emitGif(url, emitter)))
                .firstElement()
                .toObservable();
    }

    /**
     * On error this emits a pair with a null drawable rather than signalling onError, so
     * subscribers of observeGif see a null second value.
     */
    private static void emitGif(String url, ObservableEmitter<Pair<String, GifDrawable>> emitter) throws Exception {
        loadGif(null, url, false, true, new LoadListener() {
            @Override
            public void onError(Exception exception) {
                Logger.error("displayGiftGif error", exception);
                emitter.onNext(Pair.create("", null));
            }

            @Override
            public void onLoaded(GifDrawable gifDrawable, File file, String url) {
                emitter.onNext(Pair.create("", gifDrawable));
            }
        }, null);
    }

    /**
     * Callbacks for a single GIF load; file is null for a cache hit or when saving to file was
     * off.
     */
    public interface LoadListener {
        void onError(Exception exception);

        void onLoaded(GifDrawable gifDrawable, File file, String url);
    }

    /**
     * Called on the download thread after each chunk; totalBytes is -1 when the response gives no
     * length.
     */
    public interface ProgressListener {
        void onProgress(long loadBytes, long totalBytes);
    }

}
