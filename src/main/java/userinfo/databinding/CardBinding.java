/*
 * Declares the typed view holder for item_user_info_game_role_list_empty, with static entry points
 * that create it. The inflate overloads inflate that layout, and bind attaches to an existing
 * view. All of them resolve to ViewDataBinding helpers with the layout id fixed. Overloads without
 * a component argument pass DataBindingUtil's default component.
 */
package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.userinfo.R;

/**
 * Typed holder for R.layout.item_user_info_game_role_list_empty. The field root holds slot 0, the layout's top
 * ConstraintLayout, and is typed unlike getRoot().
 */
public abstract class CardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  /**
   * _root is the view handed to ViewDataBinding, while root, container and title are the views the
   * subclass passes from slots 0, 1 and 2.
   */
  public CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, LinearLayout container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.container = container;
    this.title = title;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated view is added to root. With false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the overload below, always with R.layout.item_user_info_game_role_list_empty.
   */
  @Deprecated
  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardBinding>inflateInternal(inflater, R.layout.item_user_info_game_role_list_empty, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardBinding>inflateInternal(inflater, R.layout.item_user_info_game_role_list_empty, null, false, component);
  }

  public static CardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from R.layout.item_user_info_game_role_list_empty, because the cast is the only check on the result
   * type.
   */
  @Deprecated
  public static CardBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardBinding)bind(component, view, R.layout.item_user_info_game_role_list_empty);
  }
}
