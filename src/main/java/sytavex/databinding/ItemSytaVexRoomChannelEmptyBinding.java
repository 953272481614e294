/*
 * Provides typed entry points for the item_team_audio_room_channel_empty layout, which has no
 * child views to expose. The overloads without a binding component supply DataBindingUtil's
 * default and forward to the deprecated overloads, which call the library with that layout id and
 * cast the result.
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

public abstract class ItemSytaVexRoomChannelEmptyBinding extends ViewDataBinding {
  /**
   * Only forwards to the base class, because this binding stores no view fields.
   */
  public ItemSytaVexRoomChannelEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSytaVexRoomChannelEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSytaVexRoomChannelEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemSytaVexRoomChannelEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_team_audio_room_channel_empty, null, false, bindingComponent);
  }

  @NonNull
  public static ItemSytaVexRoomChannelEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters; when true, the tree is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSytaVexRoomChannelEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ItemSytaVexRoomChannelEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_team_audio_room_channel_empty, root, attachToRoot, bindingComponent);
  }

  public static ItemSytaVexRoomChannelEmptyBinding bind(@NonNull View view) {
    // The view must come from item_team_audio_room_channel_empty, because the result is cast to
    // this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSytaVexRoomChannelEmptyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ItemSytaVexRoomChannelEmptyBinding)bind(bindingComponent, view, R.layout.item_team_audio_room_channel_empty);
  }
}
