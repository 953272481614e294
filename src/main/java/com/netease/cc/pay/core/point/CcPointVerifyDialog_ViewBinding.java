/*
 * Binds the four summary TextViews of CcPointVerifyDialog by id from the inflated view, and unbind
 * clears them again. The input fields and buttons are looked up separately in the dialog itself.
 */
package com.netease.cc.pay.core.point;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class CcPointVerifyDialog_ViewBinding implements Unbinder {
  private CcPointVerifyDialog target;

  @UiThread
  public CcPointVerifyDialog_ViewBinding(CcPointVerifyDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so the layout must
    // provide all four.
    target.pointNumberDisplay = Utils.findRequiredViewAsType(source, R.id.pointNumberDisplay, "field 'pointNumberDisplay'", TextView.class);
    target.cticketDisplay = Utils.findRequiredViewAsType(source, R.id.ctickerDisplay, "field 'cticketDisplay'", TextView.class);
    target.currentAccount = Utils.findRequiredViewAsType(source, R.id.currentAccount, "field 'currentAccount'", TextView.class);
    target.pointLeftDisplay = Utils.findRequiredViewAsType(source, R.id.pointLeft, "field 'pointLeftDisplay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CcPointVerifyDialog target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointNumberDisplay = null;
    target.cticketDisplay = null;
    target.currentAccount = null;
    target.pointLeftDisplay = null;
  }
}
