/*
 * Finds the goods RecyclerView in the given source view, stores it on the controller and clears it
 * on unbind; a second unbind throws.
 */
package com.netease.cc.pay.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class GoodItemVController_ViewBinding implements Unbinder {
  private GoodItemVController target;

  @UiThread
  public GoodItemVController_ViewBinding(GoodItemVController target, View source) {
    this.target = target;

    target.goodItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodItems, "field 'goodItemsRecyclerView'", RecyclerView.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must call this one for the field to be
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodItemVController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodItemsRecyclerView = null;
  }
}
