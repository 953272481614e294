/*
 * Listener that, 100 ms after the drop animation ends, posts a RemoveViewRunnable that takes the
 * animated item view out of boxView.
 */
package com.netease.cc.selradex.decree.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RemoveViewOnAnimationEnd extends AnimatorListenerAdapter {

    public final NewDecreeBoxView boxView;
    public final View itemView;

    public RemoveViewOnAnimationEnd(NewDecreeBoxView boxView, View itemView) {
        this.boxView = boxView;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        itemView.postDelayed(new RemoveViewRunnable(RemoveViewOnAnimationEnd.this), 100);
    }
}
