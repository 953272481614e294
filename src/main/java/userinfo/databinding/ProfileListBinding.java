/*
 * Holds typed references to a RecyclerView and to an ImageView and TextView named for an empty
 * state. A binding is created by inflating the layout standalone or against a parent, or by
 * binding an existing root. The public methods supply DataBindingUtil's default component and
 * forward to deprecated overloads that pass the layout id to ViewDataBinding.
 */
package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract binding for dialog_game_role_bind_select that exposes three views. Another class supplies them from the
 * inflated hierarchy.
 */
public abstract class ProfileListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The three views are assigned by position, so a subclass must pass them already cast, in the
   * order ivEmpty, rvList, tvEmpty.
   */
  public ProfileListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEmpty, RecyclerView rvList, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
  }

  /**
   * With no parent, the root's layout params are not resolved against a container.
   */
  @NonNull
  public static ProfileListBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent true, the root is added to parent as well as taking its layout params from
   * it.
   */
  @NonNull
  public static ProfileListBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be a root inflated from dialog_game_role_bind_select.
   */
  public static ProfileListBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileListBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ProfileListBinding>inflateInternal(inflater, cc.netease.com.userinfo.R.layout.dialog_game_role_bind_select, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ProfileListBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileListBinding>inflateInternal(inflater, cc.netease.com.userinfo.R.layout.dialog_game_role_bind_select, null, false, component);
  }

  @Deprecated
  public static ProfileListBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id and narrows the result to this type.
    return (ProfileListBinding)bind(component, view, cc.netease.com.userinfo.R.layout.dialog_game_role_bind_select);
  }
}
