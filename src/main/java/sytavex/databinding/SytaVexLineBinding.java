/*
 * Provides bind and inflate factories for R.layout.layout_team_audio_line, a layout that exposes
 * no views beyond the binding's root. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the overload that takes one. That overload
 * calls the ViewDataBinding helper with the layout id and casts the result. SytaVexLineBindingImpl
 * builds the instance.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

/**
 * Has no view fields, so callers reach the layout only through the root returned by getRoot().
 */
public abstract class SytaVexLineBinding extends ViewDataBinding {
  /**
   * Passes only the component, the root and the local field count on to ViewDataBinding.
   */
  public SytaVexLineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static SytaVexLineBinding bind(@NonNull View view) {
    // Delegates with the current default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SytaVexLineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Casts the helper's result for this layout id to this type.
    return (SytaVexLineBinding)bind(bindingComponent, view, R.layout.layout_team_audio_line);
  }

  @NonNull
  public static SytaVexLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SytaVexLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the view is added to root; root alone gives only layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SytaVexLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (SytaVexLineBinding)inflateInternal(inflater, R.layout.layout_team_audio_line, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SytaVexLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching.
    return (SytaVexLineBinding)inflateInternal(inflater, R.layout.layout_team_audio_line, null, false, bindingComponent);
  }
}
