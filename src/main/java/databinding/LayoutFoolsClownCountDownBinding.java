/*
 * Holds the three views of layout_fools_clown_count_down, an SVGA animation view and two text
 * views, as final fields set once by the constructor. Every inflate overload ends in the
 * four-argument one, where the data-binding library inflates the layout and builds the concrete
 * binding. bind wraps an existing view in the same way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.audiohall.R;

import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

/**
 * Binding of the fools-clown countdown: the clown animation, the rescue count and the countdown.
 */
public abstract class LayoutFoolsClownCountDownBinding extends ViewDataBinding {
  @NonNull
  public final CCSVGAImageView svgaImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public LayoutFoolsClownCountDownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CCSVGAImageView svgaImage, TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.svgaImage = svgaImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public static LayoutFoolsClownCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFoolsClownCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFoolsClownCountDownBinding>inflateInternal(inflater, R.layout.layout_fools_clown_count_down, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFoolsClownCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null root and attach set to false. No parent layout params are
    // applied, and the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutFoolsClownCountDownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFoolsClownCountDownBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view belongs to layout_fools_clown_count_down.
    return (LayoutFoolsClownCountDownBinding)bind(component, view, R.layout.layout_fools_clown_count_down);
  }
}
