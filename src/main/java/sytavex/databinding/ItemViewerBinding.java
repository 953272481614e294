/*
 * Base binding for the R.layout.item_layout_team_audio_viewer row. It holds four final view
 * references: an ImageView, a CircleImageView and two TextViews. A subclass looks these views up
 * and passes them to the constructor. The static inflate overloads create a new tree and bind
 * attaches to an existing one; the short overloads supply DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated forms, which call ViewDataBinding.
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

import com.netease.cc.sytavex.R;
import com.netease.cc.widget.CircleImageView;

public abstract class ItemViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final TextView tvUserGrade;

  @NonNull
  public final CircleImageView civUserAvatar;

  @NonNull
  public final TextView tvUserNick;

  public ItemViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUserIcon, TextView tvUserGrade, CircleImageView civUserAvatar,
      TextView tvUserNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserIcon = ivUserIcon;
    this.tvUserGrade = tvUserGrade;
    this.civUserAvatar = civUserAvatar;
    this.tvUserNick = tvUserNick;
  }

  @NonNull
  public static ItemViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params, and attachToRoot decides whether the new tree is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemViewerBinding>inflateInternal(inflater, R.layout.item_layout_team_audio_viewer, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemViewerBinding>inflateInternal(inflater, R.layout.item_layout_team_audio_viewer, null, false, _bindingComponent);
  }

  public static ItemViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewerBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // view must be the root of a tree inflated from R.layout.item_layout_team_audio_viewer; the
    // result is cast to this type.
    return (ItemViewerBinding)bind(_bindingComponent, view, R.layout.item_layout_team_audio_viewer);
  }
}
