/*
 * Declares the view handles for the sliding tab layout and static entry points that inflate it or
 * bind an already inflated view. All factories pass the sliding_tab_layout id to the library's
 * bind or inflateInternal call and cast the returned binding to this type. Overloads without a
 * component argument fill in DataBindingUtil's default component. The inflate overload without a
 * parent returns a detached root.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.login.LoginResources;
import com.netease.cc.cui.slidingbar.CSlidingTabStrip;

public abstract class SlidingTabLayoutBinding extends ViewDataBinding {
  /**
   * Each view handle is final and non-null; the subclass fills all of them once, in the
   * constructor.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CSlidingTabStrip slidingTabs;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  /**
   * Field assignment is purely positional, so a subclass that passed the two TextViews or the two
   * ImageViews in swapped order would put them in the wrong fields without any error.
   */
  public SlidingTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CheckBox selectCheckBox, ImageView leftIcon, ImageView rightIcon,
      FrameLayout container, CSlidingTabStrip slidingTabs, View divider, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.selectCheckBox = selectCheckBox;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.container = container;
    this.slidingTabs = slidingTabs;
    this.divider = divider;
    this.subtitleText = subtitleText;
  }

  public static SlidingTabLayoutBinding bindView(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bindViewComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlidingTabLayoutBinding bindViewComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes sliding_tab_layout maps to a binding of this type.
    return (SlidingTabLayoutBinding)bind(bindingComponent, view, LoginResources.LoginLayouts.sliding_tab_layout);
  }

  @NonNull
  public static SlidingTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SlidingTabLayoutBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so attachToRoot decides whether root receives the
    // inflated tree.
    return inflateAttachComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SlidingTabLayoutBinding inflateAttachComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (SlidingTabLayoutBinding)inflateInternal(inflater, LoginResources.LoginLayouts.sliding_tab_layout, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SlidingTabLayoutBinding inflateComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing null and false keeps the new root out of any parent until the caller adds it.
    return (SlidingTabLayoutBinding)inflateInternal(inflater, LoginResources.LoginLayouts.sliding_tab_layout, null, false, bindingComponent);
  }
}
