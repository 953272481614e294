/*
 * Finds the RecyclerView with id items in the fragment's view through ButterKnife's required
 * lookup, which throws when it is absent, and stores it in recyclerView; unbind nulls that field
 * and the held target, and a second unbind throws IllegalStateException.
 */
package com.netease.cc.pay.method.epay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class EPayMethodDetailFragment_ViewBinding implements Unbinder {
  private EPayMethodDetailFragment target;

  @UiThread
  public EPayMethodDetailFragment_ViewBinding(EPayMethodDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.items, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EPayMethodDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
