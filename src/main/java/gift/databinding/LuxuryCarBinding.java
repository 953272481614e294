/*
 * Typed handle to the dialog layout: five final fields, some plain views and some child bindings,
 * set once by the subclass constructor, plus static factories that inflate the layout or attach to
 * a view already built from it. Every factory resolves to R.layout.luxury_car_dialog_fragment, and
 * those that take no component use the app-wide default from DataBindingUtil.
 */
package gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.componentgift.R;

/**
 * Typed view holder for luxury_car_dialog_fragment. The three included layouts are exposed as their own
 * bindings rather than as views, so their children are reached through those bindings.
 */
public abstract class LuxuryCarBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the array that mapBindings builds in LuxuryCarBindingImpl.
   */
  @NonNull
  public final LuxuryCarC3dTextureLayoutBinding c3dTextureLayout;

  /**
   * The ConstraintLayout in slot 1, the view that the three includes are declared under.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LuxuryCarDisplayPageLayoutBinding displayPageLayout;

  /**
   * Filled from slot 4 and typed as GiftPanelBinding, so its members are the ones that class
   * declares.
   */
  @NonNull
  public final GiftPanelBinding repackPageLayout;

  /**
   * Slot 0 of the mapped array, which holds the layout's root view.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * LuxuryCarBindingImpl calls this with the views and child bindings already cast from the mapped
   * array; _localFieldCount sizes the base class's table of observed fields.
   */
  public LuxuryCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LuxuryCarC3dTextureLayoutBinding c3dTextureLayout, ConstraintLayout rootLayout,
      LuxuryCarDisplayPageLayoutBinding displayPageLayout, GiftPanelBinding repackPageLayout,
      FrameLayout frameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.c3dTextureLayout = c3dTextureLayout;
    this.rootLayout = rootLayout;
    this.displayPageLayout = displayPageLayout;
    this.repackPageLayout = repackPageLayout;
    this.frameContainer = frameContainer;
  }

  /**
   * Goes through the two-argument overload below, so the view is inflated with no parent and is
   * not attached.
   */
  @NonNull
  public static LuxuryCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static LuxuryCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuxuryCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LuxuryCarBinding>inflateInternal(inflater, R.layout.luxury_car_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LuxuryCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LuxuryCarBinding>inflateInternal(inflater, R.layout.luxury_car_dialog_fragment, null, false, component);
  }

  /**
   * Works on a view already inflated from this layout and uses the default component.
   */
  public static LuxuryCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuxuryCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from luxury_car_dialog_fragment.
    return (LuxuryCarBinding)bind(component, view, R.layout.luxury_car_dialog_fragment);
  }
}
