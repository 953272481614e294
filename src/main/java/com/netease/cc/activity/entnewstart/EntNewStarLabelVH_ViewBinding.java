/*
 * Binds the holder's name field to the text_label view as a TextView, and fails at construction if
 * that view is missing. unbind clears the field again.
 */
package com.netease.cc.activity.entnewstart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.businessutil.R;

public class EntNewStarLabelVH_ViewBinding implements Unbinder {

  private EntNewStarLabelVH target;

  @UiThread
  public EntNewStarLabelVH_ViewBinding(EntNewStarLabelVH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.text_label, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntNewStarLabelVH target = this.target;
    // A binder can be unbound only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
