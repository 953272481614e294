/*
 * Binds the fragment's three annotated view fields by looking up their ids in the inflated layout,
 * and clears them again in unbind. Each lookup is required and typed, so a missing view or a view
 * of the wrong type fails during binding.
 */
package com.netease.cc.gift.lanledex.setting.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

import com.netease.cc.gift.widget.ListCirclePageIndicator;

public class LanleDexSettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and treats null as already unbound.
   */
  private LanleDexSettingFragment target;

  @UiThread
  public LanleDexSettingFragment_ViewBinding(LanleDexSettingFragment target,
      View source) {
    this.target = target;

    target.recyclerViewGift = Utils.findRequiredViewAsType(source, R.id.rlv_gift, "field 'recyclerViewGift'", RecyclerView.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.gift_page_indicator, "field 'circlePageIndicator'", ListCirclePageIndicator.class);
    target.emptyStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'emptyStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanleDexSettingFragment target = this.target;
    // Calling unbind twice throws, which is why the fragment's onDestroyView catches exceptions
    // around its unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewGift = null;
    target.circlePageIndicator = null;
    target.emptyStub = null;
  }
}
