package com.netease.cc.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * View监听绑定，会随View的attach/detach自动重新绑定或移除View上的监听
 */
public class ViewListenerBinder {
  /**
   * View全局布局监听绑定，会随View的attach/detach自动重新绑定或移除该监听
   *
   * @param view     需要绑定监听的View
   * @param listener listener 需要绑定的监听
   */
  public static void bindGlobalLayoutListener(View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
    // A null view or listener binds nothing and registers no attach-state listener.
    if (view == null || listener == null) {
      return;
    }

    // 添加View的全局监听前，先移除上一次添加的全局监听
    view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    view.getViewTreeObserver().addOnGlobalLayoutListener(listener);

    // Each call adds another attach-state listener and nothing here removes it, so binding one
    // view twice leaves two; the remove-before-add keeps the layout listener registered once.
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

      /**
       * Called when this view is attached to a window.
       */
      @Override
      public void onViewAttachedToWindow(View v) {
        // View被添加到窗口上，重新设置监听
        // 移除上次添加的监听，避免重复添加
        v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        // Detach removed the listener, so it must be added again on every reattach.
        v.getViewTreeObserver().addOnGlobalLayoutListener(listener);
      }

      /**
       * Called when this view is detached from a window.
       */
      @Override
      public void onViewDetachedFromWindow(View v) {
        // View从窗口上被移除，移除该View上的监听
        v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
      }
    });
  }

  /**
   * Same scheme as the layout binder, for pre-draw listeners; a null view or listener binds
   * nothing.
   */
  public static void bindPreDrawListener(View view, final ViewTreeObserver.OnPreDrawListener listener) {
    if (view == null || listener == null) {
      return;
    }

    // 添加View的PreDraw监听前，先移除上一次添加的PreDraw监听
    view.getViewTreeObserver().removeOnPreDrawListener(listener);
    view.getViewTreeObserver().addOnPreDrawListener(listener);

    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

      /**
       * Called when this view is attached to a window.
       */
      @Override
      public void onViewAttachedToWindow(View v) {
        // View被添加到窗口上，重新设置监听
        // 移除上次添加的监听，避免重复添加
        v.getViewTreeObserver().removeOnPreDrawListener(listener);
        v.getViewTreeObserver().addOnPreDrawListener(listener);
      }

      /**
       * Called when this view is detached from a window.
       */
      @Override
      public void onViewDetachedFromWindow(View v) {
        // View从窗口上被移除，移除该View上的监听
        v.getViewTreeObserver().removeOnPreDrawListener(listener);
      }
    });
  }
}
