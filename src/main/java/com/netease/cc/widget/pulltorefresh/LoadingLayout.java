/*
 * The constructor builds a centred row holding an image and a label (hidden until a refresh)
 * inside 12dp padding. It then loads the subclass's default drawable and passes it to
 * applyDrawable. The final state methods turn the pull states of PullToRefreshBase into calls on
 * the abstract hooks, so a subclass only defines how the image reacts. These hooks run from the
 * superclass constructor, before a subclass's own fields are set.
 */
package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cc.basiclib.ui.R;

/**
 * The header or footer of a PullToRefreshBase: an indicator image while the user pulls and a
 * label while the refresh runs. Subclasses decide how the image reacts to the pull.
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * Linear interpolator shared with subclasses in this package for their animations.
     */
    static final Interpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();

    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation orientation;
    protected final ImageView imageView;
    protected final TextView labelView;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.orientation = orientation;
        // 12dp of padding on every side, converted to pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout inner = new LinearLayout(context);
        inner.setGravity(Gravity.CENTER);
        inner.setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        inner.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        labelView.setText(R.string.ptr_refreshing_label);
        labelView.setVisibility(View.GONE);
        inner.addView(labelView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        Drawable drawable = ContextCompat.getDrawable(context, getDefaultDrawableResId());
        imageView.setImageDrawable(drawable);
        applyDrawable(drawable);
    }

    /** Size along the pull direction, the distance a pull must pass to release a refresh. */
    public final int getContentSize() {
        // Zero until the layout has been laid out.
        return orientation == PullToRefreshBase.Orientation.HORIZONTAL
                ? getWidth() : getHeight();
    }

    /** Progress of a pull, 1 at the release threshold. */
    public final void onPull(float scaleOfLayout) {
        // Example: a 150 px header pulled 75 px gives 0.5.
        onPullProgress(scaleOfLayout);
    }

    public final void pullToRefresh() {
        // Also runs when a pull falls back under the threshold, so the reverse flip undoes the
        // flip started by releaseToRefresh.
        showImage();
        startReverseFlip();
    }

    public final void releaseToRefresh() {
        startFlip();
    }

    public final void refreshing() {
        showLabel();
    }

    public final void reset() {
        showImage();
        // Stops any flip animation still running on the image.
        imageView.clearAnimation();
    }

    public abstract void applyDrawable(Drawable imageDrawable);

    public abstract void onPullProgress(float scaleOfLayout);

    public abstract void startFlip();

    public abstract void startReverseFlip();

    public abstract void showLabel();

    public abstract void showImage();

    public abstract int getDefaultDrawableResId();
}
