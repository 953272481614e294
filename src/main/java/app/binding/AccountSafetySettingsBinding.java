/*
 * Typed view references for activity_account_safety_settings, assigned once in the constructor and
 * obtained through the static bind and inflate overloads. Overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent(), and every path casts the result of
 * ViewDataBinding.bind or inflateInternal for that layout id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding2.ImageTextRowBinding;

import com.netease.cc.main.R;

public abstract class AccountSafetySettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Holds the binding of an included layout rather than a View; its views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final ImageTextRowBinding titleBar;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Arguments are stored by position, and four of them share the type ConstraintLayout, so
   * swapping two still compiles but points the fields at the wrong views.
   */
  public AccountSafetySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, ConstraintLayout contentLayout, ConstraintLayout headerLayout,
      ImageTextRowBinding titleBar, ConstraintLayout bottomLayout,
      ConstraintLayout actionLayout, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.titleBar = titleBar;
    this.bottomLayout = bottomLayout;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public static AccountSafetySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountSafetySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing hierarchy instead of inflating; the cast assumes view was inflated from
    // activity_account_safety_settings.
    return (AccountSafetySettingsBinding)bind(component, view, R.layout.activity_account_safety_settings);
  }

  @NonNull
  public static AccountSafetySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountSafetySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new hierarchy is added to root; with false root only supplies
    // layout params and the view stays unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountSafetySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AccountSafetySettingsBinding)inflateInternal(inflater, R.layout.activity_account_safety_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AccountSafetySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return (AccountSafetySettingsBinding)inflateInternal(inflater, R.layout.activity_account_safety_settings, null, false, component);
  }
}
