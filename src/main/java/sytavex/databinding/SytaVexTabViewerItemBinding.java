/*
 * Abstract data binding for the item_layout_team_audio_tab_viewer layout. Its only field is a
 * nested ItemViewerBinding, a binding object rather than a view. The static inflate overloads
 * build the tree from that layout, and bind wraps an existing one. The overloads without a
 * component argument use DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads, which give the layout id to ViewDataBinding and cast the result.
 * SytaVexTabViewerItemBindingImpl supplies the nested binding and keeps it in step with this one.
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

public abstract class SytaVexTabViewerItemBinding extends ViewDataBinding {
  /**
   * Views of the included layout are reached through this binding's own fields.
   */
  @NonNull
  public final ItemViewerBinding itemViewer;

  /**
   * SytaVexTabViewerItemBindingImpl passes _localFieldCount 1, so itemViewer can be observed as
   * local field 0.
   */
  public SytaVexTabViewerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemViewerBinding itemViewer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemViewer = itemViewer;
  }

  @NonNull
  public static SytaVexTabViewerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SytaVexTabViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SytaVexTabViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // All factories name this same layout id, and the cast relies on it resolving to this class.
    return (SytaVexTabViewerItemBinding)inflateInternal(inflater, R.layout.item_layout_team_audio_tab_viewer, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SytaVexTabViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (SytaVexTabViewerItemBinding)inflateInternal(inflater, R.layout.item_layout_team_audio_tab_viewer, null, false, bindingComponent);
  }

  public static SytaVexTabViewerItemBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from item_layout_team_audio_tab_viewer.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SytaVexTabViewerItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (SytaVexTabViewerItemBinding)bind(bindingComponent, view, R.layout.item_layout_team_audio_tab_viewer);
  }
}
