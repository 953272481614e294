/*
 * Banner item with a cover picture and a text block of tag, title and subtitle. bind loads the
 * cover at two thirds of either the size from setCoverSize or the default list item size. For a
 * GBannerInfo it also fills the texts and colors through bindBannerInfo. playEnterAnimation slides
 * the title and subtitle in from the left and fades in a visible tag, and only one run can be
 * active at a time. Subclasses replace getLayoutId and may extend initLayout and bindBannerInfo;
 * the constructor calls initLayout before any subclass fields are initialised.
 */
package com.netease.cc.library.banner.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.live.holder.LiveViewHolderHelper;
import com.netease.cc.banner.GBannerInfo;
import com.netease.cc.banner.SimpleBannerInfo;
import com.netease.cc.businessutil.R;
import com.netease.cc.businessutil.R2;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.library.chat.ChatTextParser;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;
import app.log4.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ImageTextBannerView extends FrameLayout{

    /**
     * Filled by ButterKnife.bind in initLayout from the inflated layout, so any layout returned by
     * getLayoutId must contain all five ids.
     */
    @BindView(R2.id.img_banner_cover)
    public ImageView mImgBannerCover;
    @BindView(R2.id.banner_text_info_layout)
    public LinearLayout mBannerTextInfoLayout;
    @BindView(R2.id.tv_banner_tag)
    public TextView mTxtBannerTag;
    @BindView(R2.id.tv_banner_title)
    public TextView mTxtBannerTitle;
    @BindView(R2.id.tv_banner_vice_title)
    public TextView mTxtBannerViceTitle;

    /**
     * Null until the first bind that shows a tag.
     */
    private GradientDrawable mTagShape;

    /**
     * Target cover size from setCoverSize; zero or negative means the default item size is used.
     */
    private int coverWidth;
    private int coverHeight;

    /**
     * True while an enter animation runs; it is reset in the animator's end callback.
     */
    private boolean isAnim = false;

    public ImageTextBannerView(@NonNull Context context) {
        this(context, null);
    }

    public ImageTextBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initialisers. It must inflate before binding so ButterKnife can find the views.
     */
    public void initLayout(@NonNull Context context) {
        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this);
    }

    public void bindBannerInfo(GBannerInfo info) {

        // A null title or subtitle keeps the previous text, so a reused view can still show an
        // earlier banner's values.
        if (info.title != null) {
            mTxtBannerTitle.setText(ChatTextParser.buildPlainMessage(AppContext2.getContext(), info.title));
        }
        if (info.time_content != null) {
            mTxtBannerViceTitle.setText(ChatTextParser.buildPlainMessage(AppContext2.getContext(), info.time_content));
        }
        if (StringUtils.isNotEmpty(info.title_color)) {
            // Color.parseColor throws on a string it cannot read. The catch keeps the old colors,
            // and bold is applied only after the title color parses.
            try {
                mTxtBannerTitle.setTextColor(Color.parseColor(info.title_color));
                mTxtBannerTitle.getPaint().setFakeBoldText(true);
                mTxtBannerViceTitle.setTextColor(Color.parseColor(info.title_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The tag is shown only when both its text and its color are non-empty; if either is
        // missing it is hidden.
        if (!StringUtils.isNotEmpty(info.tag_color) || !StringUtils.isNotEmpty(info.tag)) {
            mTxtBannerTag.setVisibility(View.GONE);
        } else {
            mTxtBannerTag.setVisibility(View.VISIBLE);
            if (info.tag != null) {
                mTxtBannerTag.setText(ChatTextParser.buildPlainMessage(AppContext2.getContext(), info.tag));
            }
            // The shape is built once and recoloured on every bind with a visible tag.
            try {
                // Parsing happens first, so an invalid color leaves the tag visible with its
                // previous background.
                int tagColor = Color.parseColor(info.tag_color);
                if (mTagShape == null) {
                    mTagShape = new GradientDrawable();
                    mTagShape.setCornerRadius(DensityUtil.dpToPx(AppContext2.getContext(), 8.0f));
                    mTagShape.setShape(GradientDrawable.RECTANGLE);
                }
                mTagShape.setColor(tagColor);
                mTxtBannerTag.setBackground(mTagShape);
            } catch (Exception e) {
                Logger2.i("mTagShape error", e, true);
            }
        }
    }

    public void bind(SimpleBannerInfo bannerInfo) {
        if (null == bannerInfo) {
            return;
        }
        // An empty pic leaves the cover untouched; local paths go through UiTools, and remote ones
        // are cropped by URL and loaded at the reduced size.
        if (StringUtils.isNotEmpty(bannerInfo.pic)) {
            if (StringUtils.isLocalImage(bannerInfo.pic)) {
                UiTools.setLocalImage(mImgBannerCover, StringUtils.toLocalImage(bannerInfo.pic));
            } else {
                int itemWidth = coverWidth <= 0 ? LiveViewHolderHelper.getItemWidth() : coverWidth;
                // Example: coverWidth 0 with a default item width of 300 gives 200; integer
                // division rounds down, so 301 also gives 200.
                int width = itemWidth * 2 / 3;
                int itemHeight = coverHeight <= 0 ? LiveViewHolderHelper.getItemHeight() : coverHeight;
                int height = itemHeight * 2 / 3;
                BaseImgUtils.loadWithSize(ImageUrlBuilder.makeCropUrl(bannerInfo.pic, width, height), mImgBannerCover, width, height);
            }

        }

        // Only GBannerInfo carries the text fields; a plain SimpleBannerInfo sets just the cover.
        if (bannerInfo instanceof GBannerInfo) {
            GBannerInfo info = (GBannerInfo) bannerInfo;
            bindBannerInfo(info);
        }
    }

    /**
     * Takes effect on the next bind; it does not reload an image already shown.
     */
    public void setCoverSize(int coverWidth, int coverHeight) {
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    public void playEnterAnimation() {
        // Calls made while an animation runs are dropped rather than restarting it.
        if (isAnim) {
            return;
        }
        isAnim = true;
        AnimatorSet mAlphTransition = new AnimatorSet();
        mAlphTransition.playTogether(createEnterAnimators());
        mAlphTransition.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnim = false;
            }
        });
        mAlphTransition.start();
    }

    private List<Animator> createEnterAnimators() {
        List<Animator> animators = new ArrayList<>();

        // Both texts start shifted left by the text block's measured width and slide to zero over
        // 400 ms; before the first measure that width is 0 and they do not move.
        Animator mTagTransition = ObjectAnimator.ofFloat(mTxtBannerTitle, "translationX", -mBannerTextInfoLayout.getMeasuredWidth(), 0);
        mTagTransition.setDuration(400);
        mTagTransition.setInterpolator(new AccelerateInterpolator());
        animators.add(mTagTransition);

        Animator mViceTagTransition = ObjectAnimator.ofFloat(mTxtBannerViceTitle, "translationX", -mBannerTextInfoLayout.getMeasuredWidth(), 0);
        mViceTagTransition.setDuration(400);
        mViceTagTransition.setInterpolator(new AccelerateInterpolator());
        animators.add(mViceTagTransition);

        // Only a visible tag fades in, over 500 ms, so the set holds two or three animators.
        if (mTxtBannerTag.getVisibility() == View.VISIBLE) {
            Animator mSubtitleTransition = ObjectAnimator.ofFloat(mTxtBannerTag, "alpha", 0f, 1f);
            mSubtitleTransition.setDuration(500);
            mSubtitleTransition.setInterpolator(new AccelerateInterpolator());
            animators.add(mSubtitleTransition);
        }

        return animators;
    }

    /**
     * Subclasses override this to inflate a different layout containing the same ids.
     */
    public int getLayoutId() {
        return R.layout.view_image_text_banner;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }
}
