/*
 * Turns one ImageRequestBuilder into a Picasso request and runs it in one of three ways: load2
 * loads asynchronously into a Target, loadIntoView first skips or short-circuits loads the
 * ImageView already shows, and loadSync blocks for the Bitmap. The asynchronous paths share one
 * pipeline: a RequestCreator is built from the source type, configure applies decode, cache,
 * placeholder and resize options, then dispatch registers the progress listener, builds the Target
 * and posts submission. Shared state lives in PicassoImageLoader statics: requestsByHash holds
 * progress listeners and targetsByHash holds Targets until their callbacks call release, which
 * clears both. View tags under PLACEHOLDER_RES record which source a view shows, and tags under
 * ERROR_RES record its last cacheKey.
 */
package com.netease.cc.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.imageload.ImageLoadListener;
import app.imageload.ImageProgressListener;
import app.imageloader.AnimationUtil;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.common.utils.ninepatch.NinePatchUtils;
import com.netease.cc.imgloader.picasso.PicassoMemoryCache;
import com.netease.cc.utils.DeviceInfo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import executor.ThreadUtil;

/**
 * 使用 Picasso 加载图片的包装类
 */
class PicassoWrapper {

    private static final String TAG = "PicassoWrapper";

    /**
     * The anonymous Transformation and Target re-read this through requestOf, so decoder and
     * getUrl() are read when the callback runs rather than captured at creation.
     */
    private final ImageRequestBuilder request;

    public PicassoWrapper(@NonNull ImageRequestBuilder request) {
        this.request = request;
    }

    public static ImageRequestBuilder requestOf(PicassoWrapper loader) {
        return loader.request;
    }

    /**
     * Static so the anonymous Target can drop its progress-listener entry from inside a callback;
     * see removeCachedRequest.
     */
    public static void releaseRequest(PicassoWrapper loader) {
        loader.removeCachedRequest();
    }

    /**
     * 当使用 progressListener 监听图片加载情况时，在发起加载请求前，缓存 progressListener 和它所绑定的 View
     */
    private void cacheViewRequest() {
        // Only String sources are registered, so progress tracking applies to URL or path strings;
        // other source types and requests without a listener return here untouched.
        if (!(request.source instanceof String)
                || request.progressListener == null) {
            return;
        }
        ImageProgressListener progressListener = request.progressListener;
        ImageView view = request.target;

        // Entries form a two-level map from the source's hash code to a map from the listener's
        // hash code to its holder. Registering the same listener again for the same source updates
        // the existing holder's view instead of adding a second entry, so the holder follows the
        // most recent ImageView.
        int sourceKey = request.source.hashCode();
        SparseArray<SparseArray<ImageProgressListener.ListenerHolder>> requestsByHash = PicassoImageLoader.requestsByHash;
        SparseArray<ImageProgressListener.ListenerHolder> listenerMap = requestsByHash.get(sourceKey);
        if (listenerMap != null) {
            ImageProgressListener.ListenerHolder holder = listenerMap.get(progressListener.hashCode());
            if (holder == null) {
                holder = new ImageProgressListener.ListenerHolder(progressListener, view);
                listenerMap.put(progressListener.hashCode(), holder);
            } else {
                holder.listener = progressListener;
                holder.view = view;
                listenerMap.put(progressListener.hashCode(), holder);
            }
            requestsByHash.put(request.source.hashCode(), listenerMap);
        } else {
            SparseArray<ImageProgressListener.ListenerHolder> listenerMapTemp = new SparseArray<>();
            ImageProgressListener.ListenerHolder holder = new ImageProgressListener.ListenerHolder(progressListener, view);
            listenerMapTemp.put(progressListener.hashCode(), holder);
            requestsByHash.put(request.source.hashCode(), listenerMapTemp);
        }
    }

    private void applyViewTag(RequestCreator creator) {
        // Tagging needs both a non-zero resKeyId and a cacheKey; the Picasso tag lets requests be
        // paused, resumed or cancelled as a group, and trackRequest records the key under
        // resKeyId.
        if (request.resKeyId != 0 && request.cacheKey != null) {
            creator.tag(request.cacheKey);
            PicassoImageLoader.trackRequest(request.resKeyId, request.cacheKey);
        }
    }

