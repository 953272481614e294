package com.netease.cc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.basiclib.ui.BasicUiIds;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.imgloader.options.DisplayOptions;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.transformer.RxTransformers;

import app.imageload.EmptyImageListener;
import app.imageload.ImageLoadListener;
import app.imageload.ImageProgressListener;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import bitmap.BitmapTransform;
import user.session.UserDataManager;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

/**
 * Extending ImgLoadUtils is what lets displayImage, loadWithProgress and loadIntoNullView be
 * called here without qualification.
 */
public class ImageLoaderUtil extends ImgLoadUtils {

    private static final String logTag = "CCImageLoaderUtil";

    /**
     * Built once in the static block and shared by loadImageWithDefault and loadImageSizedDefault,
     * which copy it with from() before adding the target view and size.
     */
    private static final DisplayOptions loadingOptions;

    static {
        // The same live-loading drawable serves as the loading, empty and fail image, so the view
        // shows one placeholder in every state.
        loadingOptions = new DisplayOptions.Builder()
                .from(BaseImgUtils.PLACEHOLDER_OPTIONS)
                .loadingImage(R.drawable.bg_mobile_live_loading)
                .emptyImage(R.drawable.bg_mobile_live_loading)
                .failImage(R.drawable.bg_mobile_live_loading)
                .build();
    }

    @DrawableRes
    public static int getDefaultIconResId() {
        return R.drawable.default_icon;
    }

    @DrawableRes
    public static int getExpLevelResId(int level) {
        // Level 3 looks up a field named icon_exp_level_3; a level with no such drawable yields -1
        // despite the @DrawableRes annotation.
        return getDrawableResId(StringUtils.format("icon_exp_level_%d", level));
    }

    /**
     * Looks up a drawable id by its field name in R.drawable; returns -1 when there is none.
     */
    @SuppressLint("ParseXXXLint")
    public static int getDrawableResId(String drawableName) {
        // Stays -1 if the field is missing or not readable, which every caller in this class
        // treats as "no drawable".
        int resId = -1;
        try {
            Class drawable = R.drawable.class;
            // getField, not getDeclaredField: this package's R.drawable only inherits the app R's
            // fields.
            Field field = drawable.getField(drawableName);
            // The field value is an Integer id boxed by the reflective get, so it is turned back
            // into an int through its string form.
            resId = Integer.parseInt(field.get(drawable).toString());
        } catch (Exception e) {
            Logger.warnWithThrowable("cc", "get Drawable ResId : " + e.getMessage(), e);
        }
        return resId;
    }

    @DrawableRes
    public static int getWealthLevelResId(int level) {
        // Like getExpLevelResId, a missing icon_wealth_level_new_<level> drawable gives -1.
        return getDrawableResId(StringUtils.format("icon_wealth_level_new_%d", level));
    }

    public static int getGameCoverLoadingResId() {
        return R.drawable.bg_game_cover_loading;
    }

    public static void loadCurrentUserAvatar(ImageView target, String uid, int type) {
        loadAvatarBySize(AppContext2.getApplication(), target, uid, type);
    }

    public static void loadAvatar(Context context, ImageView target, String uid) {
        // Type 2 forces the network branch of loadTypedImage unless the uid is already a full url.
        loadTypedImage(context, target, ApiConstants.AVATAR_URL_PREFIX, uid, 2, null);
    }

    public static void loadAvatarBySize(Context context, ImageView target, String uid, int type) {
        loadTypedAvatar(context, target, ApiConstants.AVATAR_URL_PREFIX, uid, type);
    }

    public static void loadAvatarWithFallback(Context context, ImageView target, String uid, int type, final int defaultIcon) {
        // Each callback sets the image itself, so the default icon shows while loading, on error
        // and on cancel, and only a completed load replaces it with the bitmap.
        loadTypedImage(context, target, ApiConstants.AVATAR_URL_PREFIX, uid, type, new ImageLoadListener() {
            @Override
            public void onLoadError(String s, View pView, Throwable throwable) {
                if (pView != null) {
                    ((ImageView) pView).setImageResource(defaultIcon);
                }
            }

            @Override
            public void onLoadStarted(String s, View pView) {
                if (pView != null) {
                    ((ImageView) pView).setImageResource(defaultIcon);
                }
            }

            @Override
            public void onLoadComplete(String url, View pView, Bitmap pLoadedImg) {
                if (pView != null) {
                    ((ImageView) pView).setImageBitmap(pLoadedImg);
                }
            }

            @Override
            public void onLoadCancelled(String s, View pView) {
                if (pView != null) {
                    ((ImageView) pView).setImageResource(defaultIcon);
                }
            }
        });
    }

