/*
 * Exposes the login root layout as a binding whose only view handle is its top-level
 * ConstraintLayout, plus static entry points that inflate that layout or bind an existing view.
 * Each entry point passes the login_root layout id to the library and casts the binding it
 * returns. Overloads without a component use DataBindingUtil's default one, and the parentless
 * inflate passes null and false.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.login.LoginResources;

public abstract class LoginRootBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * In the shown subclass, rootLayout is the same view that is passed as _root.
   */
  public LoginRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public static LoginRootBinding bindView(@NonNull View view) {
    return bindViewComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginRootBinding bindViewComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on login_root resolving to a binding of this type.
    return (LoginRootBinding)bind(bindingComponent, view, LoginResources.LoginLayouts.login_root);
  }

  @NonNull
  public static LoginRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginRootBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateAttachComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginRootBinding inflateAttachComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // When attachToParent is true, the inflated root is added to parent before the binding is
    // returned.
    return (LoginRootBinding)inflateInternal(inflater, LoginResources.LoginLayouts.login_root, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LoginRootBinding inflateComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and false, the inflated layout stays detached and the caller must add it to a
    // container itself.
    return (LoginRootBinding)inflateInternal(inflater, LoginResources.LoginLayouts.login_root, null, false, bindingComponent);
  }
}
