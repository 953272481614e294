/*
 * Declares a binding for a dialog layout whose only exposed view is a FrameLayout container, plus
 * static factories that return it. Each factory ends in the library's bind or inflateInternal with
 * the same layout resource. Overloads without a component argument pass the default one, and the
 * two-argument inflate uses a null parent and does not attach.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

public abstract class ShareDialogBinding extends ViewDataBinding {

  /**
   * Keeps the container passed in by the subclass as a final field for direct access.
   */
  public ShareDialogBinding(Object _bindingComponent, View _root,
                     int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public final FrameLayout container;

  /**
   * The view passed in must be the root of this dialog layout.
   */
  public static ShareDialogBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareDialogBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.<ShareDialogBinding>bind(component, view, R.layout.dialog_team_audio_share_layout);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent false, the parent only lends layout params, and the caller adds the
   * returned root itself.
   */
  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ShareDialogBinding>inflateInternal(inflater, R.layout.dialog_team_audio_share_layout, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShareDialogBinding>inflateInternal(inflater, R.layout.dialog_team_audio_share_layout, null, false, component);
  }
}
