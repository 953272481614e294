/*
 * Gives typed access to the R.layout.item_exposure_footer layout, which exposes no child views.
 * The static inflate overloads build a new view tree, and the bind overloads attach to a tree that
 * already exists. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and falls through to a deprecated form, which calls
 * ViewDataBinding with the layout id.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

public abstract class ItemExposureFooterBinding extends ViewDataBinding {
  /**
   * The local field count is passed straight to ViewDataBinding, which sizes its observer slots
   * from it.
   */
  public ItemExposureFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemExposureFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not resolved
    // against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExposureFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params, and attachToRoot decides whether the new tree is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExposureFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemExposureFooterBinding>inflateInternal(inflater, R.layout.item_exposure_footer, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemExposureFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemExposureFooterBinding>inflateInternal(inflater, R.layout.item_exposure_footer, null, false, _bindingComponent);
  }

  public static ItemExposureFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExposureFooterBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // view must be the root of a tree inflated from R.layout.item_exposure_footer.
    return (ItemExposureFooterBinding)bind(_bindingComponent, view, R.layout.item_exposure_footer);
  }
}
