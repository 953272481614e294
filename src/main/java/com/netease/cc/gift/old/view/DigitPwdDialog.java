/*
 * Wraps a DigitPwdKeyPad in a popup and reports each keypad change or confirmation to the popup's
 * result listener as an int. initView builds the keypad and sets the popup flags. onItemClicked
 * sizes the popup and shows it above a parent view. setMaxValue and the constructor's digit count
 * pass through to the keypad when it exists.
 */
package com.netease.cc.gift.old.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.popup.BasePopup;

public class DigitPwdDialog extends BasePopup implements DigitPwdKeyPad.KeyboardListener {
    private DigitPwdKeyPad keyPad;

    public DigitPwdDialog(Context ctx, int mode, int digitNum) {
        super(ctx, mode);
        // The starting digits are set only if keyPad already exists when the superclass
        // constructor returns; otherwise the value is dropped.
        if (keyPad != null) {
            keyPad.setDigitnum(String.valueOf(digitNum));
        }
    }

    @Override
    public void onDigitsChanged(String digits) {
        // A blank string reports 0; any other string is parsed as a decimal int.
        int num = StringUtils.isBlank(digits) ? 0 : Integer.valueOf(digits);
        listener.onResult(false, num, null);
    }

    @Override
    public void onConfirm(String digits) {
        int num = StringUtils.isBlank(digits) ? 0 : Integer.valueOf(digits);
        listener.onResult(false, num, null);
        // Unlike onDigitsChanged, confirming also closes the popup after the value is reported.
        dismiss();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView() {
        keyPad = new DigitPwdKeyPad(context);
        keyPad.setOnKeyboardEventListener(this);
        setContentView(keyPad);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onItemClicked(View parent, boolean show_desc) {
        if (parent != null) {
            boolean arrow_top = (mode == 1) || (show_desc);

            // 宽高
            int total_w = DensityUtil.dpToPx(context, 224);
            int total_h = DensityUtil.dpToPx(context, 208);

            int[] tmp = new int[2];
            parent.getLocationOnScreen(tmp);

            // Centres the popup over parent. A 300px-wide parent at x=100 with a 448px popup
            // (224dp at density 2) gives 100 + (300 - 448) / 2 = 26.
            int tip_x = tmp[0] + (parent.getWidth() - total_w) / 2;
            // The popup's bottom edge overlaps parent's top by 10dp when arrow_top holds, or by
            // 29dp otherwise.
            int tip_y = tmp[1] - total_h + DensityUtil.dpToPx(context, arrow_top ? 10 : 29);

            setWidth(total_w);
            setHeight(total_h);
            showAtLocation(parent, Gravity.NO_GRAVITY, tip_x, tip_y);
        }
    }

    public void setMaxValue(int v) {
        if (keyPad != null) {
            keyPad.setMax(v);
        }
    }
}
