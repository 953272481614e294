/*
 * Keeps a flipper view cycling through a list of text lines, with one TextView per string rebuilt
 * whenever setTexts gets a different set of strings. Flipping runs only while there are at least
 * two children; it is paused when the flipper leaves the window or stops being visible, and is
 * re-evaluated when it returns. Each text view takes its color from the configured string, falling
 * back to gray, and may get a right-side icon chosen by the registered UserInfoNavigator. release
 * stops flipping and drops the texts, the views and the context.
 */
package com.netease.cc.activity.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.widget.AutoStopViewFlipper;

import app.component.ServiceRegistry;
import app.log4.Logger2;
import app.services.UserInfoNavigator;
import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLoopReserverContainer {
    public static final String TAG = "TextLoopReserverContainer";

    public AutoStopViewFlipper viewFlipper;
    public List<String> loopTexts = new ArrayList<>();
    public List<View> textViews = new ArrayList<>();
    public Context context;

    public String textColor;

    public TextLoopReserverContainer(AutoStopViewFlipper viewFlipper, Context context, String textColor) {
        this.viewFlipper = viewFlipper;
        // Reattaching goes through updateFlipping rather than startFlipping, so a flipper with a
        // single child stays still.
        this.viewFlipper.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                updateFlipping();
                Logger2.log(TAG, "mViewFlipper onViewAttachedToWindow" + TextLoopReserverContainer.this.hashCode(), false);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                pauseFlipping();
                Logger2.log(TAG, "mViewFlipper onViewDetachedFromWindow" + TextLoopReserverContainer.this.hashCode(), false);
            }
        });
        this.viewFlipper.setVisibilityChangedListitener(new AutoStopViewFlipper.VisibilityChangedListener() {
            @Override
            public void visibilityChanged(int visibility) {
                // Any state other than VISIBLE, whether INVISIBLE or GONE, pauses flipping.
                if (visibility == View.VISIBLE) {
                    updateFlipping();
                } else {
                    pauseFlipping();
                }
            }
        });
        this.context = context;
        this.textColor = textColor;
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set first to a
     * 16dp square with a 3dp gap from the text. A null drawable leaves the text without an icon.
     */
    private void setRightIcon(TextView textView, int resourceId) {
        Drawable drawable = ResHelper.getDrawable4(resourceId);
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtil.dpIntToPx(16), DensityUtil.dpIntToPx(16));
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(DensityUtil.dpIntToPx(3));
        }
    }

    /**
     * Replaces all children with fresh views built from loopTexts, in list order. An exception is
     * only logged, so a failure partway through can leave only some texts shown.
     */
    public void rebuildViews() {
        try {
            if (viewFlipper == null) {
                return;
            }
            viewFlipper.removeAllViews();
            textViews.clear();
            for (String text : loopTexts) {
                // The cast holds because createTextView always builds a TextView.
                TextView view = (TextView) createTextView(text);
                textViews.add(view);
                viewFlipper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // With zero or one child there is nothing to cycle through, so flipping is stopped.
            if (viewFlipper.getChildCount() > 1) {
                viewFlipper.startFlipping();
            } else {
                viewFlipper.stopFlipping();
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    public View createTextView(String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(12);
        // The gray fallback stays only when parseColor throws IllegalArgumentException; any other
        // exception propagates to the caller.
        int color = Color.parseColor("#999999");
        try {
            color = StringUtils.parseColor(textColor);
        } catch (IllegalArgumentException e) {
        }
        textView.setTextColor(color);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setMaxWidth(DensityUtil.dpToPx(AppContext.getApplication(), 250));
        // Box debris takes precedence over active exp when both match the text. With no registered
        // navigator, no icon is set.
        UserInfoNavigator navigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (navigator != null) {
            if (navigator.hasBoxDebris(text)) {
                setRightIcon(textView, com.netease.cc.businessutil.R.drawable.icon_daily_task_reward_box_debris);
            } else if (navigator.hasActiveExp(text)) {
                setRightIcon(textView, com.netease.cc.businessutil.R.drawable.icon_daily_task_reward_active);
            }
        }
        // These padding values are raw pixels, not dp.
        textView.setPadding(0, 10, 0, 10);
        return textView;
    }

    /**
     * Returns before clearing anything when there is no flipper, so the lists stay filled in that
     * case.
     */
    public void release() {
        if (viewFlipper == null) {
            return;
        }
        viewFlipper.stopFlipping();
        loopTexts.clear();
        textViews.clear();
        context = null;
    }

    public void updateFlipping() {
        if (viewFlipper == null) {
            return;
        }
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.startFlipping();
        } else {
            viewFlipper.stopFlipping();
        }
    }

    public void pauseFlipping() {
        if (viewFlipper == null) {
            return;
        }
        viewFlipper.stopFlipping();
    }

    /**
     * A null or empty list is ignored, so this method can never clear the current texts. Order is
     * not compared: going from [a, b] to [b, a] does not rebuild the views.
     */
    public void setTexts(List<String> texts) {
        if (texts == null || texts.isEmpty()) {
            return;
        }
        if (loopTexts.size() == texts.size() && sameElements(loopTexts, texts)) {
            return;
        }
        loopTexts.clear();
        loopTexts.addAll(texts);
        rebuildViews();
    }

    /**
     * Compares the two lists as multisets by counting occurrences in a and consuming them with b.
     * For a=[x,x,y] and b=[x,y,y], the counts start at x=2, y=1; b brings y down to 0 and then
     * finds no y left, so the result is false. Sizes are not checked here, so setTexts checks them
     * first.
     */
    private static boolean sameElements(List<String> a, List<String> b) {
        Map<String, Integer> counts = new HashMap<>();
        for (String s : a) {
            Integer c = counts.get(s);
            counts.put(s, c == null ? 1 : c + 1);
        }
        for (String s : b) {
            Integer c = counts.get(s);
            if (c == null || c == 0) {
                return false;
            }
            counts.put(s, c - 1);
        }
        return true;
    }
}
