/*
 * Abstract data binding for the item_layout_team_audio_user_info_follow layout, exposing two
 * TextViews and static factories. inflate builds a view tree from that layout, and bind wraps an
 * existing one. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which hand the
 * layout id to ViewDataBinding and cast the result to this type.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

public abstract class ItemLayoutSytaVexUserInfoFollowBinding extends ViewDataBinding {
  @NonNull
  public final TextView sytaVexUserCardFollowTv;

  @NonNull
  public final TextView sytaVexUserCardImTv;

  /**
   * Both parameters are TextViews, so passing them in the wrong order compiles and crosses the two
   * fields.
   */
  public ItemLayoutSytaVexUserInfoFollowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView sytaVexUserCardFollowTv, TextView sytaVexUserCardImTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sytaVexUserCardFollowTv = sytaVexUserCardFollowTv;
    this.sytaVexUserCardImTv = sytaVexUserCardImTv;
  }

  @NonNull
  public static ItemLayoutSytaVexUserInfoFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLayoutSytaVexUserInfoFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayoutSytaVexUserInfoFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The same layout id appears in every factory, so inflate and bind yield the same binding
    // class.
    return (ItemLayoutSytaVexUserInfoFollowBinding)inflateInternal(inflater, R.layout.item_layout_team_audio_user_info_follow, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemLayoutSytaVexUserInfoFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with root null and attachToRoot false.
    return (ItemLayoutSytaVexUserInfoFollowBinding)inflateInternal(inflater, R.layout.item_layout_team_audio_user_info_follow, null, false, bindingComponent);
  }

  public static ItemLayoutSytaVexUserInfoFollowBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from item_layout_team_audio_user_info_follow.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLayoutSytaVexUserInfoFollowBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the id resolves to another binding class.
    return (ItemLayoutSytaVexUserInfoFollowBinding)bind(bindingComponent, view, R.layout.item_layout_team_audio_user_info_follow);
  }
}
