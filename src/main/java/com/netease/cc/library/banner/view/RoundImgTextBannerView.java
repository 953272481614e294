/*
 * Rounded-cover variant of ImageTextBannerView with its own layout, which adds either a cover
 * label or a live badge over the image. initLayout runs from the parent constructor, finds the
 * extra views and applies the cover style. setGradientEnabled switches between two cover styles
 * that differ in corners, backdrop and label view. bindBannerInfo runs the parent binding and then
 * bindLivingInfo, which shows the label when label text is present and otherwise the animated live
 * badge when live equals 1.
 */
package com.netease.cc.library.banner.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.banner.GBannerInfo;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.widget.CircleRectangleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.ui.common.StringUtils;

public class RoundImgTextBannerView extends ImageTextBannerView {
    private CircleRectangleImageView coverImage;
    public LinearLayout livingLayout;
    public CCSVGAImageView livingSvga;
    public TextView livingName;
    public TextView coverName;

    /**
     * Java runs this initialiser after the parent constructor, so initLayout sets the same value
     * explicitly before updateCoverStyle reads it.
     */
    private boolean gradientEnabled = true;

    public RoundImgTextBannerView(@NonNull Context context) {
        super(context);
    }

    public RoundImgTextBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initLayout(@NonNull Context context) {
        super.initLayout(context);
        // Must be found before updateCoverStyle, which sets its background.
        livingLayout = findViewById(R.id.banner_living_layout);
        livingSvga = findViewById(R.id.banner_living_svga);
        livingName = findViewById(R.id.banner_living_name);
        coverImage = findViewById(R.id.img_banner_cover);
        gradientEnabled = true;
        updateCoverStyle();
    }

    /**
     * Restyles only on a real change, and returns this so calls can be chained.
     */
    public RoundImgTextBannerView setGradientEnabled(boolean gradientEnabled) {
        if (this.gradientEnabled != gradientEnabled) {
            this.gradientEnabled = gradientEnabled;
            updateCoverStyle();
        }
        return this;
    }

    private void updateCoverStyle() {
        if (coverImage != null) {
            // Besides corners and backdrop, each branch chooses the view that coverName points to,
            // so bindLivingInfo writes into the label that matches the current style.
            if (gradientEnabled) {
                coverImage.setCorners(coverImage.getmDrawableRadius(), true, true, true, true);
                livingLayout.setBackgroundResource(R.drawable.shape_000000_gradient_bg);
                coverName = findViewById(R.id.banner_cover_name);
            } else {
                coverImage.setCorners(coverImage.getmDrawableRadius(), true, true, false, false);
                livingLayout.setBackgroundResource(R.drawable.shape_000000_no_gradient_bg);
                coverName = findViewById(R.id.banner_cover_name_2020);
            }
        }
    }

    @Override
    public void bindBannerInfo(GBannerInfo info) {
        super.bindBannerInfo(info);
        bindLivingInfo(info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_round_image_text_banner;
    }

    private void bindLivingInfo(GBannerInfo info) {
        // Any exception is logged, and the views stay as far as they were updated.
        try {
            if (StringUtils.isNotEmpty(info.banner_label_text)) {
                coverName.setVisibility(View.VISIBLE);
                coverName.setText(info.banner_label_text);
                // The live badge is hidden and its animation stopped only when a label color is
                // also given; with text alone the badge keeps its state from the previous bind.
                if (StringUtils.isNotEmpty(info.banner_label_color)) {
                    int color = StringUtils.parseColor(info.banner_label_color);
                    if (coverName.getBackground() instanceof GradientDrawable) {
                        ((GradientDrawable) coverName.getBackground()).setColor(color);
                    }

                    livingLayout.setVisibility(View.GONE);
                    livingSvga.stopAnimation();
                    livingSvga.setVisibility(View.GONE);
                }
            } else {
                coverName.setVisibility(View.GONE);
                // live equal to 1 plays the badge animation from assets with endless loops; any
                // other value hides and stops it.
                if (info.live == 1) {
                    livingLayout.setVisibility(View.VISIBLE);
                    livingSvga.setVisibility(View.VISIBLE);
                    coverName.setVisibility(GONE);

                    livingSvga.setAssetsName("anchor_living_tag.svga");
                    livingSvga.setLoops(-1);
                    livingSvga.startAnimation();
                    livingName.setText(info.live_title);
                } else {
                    livingLayout.setVisibility(View.GONE);
                    livingSvga.stopAnimation();
                    livingSvga.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.warn("renderBannerCorner", e);
        }
    }
}
