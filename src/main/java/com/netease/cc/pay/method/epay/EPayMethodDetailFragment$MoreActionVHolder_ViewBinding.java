/*
 * Finds the more-action row's labelMore TextView in the row view through ButterKnife's required
 * lookup, which throws when the id is missing or the view is not a TextView; unbind nulls that
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.netease.cc.pay.method.epay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class EPayMethodDetailFragment$MoreActionVHolder_ViewBinding implements Unbinder {
  private EPayMethodDetailFragment.MoreActionVHolder target;

  @UiThread
  public EPayMethodDetailFragment$MoreActionVHolder_ViewBinding(EPayMethodDetailFragment.MoreActionVHolder target,
      View source) {
    this.target = target;

    target.labelMore = Utils.findRequiredViewAsType(source, R.id.labelMore, "field 'labelMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPayMethodDetailFragment.MoreActionVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelMore = null;
  }
}
