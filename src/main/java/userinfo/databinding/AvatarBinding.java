package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.CircleRectangleImageView;

import cc.netease.com.userinfo.R;

/**
 * Typed holder for the views of R.layout.item_select_game_list. Both fields are filled by the generated
 * subclass from mapped views.
 */
public abstract class AvatarBinding extends ViewDataBinding {
  @NonNull
  public final CircleRectangleImageView avatar;

  @NonNull
  public final TextView title;

  public AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleRectangleImageView avatar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.title = title;
  }

  /**
   * Uses the default binding component, and the inflated view is not attached to any parent.
   */
  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root may be null only when attachToRoot is false.
   */
  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the overload below, always with R.layout.item_select_game_list.
   */
  @Deprecated
  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AvatarBinding>inflateInternal(inflater, R.layout.item_select_game_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AvatarBinding>inflateInternal(inflater, R.layout.item_select_game_list, null, false, component);
  }

  public static AvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from R.layout.item_select_game_list, because the cast is the only check on the result
   * type.
   */
  @Deprecated
  public static AvatarBinding bind(@NonNull View view, @Nullable Object component) {
    return (AvatarBinding)bind(component, view, R.layout.item_select_game_list);
  }
}
