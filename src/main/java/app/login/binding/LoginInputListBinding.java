/*
 * Declares the typed view handles for the login input list layout and the static entry points that
 * either inflate that layout or bind an already inflated view. Every factory ends in the library's
 * bind or inflateInternal call with the login_input_list layout id, then casts the result to this
 * type. Callers therefore receive whatever concrete subclass the library builds for that layout.
 * Overloads without a component argument pass DataBindingUtil's default component. Inflate
 * overloads without a parent pass null and false, so the new root comes back detached.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.login.LoginResources;
import com.netease.cc.widget.CTextView;
import com.netease.cc.widget.CustomLoginInputView;

public abstract class LoginInputListBinding extends ViewDataBinding {
  /**
   * Each view handle is assigned once in the constructor and never reassigned, and is declared
   * non-null, so callers can use it without null checks.
   */
  @NonNull
  public final CustomLoginInputView usernameInput;

  @NonNull
  public final CustomLoginInputView passwordInput;

  @NonNull
  public final ListView accountList;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final CTextView actionText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Copies each view into the field of the same role. Which view ends up in which field depends
   * only on the parameter order a subclass uses, not on the layout's order.
   */
  public LoginInputListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomLoginInputView usernameInput, CustomLoginInputView passwordInput, ListView accountList,
      LinearLayout formLayout, TextView titleText, TextView hintText, TextView helpText,
      CTextView actionText, View topDivider, View middleDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.accountList = accountList;
    this.formLayout = formLayout;
    this.titleText = titleText;
    this.hintText = hintText;
    this.helpText = helpText;
    this.actionText = actionText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }

  public static LoginInputListBinding bindView(@NonNull View view) {
    // Uses the default component, so this is the usual way to wrap a view that was inflated from
    // this layout by other means.
    return bindViewComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginInputListBinding bindViewComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the library maps this layout id to a binding of this type.
    return (LoginInputListBinding)bind(bindingComponent, view, LoginResources.LoginLayouts.login_input_list);
  }

  @NonNull
  public static LoginInputListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginInputListBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is true the inflated tree is added
    // to root.
    return inflateAttachComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginInputListBinding inflateAttachComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // A null parent is allowed; with attachToParent false the inflated root is returned without
    // being added to it.
    return (LoginInputListBinding)inflateInternal(inflater, LoginResources.LoginLayouts.login_input_list, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LoginInputListBinding inflateComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent, so LayoutInflater has no parent from which to build layout params for the
    // root, and the root is left unattached.
    return (LoginInputListBinding)inflateInternal(inflater, LoginResources.LoginLayouts.login_input_list, null, false, bindingComponent);
  }
}
