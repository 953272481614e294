/*
 * Connects ZhimaAuthActivity's annotated view fields and click methods to a layout. The
 * constructor looks up each id under the source view, fills the five fields and attaches debounced
 * click listeners for start live, start sign and the back button. unbind nulls the fields and
 * listeners and can succeed only once.
 */
package com.netease.cc.auth.zhimaauth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class ZhimaAuthActivity_ViewBinding implements Unbinder {
  private ZhimaAuthActivity target;

  private View viewStartLive;
  private View viewStartSign;
  private View viewTopBack;

  @UiThread
  public ZhimaAuthActivity_ViewBinding(ZhimaAuthActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhimaAuthActivity_ViewBinding(final ZhimaAuthActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws when the id is missing. The string names the field or
    // method in that error.
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutAuthComplete = Utils.findRequiredViewAsType(source, R.id.layout_auth_complete, "field 'layoutAuthComplete'", ViewGroup.class);
    target.viewBlock = Utils.findRequiredView(source, R.id.view_block, "field 'viewBlock'");
    target.scrollViewContent = Utils.findRequiredViewAsType(source, R.id.scrollview_content, "field 'scrollViewContent'", NestedScrollView.class);
    target.feedBackTv = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'feedBackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_live, "method 'openLive'");
    viewStartLive = view;
    // DebouncingOnClickListener drops quick repeated taps, so openLive is not run twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_sign, "method 'openSign'");
    viewStartSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top_back, "method 'onClick'");
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhimaAuthActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.layoutAuthComplete = null;
    target.viewBlock = null;
    target.scrollViewContent = null;
    target.feedBackTv = null;

    // Clearing the listeners stops the views from keeping references to the activity after
    // unbinding.
    viewStartLive.setOnClickListener(null);
    viewStartLive = null;
    viewStartSign.setOnClickListener(null);
    viewStartSign = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
