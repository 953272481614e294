/*
 * Butter Knife binding that fills BottomTipsVController's two view fields from a source view when
 * constructed and sets them back to null in unbind. If an id is absent, findRequiredView fails
 * with the quoted field name.
 */
package com.netease.cc.pay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BottomTipsVController_ViewBinding implements Unbinder {
  private BottomTipsVController target;

  @UiThread
  public BottomTipsVController_ViewBinding(BottomTipsVController target, View source) {
    this.target = target;

    target.tipView = Utils.findRequiredView(source, R.id.childrenTips, "field 'tipView'");
    target.feedbackPayProblem = Utils.findRequiredView(source, R.id.feedbackPayProblem, "field 'feedbackPayProblem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomTipsVController target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipView = null;
    target.feedbackPayProblem = null;
  }
}
