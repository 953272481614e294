/*
 * Declares a binding for a layout that exposes two image views, a RecyclerView and two text views,
 * with static factories to obtain it. All factories reach the library's bind or inflateInternal
 * using one layout resource. Overloads missing a component argument pass the default one, and the
 * two-argument inflate uses no parent and does not attach.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.sytavex.R;

public abstract class ViewerListBinding extends ViewDataBinding {

  /**
   * Takes the five views in a fixed order that the subclass's constructor call must follow. Two
   * ImageViews and two TextViews share types, so a swapped argument would still compile.
   */
  public ViewerListBinding(Object _bindingComponent, View _root,
                    int _localFieldCount, ImageView viewerAvatarIcon, ImageView lineIcon,
                    RecyclerView viewerRecycler, TextView viewerNumText,
                    TextView viewerOnlineText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewerAvatarIcon = viewerAvatarIcon;
    this.lineIcon = lineIcon;
    this.viewerRecycler = viewerRecycler;
    this.viewerNumText = viewerNumText;
    this.viewerOnlineText = viewerOnlineText;
  }

  @NonNull
  public final ImageView viewerAvatarIcon;
  @NonNull
  public final ImageView lineIcon;
  @NonNull
  public final RecyclerView viewerRecycler;
  @NonNull
  public final TextView viewerNumText;
  @NonNull
  public final TextView viewerOnlineText;

  /**
   * The view must be the root of this layout.
   */
  public static ViewerListBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewerListBinding bindView(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<ViewerListBinding>bind(component, view, R.layout.layout_team_audio_viewer_list);
  }

  @NonNull
  public static ViewerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent false, the parent lends layout params only, and the caller attaches the
   * root.
   */
  @NonNull
  public static ViewerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewerListBinding>inflateInternal(inflater, R.layout.layout_team_audio_viewer_list, parent, attachToParent, component);
  }

  /**
   * Inflates with a null parent, so the root's layout params from the XML are dropped.
   */
  @Deprecated
  @NonNull
  public static ViewerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewerListBinding>inflateInternal(inflater, R.layout.layout_team_audio_viewer_list, null, false, component);
  }
}
