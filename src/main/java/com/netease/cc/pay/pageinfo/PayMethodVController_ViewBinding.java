/*
 * Binds the controller's grid, scroll view and scroll container from the activity's root view.
 * Missing ids make the lookup throw, so after the constructor all three fields are set.
 */
package com.netease.cc.pay.pageinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class PayMethodVController_ViewBinding implements Unbinder {
  private PayMethodVController target;

  @UiThread
  public PayMethodVController_ViewBinding(PayMethodVController target, View source) {
    this.target = target;

    target.payMethodRView = Utils.findRequiredViewAsType(source, R.id.payMethodItem, "field 'payMethodRView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", ConstraintLayout.class);
  }

  /**
   * Sets the three fields back to null. A second call throws, because the target is already
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayMethodVController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payMethodRView = null;
    target.scrollView = null;
    target.scrollContainer = null;
  }
}
