/*
 * Inserts an emoji key into editable text and covers it with a 24dp image span, first a bundled
 * load-failure drawable and then the bitmap loaded from the emoji's URL. insertEmoji resolves the
 * key through FaceService, loadFaceImage sets the placeholder at once and starts the load, and the
 * listener callback swaps in the loaded bitmap through replaceImageSpan at the same offsets. The
 * class is used through a single lazily created instance from getInstance.
 */
package com.netease.cc.library.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.imageload.EmptyImageListener;
import app.component.ServiceRegistry;
import app.services.FaceService;
import span2.TextDrawableSpan;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import com.netease.cc.businessutil.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.global.model.Emoji;

/**
 * 表情图片处理
 **/

public class FaceImageSpanBuilder {

    private static final String TAG = "FaceUrlImageSpanBuilder";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FaceImageSpanBuilder instance;

    private FaceImageSpanBuilder() {
    }

    /**
     * These static forwarders let the anonymous listener reach the private drawable and span
     * methods through the instance it is given.
     */
    public static BitmapDrawable toBitmapDrawable(FaceImageSpanBuilder instance, Bitmap bitmap, int width, int height) {
        return instance.createBitmapDrawable(bitmap, width, height);
    }

    public static void setImageSpan(FaceImageSpanBuilder instance, int start, int end, Drawable drawable, SpannableStringBuilder editable) {
        instance.replaceImageSpan(start, end, drawable, editable);
    }

    /**
     * The bounds are set to the given size, so the bitmap is drawn into that box regardless of its
     * own dimensions.
     */
    private BitmapDrawable createBitmapDrawable(@NonNull Bitmap bmp, int maxWidth, int maxHeight) {
        BitmapDrawable bitmapDrawable;
        bitmapDrawable = new BitmapDrawable(ResHelper.getResources2(), bmp);
        bitmapDrawable.setBounds(0, 0, maxWidth, maxHeight);
        return bitmapDrawable;
    }

    private BitmapDrawable createResourceDrawable(@DrawableRes int resourceId, int maxWidth, int maxHeight) {
        BitmapDrawable bitmapDrawable;
        bitmapDrawable = new BitmapDrawable(ResHelper.getResources2(), ResHelper.getBitmap2(resourceId));
        bitmapDrawable.setBounds(0, 0, maxWidth, maxHeight);
        return bitmapDrawable;
    }

    public static FaceImageSpanBuilder getInstance() {
        if (null == instance) {
            instance = new FaceImageSpanBuilder();
        }

        return instance;
    }

    /**
     * Does nothing if the drawable or text is null or end lies past the text length; any ImageSpan
     * overlapping the range is removed before the new span is set.
     */
    private void replaceImageSpan(int start, int end, Drawable imageDrawable, SpannableStringBuilder editable) {
        if (null == imageDrawable || null == editable || editable.length() < end) {
            return;
        }

        TextDrawableSpan imgSpan = new TextDrawableSpan(imageDrawable, 0);
        // 删除该位置原有的ImageSpan
        ImageSpan[] spans = editable.getSpans(start, end, ImageSpan.class);
        if (null != spans && spans.length > 0) {
            for (ImageSpan span : spans) {
                editable.removeSpan(span);
            }
        }

        editable.setSpan(imgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The offsets are captured now, so if the text is edited before the load completes the bitmap
     * lands at the old range, or is skipped when end exceeds the new length; if onLoadComplete is
     * never called the placeholder remains.
     */
    private void loadFaceImage(String url, final int start, final int end,
                               final SpannableStringBuilder editable) {
        showLoadFailImage(start, end, editable);

        ImgLoadUtils.loadNoViewWithTarget(url, new EmptyImageListener() {

            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                BitmapDrawable bitmapDrawable = toBitmapDrawable(FaceImageSpanBuilder.this, loadedImage, DensityUtil.dpIntToPx(24), DensityUtil.dpIntToPx(24));
                setImageSpan(FaceImageSpanBuilder.this, start, end, bitmapDrawable, editable);
            }
        });
    }

    private void showLoadFailImage(int start, int end, final SpannableStringBuilder editable) {
        replaceImageSpan(start, end, createResourceDrawable(R.drawable.custom_face_load_fail, DensityUtil.dpIntToPx(24), DensityUtil.dpIntToPx(24)), editable);
    }


    /**
     * The key text is inserted even when no service or emoji is found; a span is added only for a
     * SpannableStringBuilder, over start to start plus the key length, for example 3 to 8 for a
     * five-character key.
     */
    public void insertEmoji(Editable editable, int start, String key) {
        if (null == editable) {
            return;
        }
        editable.insert(start, key);


        FaceService service = ServiceRegistry.getService(FaceService.class);
        if (service != null) {
            Emoji emoji = service.getEmojiByTag(key);
            if (emoji != null && editable instanceof SpannableStringBuilder) {
                loadFaceImage(emoji.picUrl, start, start + key.length(), (SpannableStringBuilder) editable);
            }
        }

    }
}
