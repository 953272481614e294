/*
 * Wraps the item_layout_recharge layout with typed references to its four TextViews: tvDate,
 * tvDetail, tvStatus and tvTitle. Static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, optionally inside a parent, and bind overloads attach to a view
 * already inflated from it; each result is cast to this type. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones. The references are
 * final and set once by the constructor.
 */
package app.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.pay.R;

public abstract class ItemLayoutRechargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * All four parameters are TextViews, so a wrong order still compiles; subclasses must pass them
   * as tvDate, tvDetail, tvStatus, tvTitle.
   */
  public ItemLayoutRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvDetail, TextView tvStatus, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemLayoutRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent and without attaching it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayoutRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemLayoutRechargeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_layout_recharge, null, false, component);
  }

  @NonNull
  public static ItemLayoutRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the target parent with attachToParent false lets the root take that parent's layout
    // params while leaving the actual adding to the caller.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayoutRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (ItemLayoutRechargeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_layout_recharge, parent, attachToParent, component);
  }

  public static ItemLayoutRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLayoutRechargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding the library builds or reuses for view; the cast holds only
    // for an item_layout_recharge root.
    return (ItemLayoutRechargeBinding)bind(component, view, R.layout.item_layout_recharge);
  }
}
