/*
 * Builds a centered button whose background and text colors follow its pressed and enabled state.
 * Each color is looked up through LightDarkSupport under a named key, with a color resource as
 * fallback. initView resolves three background colors and three text colors, turns each set of
 * three into a ColorStateList through createTextColors, and applies the background list in a way
 * chosen by API level. Below API 21 that list becomes a StateListDrawable of 5dp rounded
 * GradientDrawables. Every touch that reaches the button is passed to DeviceUtils.recordTouch
 * before normal dispatch.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.core.view.ViewCompat;

import app.util4.DeviceUtils;

import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.util.UiUtil;

import resources.R;

/**
 * 长按钮，若disable，颜色不一样
 */
@SuppressLint("AppCompatCustomView")
public class LongCommonButton extends Button {
    public LongCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LongCommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.epaysdk_general_ios_button_bg));
        int normalBackground = LightDarkSupport.getColor(getContext(), "epaysdk_button_bg", R.color.epaysdk_button_bg);
        // The order is pressed, normal, disabled, which matches the state order built in
        // createTextColors; swapping entries would show the wrong color for a state.
        int[] btnBgColors = new int[]{LightDarkSupport.getColor(getContext(), "epaysdk_button_click_bg", R.color.epaysdk_button_click_bg)
                , normalBackground, LightDarkSupport.getColor(getContext(), "epaysdk_button_disable_bg", R.color.epaysdk_button_disable_bg)};
        ColorStateList backgroundStateList = createTextColors(btnBgColors);
        // Above API 21 the tint list colors the drawable set just above. On exactly 21 the
        // background is first replaced by a plain white ColorDrawable, so the tint colors a flat
        // fill instead. Below 21 no tinting is used.
        if (Build.VERSION.SDK_INT > 21) {
            ViewCompat.setBackgroundTintList(this, backgroundStateList);
        } else if (Build.VERSION.SDK_INT == 21) {
            setBackgroundColor(Color.WHITE);
            ViewCompat.setBackgroundTintList(this, backgroundStateList);
        } else {
            StateListDrawable drawable = createStateDrawable(backgroundStateList);
            setBackgroundDrawable(drawable);
        }

        int normalColor = LightDarkSupport.getColor(getContext(), "epaysdk_button_title", R.color.epaysdk_button_title);
        int[] btnTextColors = new int[]{LightDarkSupport.getColor(getContext(), "epaysdk_button_click_title", R.color.epaysdk_button_click_title)
                , normalColor, LightDarkSupport.getColor(getContext(), "epaysdk_button_disable_title", R.color.epaysdk_button_disable_title)};
        ColorStateList textColors = createTextColors(btnTextColors);
        setTextColor(textColors);

        setContentDescription("epaysdk_button_title|epaysdk_button_bg");
    }

    /**
     * ColorStateList returns the color of the first entry whose states all match, so the order
     * decides the result. Pressed wins first, then enabled, and the empty set catches what
     * remains, which is the disabled case. Example: an enabled button that is not pressed fails
     * entry 0, matches entry 1 and gets colors[1]. Only the first three array entries are used,
     * and fewer than three throws ArrayIndexOutOfBoundsException.
     */
    private ColorStateList createTextColors(int[] colors) {
        int[] colorsToUse = new int[]{
                colors[0], colors[1], colors[2]
        };

        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{};

        return new ColorStateList(states, colorsToUse);

    }

    private StateListDrawable createStateDrawable(ColorStateList backgroundStateList) {
        StateListDrawable drawable = new StateListDrawable();
        int[] state_pressed = new int[]{android.R.attr.state_pressed};
        int[] state_focused = new int[]{android.R.attr.state_enabled};
        // Reads the colors back from the list: {pressed} resolves to the first entry, {enabled} to
        // the second, and the empty set to the third, the disabled color. For lists built by
        // createTextColors the SdkConfig fallbacks are therefore not reached.
        int pressedColor = backgroundStateList.getColorForState(state_pressed, SdkConfig.reservedValues[0]);
        int focusColor = backgroundStateList.getColorForState(state_focused, SdkConfig.reservedValues[1]);
        int normalColor = backgroundStateList.getColorForState(new int[]{}, SdkConfig.reservedValues[2]);
        GradientDrawable pressDrawable = createBackground(pressedColor);
        GradientDrawable focusDrawable = createBackground(focusColor);
        GradientDrawable normalDrawable = createBackground(normalColor);

        // 此处的顺序是有讲究的
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, focusDrawable);
        // StateListDrawable also takes the first matching entry, so the empty state set must stay
        // last; placed earlier it would match every state and hide the pressed and enabled
        // drawables.
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }

    private GradientDrawable createBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // Every background gets a 5dp corner radius, converted to pixels for the current display.
        gradientDrawable.setCornerRadius(UiUtil.dpToPx(getContext(), 5));
        return gradientDrawable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event goes to DeviceUtils.recordTouch before the button handles it, and the return
        // value comes only from the normal dispatch.
        DeviceUtils.recordTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

}
