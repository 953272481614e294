/*
 * Static helpers that change a view's size, margins, padding, RelativeLayout rules, visibility and
 * text style, read its size and screen position, and set up lists, bitmaps and log text. The size
 * and margin setters share one pattern: they read the view's existing LayoutParams, change fields
 * in place, then pass the same object back through setLayoutParams so a new layout pass is
 * requested. Most helpers ignore a null view, while the screen-size methods, toDrawable and
 * resolveOrThrow dereference their arguments directly. Many public methods are plain aliases that
 * delegate to one shared implementation.
 */
package com.netease.cc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Layout helpers for views: sizes and margins through the view's LayoutParams (a view without
 * LayoutParams, or with params of another kind, is left as it is), screen sizes, and list setup.
 */
public class ViewUtils {

    public static void setSize(View view, int width, int height) {
        // A view without LayoutParams, for example one not yet added to a parent, is skipped
        // rather than given new params.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Width and height may be pixel sizes or ViewGroup.LayoutParams.MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2).
        lp.width = width;
        lp.height = height;
        // Writing the fields alone does not trigger layout; setLayoutParams with the same object
        // requests a new layout, so the change takes effect.
        view.setLayoutParams(lp);
    }

    /**
     * Delegates to setSize, so the same null and missing-params checks apply.
     */
    public static void setViewSize(View view, int width, int height) {
        setSize(view, width, height);
    }

    /** A square of the given side. */
    public static void setViewSize(View view, int size) {
        setSize(view, size, size);
    }

    public static void setWidth(View view, int width) {
        // Same guard as setSize; only the width field changes, and the height keeps its current
        // value.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public static void setHeight(View view, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setViewWidth(View view, int width) {
        setWidth(view, width);
    }

    public static void setViewHeight(View view, int height) {
        setHeight(view, height);
    }

    public static int getLayoutWidth(View view) {
        // The result is the requested size from the params, not a drawn size, so it may be -1 or
        // -2 for MATCH_PARENT or WRAP_CONTENT; 0 also stands for a null view or missing params.
        return view == null || view.getLayoutParams() == null ? 0 : view.getLayoutParams().width;
    }

    public static int getLayoutHeight(View view) {
        return view == null || view.getLayoutParams() == null ? 0 : view.getLayoutParams().height;
    }

