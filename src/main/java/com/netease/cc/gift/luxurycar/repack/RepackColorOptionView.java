/*
 * A paint-color option page built around HSVColorPicker. Every color the picker reports is
 * forwarded to the listener, and a touch-down on the picker is reported to statistics. The restore
 * button reapplies the color saved in the host's param info. Both the current and the initial
 * selection set the picker through setRGBColor with a parsed color string.
 */
package com.netease.cc.gift.luxurycar.repack;

import gift.databinding.RepackColorOptionViewBinding;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.common.ColorUtil;
import app.gift.luxurycar.LuxuryCarListener;
import app.ui.common.StringUtils;
import cc.netease.com.componentgift.R;
import luxurycar.LuxuryCarStatistics;

/**
 * 处理渲染变色板
 */
public class RepackColorOptionView extends BaseRepackOptionView<RepackColorOptionViewBinding> {



    public RepackColorOptionView(Context context, LuxuryCarListener listener) {
        super(context, listener);
        // The picker calls back on every draw, so the listener is also notified on redraws where
        // the color is unchanged.
        binding.colorPicker.setOnColorChangedListener((color, hsv) -> notifyColorChanged(listener, color, hsv));
        binding.colorPicker.setOnTouchListener((v, event) -> onPickerTouch(v, event));
        binding.restoreButton.setOnClickListener(this::onRestoreClick);

    }

    private static boolean onPickerTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            LuxuryCarStatistics.reportClick10();
        }
        // Returning false lets the picker's own onTouchEvent still handle the touch.
        return false;
    }


    private static void notifyColorChanged(LuxuryCarListener listener, int color, float[] hsv) {
        if(listener != null) {
            listener.onColorChanged(color, hsv);
        }
    }


    private void onRestoreClick(View v) {
        // Restore reapplies the saved param color; an empty saved color leaves the picker as it
        // is.
        applyCurrentSelection();
    }

    @Override
    public int getLayoutId() {
        return R.layout.repack_color_option_view;
    }

    @Override
    public String getOptionTitle() {
        return "喷漆";
    }

    @Override
    public void applyCurrentSelection() {
        super.applyCurrentSelection();
        if(host != null && host.getParamInfo() != null) {
            String color = host.getParamInfo().color;
            // Empty strings are skipped here, while the initial color below is checked only for
            // null.
            if(StringUtils.isNotEmpty(color)) {
                binding.colorPicker.setRGBColor(ColorUtil.parseColor(color, 0));
            }
        }
    }

    @Override
    public void applyInitialSelection() {
        super.applyInitialSelection();
        if(host != null && host.getRepackData() != null) {
            String initColor = host.getRepackData().initColor;
            if(initColor != null) {
                binding.colorPicker.setRGBColor(ColorUtil.parseColor(initColor, 0));
            }
        }
    }
}
