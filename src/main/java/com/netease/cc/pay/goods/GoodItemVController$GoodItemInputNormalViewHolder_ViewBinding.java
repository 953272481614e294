/*
 * Attaches the plain custom-amount row's text view to its holder when the holder is built, and
 * clears it again on unbind.
 */
package com.netease.cc.pay.goods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public final class GoodItemVController$GoodItemInputNormalViewHolder_ViewBinding implements Unbinder {
  private GoodItemVController.GoodItemInputNormalViewHolder target;

  @UiThread
  public GoodItemVController$GoodItemInputNormalViewHolder_ViewBinding(
      GoodItemVController.GoodItemInputNormalViewHolder target, View source) {
    this.target = target;

    // Throws, naming goodName, if the row has no view with R.id.ticketInputNormal; the typed
    // lookup also checks it is a TextView.
    target.goodName = Utils.findRequiredViewAsType(source, R.id.ticketInputNormal, "field 'goodName'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodItemVController.GoodItemInputNormalViewHolder target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodName = null;
  }
}
