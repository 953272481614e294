/*
 * Ties SVGA playback to an Android lifecycle once the view is registered as an observer. On resume
 * a visible view that has a source starts, and on pause a visible view stops. On destroy it stops,
 * clears and unregisters from its context's lifecycle. Detaching from the window does the same
 * through unbindLifecycle.
 */
package com.netease.cc.widget.svgaimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.cc.common.log.Logger;

import app.ui.common.StringUtils;

public class LifecycleSVGAImageView extends CCSVGAImageView implements LifecycleObserver {

    private static final String TAG = "LifecycleSVGAImageView";

    public LifecycleSVGAImageView(Context context) {
        super(context);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Views that are INVISIBLE or GONE are not started on resume.
        if (getVisibility() == VISIBLE) {
            Logger.debug(TAG, "onResume %s", this);
            if (StringUtils.isNotEmpty(getSvgaUrl()) || StringUtils.isNotEmpty(getAssetsName())) {
                startAnimation();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (getVisibility() == VISIBLE) {
            Logger.debug(TAG, "onPause %s", this);
            // Also stops when isAnimating() is true, even with no source set.
            if (StringUtils.isNotEmpty(getSvgaUrl()) || StringUtils.isNotEmpty(getAssetsName()) || isAnimating()) {
                stopAnimation();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy %s", this);
        stopAndClear();
        // Unregisters only when the view's context is itself a LifecycleOwner.
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
    }

    /**
     * Does nothing, not even stopping, when the given context is not a LifecycleOwner.
     */
    public void unbindLifecycle(Context context) {
        if (context instanceof LifecycleOwner) {
            Logger.debug(TAG, "removeObserver %s", this);
            stopAndClear();
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug(TAG, "onDetachedFromWindow %s", this);
        // Detaching unbinds from the view's own context, so a reattached view gets no lifecycle
        // events unless it is registered again.
        unbindLifecycle(getContext());
    }

    public LifecycleSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifecycleSVGAImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
