/*
 * Binds and clears the text view of an IxtaRiaGameInfoLabelVH: the constructor finds
 * R.id.text_label inside the source view and stores it in the holder's name field, and unbind
 * drops that reference again.
 */
package com.netease.cc.ixtaria.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.businessutil.R;

public class IxtaRiaGameInfoLabelVH_ViewBinding implements Unbinder {
  private IxtaRiaGameInfoLabelVH target;

  @UiThread
  public IxtaRiaGameInfoLabelVH_ViewBinding(IxtaRiaGameInfoLabelVH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.text_label, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IxtaRiaGameInfoLabelVH target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
