/*
 * Gives typed access to eight views of the view_bless_msg_danmu_banner layout. By their names,
 * these are a left side and a right side, each with an avatar, a badge and a name text, plus a
 * centre badge and a text named blessText. Static factories inflate that layout with or without a
 * parent, or wrap a view already inflated from it. Overloads without a component argument supply
 * the default binding component. The constructor assigns the fields once, and the class holds no
 * other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.R;
import com.netease.cc.widget.CircleImageView;

public abstract class ViewBlessMsgDanmuBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView blessText;

  @NonNull
  public final ImageView centerBadge;

  @NonNull
  public final CircleImageView leftAvatar;

  @NonNull
  public final ImageView leftBadge;

  @NonNull
  public final TextView leftNameText;

  @NonNull
  public final CircleImageView rightAvatar;

  @NonNull
  public final ImageView rightBadge;

  @NonNull
  public final TextView rightNameText;

  /**
   * Arguments follow a different order than the field declarations. Several of them share a type:
   * the three image views, the two avatars and the three texts. Passing two of those in swapped
   * positions compiles and runs, and only shows the wrong view on screen.
   */
  public ViewBlessMsgDanmuBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView leftBadge, CircleImageView leftAvatar, ImageView centerBadge,
      CircleImageView rightAvatar, ImageView rightBadge, TextView leftNameText,
      TextView rightNameText, TextView blessText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftBadge = leftBadge;
    this.leftAvatar = leftAvatar;
    this.centerBadge = centerBadge;
    this.rightAvatar = rightAvatar;
    this.rightBadge = rightBadge;
    this.leftNameText = leftNameText;
    this.rightNameText = rightNameText;
    this.blessText = blessText;
  }

  @NonNull
  public static ViewBlessMsgDanmuBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params for the root. With true, the
    // root is also added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewBlessMsgDanmuBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBlessMsgDanmuBannerBinding>inflateInternal(inflater, R.layout.view_bless_msg_danmu_banner, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBlessMsgDanmuBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewBlessMsgDanmuBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the root's XML layout params stay unresolved until the view is added to a
    // container.
    return ViewDataBinding.<ViewBlessMsgDanmuBannerBinding>inflateInternal(inflater, R.layout.view_bless_msg_danmu_banner, null, false, component);
  }

  public static ViewBlessMsgDanmuBannerBinding bind(@NonNull View view) {
    // Looks up the default component and defers to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewBlessMsgDanmuBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from view_bless_msg_danmu_banner. The base class result is cast to this
    // type.
    return (ViewBlessMsgDanmuBannerBinding)bind(component, view, R.layout.view_bless_msg_danmu_banner);
  }
}
