package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.userinfo.R;

/**
 * Typed holder for R.layout.layout_simple_top. The titleBarBackground field is the layout's root RelativeLayout,
 * and backButton and optionButton are both ImageViews told apart only by slot.
 */
public abstract class BannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView optionButton;

  @NonNull
  public final RelativeLayout titleBarBackground;

  @NonNull
  public final TextView titleLabel;

  public BannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView optionButton, RelativeLayout titleBarBackground, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.optionButton = optionButton;
    this.titleBarBackground = titleBarBackground;
    this.titleLabel = titleLabel;
  }

  /**
   * Uses the default binding component, and the inflated view is not attached to any parent.
   */
  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root may be null only when attachToRoot is false.
   */
  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the overload below, always with R.layout.layout_simple_top.
   */
  @Deprecated
  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerBinding>inflateInternal(inflater, R.layout.layout_simple_top, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BannerBinding>inflateInternal(inflater, R.layout.layout_simple_top, null, false, component);
  }

  public static BannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from R.layout.layout_simple_top, because the cast is the only check on the result
   * type.
   */
  @Deprecated
  public static BannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (BannerBinding)bind(component, view, R.layout.layout_simple_top);
  }
}