    /**
     * 配置 Picasso 加载图片的请求
     */
    private RequestCreator configure(final RequestCreator creator) {
        creator.config(request.decodeOptions.inPreferredConfig);
        // 自定义后处理通过 Picasso 的 transform 机制实现
        if (request.decoder != null) {
            // The key includes this creator's hash code, so each request gets its own
            // transformation key; Picasso folds transformation keys into its memory-cache key, so
            // results from two different creators do not share a cache entry.
            creator.transform(new Transformation() {

                @Override
                public String key() {
                    return "postProcessor Transformation" + creator.hashCode();
                }

                @Override
                public Bitmap transform(Bitmap bitmap) {
                    // Picasso's transformation contract requires recycling the input when a new
                    // bitmap is returned; the input is left alone when the decoder hands back the
                    // same instance.
                    if (requestOf(PicassoWrapper.this).decoder != null) {
                        Bitmap result = requestOf(PicassoWrapper.this).decoder.transform(bitmap);
                        if (bitmap != result && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        return result;
                    }
                    return bitmap;
                }
            });
        }

        // Zero or negative resource ids mean no error drawable, and the same holds for the
        // placeholder below.
        if (request.errorRes > 0) {
            creator.error(request.errorRes);
        }

        if (request.placeholderRes > 0) {
            creator.placeholder(request.placeholderRes);
        }

        if (request.transformation != null) {
            creator.transform(request.transformation);
        }

        // 内存缓存
        if (!request.memoryCache) {
            // NO_CACHE skips the memory-cache lookup for this request.
            creator.memoryPolicy(MemoryPolicy.NO_CACHE);
        }
        if (!request.diskCache) {
            // The result stays out of the memory cache too, and the disk cache is neither read
            // nor written.
            creator.memoryPolicy(MemoryPolicy.NO_STORE);
            creator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        }

        // 缩放
        ImageView view = request.target;
        // An explicit size wins only when both dimensions are positive; otherwise the view's
        // layout params are used. MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the positive check
        // and fall through to screen size. Example: resizeWidth 200 with resizeHeight 0 on a
        // 100x100 view gives resize(100,100) with centerInside and onlyScaleDown, so a 400x200
        // image decodes to 100x50 while an 80x40 image stays 80x40.
        int targetReqWidth = request.resizeWidth;
        int targetReqHeight = request.resizeHeight;
        int viewWidth = 0;
        int viewHeight = 0;

        if (view != null) {
            if (view.getLayoutParams() != null) {
                viewWidth = view.getLayoutParams().width;
                viewHeight = view.getLayoutParams().height;
            }
        }

        if (targetReqWidth > 0 && targetReqHeight > 0) {
            // The image is cropped to exactly the requested size; a request bigger than a view
            // with fixed layout params is only logged, not clamped.
            creator.resize(targetReqWidth, targetReqHeight).centerCrop();

            // 显示的图片尺寸大于控件尺寸时，给出提示，但不强制执行
            if (viewWidth > 0 && viewHeight > 0
                    && (targetReqWidth > viewWidth || targetReqHeight > viewHeight)) {
                Logger.info(TAG, "目标图片尺寸(width=%d,height=%d)大于控件尺寸(width=%d,height=%d,view=%s)",
                        targetReqWidth, targetReqHeight, viewWidth, viewHeight, view.toString());
            }
        } else if (viewWidth > 0 && viewHeight > 0) {
            creator.resize(viewWidth, viewHeight).centerInside().onlyScaleDown();
        } else {
            // Bounding by screen size caps memory for views without fixed dimensions;
            // onlyScaleDown keeps smaller images at their own size.
            creator.resize(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight()).centerInside().onlyScaleDown();
        }

        creator.noFade();

        return creator;
    }

    /**
     * 创建 RequestCreator 对象
     */
    @NonNull
    private RequestCreator createCreator() {
        // Dispatches on the runtime type of source. Any other type, including null, throws
        // IllegalArgumentException, which load2 lets propagate and loadSync catches and turns into
        // a null result.
        RequestCreator creator;
        if (request.source instanceof String) {
            creator = Picasso.get().load((String) request.source);
        } else if (request.source instanceof Uri) {
            creator = Picasso.get().load((Uri) request.source);
        } else if (request.source instanceof File) {
            creator = Picasso.get().load((File) request.source);
        } else if (request.source instanceof Integer) {
            creator = Picasso.get().load((Integer) request.source);
        } else {
            throw new IllegalArgumentException("不支持的图片源");
        }
        return creator;
    }

    /**
     * Returns null when Picasso has nothing to do: there is no target view, the source is a String
     * or Uri the view is already tagged with, or the source is an Integer resource set directly on
     * the view.
     */
    private RequestCreator createViewCreator() {
        RequestCreator creator;
        ImageView view = request.target;
        Object source = request.source;
        if (view == null) {
            return null;
        }

        // A view showing no drawable has its source tag cleared, so the same-source check below
        // cannot skip a view that is actually empty.
        if (view.getDrawable() == null) {
            view.setTag(PicassoImageLoader.PLACEHOLDER_RES, "");
        }

        if (source instanceof String) {
            String path = (String) source;
            // restorePreviousTag runs before the same-source check, so the view's cacheKey tag is
            // updated even when the load is skipped.
            restorePreviousTag();
            if (Objects.equals(view.getTag(PicassoImageLoader.PLACEHOLDER_RES), source)) {
                return null;
            } else {
                creator = Picasso.get().load(path);
                // The tag is set before loading so onBitmapLoaded can tell whether the view still
                // wants this source; if a newer request retags the view, this older result is
                // dropped.
                view.setTag(PicassoImageLoader.PLACEHOLDER_RES, path);
            }
        } else if (source instanceof Uri) {
            Uri uri = (Uri) request.source;
            restorePreviousTag();
            if (Objects.equals(view.getTag(PicassoImageLoader.PLACEHOLDER_RES), source)) {
                return null;
            } else {
                creator = Picasso.get().load(uri);
                view.setTag(PicassoImageLoader.PLACEHOLDER_RES, uri);
            }
        } else if (source instanceof File) {
            // Files are reloaded every time; unlike strings and URIs they get no same-source skip.
            restorePreviousTag();
            creator = Picasso.get().load((File) source);
            view.setTag(PicassoImageLoader.PLACEHOLDER_RES, source);
        } else if (source instanceof Integer) {
            // Resource ids bypass Picasso entirely and are applied synchronously.
            view.setImageResource((int) source);
            view.setTag(PicassoImageLoader.PLACEHOLDER_RES, source);
            return null;
        } else {
            throw new IllegalArgumentException("不支持的图片源");
        }
        return creator;
    }

    /**
     * The Target captures source, view, listener and reqWidth when it is created; creator is
     * captured only so release can remove the entry that submit stored under creator.hashCode().
     */
    @NonNull
    private Target createTarget(RequestCreator creator) {
        // The start time is taken before the main-thread post, so the logged duration includes
        // queueing as well as loading.
        long startTime = System.currentTimeMillis();
        return new Target() {
            public final Object source = requestOf(PicassoWrapper.this).source;
            public final ImageView imageView = requestOf(PicassoWrapper.this).target;
            public final ImageLoadListener listener = requestOf(PicassoWrapper.this).loadListener;
            public final int density = requestOf(PicassoWrapper.this).reqWidth;

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // A null bitmap is reported as an error only for String sources, since onLoadError
                // takes the source as a String.
                if (bitmap == null) {
                    if (listener != null && source instanceof String) {
                        listener.onLoadError((String) source, imageView,
                                new NullPointerException("Bitmap must not be null imageView: " + imageView));
                    }
                    release();
                    return;
                }
                // 请求Url 与 View Tag一致，OK
                if (imageView != null) {
                    // The bitmap is applied only when the view's PLACEHOLDER_RES tag still equals
                    // this source, so a reused view that has been retagged for another image keeps
                    // its newer request.
                    if (Objects.equals(source, imageView.getTag(PicassoImageLoader.PLACEHOLDER_RES))) {
                        // A positive reqWidth is written as the bitmap's density.
                        if (density > 0) {
                            bitmap.setDensity(density); // 设置bitmap图片density
                        }
                        // 图片大小 上报
                        int bitmapSize = bitmap.getByteCount();
                        if (source instanceof String) {
                            ReportUtil.reportLoadBitmapTooBig((String) source, imageView, bitmapSize);
                        }

                        // 开启动画
                        if (from == Picasso.LoadedFrom.NETWORK) {
                            AnimationUtil.pulseImage(imageView);
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                }
                long useTime = System.currentTimeMillis() - startTime;
                // Slow-load diagnostics run only in debug mode and only when a load takes more
                // than 2000 ms, and they dump the memory-cache snapshot.
                if (PicassoImageLoader.debugEnabled && useTime > 2000) {
                    Logger.debug(TAG, "Picasso加载图片 耗时（毫秒）：" + useTime + " imageView: " + imageView);
                    PicassoMemoryCache memoryCache = PicassoImageLoader.memoryCache;
                    Logger.debug(TAG, "Picasso内存缓存 size：" + memoryCache.size() + "  " + memoryCache.snapshot().toString());
                }
                // 自定义 listener 回调
                if (listener != null && requestOf(PicassoWrapper.this).getUrl() != null) {
                    Logger.info(TAG, "使用 listener 回调 bitmap === listener：%s", listener);
                    try {
                        listener.onLoadComplete(requestOf(PicassoWrapper.this).getUrl(), imageView, bitmap);
                    } catch (Throwable e) {
                        listener.onLoadError(requestOf(PicassoWrapper.this).getUrl(), imageView, e);
                    }
                }
                // 释放
                release();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Logger.warn(TAG, "Picasso加载图片 error url: " + source + "  imageView: " + imageView, e);
                if (imageView != null) {
                    // The fail tag differs from source, so a later loadIntoView for the same
                    // String or Uri is not skipped and retries the load.
                    if (errorDrawable != null) {
                        imageView.setImageDrawable(null);
                        imageView.setImageDrawable(errorDrawable);
                        imageView.setTag(PicassoImageLoader.PLACEHOLDER_RES, source + "_fail");
                    }
                }
                if (listener != null && requestOf(PicassoWrapper.this).getUrl() != null) {
                    listener.onLoadError(requestOf(PicassoWrapper.this).getUrl(), imageView, e);
                }

                // 释放
                release();

                // 图片加载失败上报
                if (source != null && e != null) {
                    // Reported only when both source and exception are non-null; each parameter is
                    // a key=value string.
                    List<String> params = new ArrayList<>();
                    params.add("source=" + source);
                    params.add("error_desc=" + e.getMessage());
                    params.add("imageView=" + imageView);

                    ReportUtil.submitReport(AppContext2.getApplication(), "picasso_load_bitmap_failed", params);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                if (imageView != null) {
                    if (placeHolderDrawable != null) {
                        imageView.setImageDrawable(null);
                        imageView.setImageDrawable(placeHolderDrawable);
                    }
                }
                // onLoadStarted fires from Picasso's prepare step, before any bitmap arrives.
                if (listener != null && requestOf(PicassoWrapper.this).getUrl() != null) {
                    listener.onLoadStarted(requestOf(PicassoWrapper.this).getUrl(), imageView);
                }
            }

            private Bitmap copyBitmap(Bitmap bitmap) throws Throwable {
                Bitmap.Config config;
                if (bitmap.getConfig() != null) {
                    config = bitmap.getConfig();
                } else {
                    config = Bitmap.Config.ARGB_8888;
                }
                Bitmap targetBitmap = bitmap.copy(config, bitmap.isMutable());
                if (targetBitmap != null && NinePatchUtils.isNinePatch(bitmap)) {
                    try {
                        Method method = targetBitmap.getClass().getDeclaredMethod("setNinePatchChunk", byte[].class);
                        method.setAccessible(true);
                        method.invoke(targetBitmap, new Object[]{bitmap.getNinePatchChunk()});
                    } catch (Exception e) {
                        Logger.error("picassoIntoTarget onBitmapLoaded setNinePatchChunk error imageView: " + imageView, e);
                    }
                }
                return targetBitmap;
            }

            // Called on both the success and failure paths; it drops the progress-listener entry
            // and the strong reference that submit stored, after which the Target can be
            // collected.
            private void release() {
                releaseRequest(PicassoWrapper.this);
                PicassoImageLoader.targetsByHash.remove(creator.hashCode());
            }
        };
    }

    /**
     * Picasso holds a Target only weakly, so the map entry keeps this anonymous Target alive until
     * release. The entry is stored before into() so that a synchronous callback, such as a
     * memory-cache hit, can still find and remove it.
     */
    private static void submit(RequestCreator creator, Target target) {
        // 持有 Target 的引用，加载结束后移除
        PicassoImageLoader.targetsByHash.put(creator.hashCode(), target);
        creator.into(target);
    }

    /**
     * 清除对 progressListener 的引用
     */
    private void removeCachedRequest() {
        // Removes only this listener's holder; the inner map for the source stays in
        // requestsByHash even when it becomes empty.
        if (request.progressListener != null) {
            SparseArray<ImageProgressListener.ListenerHolder> listenerMap =
                    PicassoImageLoader.requestsByHash.get(request.source.hashCode());
            if (listenerMap != null) {
                listenerMap.remove(request.progressListener.hashCode());
            }
        }
    }

    /**
     * 将控件上记录的旧 cacheKey 替换为当前请求的 cacheKey
     */
    private void restorePreviousTag() {
        // The ERROR_RES tag stores the last cacheKey used on the view. When it differs from the
        // new key, the old key's hash is passed to ImageLoader.setCacheLimits along with resKeyId
        // before the tag is overwritten; an empty or missing old tag skips that call.
        if (request.hasResKey() && request.hasTarget()) {
            String cachedString = (String) request.target.getTag(PicassoImageLoader.ERROR_RES);
            if (StringUtils.isNotEmpty(cachedString) && !cachedString.equals(request.cacheKey)) {
                ImageLoader.setCacheLimits(request.resKeyId, cachedString.hashCode());
            }
            request.target.setTag(PicassoImageLoader.ERROR_RES, request.cacheKey);
        }
    }

    private void dispatch(final RequestCreator creator) {
        // The progress listener is registered and the creator tagged before submission is posted,
        // so both are in place before Picasso can start fetching.
        cacheViewRequest();
        final Target target = createTarget(creator);
        applyViewTag(creator);
        // Picasso accepts into(target) only on the main thread.
        ThreadUtil.post(() -> submit(creator, target));
    }

    /**
     * 使用 Picasso 加载图片
     */
    public void load2() {
        // Unlike loadIntoView, no view tags are touched here, so a target view receives the bitmap
        // only if its PLACEHOLDER_RES tag already equals the source.
        RequestCreator creator = createCreator();
        dispatch(configure(creator));
    }

    /**
     * Picasso's get() blocks and throws if called on the main thread; that error and an
     * unsupported source are both caught, logged and returned as null. No progress listener, tag
     * or Target is registered on this path.
     */
    public Bitmap loadSync() {
        try {
            RequestCreator creator = createCreator();
            creator = configure(creator);
            Bitmap bitmap = creator.get();
            // Bitmap 上报
            if (bitmap != null && request.source instanceof String) {
                ReportUtil.reportLoadBitmapTooBig((String) request.source, null, bitmap.getByteCount());
            }
            return bitmap;
        } catch (Exception e) {
            Logger.warn(TAG, "picassoLoadImageSync error", e);
        }
        return null;
    }

    /**
     * A null creator means the work is already done or not needed, so nothing is dispatched.
     */
    public void loadIntoView() {
        RequestCreator creator = createViewCreator();
        if (creator != null) {
            if (request.target == null) {
                Logger.warnMessage(TAG, "图片加载目标ImageView为空");
                return;
            }
            creator = configure(creator);
            dispatch(creator);
        }
    }

}
