/*
 * Turns a gift image URL into one bubble bitmap at a time and hands it to the view through
 * BitmapCallback. generate sets the busy flag, tries the cache, then downloads the file and
 * composes it on the background image. If that yields no bitmap, it falls back to the image
 * loader, which composes the image it delivers. Success picks a random size, horizontal position
 * and alpha and calls onBitmapDrawn; failure calls onUrlResolved. Both paths clear the busy flag
 * before calling back. setViewSize and setLifeEndOwner must be called before any result arrives.
 */
package com.netease.cc.gift.giftbubble.render.generator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.imageload.EmptyImageListener;
import app.mirizo.config.MiriZoConstants;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import cc.netease.com.componentgift.R;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;

import imageload.BitmapCallback;

import io.reactivex.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Random;

import app.ixradex.LifecycleProvider;

/**
 * 气泡生产工厂
 */
public class BubbleGenerator implements BubbleGeneratorApi {
    private static final String TAG = "GiftBubbleGenerator";
    private static final int PADDING_PX = DensityUtil.dpToPxApp(7.5f);
    private static final int MIN_BUBBLE_SIZE = DensityUtil.dpToPxApp(17f);
    private static final int EDGE_MARGIN_PX = DensityUtil.dpToPxApp(50f);

    @NonNull
    private final BitmapCallback callback;

    private LifecycleProvider lifeEndOwner;

    /**
     * Held weakly so the decoded background can be garbage-collected between uses; loadBackground
     * decodes it again when that happens.
     */
    private WeakReference<Bitmap> cachedBackground;

    private final Random random = new Random();
    private boolean generating = false;

    private final BubbleCache bubbleCache;
    private final Paint paint;      // 绘制的画笔
    private final Matrix matrix;
    private final Rect srcRect;     // 需要放置的源矩形
    private final Rect dstRect;     // 需要按照何种规则方式在画布上面放置矩形

    private int viewWidth;
    private int viewHeight;

    public BubbleGenerator(@NonNull BitmapCallback callback) {
        bubbleCache = new BubbleCache();
        paint = new Paint();
        matrix = new Matrix();
        srcRect = new Rect();
        dstRect = new Rect();

        this.callback = callback;
        paint.setAntiAlias(true);
    }

    private void computeDestRect(@NonNull Bitmap bitmap) {
        // 缩放的倍数
        float scale = (float) (MiriZoConstants.ICON_SIZE - 2 * PADDING_PX) / Math.max(bitmap.getWidth(), bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        // 居中放置
        dstRect.left = (int) ((MiriZoConstants.ICON_SIZE - width) / 2F);
        dstRect.top = (int) ((MiriZoConstants.ICON_SIZE - height) / 2F);
        dstRect.right = (int) (dstRect.left + width);
        dstRect.bottom = (int) (dstRect.top + height);
    }

    private void computeSrcRect(@NonNull Bitmap bitmap) {
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = bitmap.getWidth();
        srcRect.bottom = bitmap.getHeight();
    }

    /**
     * 创建气泡
     */
    private Bitmap createBubble(@NonNull String url, @NonNull Bitmap bitmap) {
        long start = System.currentTimeMillis();
        // Every bubble is a square of ICON_SIZE: the background is drawn first at the origin,
        // because the matrix is never changed from identity, and the gift image is drawn on top
        // inside dstRect.
        Bitmap bubble = Bitmap.createBitmap(
                MiriZoConstants.ICON_SIZE, MiriZoConstants.ICON_SIZE,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bubble);
        Bitmap background = loadBackground();
        if (background != null) {
            canvas.drawBitmap(background, matrix, paint);
        }
        computeSrcRect(bitmap);
        computeDestRect(bitmap);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        // Cached at full ICON_SIZE, before resizing, so a later cache hit can be resized again to
        // a different random size.
        bubbleCache.put(url, bubble);

        Logger.verbose(TAG, "createBubble src:%s, dst:%s, thread:%s, take:%s(ms)",
                srcRect, dstRect, Thread.currentThread().getName(), System.currentTimeMillis() - start);
        return bubble;
    }

    private void onCreateFailed(String url) {
        // The busy flag is cleared before the callback, because the view may call generate again
        // from inside that callback.
        generating = false;
        callback.onUrlResolved(url);
    }

    @MainThread
    private void onCreateSuccess(Bitmap bubble) {
        long start = System.currentTimeMillis();
        // Size is random, and left is moved back by half the size so the random offset is the
        // bubble's centre. Top is viewHeight - size/2, so each bubble starts half below the bottom
        // edge. Example: viewHeight 1000 and size 60 give top 970.
        int size = randomSize();    // 大小
        int left = randomOffset();  //  left-right 的偏移
        // 使用前置中点进行绘制, 注意的是绘制参数是基于画布左上角进行的
        left = left - size / 2;
        int top = viewHeight - size / 2;
        int alpha = randomAlpha();
        Bitmap icon = ImageUtil.resizeBitmap(bubble, size, size);

        // Must come before onBitmapDrawn, whose tryGenerateBubble checks isIdle.
        generating = false;
        callback.onBitmapDrawn(icon, left, top, alpha);

        Logger.verbose(TAG, "createBubbleSuccess size:%s, alpha:%s, take:%s(ms)",
                size, alpha, System.currentTimeMillis() - start);
    }

    private Bitmap loadBackground() {
        if (cachedBackground != null && cachedBackground.get() != null) {
            return cachedBackground.get();
        }

        Bitmap bitmap = ResHelper.getBitmap2(R.drawable.bubble_background);
        bitmap = ImageUtil.resizeBitmap(bitmap, MiriZoConstants.ICON_SIZE, MiriZoConstants.ICON_SIZE);
        cachedBackground = new WeakReference<>(bitmap);
        return bitmap;
    }

    private Pair<String, Bitmap> loadFileBitmap(String url, Pair<String, File> pair)
            throws Exception {
        Bitmap bitmap = null;

        // A missing file yields a pair with a null bitmap, and generate reacts to that by falling
        // back to loadImage.
        if (pair.second != null && pair.second.exists()) {
            Bitmap file = ImageUtil.loadFromFile(pair.second);
            bitmap = createBubble(url, file);
        }

        return new Pair<>(pair.first, bitmap);
    }

    private void loadImage(@NonNull String url) {
        ImgLoadUtils.loadNoViewWithTarget(url, new EmptyImageListener() {

            // Composes the loader's delivered image as the gift icon; the other two arguments are
            // not used for drawing.
            private Bitmap compose(String url, Bitmap bubbleBg, Bitmap bubble)
                    throws Exception {
                return createBubble(url, bubbleBg);
            }

            @Override
            public void onLoadError(String imageUri, View view, Throwable failReason) {
                super.onLoadError(imageUri, view, failReason);
                // Load errors and cancellations both end in onCreateFailed, which frees the
                // generator for the next URL.
                onCreateFailed(imageUri);
            }

            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadComplete(imageUri, view, loadedImage);
                // Composing runs through the same IO-to-main transformer and is bound to
                // lifeEndOwner, so lifeEndOwner must be set before a loader result arrives.
                Observable.just(loadedImage)
                        .map(bitmap -> compose(url, loadedImage, bitmap))
                        .compose(RxTransformers.getIoMainTransformer())
                        .compose(lifeEndOwner.bindToEnd2())
                        .subscribe(new NoErrorConsumer<Bitmap>() {
                            @Override
                            public void onNext(@NonNull Bitmap bitmap) {
                                onCreateSuccess(bitmap);
                            }
                        });
            }

            @Override
            public void onLoadCancelled(String imageUri, View view) {
                super.onLoadCancelled(imageUri, view);
                onCreateFailed(imageUri);
            }
        });
    }

