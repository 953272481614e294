/*
 * Plays a GIF only while its lifecycle is resumed. As a LifecycleObserver it starts a GifDrawable
 * on ON_RESUME, stops it on ON_PAUSE and drops the drawable on ON_DESTROY, each only while the
 * view is VISIBLE. detach clears the drawable and removes the observer.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LifecycleGifImageView extends GifImageView implements LifecycleObserver {
    public LifecycleGifImageView(Context context) {
        super(context);
    }

    public LifecycleGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifecycleGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a LifecycleOwner context is handled, and the drawable is cleared before the observer is
     * removed. Any other context leaves the view and its registration untouched.
     */
    public void detach(Context context) {
        if (context instanceof LifecycleOwner) {
            setImageDrawable(null);
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Hidden views are neither started nor stopped, and a drawable that is not a GifDrawable
        // is ignored.
        if (getVisibility() == VISIBLE) {
            Drawable drawable = getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).start();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (getVisibility() == VISIBLE) {
            Drawable drawable = getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // A view that is not VISIBLE at destroy keeps its drawable.
        if (getVisibility() == VISIBLE) {
            setImageDrawable(null);
        }
    }
}
