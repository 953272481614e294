/*
 * Extends the SVGA player view with two kinds of source, an asset name or a URL, and resolves the
 * source to a parsed entity before playing, stepping to a frame or jumping to the last frame. Each
 * of those entry points first checks for a current SVGA drawable, which needReset can invalidate,
 * and otherwise calls loadSvga. Its callback sets the drawable and then carries out the original
 * action. loadSvga reads a shared cache keyed by path, joins a pending load, or starts an Rx load
 * whose result fills the cache and notifies the waiting callbacks. Bitmaps added by key are merged
 * into the drawable when it is built.
 */
package com.netease.cc.widget.svgaimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.netease.cc.basiclib.ui.BasicUiIds.StyleableIds;
import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGADynamicEntity;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;

import app.ui.common.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;

import svga.cache.WelvoToHelper;
import svga.cache.SvgaStore;

import org.jetbrains.annotations.NotNull;

/**
 * Plays an SVGA animation from an asset name or a URL. Loading is lazy, on the first start or
 * step, and parsed entities are shared by source path through WelvoToHelper.
 */
public class CCSVGAImageView extends SVGAImageView {

    private static final String TAG = "CCSVGAImageView";
    /**
     * Modes used only inside adjustLayoutSize. MODE_ADJUST_WIDTH derives the width from the
     * height, and MODE_ADJUST_HEIGHT does the reverse.
     */
    private static final int MODE_ADJUST_WIDTH = 2;
    private static final int MODE_ADJUST_HEIGHT = 1;

    /**
     * Set by startAnimation and cleared by stopAnimation. A pending load checks it before starting
     * playback. It is separate from the inherited isAnimating().
     */
    private boolean isAnimating = false;
    /**
     * True from a source change until a loaded entity is applied. While it is set, hasSvgaDrawable
     * reports false, so the old drawable is not reused.
     */
    private boolean needReset = false;
    private String svgaUrl;
    private String assetsName;
    /**
     * Notified only from the load path of stepToEnd.
     */
    private SVGAParser.ParseCompletion parseCompletion;
    /**
     * Maps a key to a bitmap. It is read only when setSvgaDrawable builds a drawable, so a bitmap
     * added later shows only after the next build.
     */
    private final HashMap<String, Bitmap> dynamicBitmaps = new HashMap<>();
    /**
     * Not assigned in edit mode.
     */
    private SvgaRxLoader svgaRxHelper;

    /**
     * Reads no XML attributes, so this constructor sets no asset name and no loop count.
     */
    public CCSVGAImageView(Context context) {
        super(context);
        if (!isInEditMode()) {
            svgaRxHelper = SvgaStore.getCache();
        }
    }

