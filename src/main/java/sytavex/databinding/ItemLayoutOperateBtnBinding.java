/*
 * Holds the icon and label views of R.layout.item_layout_operate_btn and provides the static
 * factories that produce them. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the overload that takes one. That overload
 * calls the ViewDataBinding helper with this layout id and casts the result.
 * ItemLayoutOperateBtnBindingImpl passes in the two views.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

/**
 * Callers use this abstract type; ItemLayoutOperateBtnBindingImpl builds it from the layout's root
 * views.
 */
public abstract class ItemLayoutOperateBtnBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Saves the two views after ViewDataBinding records the component, root and field count.
   */
  public ItemLayoutOperateBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public static ItemLayoutOperateBtnBinding bind(@NonNull View view) {
    // Takes the default component at call time and delegates to the two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLayoutOperateBtnBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Succeeds only if the helper's binding for this layout id can be cast to this type.
    return (ItemLayoutOperateBtnBinding)bind(bindingComponent, view, R.layout.item_layout_operate_btn);
  }

  @NonNull
  public static ItemLayoutOperateBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLayoutOperateBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a parent, root-level layout attributes have no parameters to resolve against;
    // attachToRoot also adds the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayoutOperateBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemLayoutOperateBtnBinding)inflateInternal(inflater, R.layout.item_layout_operate_btn, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemLayoutOperateBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemLayoutOperateBtnBinding)inflateInternal(inflater, R.layout.item_layout_operate_btn, null, false, bindingComponent);
  }
}
