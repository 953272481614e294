/*
 * Wraps a page's view in a FrameLayout that reports each draw pass to EpaySpeedMonitor under a
 * page name. Both wrapping helpers do nothing unless the monitor says the page is the current one.
 * wrapView returns a new parent around a single view, while wrapActivityContent swaps the
 * activity's content frame for a wrapper in place.
 */
package com.netease.epay.sdk.base.speed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import epay.speed.EpaySpeedMonitor;

public class SpeedFrameLayout extends FrameLayout {
    public String pageName;


    public SpeedFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SpeedFrameLayout(@NonNull Context context, String pageName) {
        super(context);
        this.pageName = pageName;
    }

    /**
     * For any other page the original view is returned untouched. Otherwise the wrapper takes over
     * the view's layout params and the view fills it. The view must not already have a parent,
     * because addView throws for a child that has one.
     */
    public static View wrapView(String pageName, @NonNull View view) {
        if (!EpaySpeedMonitor.getInstance().isCurrentPage(pageName)) return view;
        SpeedFrameLayout superFrameLayout = new SpeedFrameLayout(view.getContext(), pageName);
        if (view.getLayoutParams() != null) {
            superFrameLayout.setLayoutParams(view.getLayoutParams());
        }
        superFrameLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return superFrameLayout;
    }

    public static void wrapActivityContent(Activity activity) {
        if (!EpaySpeedMonitor.getInstance().isCurrentPage(activity.getClass().getSimpleName())) return;
        FrameLayout content = activity.findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            // No page name is passed here, so dispatchDraw later falls back to the context's class
            // name.
            SpeedFrameLayout superFrameLayout = new SpeedFrameLayout(content.getContext());
            if (content.getLayoutParams() != null) {
                superFrameLayout.setLayoutParams(content.getLayoutParams());
            }
            // Reinserting at the same index keeps the content in its place among its siblings. The
            // content must be removed first, because a view can have only one parent.
            int index = parent.indexOfChild(content);
            parent.removeView(content);
            superFrameLayout.addView(content);
            parent.addView(superFrameLayout, index);
        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children have drawn. The name is resolved once and then kept: it is the
        // simple class name of the context the wrapper was built with.
        if (TextUtils.isEmpty(pageName)) pageName = getContext().getClass().getSimpleName();
        EpaySpeedMonitor.getInstance().onDraw(pageName);
    }
}
