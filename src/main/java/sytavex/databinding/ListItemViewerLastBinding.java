/*
 * Base binding for R.layout.list_item_team_audio_viewer_last, exposing a RelativeLayout
 * rlViewerRoot and a TextView tvLastViewer. Instances come from the static inflate overloads for a
 * new tree, or from bind for an existing one. The short overloads add
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms, which call
 * ViewDataBinding with the layout id.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

public abstract class ListItemViewerLastBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlViewerRoot;

  @NonNull
  public final TextView tvLastViewer;

  /**
   * Both views are stored as given; a subclass resolves them from the layout first.
   */
  public ListItemViewerLastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlViewerRoot, TextView tvLastViewer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlViewerRoot = rlViewerRoot;
    this.tvLastViewer = tvLastViewer;
  }

  @NonNull
  public static ListItemViewerLastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_ attributes are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemViewerLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params, and attachToRoot decides whether the tree is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemViewerLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ListItemViewerLastBinding>inflateInternal(inflater, R.layout.list_item_team_audio_viewer_last, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ListItemViewerLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ListItemViewerLastBinding>inflateInternal(inflater, R.layout.list_item_team_audio_viewer_last, null, false, _bindingComponent);
  }

  public static ListItemViewerLastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemViewerLastBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // view must be the root of a tree inflated from R.layout.list_item_team_audio_viewer_last; the
    // result is cast to this type.
    return (ListItemViewerLastBinding)bind(_bindingComponent, view, R.layout.list_item_team_audio_viewer_last);
  }
}
