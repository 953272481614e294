/*
 * Attaches the editable amount field of the custom-amount row to its holder when the holder is
 * built, and nulls it on unbind.
 */
package com.netease.cc.pay.goods;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public final class GoodItemVController$GoodItemInputVHolder_ViewBinding implements Unbinder {
  private GoodItemVController.GoodItemInputVHolder target;

  @UiThread
  public GoodItemVController$GoodItemInputVHolder_ViewBinding(
      GoodItemVController.GoodItemInputVHolder target, View source) {
    this.target = target;

    // Throws, naming priceInput, if the row has no view with R.id.ticketInput; the typed lookup
    // also checks it is an EditText.
    target.priceInput = Utils.findRequiredViewAsType(source, R.id.ticketInput, "field 'priceInput'", EditText.class);
  }

  @Override
  public void unbind() {
    GoodItemVController.GoodItemInputVHolder target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceInput = null;
  }
}
