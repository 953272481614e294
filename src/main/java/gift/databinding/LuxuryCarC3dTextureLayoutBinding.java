/*
 * Abstract typed holder that the concrete subclass fills through the constructor, while the static
 * helpers inflate luxury_car_c3dtexture_layout or wrap an existing view of it. Each overload
 * without a component passes DataBindingUtil.getDefaultComponent(). Every path then ends in either
 * inflateInternal or the framework bind with this layout id.
 */
package gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.mp.sdk.support3d.C3dTextureView;

import cc.netease.com.componentgift.R;

/**
 * Typed view holder for luxury_car_c3dtexture_layout: the 3D view of the showroom and the loading
 * and status overlay drawn above it. It has no nested bindings.
 */
public abstract class LuxuryCarC3dTextureLayoutBinding extends ViewDataBinding {
  @NonNull
  public final C3dTextureView c3dTextureView;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView statusText;

  /**
   * Only stores references. The subclass supplies each argument from its mapped slots.
   */
  public LuxuryCarC3dTextureLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, C3dTextureView c3dTextureView, LinearLayout statusContainer,
      ProgressBar loadingView, TextView statusText) {
    // The superclass receives the component, the root and the count of observed fields before the
    // four views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.c3dTextureView = c3dTextureView;
    this.statusContainer = statusContainer;
    this.loadingView = loadingView;
    this.statusText = statusText;
  }

  @NonNull
  public static LuxuryCarC3dTextureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload further down, which inflates with no parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LuxuryCarC3dTextureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag; only the component is defaulted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuxuryCarC3dTextureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument fixes the return type, and the layout id ties the result to this class.
    return ViewDataBinding.<LuxuryCarC3dTextureLayoutBinding>inflateInternal(inflater, R.layout.luxury_car_c3dtexture_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LuxuryCarC3dTextureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the inflated view belongs to no hierarchy until the
    // caller adds it.
    return ViewDataBinding.<LuxuryCarC3dTextureLayoutBinding>inflateInternal(inflater, R.layout.luxury_car_c3dtexture_layout, null, false, component);
  }

  public static LuxuryCarC3dTextureLayoutBinding bind(@NonNull View view) {
    // Hands the view on with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuxuryCarC3dTextureLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from luxury_car_c3dtexture_layout.
    return (LuxuryCarC3dTextureLayoutBinding)bind(component, view, R.layout.luxury_car_c3dtexture_layout);
  }
}