    /**
     * 调整尺寸
     *
     * @param w 宽
     * @param h 高
     */
    private void adjustLayoutSize(double w, double h) {
        // Non-positive video sizes are ignored, which also avoids dividing by zero below.
        if (w <= 0 || h <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }

        // Exactly one dimension must be WRAP_CONTENT. If both are or neither is, the layout is
        // left alone.
        int adjustMode;
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            adjustMode = MODE_ADJUST_WIDTH;
        } else if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            adjustMode = MODE_ADJUST_HEIGHT;
        } else {
            return;
        }

        switch (adjustMode) {
            case MODE_ADJUST_WIDTH:
                int height = getHeight();
                // The width follows the current height and the video's aspect ratio: a 300x150
                // video in a view 100px tall gets a width of 100*300/150 = 200.
                lp.width = (int) (height * w / h);
                setLayoutParams(lp);
                break;
            case MODE_ADJUST_HEIGHT:
                int width = getWidth();
                // The height follows the current width: a width of 200 with a 300x150 video gives
                // a height of 200*150/300 = 100.
                lp.height = (int) (width * h / w);
                setLayoutParams(lp);
                break;
        }
    }

    private boolean hasSource() {
        // True when either source is a non-empty string.
        return !TextUtils.isEmpty(assetsName) || !TextUtils.isEmpty(svgaUrl);
    }

    /**
     * 检查偏移量 然后尝试跳帧
     */
    private void checkAndStepToFrame(SVGAVideoEntity entity, int index) {
        // The index must be below entity.getFrames(). Otherwise nothing moves and only a warning is
        // logged.
        if (entity != null && index < entity.getFrames()) {
            stepToFrame(index, false);
        } else {
            Logger.warn(TAG, "checkAndStepToFrame, invalid index = %d", index);
        }
    }

    private boolean hasSvgaDrawable() {
        Drawable drawable = getDrawable();
        // A drawable of another type, or any drawable while needReset is set, forces a reload.
        return !needReset && drawable instanceof SVGADrawable;
    }

    /**
     * 通知解析框架进行接口回调
     */
    private static void deliverEntity(SVGAParser.ParseCompletion parseCompletion, SVGAVideoEntity svgaVideoEntity) {
        parseCompletion.onComplete(svgaVideoEntity);
    }

    private void loadSvga(final SVGAParser.ParseCompletion callback) {
        try {
            String sourcePath;
            // The asset name is checked first. Each public setter clears the other source.
            if (assetsName != null) {
                sourcePath = assetsName;
            } else if (svgaUrl != null) {
                sourcePath = svgaUrl;
            } else {
                return;
            }
            Logger.debug(TAG, "\u5f00\u59cb\u52a0\u8f7d svga \uff1a" + sourcePath);
            SVGAVideoEntity entry = WelvoToHelper.getInstance().getEntry(sourcePath);
            if (entry != null) {
                // A cached entity is handed over through RxUtils.runOnMain instead of being passed
                // straight to the callback.
                RxUtils.runOnMain(() -> deliverEntity(callback, entry));
                return;
            }

            final String finalKey = sourcePath;
            boolean added = WelvoToHelper.getInstance().addPendingCallback(sourcePath, new NoErrorConsumer<SVGAVideoEntity>() {
                @Override
                public void onNext(SVGAVideoEntity entity) {
                    deliverEntity(callback, entity);
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.warn(TAG, "\u52a0\u8f7d\u5931\u8d25 svga \uff1a" + finalKey);
                    // Throwables that are not Exceptions are wrapped, because
                    // ParseCompletion.onError takes an Exception.
                    if (throwable instanceof Exception) {
                        callback.onError((Exception) throwable);
                    } else {
                        callback.onError(new Exception(throwable));
                    }
                }
            });
            // When addPendingCallback returns true, no new load is started here.
            if (added) {
                Logger.debug(TAG, "\u5df2\u7ecf\u5728\u52a0\u8f7d svga \uff1a" + sourcePath);
                return;
            }
            Observable<SVGAVideoEntity> obs = null;
            if (assetsName != null) {
                obs = svgaRxHelper.loadFromAssets(sourcePath);
            } else if (svgaUrl != null) {
                obs = svgaRxHelper.loadFromUrl(sourcePath);
            } else {
                return;
            }
            final String callbackKey = sourcePath;
            // Results are observed on the main thread. On success the entity is stored under its
            // path before waiters are notified, so later calls find it in the cache.
            obs.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoErrorConsumer<SVGAVideoEntity>() {

                        @Override
                        public void onNext(SVGAVideoEntity entity) {
                            // 放回缓存中
                            WelvoToHelper.getInstance().putEntry(callbackKey, entity);
                            // 通知等待写入缓存的回调
                            WelvoToHelper.getInstance().notifySuccess(callbackKey, entity);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            WelvoToHelper.getInstance().notifyError(callbackKey, throwable);
                        }
                    });
        } catch (Exception e) {
            // An exception while setting up the load is only logged, and the callback is not told.
            Logger.error(TAG, e);
        }
    }

    public void addDynamicBitmap(String key, Bitmap bitmap) {
        // Null bitmaps are ignored, and a repeated key replaces the earlier bitmap.
        if (bitmap == null) {
            return;
        }
        dynamicBitmaps.put(key, bitmap);
        Logger.debug("DynamicBitmap", "addDynamicBitmap %s", hashCode());
    }

    public String getAssetsName() {
        return assetsName;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setAssetsName(String assetsName) {
        // Changing the source marks the current drawable stale, while setting the same name keeps
        // it. The URL is cleared either way.
        if (!StringUtils.isEqual(this.assetsName, assetsName)) {
            needReset = true;
        }
        this.assetsName = assetsName;
        this.svgaUrl = null;
    }

    public void setParseCompletion(SVGAParser.ParseCompletion parseCompletion) {
        this.parseCompletion = parseCompletion;
    }

    public void setPlaying(boolean play) {
        if (play) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setSvgaDrawable(SVGAVideoEntity entity) {
        Logger.debug("DynamicBitmap", "setSvgaDrawable %s", hashCode());
        // With no dynamic bitmaps the plain SVGADrawable constructor is used.
        if (dynamicBitmaps.size() > 0) {
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            for (String key : dynamicBitmaps.keySet()) {
                Bitmap bitmap = dynamicBitmaps.get(key);
                if (bitmap != null) {
                    dynamicEntity.setDynamicImage(bitmap, key);
                }
            }
            setImageDrawable(new SVGADrawable(entity, dynamicEntity));
        } else {
            setImageDrawable(new SVGADrawable(entity));
        }
    }

    public void setSvgaUrl(String svgaUrl) {
        // Same rule as setAssetsName: only a different URL marks the drawable stale, and the asset
        // name is cleared.
        if (!StringUtils.isEqual(this.svgaUrl, svgaUrl)) {
            needReset = true;
        }
        this.svgaUrl = svgaUrl;
        this.assetsName = null;
    }

    public void startAnimation() {
        isAnimating = true;
        // A current drawable plays at once. Otherwise a source triggers a load, and with neither,
        // only the flag changes.
        if (hasSvgaDrawable()) {
            super.startAnimation();
        } else if (hasSource()) {
            // The result is applied only if stopAnimation has not run and the source has not
            // changed since this call. A load error stops the animation.
            final String loadAssets = assetsName, loadUrl = svgaUrl;
            loadSvga(new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    if (isAnimating && StringUtils.isEqual(loadAssets, assetsName) && StringUtils.isEqual(loadUrl, svgaUrl)) {
                        // 调整 SVGAImageView 大小
                        adjustLayoutSize(svgaVideoEntity.getVideoSize().getWidth(),
                                svgaVideoEntity.getVideoSize().getHeight());

                        // Cleared before setSvgaDrawable so that hasSvgaDrawable accepts the new
                        // drawable on later calls.
                        needReset = false;
                        // 设置 SVGVideoEntity 到 ImageView
                        setSvgaDrawable(svgaVideoEntity);
                        // 开始播放
                        CCSVGAImageView.super.startAnimation();
                        Logger.debug(TAG, "startAnimation : " + hashCode() + "  --  " + svgaVideoEntity);
                    }
                }

                @Override
                public void onError(Exception e) {
                    Logger.error(TAG, e.toString());
                    // Stopping also clears isAnimating.
                    stopAnimation();
                }
            });
        }
    }

    /**
     * Steps to a frame, loading the source first if needed. Unlike startAnimation, the loaded
     * result is applied without checking whether the source changed in the meantime.
     */
    public void stepToFrame(int index) {
        Logger.debug(TAG, "stepToFrame, index = %d", index);
        Drawable drawable = getDrawable();
        if (hasSvgaDrawable()) {
            checkAndStepToFrame(((SVGADrawable) drawable).getVideoItem(), index);
        } else if (hasSource()) {
            loadSvga(new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    needReset = false;
                    setSvgaDrawable(svgaVideoEntity);
                    checkAndStepToFrame(svgaVideoEntity, index);
                }

                @Override
                public void onError(Exception e) {
                    Logger.error(TAG, e.toString());
                }
            });
        }
    }

    /**
     * Jumps to the last frame, so with 60 frames the index is 59. Only the load path reports to
     * parseCompletion; a drawable that is already present is stepped without a report.
     */
    public void stepToEnd() {
        try {
            Drawable drawable = getDrawable();
            if (hasSvgaDrawable()) {
                SVGAVideoEntity videoItem = ((SVGADrawable) drawable).getVideoItem();
                checkAndStepToFrame(videoItem, videoItem.getFrames() - 1);
            } else if (hasSource()) {
                loadSvga(new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        try {
                            if (svgaVideoEntity != null) {
                                needReset = false;
                                setSvgaDrawable(svgaVideoEntity);
                                checkAndStepToFrame(svgaVideoEntity, svgaVideoEntity.getFrames() - 1);

                                if (parseCompletion != null) {
                                    parseCompletion.onComplete(svgaVideoEntity);
                                }
                            } else {
                                if (parseCompletion != null) {
                                    parseCompletion.onError(new Exception("SVGAVideoEntity is null"));
                                }
                            }
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                            if (parseCompletion != null) {
                                parseCompletion.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.error(TAG, e.toString());
                        if (parseCompletion != null) {
                            parseCompletion.onError(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void stopAnimation() {
        // Cleared first so that a load still pending from startAnimation does not start playback
        // when it finishes. The base stop runs only when the inherited isAnimating() reports that
        // it is playing.
        isAnimating = false;
        Logger.debug(TAG, "stopSVGAAnimation " + hashCode());
        if (isAnimating()) {
            super.stopAnimation();
        }
    }

    public void stopAndClear() {
        Logger.debug(TAG, "stopSVGAAnimationAndClear " + hashCode());
        stopAnimation();
        // Dropping the drawable makes the next start, step or jump reload from the cache or the
        // source.
        setImageDrawable(null);
    }

    public CCSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            svgaRxHelper = SvgaStore.getCache();
        }
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.svgaImageView);
        // Assigned directly rather than through setAssetsName, so needReset stays false.
        assetsName = a.getString(StyleableIds.svgaImageViewAssetsName);
        // The loop count defaults to -1 when the attribute is missing, and the raw value is passed
        // to setLoops.
        setLoops(a.getInt(StyleableIds.svgaImageViewLoops, -1));
        a.recycle();
    }

    public CCSVGAImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            svgaRxHelper = SvgaStore.getCache();
        }
        // Reads the same attributes as the two-argument constructor; defStyle is passed only to
        // the base view.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.svgaImageView);
        assetsName = a.getString(StyleableIds.svgaImageViewAssetsName);
        setLoops(a.getInt(StyleableIds.svgaImageViewLoops, -1));
        a.recycle();
    }
}
