/*
 * Holds typed references to the empty-state image, the list, the title and count texts, and the
 * RelativeLayout root of R.layout.layout_team_audio_reception_wait_mic_list. The overloads without
 * a component fill in DataBindingUtil.getDefaultComponent() and delegate to the overload that
 * takes one. That overload calls the ViewDataBinding helper with this layout id and casts the
 * result. The constructor stores each view once in a final field.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.sytavex.R;

/**
 * Abstract; a subclass supplies the five views through the constructor.
 */
public abstract class LayoutSytaVexReceptionWaitMicListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyImage;

  /**
   * A RecyclerView, so the caller must attach an adapter and a layout manager before rows appear.
   */
  @NonNull
  public final RecyclerView micList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  /**
   * Exposes the RelativeLayout as a public field, in addition to the root that ViewDataBinding
   * keeps.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * ViewDataBinding records the component, root and field count, and then the five views are
   * stored.
   */
  public LayoutSytaVexReceptionWaitMicListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView emptyImage, RecyclerView micList, TextView titleText,
      TextView countText, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.micList = micList;
    this.titleText = titleText;
    this.countText = countText;
    this.rootLayout = rootLayout;
  }

  public static LayoutSytaVexReceptionWaitMicListBinding bind(@NonNull View view) {
    // Takes the default component at call time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSytaVexReceptionWaitMicListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast depends on the helper producing a binding for this layout id.
    return (LayoutSytaVexReceptionWaitMicListBinding)bind(bindingComponent, view, R.layout.layout_team_audio_reception_wait_mic_list);
  }

  @NonNull
  public static LayoutSytaVexReceptionWaitMicListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates through the two-argument overload, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSytaVexReceptionWaitMicListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSytaVexReceptionWaitMicListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (LayoutSytaVexReceptionWaitMicListBinding)inflateInternal(inflater, R.layout.layout_team_audio_reception_wait_mic_list, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LayoutSytaVexReceptionWaitMicListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Null parent and no attachment, so the caller places the returned root.
    return (LayoutSytaVexReceptionWaitMicListBinding)inflateInternal(inflater, R.layout.layout_team_audio_reception_wait_mic_list, null, false, bindingComponent);
  }
}