    public static void loadAvatarWithCallback(Context context, ImageView target, String uid, ImageLoadListener listener) {
        loadTypedImage(context, target, ApiConstants.AVATAR_URL_PREFIX, uid, 2, listener);
    }

    public static void loadAvatarWithListener(Context context, ImageView target, String uid, int type, ImageLoadListener listener) {
        loadTypedImage(context, target, ApiConstants.AVATAR_URL_PREFIX, uid, type, listener);
    }

    public static void loadSelfAvatar(ImageView target) {
        // The stored avatar value and its type go through the same dispatch as any other user's,
        // so either a url or a numeric face id works.
        String pPUrl = UserDataManager.getPUrl();
        int pType = UserDataManager.getPType();
        loadAvatarBySize(AppContext2.getApplication(), target, pPUrl, pType);
    }

    public static void loadTypedAvatar(Context context, ImageView target, String tag, String uid, int type) {
        loadTypedImage(context, target, tag, uid, type, null);
    }

    /**
     * imgUrl is a url prefix, not a full url. It is joined with the uid only on the network path,
     * where uid "abc" and prefix P request P+"abc".
     */
    public static void loadTypedImage(Context context, ImageView target, String imgUrl, String uid, int type, ImageLoadListener listener) {
        if (StringUtils.isNotEmpty(uid)) {
            if (uid.startsWith("http://") || uid.startsWith("https://")) {
                loadImageOrDefault(target, imgUrl, uid, listener, true);
                return;
            }
        }
        // Any type other than 0, 1 or 2 with a non-url uid does nothing, and the listener is never
        // called.
        switch (type) {
            case 0:
            case 1:
                int faceId = -1;
                if (StringUtils.isNotEmpty(uid)) {
                    // Only an all-digit uid is tried as a face drawable, for example "12" →
                    // face_12. A non-numeric uid, or a number with no matching drawable, falls
                    // back to default_icon.
                    if (StringUtils.isNumeric(uid)) {
                        faceId = getDrawableResId("face_" + uid);
                    }
                }
                int resId = faceId == -1 ? R.drawable.default_icon : faceId;
                target.setImageResource(resId);
                if (listener != null) {
                    // The listener gets its completion synchronously, with a bitmap decoded from
                    // the same resource. Context is only read here, so it may be null when no
                    // listener is passed.
                    listener.onLoadComplete(uid, target, BitmapFactory.decodeResource(context.getResources(), resId));
                    return;
                }
                return;
            case 2:
                loadImageOrDefault(target, imgUrl, uid, listener, true);
                return;
            default:
                return;
        }
    }


    /**
     * Mirrors loadTypedImage's dispatch but returns a Bitmap instead of setting a view. It blocks
     * on decoding, and on the network path on loading, so callers go through observeIconBitmap. An
     * unknown type with a non-url uid returns null.
     */
    public static Bitmap createIconBitmap(Context context, String imgUrl, String uid, int type,
                                          @DrawableRes int defaultIconResId) {
        Bitmap pReturnBitmap = null;
        if (StringUtils.isNotEmpty(uid) && (uid.startsWith("http://") || uid.startsWith("https://"))) {
            // No starting bitmap is passed, so decodeIconBitmap first tries the disk cache and
            // then a direct load before using the default icon.
            pReturnBitmap = decodeIconBitmap(context, null, imgUrl, uid, defaultIconResId);
        } else {
            switch (type) {
                case 0:
                case 1:
                    int faceId = -1;
                    if (StringUtils.isNotEmpty(uid)) {
                        if (StringUtils.isNumeric(uid)) {
                            faceId = getDrawableResId("face_" + uid);
                        }
                    }
                    // Unlike decodeIconBitmap, this branch ignores defaultIconResId and uses
                    // default_icon when no face drawable exists.
                    int resId = faceId == -1 ? getDefaultIconResId() : faceId;
                    pReturnBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                    break;
                case 2:
                    pReturnBitmap = decodeIconBitmap(context, null, imgUrl, uid, defaultIconResId);
                    break;
                default:
                    break;
            }
        }
        return pReturnBitmap;
    }