    private int randomAlpha() {
        // [78, 204] 随机透明度
        return 204 - random.nextInt(127);
    }

    private int randomSize() {
        // 产生随机大小
        return MiriZoConstants.ICON_SIZE - random.nextInt(MiriZoConstants.ICON_SIZE - MIN_BUBBLE_SIZE);
    }

    private int randomOffset() {
        // 产生随机偏移, 两边留50dp
        return EDGE_MARGIN_PX + random.nextInt(viewWidth - 2 * EDGE_MARGIN_PX);
    }

    @Override
    public boolean isIdle() {
        return !generating;
    }

    @Override
    public void generate(String url) {
        // The flag is set before any early return, so every path must end in onCreateSuccess or
        // onCreateFailed to clear it again.
        generating = true;

        if (StringUtils.isBlank(url)) {
            onCreateFailed(url);
            return;
        }

        // A cache hit returns synchronously on the caller's thread, with no Rx step involved.
        Bitmap bubble = bubbleCache.get(url);
        if (bubble != null) {
            onCreateSuccess(bubble);
            return;
        }

        // Download or decode errors become a null bitmap instead of an error, so onNext always
        // runs and either shows the bubble or falls back to the image loader.
        BaseImgUtils.downloadObservable(url).map(pair -> loadFileBitmap(url, pair))
                .onErrorReturn(e -> new Pair<>(url, (Bitmap) null))
                .compose(RxTransformers.getIoMainTransformer())
                .compose(lifeEndOwner.bindToEnd2())
                .subscribe(new NoErrorConsumer<Pair<String, Bitmap>>() {
                    @Override
                    public void onNext(@NonNull Pair<String, Bitmap> entry) {
                        if (entry.second != null) {
                            onCreateSuccess(entry.second);
                        } else {
                            loadImage(url);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Drops the cached bubbles and the background reference. It does not unsubscribe from work
        // already running; bindToEnd2 is what ends that work.
        bubbleCache.clear();

        if (cachedBackground != null) {
            cachedBackground.clear();
            cachedBackground = null;
        }
    }

    @Override
    public void setViewSize(int width, int height) {
        viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void setLifeEndOwner(@NonNull LifecycleProvider owner) {
        lifeEndOwner = owner;
    }
}
