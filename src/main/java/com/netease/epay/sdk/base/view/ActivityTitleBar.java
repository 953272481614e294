/*
 * Builds the whole bar in code inside a FrameLayout, placing each child by layout gravity: a 48 dp
 * back image at the start, the single-line title centred, the subtitle from android:text at the
 * bottom centre, and a 48 dp "?" help text at the end. The layout file supplies only the subtitle.
 * Pages set the title and the click listeners and toggle the subtitle and help mark afterwards.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.util.UiUtil;

/**
 * The title bar of the SDK's pages: a back button on the left, the page title in the middle (with
 * the layout's subtitle under it) and a help mark on the right, hidden until a page shows it.
 */
public class ActivityTitleBar extends FrameLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final TextView rightView;
    private final TextView subtitleView;

    public ActivityTitleBar(Context context) {
        this(context, null);
    }

    public ActivityTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 48 dp square, rounded to px, sizes both side buttons and the bar's minimum height.
        int size = UiUtil.dpToPx(context, 48);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        // Spoken label for accessibility services, since the back button is only an image.
        backView.setContentDescription("返回");
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        // Centred within the whole frame, not between the side buttons, so it stays in the middle
        // of the bar whichever side views are shown.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The subtitle under the title is the layout's android:text; it shows only when given.
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subtitleView.setTextColor(0xFF999999);
        subtitleView.setSingleLine(true);
        CharSequence subtitle = null;
        if (attrs != null) {
            // Reads android:text from the layout attributes; the TypedArray must be recycled once
            // it has been read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            subtitle = a.getText(0);
            a.recycle();
        }
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        rightView = new TextView(context);
        rightView.setText("?");
        rightView.setGravity(Gravity.CENTER);
        rightView.setTextColor(0xFF999999);
        rightView.setContentDescription("帮助");
        // Hidden until setRightShow(true); its click goes to setRightIconClickListener.
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        setMinimumHeight(size);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setRightIconClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * Can show the subtitle view even when the layout gave no text.
     */
    public void setSubtitleShow(boolean show) {
        subtitleView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightShow(boolean show) {
        rightView.setVisibility(show ? VISIBLE : GONE);
    }
}
