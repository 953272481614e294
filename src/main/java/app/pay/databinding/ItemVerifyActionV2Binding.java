/*
 * Holds typed references to the three views of item_verify_action_v2: a CButton and two TextViews.
 * Static inflate overloads create that layout through ViewDataBinding.inflateInternal, and bind
 * overloads attach to a view already inflated from it; both cast the library's result to this
 * type. Any overload without a component argument supplies DataBindingUtil.getDefaultComponent()
 * and forwards. The fields are final, and the constructor sets them once from views a subclass has
 * already found.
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

import com.netease.cc.cui.CButton;
import com.netease.cc.pay.R;

public abstract class ItemVerifyActionV2Binding extends ViewDataBinding {
  @NonNull
  public final CButton actionButton;

  @NonNull
  public final TextView tipActionText;

  @NonNull
  public final TextView tipLeftText;

  /**
   * The order is actionButton, tipActionText, tipLeftText; the two TextViews share a type, so
   * swapping them would compile and bind the wrong text.
   */
  public ItemVerifyActionV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CButton actionButton, TextView tipActionText, TextView tipLeftText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.tipActionText = tipActionText;
    this.tipLeftText = tipLeftText;
  }

  @NonNull
  public static ItemVerifyActionV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVerifyActionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemVerifyActionV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_verify_action_v2, null, false, component);
  }

  @NonNull
  public static ItemVerifyActionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the tree to parent; false only uses parent for the root's layout
    // params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVerifyActionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (ItemVerifyActionV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_verify_action_v2, parent, attachToParent, component);
  }

  public static ItemVerifyActionV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVerifyActionV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library found this layout's binding for view, which needs view to be an
    // item_verify_action_v2 root.
    return (ItemVerifyActionV2Binding)bind(component, view, R.layout.item_verify_action_v2);
  }
}
