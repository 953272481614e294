/*
 * Typed handle to the display-page layout: eleven final fields, nine plain views and two bindings
 * for included layouts, set once by the constructor. Static factories inflate
 * luxury_car_display_page_layout or attach to a view already built from it, and those without a
 * component fall back to DataBindingUtil's default.
 */
package gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.componentgift.R;

public abstract class LuxuryCarDisplayPageLayoutBinding extends ViewDataBinding {
  /**
   * The view with id display_layout_root_layout; it is distinct from the layout's outer root,
   * which this class does not expose.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Binding for the included display view; its views are reached through this field's own members.
   */
  @NonNull
  public final LuxuryCarDisplayPageViewBinding displayPageView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * Binding for the included hot-list view, reached the same way.
   */
  @NonNull
  public final LuxuryCarHotListPageViewBinding hotListPageView;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView priceText;

  /**
   * The argument order must match the subclass's call, which casts each slot to the parameter
   * type; a type mismatch throws ClassCastException when the binding is built.
   */
  public LuxuryCarDisplayPageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, TextView ruleText, ScrollView scrollView,
      LuxuryCarDisplayPageViewBinding displayPageView, View dividerTop, View dividerBottom,
      LuxuryCarHotListPageViewBinding hotListPageView, LinearLayout tabLayout, TextView tipText,
      LinearLayout bottomLayout, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ruleText = ruleText;
    this.scrollView = scrollView;
    this.displayPageView = displayPageView;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.hotListPageView = hotListPageView;
    this.tabLayout = tabLayout;
    this.tipText = tipText;
    this.bottomLayout = bottomLayout;
    this.priceText = priceText;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static LuxuryCarDisplayPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root, when given, supplies layout parameters; attachToRoot true also adds the new view to it.
   */
  @NonNull
  public static LuxuryCarDisplayPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuxuryCarDisplayPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LuxuryCarDisplayPageLayoutBinding>inflateInternal(inflater, R.layout.luxury_car_display_page_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LuxuryCarDisplayPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LuxuryCarDisplayPageLayoutBinding>inflateInternal(inflater, R.layout.luxury_car_display_page_layout, null, false, component);
  }

  /**
   * Expects a view inflated from luxury_car_display_page_layout; the two-argument overload narrows
   * the result to this type.
   */
  public static LuxuryCarDisplayPageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuxuryCarDisplayPageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LuxuryCarDisplayPageLayoutBinding)bind(component, view, R.layout.luxury_car_display_page_layout);
  }
}
