/*
 * Fills and clears the two view fields of UnionActTipViController from a source view. The
 * constructor sets them, and unbind sets them to null so the controller's null checks skip any
 * later writes.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class UnionActTipViController_ViewBinding implements Unbinder {
  private UnionActTipViController target;

  @UiThread
  public UnionActTipViController_ViewBinding(UnionActTipViController target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if an id is absent, so the layout must contain both
    // views.
    target.unionRebateGroup = Utils.findRequiredView(source, R.id.unionActivityGroup, "field 'unionRebateGroup'");
    target.unionActivityTip = Utils.findRequiredViewAsType(source, R.id.unionActivityTip, "field 'unionActivityTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionActTipViController target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unionRebateGroup = null;
    target.unionActivityTip = null;
  }
}
