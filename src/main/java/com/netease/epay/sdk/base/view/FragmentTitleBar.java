/*
 * Builds the bar in code inside a FrameLayout and implements TitleBarView, so pages can drive it
 * through that interface. The back image sits at the start, the title and the android:text
 * subtitle in the centre, and a horizontal LinearLayout at the end holds help, the text action and
 * close. Back, help, a subtitle without text and the text action all start hidden; the show
 * methods only toggle visibility, and listeners are set separately.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.base.util.UiUtil;

import ui.titlebar.TitleBarView;

/**
 * The title bar of the SDK's fragments and dialogs: back on the left, the title in the middle and
 * on the right the help mark, an optional text action and close; the layout's android:text is a
 * subtitle under the title. Back is hidden and close shown until a page says otherwise.
 */
public class FragmentTitleBar extends FrameLayout implements TitleBarView {

    private final ImageView backView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView helpView;
    private final RightTextView rightText;
    private final ImageView closeView;

    public FragmentTitleBar(Context context) {
        this(context, null);
    }

    public FragmentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 48 dp square, rounded to px, sizes the side icons, the height of the right group and
        // the bar's minimum height.
        int size = UiUtil.dpToPx(context, 48);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setContentDescription("返回");
        // Hidden by default, unlike in ActivityTitleBar; setBackShow(true) brings it back.
        backView.setVisibility(GONE);
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The subtitle under the title is the layout's android:text; it shows only when given.
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subtitleView.setTextColor(0xFF999999);
        subtitleView.setSingleLine(true);
        CharSequence subtitle = null;
        if (attrs != null) {
            // Reads android:text from the layout attributes; the TypedArray is recycled right
            // after.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            subtitle = a.getText(0);
            a.recycle();
        }
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Children line up from start to end in the order added, so help sits leftmost and close
        // rightmost. A hidden child is GONE and takes no room, so the others close up.
        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        helpView = new TextView(context);
        helpView.setText("?");
        helpView.setGravity(Gravity.CENTER);
        helpView.setTextColor(0xFF999999);
        helpView.setVisibility(GONE);
        right.addView(helpView, new LinearLayout.LayoutParams(size, size));
        rightText = new RightTextView(context);
        // Its width follows its text plus 12 dp of padding on each side, and its height matches
        // the icons.
        right.addView(rightText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setScaleType(ImageView.ScaleType.CENTER);
        closeView.setContentDescription("关闭");
        right.addView(closeView, new LinearLayout.LayoutParams(size, size));
        // The group as a whole is anchored to the end and centred vertically, and its width
        // follows the visible children.
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.CENTER_VERTICAL));
        setMinimumHeight(size);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The interface's String overload: a String argument picks this one as the more specific, a
     * styled CharSequence picks the other, and both set the same view.
     */
    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitleShow(boolean show) {
        subtitleView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    @Override
    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setHelpListener(View.OnClickListener listener) {
        helpView.setOnClickListener(listener);
    }

    @Override
    public void setBackShow(boolean show) {
        backView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setCloseShow(boolean show) {
        closeView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setHelpShow(boolean show) {
        helpView.setVisibility(show ? VISIBLE : GONE);
    }

    /** The text action left of close; hidden until {@link RightTextView#show()}. */
    public RightTextView getRightText() {
        return rightText;
    }

    /**
     * The constructor is package-private, so only this bar creates the instance that getRightText
     * returns.
     */
    public static class RightTextView extends TextView {

        RightTextView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setTextColor(0xFF333333);
            int pad = UiUtil.dpToPx(context, 12);
            setPadding(pad, 0, pad, 0);
            // Starts GONE; show() is the only method here that makes it visible again, though
            // setVisibility stays open as on any TextView.
            setVisibility(GONE);
        }

        public void show() {
            setVisibility(VISIBLE);
        }

        /** Sets the text colour. */
        public void setActionColor(int color) {
            setTextColor(color);
        }
    }
}
