/*
 * Binding for the dialog_dsq_effect layout that exposes a container FrameLayout, an ImageView and
 * an SVGA image view, each set once by the subclass constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps a view that is already
 * inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package solnenia.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public abstract class DialogDsqEffectBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CCSVGAImageView svgaView;

  /**
   * Parameters come in icon, container, svga order, unlike the field order, so subclasses must
   * pass the views in this order.
   */
  public DialogDsqEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, FrameLayout container, CCSVGAImageView svgaView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.container = container;
    this.svgaView = svgaView;
  }

  @NonNull
  public static DialogDsqEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDsqEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  @Deprecated
  public static DialogDsqEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDsqEffectBinding>inflateInternal(inflater, R.layout.dialog_dsq_effect, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogDsqEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<DialogDsqEffectBinding>inflateInternal(inflater, R.layout.dialog_dsq_effect, null, false, component);
  }

  public static DialogDsqEffectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDsqEffectBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that bind finds for the view, looked up against the dialog_dsq_effect
    // layout id.
    return (DialogDsqEffectBinding)bind(component, view, R.layout.dialog_dsq_effect);
  }
}
