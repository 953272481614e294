/*
 * Wires the fragment's three TextView fields to views found by id under the given root, and clears
 * them again on unbind.
 */
package com.netease.cc.pay.method.gamepoint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public class PayPointDetailFragment_ViewBinding implements Unbinder {
  private PayPointDetailFragment target;

  @UiThread
  public PayPointDetailFragment_ViewBinding(PayPointDetailFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws instead of leaving
    // the field null.
    target.needGamePoint = Utils.findRequiredViewAsType(source, R.id.needGamePoint, "field 'needGamePoint'", TextView.class);
    target.leftGamePoint = Utils.findRequiredViewAsType(source, R.id.leftGamePoint, "field 'leftGamePoint'", TextView.class);
    target.leftGamePointFree = Utils.findRequiredViewAsType(source, R.id.leftGamePointFree, "field 'leftGamePointFree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPointDetailFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.needGamePoint = null;
    target.leftGamePoint = null;
    target.leftGamePointFree = null;
  }
}
