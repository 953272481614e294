/*
 * Base binding for R.layout.item_layout_team_audio_viwer_list, whose only exposed view is the
 * CircleImageView civViewerAvatar. The inflate overloads create a new tree and bind attaches to
 * one already inflated. The short overloads pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated forms, which call ViewDataBinding with the layout id.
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
import com.netease.cc.widget.CircleImageView;

public abstract class ItemViewerListBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civViewerAvatar;

  /**
   * civViewerAvatar is stored as given; a subclass resolves it from the layout before calling
   * this.
   */
  public ItemViewerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civViewerAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civViewerAvatar = civViewerAvatar;
  }

  @NonNull
  public static ItemViewerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params, and attachToRoot decides whether the tree is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemViewerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemViewerListBinding>inflateInternal(inflater, R.layout.item_layout_team_audio_viwer_list, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemViewerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemViewerListBinding>inflateInternal(inflater, R.layout.item_layout_team_audio_viwer_list, null, false, _bindingComponent);
  }

  public static ItemViewerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewerListBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // view must be the root of a tree inflated from R.layout.item_layout_team_audio_viwer_list;
    // the result is cast to this type.
    return (ItemViewerListBinding)bind(_bindingComponent, view, R.layout.item_layout_team_audio_viwer_list);
  }
}
