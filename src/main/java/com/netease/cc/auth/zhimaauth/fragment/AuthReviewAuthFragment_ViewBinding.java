/*
 * Binds the review fragment's failed-layout container and detect-failed text, and routes three
 * clicks to it. Detect-failed calls usePreAuth, start-face-detect calls startZhimaAuth, and refill
 * calls toFillInStep. unbind nulls the two fragment fields and removes every listener it added; a
 * second call throws.
 */
package com.netease.cc.auth.zhimaauth.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class AuthReviewAuthFragment_ViewBinding implements Unbinder {
  private AuthReviewAuthFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener even when the fragment has
   * no field for it.
   */
  private View detectFailedView;

  private View startFaceDetectView;

  private View refillInView;

  @UiThread
  public AuthReviewAuthFragment_ViewBinding(final AuthReviewAuthFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutAuthFailed = Utils.findRequiredViewAsType(source, R.id.layout_auth_failed, "field 'mLayoutAuthFailed'", LinearLayout.class);
    // One lookup serves both the fragment's mTvDetectFailed field and the usePreAuth click.
    view = Utils.findRequiredView(source, R.id.tv_detect_failed, "field 'mTvDetectFailed' and method 'usePreAuth'");
    target.mTvDetectFailed = Utils.castView(view, R.id.tv_detect_failed, "field 'mTvDetectFailed'", TextView.class);
    detectFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.usePreAuth();
      }
    });
    // Only a method is bound here. The fragment has no field for this view, so the binding's
    // reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.tv_start_face_detect, "method 'startZhimaAuth'");
    startFaceDetectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startZhimaAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refill_in, "method 'toFillInStep'");
    refillInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFillInStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthReviewAuthFragment target = this.target;
    // The exception signals a repeated unbind, which AuthReviewAuthFragment.onDestroyView catches
    // and ignores.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutAuthFailed = null;
    target.mTvDetectFailed = null;

    detectFailedView.setOnClickListener(null);
    detectFailedView = null;
    startFaceDetectView.setOnClickListener(null);
    startFaceDetectView = null;
    refillInView.setOnClickListener(null);
    refillInView = null;
  }
}
