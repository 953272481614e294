/*
 * Draws one audio capture photo as stacked layers: a blurred copy behind, the capture image, an
 * optional frame image on top and a level badge. A dynamic tag is also present, and bind hides it.
 * bind sets the image URLs, shrinking them to a 106 by 60 dp fill size when isSmall is true. The
 * blurred backdrop shows whenever the photo is not close to 16:9. The first loaded bitmap fixes
 * the ratio on the model, so later binds decide at once. onMeasure keeps the view in the
 * aspectRatio shape, 16:9, inside the space its parent offers.
 */
package com.netease.cc.activity.channel.game.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.businessutil.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.util.ImageLoaderUtil;

import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;

import app.imageload.EmptyImageListener;

public class AudioCapturePhotoView extends FrameLayout {
    private static final String logTag = "AudioCapturePhotoView";
    public static final float aspectRatio16to9 = 16.0f / 9;
    private final ImageView blurPhotoView;
    private final ImageView capturePhotoView;
    private final ImageView borderPhotoView;
    private final ImageView borderLevelView;
    private final TextView dynamicTagView;

    private float aspectRatio = aspectRatio16to9;

    public AudioCapturePhotoView(Context context) {
        this(context, null);
    }

    public AudioCapturePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioCapturePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.cc_audio_capture_chat_photo_view, this);
        blurPhotoView = findViewById(R.id.img_capture_gaussian_blur_photo);
        capturePhotoView = findViewById(R.id.img_capture_photo);
        borderPhotoView = findViewById(R.id.img_border_photo);
        borderLevelView = findViewById(R.id.img_border_level);
        dynamicTagView = findViewById(R.id.tv_dynamic_tag);

    }

    private void loadBlurPhoto(String photoUrl) {
        // The blur URL is built from the full-size photo URL, and a random cover drawable shows
        // while it loads.
        blurPhotoView.setVisibility(View.VISIBLE);
        ImgLoadUtils.displayWithPlaceholder(ImageUrlBuilder.buildBlurUrl(photoUrl), blurPhotoView,
                ImageLoaderUtil.randomCoverResId());
    }

    private void loadCapturePhoto(final AudioCapturePhotoInfo photoInfo, boolean isSmall) {
        String newCapturePhotoUrl = isSmall ? ImageUrlBuilder.makeFillUrl(photoInfo.url, DensityUtil.dpToPxApp(
                106), DensityUtil.dpIntToPx(60)) : photoInfo.url;
        // The frame is hidden here and only shown again by loadBorderPhoto, so bind must call this
        // method before loadBorderPhoto.
        borderPhotoView.setVisibility(View.GONE);
        // A ratio of -1 (not yet known) is not 16:9, so on the first bind the blur backdrop is
        // shown until the bitmap proves otherwise.
        if (!photoInfo.is16to9()) {
            loadBlurPhoto(photoInfo.url);
        } else {
            blurPhotoView.setVisibility(View.GONE);
        }
        ImgLoadUtils.displayWithPlaceholderAndCallback(newCapturePhotoUrl, capturePhotoView, ImageLoaderUtil
                .randomCoverResId(), new EmptyImageListener() {
            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                // The ratio is computed only once per record; once known, the choice made above
                // stands. A 1280 × 720 bitmap gives 1.778 and hides the blur, while 1080 × 1080
                // gives 1.0 and loads it.
                if (photoInfo.isDefaultRatio()) {
                    photoInfo.photoWHRadio = (float) loadedImage.getWidth() / loadedImage.getHeight();

                    if (Math.abs(photoInfo.photoWHRadio - aspectRatio16to9) > 0.1) {
                        loadBlurPhoto(photoInfo.url);
                    } else {
                        blurPhotoView.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    private void loadBorderPhoto(String borderPhotoUrl, boolean isSmall) {
        // A null or empty frame URL hides the frame layer.
        if (StringUtils.isNotEmpty(borderPhotoUrl)) {
            borderPhotoView.setVisibility(View.VISIBLE);
            ImgLoadUtils.displayWithDefaults(isSmall ? ImageUrlBuilder.makeFillUrl(borderPhotoUrl, DensityUtil
                    .dpToPxApp(106), DensityUtil.dpIntToPx(60)) : borderPhotoUrl, borderPhotoView);
        } else {
            borderPhotoView.setVisibility(View.GONE);
        }
    }

    public void bind(AudioCapturePhotoInfo photoInfo, boolean isSmall) {
        if (photoInfo == null) {
            return;
        }

        dynamicTagView.setVisibility(View.GONE);
        loadCapturePhoto(photoInfo, isSmall);
        loadBorderPhoto(photoInfo.photoFrame, isSmall);

        // The badge comes from the record's level, and getBorderDrawable falls back to bronze when
        // no level is set.
        int levelDrawable = photoInfo.getBorderDrawable();
        if (levelDrawable != -1) {
            borderLevelView.setVisibility(View.VISIBLE);
            borderLevelView.setImageResource(levelDrawable);
        } else {
            borderLevelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The box is fitted by width first. With width 1080 and height 500, the width-based height
        // 607 exceeds 500, so the width shrinks to (int)(500 × 1.778) = 888 and the height stays
        // 500. With height 800 the height becomes 607. Both sizes are then passed on as EXACTLY.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 以宽度计算的高度和父容器高度进行比较
        int measureHeight = (int) (widthSize / aspectRatio);
        // A height spec of size 0 makes any positive computed height exceed it, which collapses
        // the width to 0 as well.
        if (measureHeight > heightSize) {
            widthSize = (int) (heightSize * aspectRatio);
        } else {
            heightSize = measureHeight;
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
        );
    }

}
