/*
 * Hosts a single SVGA animation view, inflated into this frame layout, and hands it to callers
 * through the SvgaContainer methods so they can set the animation URL, swap a bitmap into the
 * animation and position it vertically. The view reference is only filled in initAttributes, so
 * every other method checks it for null and does nothing before inflation.
 */
package com.netease.cc.selradex.belrivex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.common.AppContext;

import com.netease.cc.base.BaseCustomFrameLayout;
import com.netease.cc.selradex.R;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import svgaview.SvgaContainer;

public class RoomBelriVexResultSvgaLayout extends BaseCustomFrameLayout implements SvgaContainer {

    private static final String EFFECT_TAG = "RoomBelriVexResultEffect";
    private static final String BLANK_IMAGE_KEY = "kongbai";

    private CCSVGAImageView svgaImageView;

    public RoomBelriVexResultSvgaLayout(Context context) {
        super(context);
    }

    public RoomBelriVexResultSvgaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomBelriVexResultSvgaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        // attachToRoot is true, so the inflated children are added directly under this layout and
        // findViewById on the next line can find the SVGA view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_gang_call_up_svga, this, true);
        svgaImageView = findViewById(R.id.img_gang_call_up_result_svga);
        svgaImageView.setTag(EFFECT_TAG);
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public View getContainView() {
        return this;
    }

    @Override
    public CCSVGAImageView getCCSVGAImageView() {
        return svgaImageView;
    }

    @Override
    public void setDynamicBitmap(Bitmap bitmap) {
        if (svgaImageView != null && bitmap != null) {
            // Replaces the image stored under the fixed BLANK_IMAGE_KEY inside the animation; a
            // null bitmap is ignored rather than clearing the slot.
            svgaImageView.addDynamicBitmap(BLANK_IMAGE_KEY, bitmap);
        }
    }

    public void setSvgaMarginTop(int svgaMarginTop) {
        if (svgaImageView != null) {
            // The cast requires the view's layout params to be FrameLayout params; they are
            // changed in place, which is why requestLayout is called at the end.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) svgaImageView.getLayoutParams();
            // The margin is reset first so an earlier value does not linger: portrait with 120
            // gives topMargin 120 and CENTER_HORIZONTAL, and a later call with 0 or in landscape
            // gives topMargin 0 and CENTER.
            layoutParams.topMargin = 0;
            if (DeviceInfo.isPortraitOrientation2(AppContext.getApplication())) {
                if (svgaMarginTop > 0) {
                    layoutParams.topMargin = svgaMarginTop;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    layoutParams.gravity = Gravity.CENTER;
                }
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }
            svgaImageView.requestLayout();
        }
    }

    @Override
    public void setSvgaUrl(String svgaUrl) {
        if (svgaImageView != null) {
            svgaImageView.setSvgaUrl(svgaUrl);
        }
    }

}
