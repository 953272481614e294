/*
 * Binds the four CustomInteractWordView fields to views found by id in a source view and clears
 * them on unbind. Each lookup is required, so a missing view or wrong type fails at bind time, and
 * unbind works once.
 */
package com.netease.cc.gift.interactgift;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class CustomInteractWordView_ViewBinding implements Unbinder {
  private CustomInteractWordView target;

  @UiThread
  public CustomInteractWordView_ViewBinding(CustomInteractWordView target) {
    // The target view itself is the tree searched for the child views.
    this(target, target);
  }

  @UiThread
  public CustomInteractWordView_ViewBinding(CustomInteractWordView target, View source) {
    this.target = target;

    target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'ivSelectIcon'", ImageView.class);
    target.editCustom = Utils.findRequiredViewAsType(source, R.id.edit_custom, "field 'editCustom'", EditText.class);
    target.tvFontNumber = Utils.findRequiredViewAsType(source, R.id.tv_font_number, "field 'tvFontNumber'", TextView.class);
    target.hoverView = Utils.findRequiredView(source, R.id.hover_view, "field 'hoverView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomInteractWordView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectIcon = null;
    target.editCustom = null;
    target.tvFontNumber = null;
    target.hoverView = null;
  }
}
