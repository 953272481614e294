/*
 * Exposes the views of the activity_privacy_settings layout as public final fields. These are
 * ConstraintLayout groups, several UserToggleButtons and one plain ToggleButton, TextViews, an
 * ImageView, a divider View, and titleBar, which is the binding of a nested layout typed as
 * ImageTextRowBinding. The constructor stores each reference once, after the ViewDataBinding base
 * is built. Bind overloads wrap a view already inflated from this layout and inflate overloads
 * create one. Overloads without a component use DataBindingUtil's default and forward to
 * deprecated overloads that pass the layout id to the base.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.activity.more.setting.view.UserToggleButton;
import com.netease.cc.main.R;
import app.binding2.ImageTextRowBinding;

public abstract class PrivacySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Holds a whole binding rather than a view, so the row's own views are reached through
   * titleBar's fields.
   */
  @NonNull
  public final ImageTextRowBinding titleBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final ConstraintLayout safetyLayout;

  @NonNull
  public final ConstraintLayout fansLayout;

  @NonNull
  public final UserToggleButton onlineToggle;

  @NonNull
  public final UserToggleButton friendToggle;

  @NonNull
  public final UserToggleButton messageToggle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UserToggleButton giftToggle;

  /**
   * Typed as the platform ToggleButton, unlike the UserToggleButton fields around it, so only
   * ToggleButton methods are available on it without a cast.
   */
  @NonNull
  public final ToggleButton visibilityToggle;

  @NonNull
  public final UserToggleButton locationToggle;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final View divider;

  public PrivacySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ConstraintLayout containerLayout, ImageTextRowBinding titleBar,
      ConstraintLayout contentLayout, ConstraintLayout accountLayout,
      ConstraintLayout phoneLayout, ConstraintLayout safetyLayout, ConstraintLayout fansLayout,
      UserToggleButton onlineToggle, UserToggleButton friendToggle,
      UserToggleButton messageToggle, TextView titleText, UserToggleButton giftToggle,
      ToggleButton visibilityToggle, UserToggleButton locationToggle, TextView summaryText,
      TextView hintText, TextView valueText, TextView descText, TextView linkText, TextView tipText,
      View divider) {
    // The base is built before any field is set, so code running inside the base constructor sees
    // every field here still null.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.containerLayout = containerLayout;
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
    this.accountLayout = accountLayout;
    this.phoneLayout = phoneLayout;
    this.safetyLayout = safetyLayout;
    this.fansLayout = fansLayout;
    this.onlineToggle = onlineToggle;
    this.friendToggle = friendToggle;
    this.messageToggle = messageToggle;
    this.titleText = titleText;
    this.giftToggle = giftToggle;
    this.visibilityToggle = visibilityToggle;
    this.locationToggle = locationToggle;
    this.summaryText = summaryText;
    this.hintText = hintText;
    this.valueText = valueText;
    this.descText = descText;
    this.linkText = linkText;
    this.tipText = tipText;
    this.divider = divider;
  }

  public static PrivacySettingsBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which stays null unless one has been set globally.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacySettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the base returns this type for activity_privacy_settings.
    return (PrivacySettingsBinding)bind(component, view, R.layout.activity_privacy_settings);
  }

  @NonNull
  public static PrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout parameters, and attachToRoot true also adds the inflated
    // view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PrivacySettingsBinding)inflateInternal(inflater, R.layout.activity_privacy_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the returned root view has no parent and must be added by the
    // caller.
    return (PrivacySettingsBinding)inflateInternal(inflater, R.layout.activity_privacy_settings, null, false, component);
  }
}
