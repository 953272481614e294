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

import cc.netease.com.userinfo.R;

/**
 * Typed holder for R.layout.item_user_info_setting_menu. It has two ImageView fields, icon and avatar, and
 * they are told apart only by which slot fills them.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView title;

  public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView avatar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.avatar = avatar;
    this.title = title;
  }

  /**
   * Uses the default binding component, and the inflated view is not attached to any parent.
   */
  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root may be null only when attachToRoot is false.
   */
  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the overload below, always with
   * R.layout.item_user_info_setting_menu.
   */
  @Deprecated
  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageTextBinding>inflateInternal(inflater, R.layout.item_user_info_setting_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageTextBinding>inflateInternal(inflater, R.layout.item_user_info_setting_menu, null, false, component);
  }

  public static ImageTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from R.layout.item_user_info_setting_menu, because the cast is the only check on the
   * result type.
   */
  @Deprecated
  public static ImageTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImageTextBinding)bind(component, view, R.layout.item_user_info_setting_menu);
  }
}
