/*
 * Chat text whose image ranges are filled in asynchronously. Callers register ChatSpan ranges with
 * addImageSpan or setClickSpan; applyToView then binds the text to a TextView, places a
 * placeholder on each range and starts each load, either an SVGA parse or a bitmap download with
 * an optional crop URL. computeRect sizes each result by span type, and setImageSpan installs it,
 * replacing any ReplaceableSpan in the range and re-setting the text on the bound view. Failures
 * fall back to bundled icons for some types. The TextView is held weakly and counts as bound only
 * while its tag is still this object.
 */
package com.netease.cc.activity.channel.common.chat;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.chat.message2.ChatImageCache;
import app.chat.message2.ChatSpan;
import app.drawable.DrawableWrapper2;
import app.nordara.FitDrawableSpan;
import app.imageload.EmptyImageListener;
import app.log4.Logger2;
import app.ixradex.LifecycleProvider;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import io.reactivex.functions.Consumer;
import gift.drawable.DiyGiftDrawable;
import pl.droidsonroids.gif.GifDrawable;
import span2.TextDrawableSpan;
import svga.cache.SvgaStore;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.common.utils.SpanUtils;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UrlImageSpannable extends SpannableString {

    private static final String TAG = "UrlImageSpanned";

    /**
     * Ranges registered for image loading. applyToView walks this list, and removeAndApply drops
     * an entry once its drawable has been installed.
     */
    public  List<ChatSpan>    imageSpans   = Collections.synchronizedList(new ArrayList<ChatSpan>());
    /**
     * Line count last measured by adjustSpanOffsets. A value of 0 means the offsets must be
     * measured again, and setImageSpan resets it to 0 after each change.
     */
    private int               lineCount    = 0;
    /**
     * Held weakly so this spannable does not keep a detached TextView alive; set by applyToView.
     */
    private WeakReference<TextView> textViewRef;
    /**
     * A single builder reused for every cropped URL in applyToView; each call overwrites its crop
     * settings.
     */
    private final ImageUrlBuilder    urlBuilder =  new ImageUrlBuilder();

    public UrlImageSpannable(CharSequence source) {
        super(source);
    }


    /**
     * This helper and the next four static helpers only forward to private instance methods; the
     * anonymous load callbacks below call them.
     */
    public static void applyBitmap(UrlImageSpannable obj, ChatSpan chatSpan, Bitmap bitmap, boolean horizontal) {
        obj.loadBitmap(chatSpan, bitmap, horizontal);
    }

    public static void applyDrawable(UrlImageSpannable obj, ChatSpan chatSpan, Drawable drawable) {
        obj.removeAndApply(chatSpan, drawable);
    }

    public static void applyFallbackFor(UrlImageSpannable obj, ChatSpan chatSpan) {
        obj.applyFallback(chatSpan);
    }

    public static Rect computeBounds(UrlImageSpannable obj, ChatSpan chatSpan, boolean horizontal, int intrinsicWidth, int intrinsicHeight) {
        return obj.computeRect(chatSpan, horizontal, intrinsicWidth, intrinsicHeight);
    }

    public static void reportSvgError(UrlImageSpannable obj, ChatSpan chatSpan, Throwable throwable) {
        obj.onSvgFailed(chatSpan, throwable);
    }

    /**
     * Bounds are set here because an ImageSpan draws its drawable using the drawable's bounds,
     * which are empty on a new BitmapDrawable.
     */
    private BitmapDrawable createBitmapDrawable(@NonNull Bitmap bitmap, int i, int i2) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ResHelper.getResources2(), bitmap);
        bitmapDrawable.setBounds(0, 0, i, i2);
        return bitmapDrawable;
    }

    private BitmapDrawable createResDrawable(@DrawableRes int drawableId, int i, int i2) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ResHelper.getResources2(), ResHelper.getBitmap2(drawableId));
        bitmapDrawable.setBounds(0, 0, i, i2);
        return bitmapDrawable;
    }


    /**
     * 按图片宽高比和给定高度计算宽度，最大不超过78dp
     */
    public static int scaledWidth(int width, int height, final int imgHeight) {
        // A zero or negative height leaves the scale at 0, so the result is 0. Example: a 200x100
        // image at imgHeight 30 gives scale 2.0 and width 60, unless 78dp in pixels is smaller.
        float scale = 0;
        if (height > 0) {
            scale = (float) width / height;
        }
        return Math.min(DensityUtil.dpIntToPx(78), (int) (imgHeight * scale));
    }

    /**
     * Returns the TextView from the last applyToView only while it is still alive and its tag is
     * still this spannable. If the view has been rebound to other text, the result is null and the
     * view is left untouched.
     */
    @Nullable
    private TextView getBoundView() {
        WeakReference<TextView> textViewRef = this.textViewRef;
        if (textViewRef == null) {
            return null;
        }

        TextView textView = textViewRef.get();
        if (textView == null) {
            return null;
        }

        if (this != textView.getTag()) {
            return null;
        }
        return textView;
    }

    /**
     * Measures the bound view's line count. When the text wraps past one line, every
     * TextDrawableSpan gets a 2.5dp drawable offset. Because the assignment sits behind a
     * short-circuit &&, lineCount stays 0 when no view is bound, so measuring is tried again on
     * the next bindContext.
     */
    private void adjustSpanOffsets() {
        TextView textView = getBoundView();
        if (textView != null && (this.lineCount = textView.getLineCount()) > 1) {
            // 多行时调整图片偏移
            TextDrawableSpan[] spans = this.getSpans(0, this.length(), TextDrawableSpan.class);

            for (TextDrawableSpan o : spans) {
                o.setDrawableOffset(DensityUtil.dpToPxScreen(2.5f));
            }
        }
    }

    /**
     * Runs in loadBitmap's map step; pair.second must be the downloaded File. A file detected as
     * GIF becomes a GifDrawable. An unreadable GIF yields an empty string, which loadBitmap's
     * consumer ignores, so the range keeps what it showed. Any other file type is built from the
     * bitmap passed in, not from the file.
     */
    private Object decodeDownloaded(ChatSpan chatSpan, Bitmap bitmap, boolean horizontal, Pair pair) throws Exception
    {
        File file = (File)pair.second;
        String imageType = ImageUtil.getImageType(file);
        if (StringUtils.isNotEmpty(imageType) && imageType.equals("gif")) {
            try {
                return new GifDrawable(file);
            } catch (IOException ex) {
                Logger2.error("UrlImageSpanned", "downloadGifComplete error : " + ex.getMessage(), false);
                return "";
            }
        }
        return this.toDrawable(chatSpan, bitmap, horizontal);
    }

    /**
     * Removing the span from imageSpans before installing the drawable means a later applyToView
     * on this text does not load it again.
     */
    private void removeAndApply(ChatSpan chatSpan, Drawable drawable) {
        imageSpans.remove(chatSpan);
        setImageSpan(chatSpan, drawable);
    }

    /**
     * Picks a square failure icon by span type: type 5 at 80dp, 7 at 19dp, 8 at 14dp, 18 at 24dp
     * and 19 at 50dp. Any other type gets null, which setImageSpan ignores, so the range keeps
     * whatever it already shows.
     */
    private void applyFallback(ChatSpan chatSpan) {
        int size = chatSpan.type;
        Drawable bitmapDrawable;
        if (size != 5) {
            if (size != 7) {
                if (size != 8) {
                    if (size != 18) {
                        bitmapDrawable = size != 19 ? null : createFallback(R.drawable.custom_face_load_fail, DensityUtil.dpIntToPx(50));
                    } else {
                        bitmapDrawable = createFallback(R.drawable.custom_face_load_fail, DensityUtil.dpIntToPx(24));
                    }
                } else {
                    bitmapDrawable = createFallback(R.drawable.ent_chat_lamp_msg_icon, DensityUtil.dpIntToPx(14));
                }
            } else {
                bitmapDrawable = createFallback(R.drawable.img_gift_default, DensityUtil.dpIntToPx(19));
            }
        } else {
            bitmapDrawable = createFallback(R.drawable.custom_face_load_fail, DensityUtil.dpIntToPx(80));
        }
        setImageSpan(chatSpan, bitmapDrawable);
    }

    /**
     * Only types 18 and 19 get a placeholder, the same load-fail icon at 24dp and 50dp. Other
     * types keep the range as it is until the image arrives.
     */
    private void applyPlaceholder(ChatSpan chatSpan) {
        int size = chatSpan.type;
        Drawable bitmapDrawable = size != 18 ? size != 19 ? null : createFallback(R.drawable.custom_face_load_fail, DensityUtil.dpIntToPx(50)) : createFallback(R.drawable.custom_face_load_fail, DensityUtil.dpIntToPx(24));
        setImageSpan(chatSpan, bitmapDrawable);
    }

    /**
     * Re-sets this spannable on the bound view so newly set ImageSpans get laid out, and keeps an
     * EditText's cursor where it was. Does nothing once the view is no longer bound.
     */
    private void refreshView() {
        TextView textView = getBoundView();
        if (textView != null) {
            int start =textView.getSelectionStart();
            textView.setText(UrlImageSpannable.this);
            if (textView instanceof EditText) {
                ((EditText) textView).setSelection(start);
            }
            textView.postInvalidate();
        }
    }

    private BitmapDrawable createFallback(@DrawableRes int drawableId, int size) {
        return createResDrawable(drawableId, size, size);
    }

    /**
     * The cache is keyed by URL, so spans with the same URL reuse one SVGA drawable. The entry is
     * cast to DrawableWrapper2, which is what createSvgDrawable stores.
     */
    public DrawableWrapper2 getCachedDrawable(@NonNull ChatSpan chatSpan) {
        return (DrawableWrapper2) ChatImageCache.getInstance().getImage(chatSpan.url);
    }

    /**
     * Registers a span only when it has a non-empty URL; a null or URL-less span returns false.
     * Duplicates are not checked, so adding the same span twice starts two loads in applyToView.
     */
    public boolean addImageSpan(ChatSpan chatSpan) {
        if (chatSpan != null && StringUtils.isNotEmpty(chatSpan.url)) {
            this.imageSpans.add(chatSpan);
            return true;
        }
        return false;
    }

    /**
     * The click span is added only when registration succeeds, and it covers the same start..end
     * range as the image. A null listener turns the click into a no-op.
     */
    public void setClickSpan(ChatSpan chatSpan, final View.OnClickListener clickListener) {
        if (addImageSpan(chatSpan)) {
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (clickListener != null) {
                        clickListener.onClick(widget);
                    }
                }
            }, chatSpan.start, chatSpan.end, 33);
        }
    }

    /**
     * 按span类型计算尺寸并生成BitmapDrawable
     */
    public BitmapDrawable toDrawable(@NonNull ChatSpan chatSpan, @NonNull Bitmap bitmap, boolean horizontal) {
        // Type 7 gets a DiyGiftDrawable given only the computed width. Every other type gets a
        // plain BitmapDrawable with the computed width and height.
        Rect rect = computeRect(chatSpan, horizontal, bitmap.getWidth(), bitmap.getHeight());
        return chatSpan.type == 7
                ? new DiyGiftDrawable(ResHelper.getResources2(), bitmap, rect.width())
                : createBitmapDrawable(bitmap, rect.width(), rect.height());
    }

    public boolean containsSpan(ChatSpan chatSpan) {
        if (chatSpan == null) {
            return false;
        } else {
            return this.imageSpans.contains(chatSpan);
        }
    }

    /**
     * Sizes the SVGA drawable with computeRect from the video's own dimensions, wraps it, and
     * stores the wrapper in ChatImageCache under the span URL so later loads of that URL reuse it.
     */
    public DrawableWrapper2 createSvgDrawable(@NonNull ChatSpan chatSpan, boolean horizontal, @NonNull SVGAVideoEntity sVGAVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(sVGAVideoEntity);
        drawable.setBounds(computeRect(chatSpan, horizontal, (int) sVGAVideoEntity.getVideoSize().getWidth(), (int) sVGAVideoEntity.getVideoSize().getHeight()));
        DrawableWrapper2 drawableWrapper = new DrawableWrapper2(drawable);
        ChatImageCache.getInstance().putImage(chatSpan.url, drawableWrapper);
        return drawableWrapper;
    }

    /**
     * Same as applyToView with horizontal set to false, which selects the larger heights for types
     * 1 and 9 in computeRect.
     */
    public void apply(TextView textView) {
        applyToView(textView, false);
    }

    /**
     * Binds this text to the view (text, tag and weak reference), measures line offsets when
     * needed, then starts one load per registered span. Each load ends in applyDrawable,
     * applyBitmap or a fallback, and all of them re-set the text through refreshView.
     */
    public void applyToView(@NonNull TextView textView, final boolean horizontal) {
        // 由于设置新文本时会触发光标重置，这里缓存后恢复
        int start = textView.getSelectionStart();
        textView.setText(UrlImageSpannable.this);

        if (textView instanceof EditText) {
            ((EditText) textView).setSelection(start);
        }

        // getBoundView checks this tag, so it is set before any load is started. A later
        // applyToView of another spannable on the same view replaces the tag, and this one stops
        // refreshing the view.
        textView.setTag(UrlImageSpannable.this);
        this.textViewRef = new WeakReference(textView);
        this.bindContext(textView);

        for (ChatSpan span : this.imageSpans) {
            if (span.svga) {
                loadSvg(span, horizontal);
            } else {
                String url = span.url;
                // Only spans with both sizes positive download through a URL with crop size and
                // forced resize from ImageUrlBuilder; span.url stays the key used everywhere else.
                if (span.width > 0 && span.height > 0) {
                    url = this.urlBuilder
                            .setCropSize(span.width, span.height)
                            .setForceResize(true)
                            .resolveUrl(span.url);
                    Logger.debug("UrlImageSpanned", "download %s", url);
                }
                // The placeholder goes in before the request, so types 18 and 19 show an icon
                // while loading.
                applyPlaceholder(span);

                ImgLoadUtils.loadNoViewWithTarget(url, new EmptyImageListener() {
                    @Override
                    public void onLoadError(String uri, View view, Throwable throwable) {
                        applyFallbackFor(UrlImageSpannable.this, span);
                    }

                    @Override
                    public void onLoadComplete(String uri, View view, Bitmap bitmap) {
                        // For animated spans the bitmap is not installed directly: loadBitmap
                        // downloads span.url, without the crop, to check for a GIF, and uses this
                        // bitmap only if the file is not one.
                        if (span.animated) {
                            UrlImageSpannable.applyBitmap(UrlImageSpannable.this, span, bitmap, horizontal);
                        } else {
                            BitmapDrawable drawable = toDrawable(span, bitmap, horizontal);
                            applyDrawable(UrlImageSpannable.this, span, drawable);
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the view's context as a LifecycleProvider when it is one, otherwise null.
     * adjustSpanOffsets is run through RxUtils.runSafely only while lineCount is 0.
     */
    private LifecycleProvider bindContext(@NonNull TextView textView) {
        LifecycleProvider context;
        if (textView.getContext() instanceof LifecycleProvider) {
            context = (LifecycleProvider) textView.getContext();
        } else {
            context = null;
        }

        if (this.lineCount == 0) {
            RxUtils.runSafely(context, UrlImageSpannable.this::adjustSpanOffsets);
        }
        return context;
    }

    /**
     * Fits the intrinsic size into a size-by-size square while keeping the aspect ratio, so the
     * longer side becomes size. Example with size 80: 200x100 gives 80x40, and 100x200 gives
     * 40x80. A zero dimension gives the full square.
     */
    private Rect fitAspectRect(int intrinsicWidth, int intrinsicHeight, int size) {
        Rect rect;
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            rect = new Rect(0,0, size, size);
        } else {
            float ratio = intrinsicWidth / (float) intrinsicHeight;
            if (ratio > 1.0f) {
                rect = new Rect(0,0, size, size * intrinsicHeight / intrinsicWidth);
            } else if (ratio < 1.0f) {
                rect = new Rect(0,0, size * intrinsicWidth / intrinsicHeight, size);
            } else {
                rect = new Rect(0,0, size, size);
            }
        }
        return rect;
    }

    /**
     * Returns display bounds chosen by span type; b is the horizontal flag from applyToView. Types
     * 4 and 14 cap the image at a per-type maximum, and 5 fits an 80sp square. Types 1, 8, 9 and
     * 16 fix the height and scale the width up to a cap. Type 17 uses the span's own size, type 0
     * does so when both sizes are positive, and the remaining listed types use fixed squares. An
     * unlisted type falls through with 0x0 bounds.
     */
    private Rect computeRect(@NonNull ChatSpan span, boolean b, int intrinsicWidth, int intrinsicHeight) {
        Rect rect = new Rect();
        int width = 0;
        int height = 0;


        switch (span.type) {
            case 4:
                return fitWithin(intrinsicWidth, intrinsicHeight, ChatSpan.MAX_SIZE_TYPE_4);
            case 14:
                return fitWithin(intrinsicWidth, intrinsicHeight, ChatSpan.MAX_SIZE_TYPE_14);
            case 5:
                return fitAspectRect(intrinsicWidth, intrinsicHeight, DensityUtil.spToPx(80.0f));
            case 9:
                return scaleRect(intrinsicWidth, intrinsicHeight, DensityUtil.dpIntToPx(b ? 14 : 17), DensityUtil.dpIntToPx(50));
            case 16:
            case 8:
                return scaleRect(intrinsicWidth, intrinsicHeight, DensityUtil.dpIntToPx(14), DensityUtil.dpIntToPx(50));
            case 1:
                return scaleRect(intrinsicWidth, intrinsicHeight, DensityUtil.dpIntToPx(b ? 14 : 16), DensityUtil.dpIntToPx(78));
            case 12:
                width = (DensityUtil.dpIntToPx(16));
                // Height follows the aspect ratio at a 16dp width, so a 100x50 image gets half
                // that pixel width as its height. A zero intrinsic height makes the ratio infinite
                // and the height 0.
                height = (int) (width / (intrinsicWidth / (intrinsicHeight * 1.0f)));
                break;
            case 13:
                width = (DensityUtil.dpIntToPx(16));
                height = width;
                break;
            case 17:
                return exactRect(span.width, span.height);
            case 3:
                width = DensityUtil.spToPx(28.0f);
                height = width;
                break;
            case 11:
                width = (DensityUtil.dpIntToPx(18));
                height = width;
                break;
            case 15:
                width = (DensityUtil.dpIntToPx(16));
                height = width;
                break;
            case 10:
                width = (DensityUtil.dpIntToPx(17));
                height = width;
                break;
            case 0:
                if (span.width > 0 && span.height > 0) {
                    width = span.width;
                    height = span.height;
                    break;
                }
                width = (DensityUtil.dpIntToPx(21));
                height = width;
                break;
            case 7:
                width = (DensityUtil.dpIntToPx(19));
                height = width;
                break;
            case 18:
                width = (DensityUtil.dpIntToPx(24));
                height = width;
                break;
            case 19:
                width = (DensityUtil.dpIntToPx(50));
                height = width;
                break;
        }
        rect.right = width;
        rect.bottom = height;
        return rect;
    }

    private Rect exactRect(int width, int height) {
        return new Rect(0,0, width, height);
    }

    /**
     * Shrinks the image to fit a size-by-size box while keeping its aspect ratio, and leaves
     * smaller images at their own size. Example with size 100: 400x200 gives 100x50 in the first
     * check; 200x400 first gives 100x200, then the second check gives 50x100; 50x40 stays 50x40.
     * With a zero height the ratio is 0, both checks are skipped, and the intrinsic size is
     * returned.
     */
    private Rect fitWithin(int intrinsicWidth, int intrinsicHeight, int size) {
        float ratio = 0;
        if (intrinsicHeight != 0) {
            ratio = intrinsicWidth / (float) intrinsicHeight;
        }
        int right, bottom;
        if ((float) intrinsicHeight * ratio > size && ratio != 0) {
            bottom = (int) (size / ratio);
            right = size;
        } else {
            bottom = intrinsicHeight;
            right = intrinsicWidth;
        }
        if (ratio != 0 && (float) right / ratio > size) {
            right = (int) ((float) size * ratio);
            bottom = size;
        }
        return new Rect(0,0, right, bottom);
    }

    /**
     * 按指定高度等比缩放，宽度不超过maxWidth
     */
    private Rect scaleRect(int intrinsicWidth, int intrinsicHeight, int maxHeight, int maxWidth) {
        // Example: a 300x100 image at a 14dp maxHeight gets a width of about 42dp, capped at
        // maxWidth. A zero intrinsic height gives width 0 at the full height.
        float ratio = 0;
        if (intrinsicHeight != 0) {
            ratio = intrinsicWidth / (float)intrinsicHeight;
        }
        int newWidth = (int)(ratio * maxHeight);
        if (newWidth > maxWidth) {
            newWidth = maxWidth;
        }
        return new Rect(0,0, newWidth, maxHeight);
    }

    /**
     * A null span or drawable is ignored. Animated and SVGA spans get a FitDrawableSpan; the rest
     * get a TextDrawableSpan whose second argument is 1 only for type 3.
     */
    private void setImageSpan(ChatSpan chatSpan, Drawable drawable) {
        if (chatSpan != null && drawable != null) {
            ImageSpan imageSpan;
            if (chatSpan.animated || chatSpan.svga) {
                imageSpan = new FitDrawableSpan(drawable);
            } else {
                imageSpan = new TextDrawableSpan(drawable, chatSpan.type == 3 ? 1 : 0);
            }

            // Any ReplaceableSpan overlapping the range is removed first, leaving the new
            // ImageSpan in its place.
            SpanUtils.ReplaceableSpan[] foregroundSpans = getSpans(chatSpan.start, chatSpan.end, SpanUtils.ReplaceableSpan.class);
            if (foregroundSpans != null && foregroundSpans.length > 0) {
                for (SpanUtils.ReplaceableSpan span : foregroundSpans) {
                    removeSpan(span);
                }
            }
            setSpan(imageSpan, chatSpan.start, chatSpan.end, 33);
            // Clearing lineCount makes the next applyToView measure line offsets again, since the
            // new image may change wrapping.
            this.lineCount = 0;
            refreshView();
        }
    }

    /**
     * Downloads chatSpan.url as a file and decodes it through decodeDownloaded. A GIF is sized
     * with computeRect from its intrinsic size and wrapped in DrawableWrapper2, and a
     * BitmapDrawable is installed as it is. Any error from the download or decode goes to
     * applyFallback.
     */
    private void loadBitmap(@NonNull final ChatSpan chatSpan, Bitmap bitmap, final boolean horizontal) {
        BaseImgUtils.downloadObservable(chatSpan.url).map(pair -> UrlImageSpannable.this.decodeDownloaded(chatSpan, bitmap, horizontal, (Pair) pair)).compose(RxTransformers.getIoMainTransformer()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                if (obj instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) obj;
                    gifDrawable.setBounds(UrlImageSpannable.computeBounds(UrlImageSpannable.this, chatSpan, horizontal, gifDrawable.getIntrinsicWidth(), gifDrawable.getIntrinsicHeight()));
                    DrawableWrapper2 drawableWrapper = new DrawableWrapper2(gifDrawable);
                    UrlImageSpannable.applyDrawable(UrlImageSpannable.this, chatSpan, drawableWrapper);
                } else if (obj instanceof BitmapDrawable) {
                    UrlImageSpannable.applyDrawable(UrlImageSpannable.this, chatSpan, (BitmapDrawable) obj);
                }
            }
        }, throwable -> UrlImageSpannable.applyFallbackFor(UrlImageSpannable.this, chatSpan));
    }

    // SVGA 显示
    private void loadSvg(@NonNull final ChatSpan chatSpan, final boolean horizontal) {
        // A malformed URL, or any exception thrown while starting the parse, goes straight to
        // onSvgFailed. Parse errors reported later take the same path through reportSvgError.
        try {
            URL url = new URL(chatSpan.url);
            SvgaStore.getInstance().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    // A drawable already cached for this URL is reused instead of wrapping the new
                    // video entity, so spans sharing a URL share one drawable.
                    DrawableWrapper2 drawableWrapper = getCachedDrawable(chatSpan);
                    if (drawableWrapper == null) {
                        drawableWrapper = createSvgDrawable(chatSpan, horizontal, videoItem);
                    }
                    // In Drawable.setVisible the second argument is restart, so this makes the
                    // wrapper visible without restarting it.
                    drawableWrapper.setVisible(true, false);
                    applyDrawable(UrlImageSpannable.this, chatSpan, drawableWrapper);
                }

                @Override
                public void onError(Exception ex) {
                    reportSvgError(UrlImageSpannable.this, chatSpan, ex);
                }
            });
        } catch (Exception error) {
            onSvgFailed(chatSpan, error);
        }
    }

    /**
     * Logs and reports the failure with the URL and error message, then shows the type's fallback
     * icon if that type has one.
     */
    private void onSvgFailed(@NonNull ChatSpan chatSpan, @NonNull Throwable th) {
        Logger.error(TAG, "downloadSVGAFailed:%s", th , chatSpan.url);
        ReportUtil.reportSvgaLoadFailed(AppContext2.getApplication(),
                String.format("%s downloadSVGAFailed:%s, error:%s", TAG, chatSpan.url, th.getMessage()));
        applyFallback(chatSpan);
    }
}
