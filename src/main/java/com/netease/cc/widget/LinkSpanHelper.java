/*
 * Marks a character range of a SpannableString as a colored, clickable link. setDefaultLinkSpan
 * fixes the color and delegates to setLinkSpan, which puts a color span and a click span over the
 * same range.
 */
package com.netease.cc.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.netease.cc.businessutil.R;

import app.util6.ResHelper;
import span.BaseClickableSpan;

public class LinkSpanHelper {

    public static void setDefaultLinkSpan(SpannableString string, final int startPoint, final int endPoint,
            final Runnable action) {
        setLinkSpan(string, startPoint, endPoint, action, ResHelper.getColor2(R.color.color_0069ff));
    }

    public static void setLinkSpan(SpannableString string, final int startPoint, final int endPoint,
            final Runnable action, @ColorInt int color) {
        if (string != null) {
            //设置颜色
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // Both spans cover the same [startPoint, endPoint) range with EXCLUSIVE_EXCLUSIVE, so
            // text inserted at either edge does not join the link.
            string.setSpan(span, startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new BaseClickableSpan() {
                @Override
                public void onClick(@NonNull View v) {
                    // With a null action the range is still colored, but clicking it does nothing.
                    if (action != null) {
                        action.run();
                    }
                }
            }, startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
