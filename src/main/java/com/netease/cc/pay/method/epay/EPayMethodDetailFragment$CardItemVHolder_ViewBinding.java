/*
 * Looks up the card row's icon, title, tip and selection-mark views inside the given row view
 * through ButterKnife's required lookup, which throws when an id is missing, and stores them in
 * the holder's fields; unbind nulls those fields and the held target.
 */
package com.netease.cc.pay.method.epay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class EPayMethodDetailFragment$CardItemVHolder_ViewBinding implements Unbinder {
  private EPayMethodDetailFragment.CardItemVHolder target;

  @UiThread
  public EPayMethodDetailFragment$CardItemVHolder_ViewBinding(EPayMethodDetailFragment.CardItemVHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // Only this field is found as a plain View, with no type check against a view class.
    target.selectedMark = Utils.findRequiredView(source, R.id.itemSelectedMark, "field 'selectedMark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EPayMethodDetailFragment.CardItemVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.tip = null;
    target.selectedMark = null;
  }
}
