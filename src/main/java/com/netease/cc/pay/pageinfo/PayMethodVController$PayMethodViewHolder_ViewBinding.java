/*
 * Binds the pay method row's views to its view holder fields and clears them again. The
 * constructor looks up each view by id in the row's root view. findRequiredView and
 * findRequiredViewAsType throw if an id is missing, so every field is set once the constructor
 * returns. unbind sets every field back to null.
 */
package com.netease.cc.pay.pageinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class PayMethodVController$PayMethodViewHolder_ViewBinding implements Unbinder {
  private PayMethodVController.PayMethodViewHolder target;

  @UiThread
  public PayMethodVController$PayMethodViewHolder_ViewBinding(PayMethodVController.PayMethodViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.methodIcon = Utils.findRequiredViewAsType(source, R.id.methodIcon, "field 'methodIcon'", ImageView.class);
    target.methodName = Utils.findRequiredViewAsType(source, R.id.methodName, "field 'methodName'", TextView.class);
    target.methodTip = Utils.findRequiredViewAsType(source, R.id.methodTip, "field 'methodTip'", TextView.class);
    // selectedMark is bound as a plain View, with no type cast.
    target.selectedMark = Utils.findRequiredView(source, R.id.selectedMark, "field 'selectedMark'");
    target.recommendTag = Utils.findRequiredViewAsType(source, R.id.recommendTag, "field 'recommendTag'", TextView.class);
    target.imgSelectedTag = Utils.findRequiredViewAsType(source, R.id.img_selected_tag, "field 'imgSelectedTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMethodVController.PayMethodViewHolder target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.methodIcon = null;
    target.methodName = null;
    target.methodTip = null;
    target.selectedMark = null;
    target.recommendTag = null;
    target.imgSelectedTag = null;
  }
}