    /** Measured width; a view not laid out yet is measured unbounded first. */
    public static int getViewWidth(View view) {
        if (view == null) {
            return 0;
        }
        // A view that has not been measured yet reports 0, so it is measured here; a view whose
        // real measured width is 0 is measured again on every call.
        if (view.getMeasuredWidth() == 0) {
            measureUnspecified(view);
        }
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getMeasuredHeight() == 0) {
            measureUnspecified(view);
        }
        return view.getMeasuredHeight();
    }

    private static void measureUnspecified(View view) {
        // With UNSPECIFIED the size argument 0 is ignored and the view reports the size it wants
        // with no limit, much like wrap content; this result replaces the measured size until the
        // parent's next layout pass.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // marginParams returns null for params that carry no margins, so every margin setter does
        // nothing on such a view.
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp == null) {
            return;
        }
        lp.setMargins(left, top, right, bottom);
        // As in setSize, passing the params back requests the layout that applies the new margins.
        view.setLayoutParams(lp);
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp == null) {
            return;
        }
        lp.topMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp == null) {
            return;
        }
        lp.bottomMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setLeftMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp == null) {
            return;
        }
        lp.leftMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setRightMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp == null) {
            return;
        }
        lp.rightMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setMarginStart(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp == null) {
            return;
        }
        // The start margin is resolved to the left or the right margin by the view's layout
        // direction, so in a right-to-left layout it is the right margin.
        lp.setMarginStart(margin);
        view.setLayoutParams(lp);
    }

    public static void setMarginTop(View view, int margin) {
        // setMarginTop, setTopOffset and setViewMarginTop all end in setTopMargin.
        setTopMargin(view, margin);
    }

    public static void setTopOffset(View view, int margin) {
        setTopMargin(view, margin);
    }

    public static void setViewMarginTop(View view, int margin) {
        setTopMargin(view, margin);
    }

    public static void setViewMarginBottom(View view, int margin) {
        setBottomMargin(view, margin);
    }

    public static void setViewBottomMargin(View view, int margin) {
        setBottomMargin(view, margin);
    }

    /** The gap before the view, after the icon next to it. */
    public static void setViewMargin(View view, int margin) {
        // Only the left margin changes; the other three keep their values.
        setLeftMargin(view, margin);
    }

    /** Room at the end of a bubble for its tail. */
    public static void setViewTailSpace(View view, int space) {
        if (view == null) {
            return;
        }
        // Only the right padding is replaced; left, top and bottom are read back so they are kept.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), space, view.getPaddingBottom());
    }

    public static void setTopPadding(View view, int padding) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        // instanceof is false for null, so this one check also covers a view without LayoutParams.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    /** Adds (or removes) a RelativeLayout rule such as CENTER_IN_PARENT (13). */
    public static void updateRelativeRule(View view, boolean add, int verb, int subject) {
        // Rules only exist on RelativeLayout params, so a view whose parent is another kind of
        // layout is left as it is.
        if (view == null || !(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (add) {
            // For verbs that take no anchor, such as CENTER_IN_PARENT, subject is
            // RelativeLayout.TRUE (-1); for anchored verbs it is the id of the other view.
            lp.addRule(verb, subject);
        } else {
            // subject is ignored when removing; the verb alone is cleared.
            lp.removeRule(verb);
        }
        view.setLayoutParams(lp);
    }

    public static void setVisibility(View view, int visibility) {
        // The visibility is written only when it differs from the current value.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    /** Text size in sp. */
    public static void setTextSize(TextView view, int size) {
        if (view != null) {
            // Sizes in sp follow the user's font scale: 14 sp at density 3 and font scale 1.15
            // becomes 14 × 3 × 1.15 = 48.3 pixels.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** Typeface style such as Typeface.NORMAL (0) or BOLD. */
    public static void applyTextStyle(TextView view, int style) {
        if (view != null) {
            // defaultFromStyle gives the default font family in that style, so any custom font set
            // on the view is replaced.
            view.setTypeface(Typeface.defaultFromStyle(style));
        }
    }

    public static int getScreenWidth(Context context) {
        // This follows the current orientation, so it is the longer side in landscape;
        // getPortraitWidth and getLandscapeWidth do not depend on orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen's width in portrait, i.e. its smaller side. */
    public static int getPortraitWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For a 1080 by 2340 screen this is 1080 in either orientation, and getLandscapeWidth
        // gives 2340.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The screen's width in landscape, i.e. its larger side. */
    public static int getLandscapeWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int[] getLocationOnScreen(View view) {
        // A null view yields {0, 0}; otherwise index 0 is the x and index 1 the y of the view's
        // top-left corner in screen pixels.
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * Turns off the change animation of the list, so rebinding an item with a stable id does not
     * flash.
     */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        // DefaultItemAnimator is a SimpleItemAnimator, so the usual setup is covered; a null or
        // custom animator is left untouched.
        if (recyclerView != null && recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    public static void initRecyclerView(RecyclerView recyclerView) {
        // initRecyclerView, prepareRecyclerView, configureRecyclerView and init all delegate to
        // setupRecyclerView.
        setupRecyclerView(recyclerView);
    }

    public static void prepareRecyclerView(RecyclerView recyclerView) {
        setupRecyclerView(recyclerView);
    }

    public static void configureRecyclerView(RecyclerView recyclerView) {
        setupRecyclerView(recyclerView);
    }

    public static void init(RecyclerView recyclerView) {
        setupRecyclerView(recyclerView);
    }

    public static void disableOverScroll(View view) {
        if (view != null) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A root view's parent is not a ViewGroup, so such a view stays where it is, as does a
        // view with no parent.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void refreshLayout(View view) {
        if (view != null) {
            // requestLayout redoes measure and layout, and invalidate redraws; both are needed
            // when size and content change together.
            view.requestLayout();
            view.invalidate();
        }
    }

    /** Draws the view, at its measured size, into a bitmap drawable. */
    public static Drawable toDrawable(View view) {
        // A view that was never measured is measured unbounded so it can be drawn without a
        // parent.
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            measureUnspecified(view);
        }
        // Bitmap.createBitmap rejects a width or height of 0, so each side is at least 1 pixel.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // Layout gives the view and its children their bounds for drawing; a view still in a
        // hierarchy is moved to (0, 0) until its parent lays it out again.
        view.layout(0, 0, width, height);
        // ARGB_8888 takes 4 bytes per pixel, so a 200 by 100 view uses 80,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(view.getResources(), bitmap);
    }

    /** Short text for logs: class, size, visibility and parent of the view. */
    public static String describeView(View view) {
        if (view == null) {
            return "null";
        }
        // Width and height are the laid-out size, which is 0x0 before the first layout; visibility
        // prints as 0 for VISIBLE, 4 for INVISIBLE and 8 for GONE.
        return view.getClass().getSimpleName() + "{" + view.getWidth() + "x" + view.getHeight()
                + ", visibility=" + view.getVisibility() + ", attached=" + view.isAttachedToWindow()
                + ", parent=" + (view.getParent() == null ? "null" : view.getParent().getClass().getSimpleName())
                + "}";
    }

    public static String describe(View view) {
        return describeView(view);
    }

    /** Resolves a theme attribute; fails with the caller's name when the theme lacks it. */
    public static int resolveOrThrow(Context context, int attr, String errorMessageComponent) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so an attribute that points at another attribute or
        // resource yields the final value.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(String.format(
                    "%s requires a value for the %s attribute to be set in your app theme.",
                    errorMessageComponent, context.getResources().getResourceEntryName(attr)));
        }
        // data is the raw value, such as a color's ARGB int, an integer, or a dimension in packed
        // complex form that still needs converting to pixels.
        return value.data;
    }
}