    private static void emitIconBitmap(Context context, String imgUrl, String uid, int type, @DrawableRes int
            defaultIconResId, ObservableEmitter<Bitmap> emitter) throws Exception {
        Bitmap iconBitmap = createIconBitmap(context, imgUrl, uid, type, defaultIconResId);
        // A null bitmap, from an unknown type for example, makes the stream complete without any
        // item.
        if (iconBitmap != null) {
            emitter.onNext(iconBitmap);
        }
        emitter.onComplete();
    }

    public static io.reactivex.Observable<Bitmap> observeIconBitmap(Context context, String imgUrl, String uid, int type,
                                                           @DrawableRes final int defaultIconResId) {
        // The work runs only when subscribed, inside emitIconBitmap, with the io/main transformer
        // applied to the stream.
        return io.reactivex.Observable.<Bitmap>create(emitter -> emitIconBitmap(context, imgUrl, uid, type, defaultIconResId, emitter))
                .compose(RxTransformers.getIoMainTransformer());
    }

    /**
     * Same dispatch as loadTypedImage, but without a listener. Its fallbacks differ: face_0 for
     * local ids and a transparent placeholder for network loads.
     */
    public static void setIconImage(ImageView target, String imgUrl, String uid, int type) {
        if (StringUtils.isNotEmpty(uid)) {
            if (uid.startsWith("http://") || uid.startsWith("https://")) {
                loadImageOrDefault(target, imgUrl, uid, null, false);
                return;
            }
        }
        switch (type) {
            case 0:
            case 1:
                int faceId = -1;
                if (StringUtils.isNotEmpty(uid)) {
                    if (StringUtils.isNumeric(uid)) {
                        faceId = getDrawableResId("face_" + uid);
                    }
                }
                // A missing or non-numeric face id shows face_0 here, where the avatar path shows
                // default_icon.
                int resId = faceId == -1 ? R.drawable.face_0 : faceId;
                target.setImageResource(resId);
                return;
            case 2:
                loadImageOrDefault(target, imgUrl, uid, null, false);
                return;
            default:
                return;
        }
    }

    @Nullable
    private static Bitmap decodeIconBitmap(Context context, Bitmap defaultPBitmap, String imgUrl, String uid,
                                           @DrawableRes int defaultIconId) {
        // The order is the supplied bitmap, then the cached file, then a blocking loader fetch,
        // then the default drawable. Each later step runs only while the result is still null.
        Bitmap retBitmap = defaultPBitmap;
        try {
            String url = "";
            if (StringUtils.isNotEmpty(uid)) {
                if (uid.startsWith("http://") || uid.startsWith("https://")) {
                    url = uid;
                } else {
                    // A non-url uid is appended to the prefix; with prefix P and uid "7" the url
                    // becomes P+"7".
                    url = imgUrl + uid;
                }
                File imgFile = BaseImgUtils.getCachedFile(url);
                if (imgFile != null) {
                    retBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                }
            }
            // With an empty uid the url stays "", the cache lookup is skipped, and the fetch is
            // attempted with the empty string.
            if (retBitmap == null) {
                retBitmap = BaseImgUtils.loadBitmap(url);
                if (retBitmap == null) {
                    // -1 means the caller gave no default, as loadDefaultBitmap does, so face_0 is
                    // decoded instead.
                    if (defaultIconId == -1) {
                        defaultIconId = R.drawable.face_0;
                    }
                    retBitmap = BitmapFactory.decodeResource(context.getResources(), defaultIconId);
                }
            }
            if (retBitmap != null) {
                // Every non-null result is reported by its byte count, whether it came from cache,
                // network or resources.
                ReportUtil.reportLoadBitmapTooBig(uid, null, retBitmap.getByteCount());
            }
        } catch (Exception e) {
            Logger.warn(logTag, "loadPUrlIconBitmap e = %s", e);
            // Any exception in the chain decodes the caller's defaultIconId as it stood when the
            // exception was thrown.
            retBitmap = BitmapFactory.decodeResource(context.getResources(), defaultIconId);
        }
        return retBitmap;
    }

