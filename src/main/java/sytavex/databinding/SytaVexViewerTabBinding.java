/*
 * Abstract data binding for the layout_team_audio_viewer_tab layout, exposing a single
 * RecyclerView. Static inflate overloads build the view tree from that layout, and bind wraps an
 * existing one. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which pass the
 * layout id to ViewDataBinding and cast the returned binding. SytaVexViewerTabBindingImpl fills
 * tabList.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.sytavex.R;

public abstract class SytaVexViewerTabBinding extends ViewDataBinding {
  /**
   * Filled from the view with id team_audio_viewer_tab_list, per SytaVexViewerTabBindingImpl's id
   * table.
   */
  @NonNull
  public final RecyclerView tabList;

  public SytaVexViewerTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tabList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabList = tabList;
  }

  @NonNull
  public static SytaVexViewerTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SytaVexViewerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supply root so layout params resolve; attachToRoot true also adds the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SytaVexViewerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // All factories name this same layout id, and the cast depends on it resolving to this class.
    return (SytaVexViewerTabBinding)inflateInternal(inflater, R.layout.layout_team_audio_viewer_tab, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SytaVexViewerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (SytaVexViewerTabBinding)inflateInternal(inflater, R.layout.layout_team_audio_viewer_tab, null, false, bindingComponent);
  }

  public static SytaVexViewerTabBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from layout_team_audio_viewer_tab.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SytaVexViewerTabBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (SytaVexViewerTabBinding)bind(bindingComponent, view, R.layout.layout_team_audio_viewer_tab);
  }
}
