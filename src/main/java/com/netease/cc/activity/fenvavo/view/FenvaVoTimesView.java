/*
 * Shows an integer count as a bottom-aligned row of digit images, one ImageView per decimal digit.
 * setTimes splits the number into digits from most to least significant, then updateViews fills a
 * pool of ImageViews, adding views when more digits are needed and hiding surplus ones. Views are
 * never removed, so the pool only grows. A count of 1 or less hides the whole view, and the layout
 * editor previews 100.
 */
package com.netease.cc.activity.fenvavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.netease.cc.businessutil.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 礼物连击次数展示控件
 */
public class FenvaVoTimesView extends LinearLayout {

    /**
     * The array index is the digit value, so the order must stay 0 to 9 for getDigitDrawable to
     * pick the right image.
     */
    private static final int[] NUM_DRAWABLES = new int[]{R.drawable.icon_room_combo_num0,
            R.drawable.icon_room_combo_num1,
            R.drawable.icon_room_combo_num2,
            R.drawable.icon_room_combo_num3,
            R.drawable.icon_room_combo_num4,
            R.drawable.icon_room_combo_num5,
            R.drawable.icon_room_combo_num6,
            R.drawable.icon_room_combo_num7,
            R.drawable.icon_room_combo_num8,
            R.drawable.icon_room_combo_num9};
    /**
     * Pool of digit views reused across calls; it grows to the largest digit count seen and never
     * shrinks.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<Integer> digits = new ArrayList<>();

    public FenvaVoTimesView(Context context) {
        this(context, null);
    }

    public FenvaVoTimesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FenvaVoTimesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, R.layout.view_gift_combo_times, this);
        setGravity(Gravity.BOTTOM);
        if (isInEditMode()) {
            setTimes(100);
        }
    }

    private ImageView createDigitView() {
        ImageView iv = new ImageView(getContext());
        iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return iv;
    }

    @DrawableRes
    private int getDigitDrawable(int digit) {
        // Expects 0 to 9; splitDigits only yields such values for positive input.
        return NUM_DRAWABLES[digit];
    }

    private void updateViews() {
        // Going from 1234 to 56 keeps the four existing views, shows the first two with 5 and 6,
        // and sets the last two to GONE.
        while (imageViews.size() < digits.size()) {
            ImageView iv = createDigitView();
            imageViews.add(iv);
            addView(iv);
        }
        int imageViewsCount = imageViews.size();
        int digitCount = digits.size();
        for (int i = 0; i < imageViewsCount; ++i) {
            ImageView v = imageViews.get(i);
            if (i < digitCount) {
                v.setVisibility(VISIBLE);
                v.setImageResource(getDigitDrawable(digits.get(i)));
            } else {
                v.setVisibility(GONE);
            }
        }
    }

    /**
     * For 305 the remainders come out 5, 0, 3 and are reversed to 3, 0, 5. Zero or negative input
     * leaves the list empty, though setTimes never passes such values.
     */
    private void splitDigits(int times) {
        digits.clear();
        while (times > 0) {
            final int digit = times % 10;
            times = times / 10;
            digits.add(digit);
        }
        Collections.reverse(digits);
    }

    public void setTimes(int times) {
        // A single send or an invalid count hides the view instead of showing a lone digit.
        if (times <= 1) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        splitDigits(times);
        updateViews();
    }
}