    /**
     * A non-empty flagUrl always wins, and defaultIcon is used only for that network path. Without
     * a url, pfid picks a flag_<pfid> drawable, and pfid -1 or a missing drawable shows
     * default_icon.
     */
    public static void setFlagImage(ImageView target, int pfid, String flagUrl, int defaultIcon) {
        if (StringUtils.isNotEmpty(flagUrl)) {
            BaseImgUtils.loadWithError(target, flagUrl, defaultIcon);
            return;
        }
        int flagId = getDrawableResId("flag_" + pfid);
        if (pfid == -1 || flagId == -1) {
            target.setImageResource(R.drawable.default_icon);
        } else {
            target.setImageResource(flagId);
        }
    }

    public static void loadCoverImage(String url, ImageView target, ImageLoadListener listener) {
        // ARGB_8888 keeps full colour and alpha for covers, and the game-cover loading drawable
        // stands in for empty or failed loads.
        loadWithProgress(url, target, new DisplayOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888)
                .failImage(getGameCoverLoadingResId())
                .emptyImage(getGameCoverLoadingResId())
                .memoryCache(true)
                .diskCache(true)
                .targetView(target)
                .build(), listener, null);
    }

    public static void loadImageWithProgress(String url, ImageView target, ImageLoadListener listener, ImageProgressListener progressListener) {
        // RGB_565 drops alpha and uses two bytes per pixel instead of four, halving bitmap memory
        // for these generic images.
        loadWithProgress(url, target, new DisplayOptions.Builder()
                .failImage(BasicUiIds.Drawables.DEFAULT_PLACEHOLDER)
                .emptyImage(BasicUiIds.Drawables.DEFAULT_PLACEHOLDER)
                .memoryCache(true)
                .diskCache(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .targetView(target)
                .build(), listener, progressListener);
    }

    public static int loadWithKey(@NonNull Object key, @NonNull String url, EmptyImageListener listener) {
        // The key combines the url with the listener's hash, so the same url requested for two
        // listeners gets two distinct keys; the returned int is that key's hashCode.
        String self_key = url + "?" + listener.hashCode();
        int hash = BaseImgUtils.hashTag(key);
        BaseImgUtils.downloadTo(hash, self_key, url, listener, -1, -1);
        return self_key.hashCode();
    }

    public static void loadDanmakuBubble(@NonNull Object key, @NonNull String url, EmptyImageListener listener) {
        // Fixes the target size at 150 by 150 and passes the already hashed key on as the key
        // object.
        loadDanmakuBubbleSized(BaseImgUtils.hashTag(key), url, listener, 150, 150);
    }

    public static void loadDanmakuBubbleSized(@NonNull Object key, @NonNull final String url, final EmptyImageListener listener, int width, int height) {
        // The download is registered with the url string as its key, and cancelLoad is later
        // called with this hash of the url.
        final int self_key = url.hashCode();
        final int hash = BaseImgUtils.hashTag(key);
        BaseImgUtils.downloadTo(hash, url, url, new EmptyImageListener() {
            @Override
            public void onLoadError(String imageUri, View view, Throwable t) {
                super.onLoadError(imageUri, view, t);
                if (listener != null) {
                    listener.onLoadError(imageUri, view, t);
                }
                // Each terminal callback (error, completion, cancel) calls cancelLoad on the same
                // hash and key after notifying the caller.
                BaseImgUtils.cancelLoad(hash, self_key);
            }

            @Override
            public void onLoadStarted(String pImgUrl, View pView) {
                super.onLoadStarted(pImgUrl, pView);
                if (listener != null) {
                    listener.onLoadStarted(pImgUrl, pView);
                }
            }

            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadComplete(imageUri, view, loadedImage);
                if (listener != null) {
                    try {
                        // The caller receives the result of BaseImgUtils.copyBitmap rather than
                        // the loaded bitmap. Any throwable from copying or from the listener is
                        // logged, so the cancelLoad below still runs.
                        listener.onLoadComplete(imageUri, view, BaseImgUtils.copyBitmap(loadedImage));
                    } catch (Throwable t) {
                        Logger.error("CCImageLoaderUtil", "loadDanmakuBubbleImg error", t);
                    }
                }
                BaseImgUtils.cancelLoad(hash, self_key);
            }

            @Override
            public void onLoadCancelled(String imageUri, View view) {
                super.onLoadCancelled(imageUri, view);
                if (listener != null) {
                    listener.onLoadCancelled(imageUri, view);
                }
                BaseImgUtils.cancelLoad(hash, self_key);
            }
        }, width, height);
    }

    public static void loadResized(String imageUri, ImageView imageView, ImageLoadListener listener, int width, int height) {
        // Memory and disk caching are both off, so each call decodes at the requested size anew.
        BaseImgUtils.loadWithOptions(imageUri, imageView, new DisplayOptions.Builder()
                .from(BaseImgUtils.BASE_OPTIONS).memoryCache(false).diskCache(false).targetSize(width, height).targetView(imageView).build(), listener);
    }

    public static void loadImageWithListener(@NonNull Object tag, @NonNull String uri, int width, int height, ImageLoadListener listener) {
        // Any request already filed under this tag is cancelled first. The new download then uses
        // the uri as both key and url, at the given size.
        BaseImgUtils.cancelRequest(tag);
        BaseImgUtils.downloadTo(BaseImgUtils.hashTag(tag), uri, uri, listener, width, height);
    }

    public static void loadImageWithSize(String url, ImageView target, int defaultIcon) {
        // One caller-supplied drawable covers loading, empty and fail states, layered over the
        // shared placeholder options.
        displayImage(url, target, new DisplayOptions.Builder().from(BaseImgUtils.PLACEHOLDER_OPTIONS).loadingImage(defaultIcon)
                .emptyImage(defaultIcon).failImage(defaultIcon).targetView(target).build(), null);
    }

    public static void loadImageWithDefault(String url, ImageView target) {
        displayImage(url, target, new DisplayOptions.Builder().from(loadingOptions).targetView(target).build(), null);
    }

    public static void loadImageSizedDefault(String url, ImageView target, int width, int height) {
        displayImage(url, target, new DisplayOptions.Builder().from(loadingOptions).targetView(target).targetSize(width, height).build(), null);
    }

    public static Bitmap loadBitmap2(String url) {
        // A blocking load with both caches on and ARGB_8888 output, so it belongs off the main
        // thread.
        return BaseImgUtils.loadBitmapSync(url, new DisplayOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .memoryCache(true).diskCache(true).build());
    }

    public static void loadSquareImage(String url, ImageLoadListener listener) {
        // No view is given to the loader, so the result reaches the caller only through the
        // listener.
        loadIntoNullView(url, new DisplayOptions.Builder()
                .loadingImage(CommonResources.Images.PLACEHOLDER)
                .failImage(CommonResources.Images.PLACEHOLDER)
                .emptyImage(CommonResources.Images.PLACEHOLDER)
                .memoryCache(true).diskCache(true).build(), listener);
    }

    private static void loadImageOrDefault(ImageView target, String host, String uid, ImageLoadListener listener,
                                           boolean isUserIcon) {
        // An empty uid or a null target returns silently, and the listener is never called in
        // either case.
        if (StringUtils.isNotEmpty(uid)) {
            String imgUrl = uid;
            if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
                imgUrl = host + uid;
            }
            if (target != null) {
                // Avatars fall back to default_icon, other icons to a transparent drawable, which
                // is passed as both image arguments of loadResized along with 0.
                int iconId = isUserIcon ? R.drawable.default_icon : R.drawable.transparent;
                BaseImgUtils.loadResized(imgUrl, target, iconId, iconId, 0, listener);
            }
        }
    }

    public static Bitmap loadDefaultBitmap() {
        // Null prefix and uid leave the url empty, and -1 sends the final fallback to face_0.
        return decodeIconBitmap(AppContext2.getApplication(), null, null, null, -1);
    }

    public static io.reactivex.Observable<Bitmap> observeBitmap(String url) {
        // Unlike the other observe methods it applies no transformer, so it runs on whatever
        // thread subscribes and the loader calls back on.
        return io.reactivex.Observable.<Bitmap>create(emitter -> emitCoverBlur(url, emitter));
    }

    public static io.reactivex.Observable<Bitmap> observeBlurBitmap(Context context, String url, int blurRadius, int placeholderResId,
                                                           int scaleDivisor) {
        // Argument order differs from the signature: scaleDivisor and placeholderResId go to
        // emitBlurredBitmap ahead of context and radius.
        return io.reactivex.Observable.<Bitmap>create(emitter -> emitBlurredBitmap(url, placeholderResId, scaleDivisor, context, blurRadius, emitter))
                .compose(RxTransformers.getIoMainTransformer());
    }

    public static io.reactivex.Observable<Bitmap> observeDefaultBlur(Context context, String url, int blurRadius, int placeholderResId) {
        // A divisor of 2 halves each side before blurring, so a 720×1280 source is blurred at
        // 360×640.
        return observeBlurBitmap(context, url, blurRadius, placeholderResId, 2);
    }

    public static io.reactivex.Observable<Bitmap> observeColorBlur(Context context, String url, int blurRadius, @ColorInt final int color) {
        return io.reactivex.Observable.<Bitmap>create(emitter -> emitColorBlurBitmap(url, color, context, blurRadius, emitter))
                .compose(RxTransformers.getIoMainTransformer());
    }

    private static void emitCoverBlur(String url, ObservableEmitter<Bitmap> emitter) throws Exception {
        // Caching is off because the cache would otherwise hold the blurred result under the plain
        // url.
        loadIntoNullView(url, new DisplayOptions.Builder()
                .memoryCache(false).diskCache(false).transform(bitmap -> {
                    return blurCoverBitmap(bitmap);
                }).build(), new EmptyImageListener() {
            @Override
            public void onLoadComplete(java.lang.String imageUri, android.view.View view, android.graphics.Bitmap loadedImage) {
                if (loadedImage == null) {
                    Logger.debug(logTag, "loadCoverBlur url:%s empty", imageUri);
                }
                // Emits whatever the loader delivered, logging when it is null. A cancelled or
                // failed load completes without an item.
                emitter.onNext(loadedImage);
                emitter.onComplete();
            }

            @Override
            public void onLoadCancelled(java.lang.String imageUri, android.view.View view) {
                emitter.onComplete();
            }

            @Override
            public void onLoadError(java.lang.String imageUri, android.view.View view, java.lang.Throwable t) {
                emitter.onComplete();
            }
        });
    }

    /**
     * A source narrower or shorter than 2 pixels scales a side to 0, which createScaledBitmap
     * rejects. That lands in the catch, and the unblurred bitmap is returned.
     */
    private static Bitmap blurCoverBitmap(Bitmap bitmap) {
        try {
            Bitmap blurred = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
                    bitmap.getHeight() / 2, true);
            // Blurs at half size with a fixed radius of 15 using the RenderScript-based helper.
            return ImageUtil.fastRSBlur(AppContext2.getApplication(), blurred, 15);
        } catch (Exception e) {
            Logger.warn(logTag, "loadCoverBlur process exception!", e, true);
            return bitmap;
        }
    }

    private static void emitColorBlurBitmap(final String url, final int color, final Context context, final int radius,
                                            ObservableEmitter<Bitmap> emitter) throws Exception {
        // A disposed emitter or an empty url skips loading, but the stream still completes.
        if (!emitter.isDisposed() && !TextUtils.isEmpty(url)) {
            Bitmap colorBlured = loadBitmapWithProcessor(url, new BitmapTransform() {
                @Override
                public Bitmap transform(Bitmap srcBitmap) {
                    if (srcBitmap == null) {
                        return null;
                    }
                    // Halving both sides before blurring cuts the pixel count to a quarter, which
                    // makes the blur cheaper.
                    Bitmap blurred = Bitmap.createScaledBitmap(srcBitmap, srcBitmap.getWidth() / 2,
                            srcBitmap.getHeight() / 2, true);
                    // DARKEN keeps, per channel, the darker of the colour and each pixel, so the
                    // image is tinted before it is blurred.
                    new Canvas(blurred).drawColor(color, PorterDuff.Mode.DARKEN);
                    return ImageUtil.fastblur(context, blurred, radius);
                }
            });
            // A load that yields null ends the stream empty instead of emitting.
            if (colorBlured != null) {
                emitter.onNext(colorBlured);
            }
        }
        emitter.onComplete();
    }

    private static void emitBlurredBitmap(final String url, int placeholderResId, final int scaleDivisor,
                                          final Context context, final int blurRadius, ObservableEmitter<Bitmap> emitter) throws Exception {
        // Same guard as emitColorBlurBitmap: no load for a disposed emitter or an empty url, yet
        // onComplete always follows.
        if (!emitter.isDisposed() && !TextUtils.isEmpty(url)) {
            Bitmap blurBitmap = loadBlurredBitmap(url, placeholderResId, new BitmapTransform() {
                @Override
                public Bitmap transform(Bitmap bitmap) {
                    if (bitmap == null) {
                        return null;
                    }
                    // The divisor is caller-supplied. A divisor of 0 throws ArithmeticException,
                    // and one larger than a side scales that side to 0.
                    Bitmap blurred = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleDivisor,
                            bitmap.getHeight() / scaleDivisor, true);
                    return ImageUtil.fastblur(context, blurred, blurRadius);
                }
            });
            if (blurBitmap != null) {
                emitter.onNext(blurBitmap);
            }
        }
        emitter.onComplete();
    }

    public static Bitmap loadBitmapResized2(String uri, int maxImageWidthForMemoryCache, int maxImageHeightForMemoryCache) {
        // Only memory caching is set, so the disk cache keeps the builder's default.
        return BaseImgUtils.loadBitmapWithOptions(uri, new DisplayOptions.Builder().memoryCache(true)
                .targetSize(maxImageWidthForMemoryCache, maxImageHeightForMemoryCache).build());
    }

    private static Bitmap loadBlurredBitmap(String uri, int placeholderResId, BitmapTransform processor) {
        // The placeholder is the empty and fail image. Both caches are on, so the transformed
        // result may be cached under the url.
        return BaseImgUtils.loadBitmapWithOptions(uri, new DisplayOptions.Builder()
                .memoryCache(true).diskCache(true).emptyImage(placeholderResId).failImage(placeholderResId).transform(processor).build());
    }

    private static Bitmap loadBitmapWithProcessor(String uri, BitmapTransform processor) {
        return BaseImgUtils.loadBitmapWithOptions(uri, new DisplayOptions.Builder()
                .memoryCache(true).diskCache(true).transform(processor).build());
    }

    /**
     * Both arrays hold 11 ids, filled once by the static block below.
     */
    private static int[] coverResIds;

    private static int[] cornerCoverResIds;

    /**
     * Shared unsynchronized Random, so picks are not reproducible between runs.
     */
    private static Random random = new Random();

    static {
        coverResIds = new int[]{
                R.drawable.bg_default_cover_1,
                R.drawable.bg_default_cover_2,
                R.drawable.bg_default_cover_3,
                R.drawable.bg_default_cover_4,
                R.drawable.bg_default_cover_5,
                R.drawable.bg_default_cover_6,
                R.drawable.bg_default_cover_7,
                R.drawable.bg_default_cover_8,
                R.drawable.bg_default_cover_9,
                R.drawable.bg_default_cover_10,
                R.drawable.bg_default_cover_11,
        };
        cornerCoverResIds = new int[]{
                R.drawable.bg_default_cover_with_corner_1,
                R.drawable.bg_default_cover_with_corner_2,
                R.drawable.bg_default_cover_with_corner_3,
                R.drawable.bg_default_cover_with_corner_4,
                R.drawable.bg_default_cover_with_corner_5,
                R.drawable.bg_default_cover_with_corner_6,
                R.drawable.bg_default_cover_with_corner_7,
                R.drawable.bg_default_cover_with_corner_8,
                R.drawable.bg_default_cover_with_corner_9,
                R.drawable.bg_default_cover_with_corner_10,
                R.drawable.bg_default_cover_with_corner_11,
        };
    }

    public static int randomCoverResId() {
        // nextInt(11) returns 0 to 10, so each of the 11 covers can be picked and the index stays
        // in bounds.
        int index = random.nextInt(coverResIds.length);
        return coverResIds[index];
    }

    public static int randomCornerCoverResId() {
        // Same selection over the cornered variants, drawn independently of randomCoverResId.
        int index = random.nextInt(cornerCoverResIds.length);
        return cornerCoverResIds[index];
    }


}
