/*
 * A FrameLayout that always measures itself at a fixed width-to-height ratio and layers several
 * images: a blurred background, the captured photo, an optional border and an optional level
 * border, plus a dynamic-content tag. The layout is inflated and bound in the constructor.
 * setPhotoInfo is the entry point. It loads the capture image, which may size the URL and may
 * decide on the blur once the bitmap arrives, and then chooses the border source by activity type.
 * onMeasure keeps the whole view at photoRatio within the space it is offered.
 */
package com.netease.cc.activity.channel.game.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.businessutil.R;
import com.netease.cc.businessutil.R2;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.util.ImageLoaderUtil;

import app.imageload.EmptyImageListener;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;

public class GameHighlightPhotoView extends FrameLayout {

    private static final String TAG = "GameHighlight_PHOTO";

    /**
     * photoRatio is assigned only here, so onMeasure always sizes the view at 16:9.
     */
    private float photoRatio = RATIO_16_9;

    public static final float RATIO_16_9 = 16 / 9f;

    @BindView(R2.id.img_capture_gaussian_blur_photo)
    public ImageView mImgBlurPhoto;

    @BindView(R2.id.img_capture_photo)
    public ImageView mImgCapturePhoto;

    @BindView(R2.id.img_border_photo)
    public ImageView mImgBorderPhoto;

    @BindView(R2.id.img_border_level)
    public ImageView mImgBorderLevel;

    @BindView(R2.id.tv_dynamic_tag)
    public TextView mDynamicTagTv;

    private CapturePhotoInfo photoInfo;

    private boolean loaded = false;

    public GameHighlightPhotoView(@NonNull Context context) {
        this(context, null);
    }

    public GameHighlightPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHighlightPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated with this view as root before ButterKnife.bind, so that the
        // @BindView fields can find their child views.
        GameHighlightPhotoView.inflate(context, R.layout.view_game_highlight_photo, this);
        ButterKnife.bind(this);
    }

    /**
     * Static entry used by the anonymous load listener to reach the private blur loader on a given
     * view.
     */
    public static void showBlurPhoto(GameHighlightPhotoView v, String url) {
        v.loadBlurPhoto(url);
    }

    /**
     * Shows the blurred variant of the URL from ImageUrlBuilder, with a random cover drawable as
     * the placeholder while it loads.
     */
    private void loadBlurPhoto(String url) {
        mImgBlurPhoto.setVisibility(VISIBLE);
        ImgLoadUtils.displayWithPlaceholder(
                ImageUrlBuilder.buildBlurUrl(url),
                mImgBlurPhoto, ImageLoaderUtil.randomCoverResId());
    }

    private void onMediaError2(Exception e) {
        Logger.warn(TAG, "onMediaError() : exception = [" + e + "]");
        showCapturePhoto();
    }

    private void loadCapturePhoto(CapturePhotoInfo info, boolean isMyCenter) {
        // The unmodified info.url is what the blur background always uses. Only the capture image
        // gets the resized fill URL.
        String url = info.url;

        if (isMyCenter) {
            // With isMyCenter set, a fill-cropped image is requested with a width from 106 dp and
            // a height from 60 dp.
            url = ImageUrlBuilder.makeFillUrl(url, DensityUtil.dpToPxApp(106), DensityUtil.dpIntToPx(60));
        }

        // The border is hidden here. setPhotoInfo shows it again through loadBorderPhoto right
        // after this call if a border URL exists.
        mImgBorderPhoto.setVisibility(GONE);
        // If info already says the photo is not 16:9, the blur is shown at once. Otherwise it is
        // hidden, and the load callback may still turn it on once the real bitmap ratio is known.
        if (!info.is16to9()) {
            loadBlurPhoto(info.url);
        } else {
            mImgBlurPhoto.setVisibility(GONE);
        }

        ImgLoadUtils.displayWithPlaceholderAndCallback(url,
                mImgCapturePhoto,
                ImageLoaderUtil.randomCoverResId(),
                new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String s, View view, Bitmap bitmap) {
                        // Only while info carries the default ratio is the ratio measured from the
                        // bitmap and stored in info. For example, 1280x720 gives 1.778, which is
                        // within 0.1 of 16/9, so the blur stays hidden. 1080x1080 gives 1.0, which
                        // is 0.78 off, so the blur is shown behind the photo.
                        if (info.isDefaultRatio()) {
                            // The float cast keeps the fraction. Integer division of 1280 by 720
                            // would give 1.
                            info.photoWHRadio = bitmap.getWidth() / (float) bitmap.getHeight();
                            if (Math.abs(info.photoWHRadio - RATIO_16_9) > 0.1) {
                                showBlurPhoto(GameHighlightPhotoView.this, info.url);
                            } else {
                                mImgBlurPhoto.setVisibility(GONE);
                            }
                        }
                    }
                });
    }

    private void loadBorderPhoto(String borderPhoto, boolean isMyCenter) {
        // When isNotEmpty rejects the border string, the border view is hidden rather than left
        // showing an earlier image.
        if (StringUtils.isNotEmpty(borderPhoto)) {
            String borderPhotoUrl = borderPhoto;
            if (isMyCenter) {
                borderPhotoUrl  = ImageUrlBuilder.makeFillUrl(borderPhoto, DensityUtil.dpToPxApp(106), DensityUtil.dpIntToPx(60));
            }
            mImgBorderPhoto.setVisibility(VISIBLE);
            ImgLoadUtils.displayWithDefaults(borderPhotoUrl, mImgBorderPhoto);
        } else {
            mImgBorderPhoto.setVisibility(GONE);
        }
    }

    private void showCapturePhoto() {
        mImgCapturePhoto.setVisibility(VISIBLE);
    }

    /**
     * isMyCenter only decides whether the dynamic tag appears. isMyCenter2 decides whether the
     * capture and border URLs are resized. A null info returns early, leaving every view as it
     * was.
     */
    public void setPhotoInfo(CapturePhotoInfo info, boolean isMyCenter, boolean isMyCenter2) {
        if (info == null) {
            return;
        }

        this.photoInfo = info;

        // 视频/动态图片
        mDynamicTagTv.setVisibility((info.isVideoType() && !isMyCenter) ? VISIBLE : GONE);

        //截图
        loadCapturePhoto(info, isMyCenter2);

        //频道活动相关边框
        if (info.isActivityType()) {
            // Activity photos take their border from mobileBorder and never show the level border.
            mImgBorderLevel.setVisibility(GONE);
            loadBorderPhoto(info.mobileBorder, isMyCenter2);
        } else {
            //边框
            loadBorderPhoto(info.photoFrame, isMyCenter2);
            //等级边框
            int resId = info.getBorderDrawable();
            // getBorderDrawable returns -1 when there is no level border. The view is then hidden,
            // so a drawable from an earlier setPhotoInfo call does not stay visible.
            if (resId != -1) {
                mImgBorderLevel.setVisibility(VISIBLE);
                mImgBorderLevel.setImageResource(resId);
            } else {
                mImgBorderLevel.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec modes are ignored and only sizes are used. For example, with 1080 by 2000 offered,
        // the height becomes 607, which fits. With 1080 by 400 offered, 607 exceeds 400, so the
        // width becomes 711 and the height 400.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize;
        int height = (int) (widthSize / photoRatio);
        if (height > heightSize) {
            width = (int) (heightSize * photoRatio);
            height = heightSize;
        }
        // Both dimensions are passed down as EXACTLY, so the children are laid out in the
        // fixed-ratio box.
        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }
}
