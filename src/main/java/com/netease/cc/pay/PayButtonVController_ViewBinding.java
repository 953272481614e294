/*
 * Fills the controller's payButton from the startPay view of the source view, and clears it on
 * unbind. A second unbind throws because the controller reference is already null.
 */
package com.netease.cc.pay;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PayButtonVController_ViewBinding implements Unbinder {
  private PayButtonVController controller;

  @UiThread
  public PayButtonVController_ViewBinding(PayButtonVController controller, View source) {
    this.controller = controller;
    // Fails with this field name in the message when the view is missing or is not a Button.
    controller.payButton = Utils.findRequiredViewAsType(source, R.id.startPay, "field \'payButton\'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayButtonVController controller = this.controller;
    if (controller == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.controller = null;

    controller.payButton = null;
  }
}
