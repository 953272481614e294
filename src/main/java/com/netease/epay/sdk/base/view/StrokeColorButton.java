/*
 * Styles a plain Button as an outlined button. Both constructors resolve a theme color and use it
 * for the text and for a rounded, transparent-filled border drawable set as the background.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.util.UiUtil;

import epay.config.ResourceIds;

@SuppressLint("AppCompatCustomView")
public class StrokeColorButton extends Button {

    public StrokeColorButton(Context context) {
        super(context);
        applyThemeColor();
    }


    private void applyThemeColor() {
        int color = LightDarkSupport.getColor(getContext(), "epaysdk_button_bg", ResourceIds.ColorIds.strokeButton);
        setBackgroundDrawable(createStrokeDrawable(color));
        this.setTextColor(color);
    }


    //图形形状
    public GradientDrawable createStrokeDrawable(int color) {
        // Builds a new drawable on every call. The 5 dp corner radius is converted to pixels for
        // the screen density before use.
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(2, color);//边框粗细及颜色
        gd.setColor(Color.TRANSPARENT);//内部填充颜色
        gd.setCornerRadius(UiUtil.dpToPx(getContext(),5));//圆角半径
        return gd;
    }


    public StrokeColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyThemeColor();
    }

}
