/*
 * Gives typed access to the five views of the room channel item: three tag images, the name and
 * the number. Its inflate and bind overloads use R.layout.item_team_audio_room_channel, so that is
 * the layout file to edit for this binding. The constructor only stores the views that
 * ItemSytaVexRoomChannelBindingImpl looks up, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemSytaVexRoomChannelBinding extends ViewDataBinding {
  /**
   * Each field maps to its snake-case id, so ivCurChannelTag is R.id.iv_cur_channel_tag and tvNum
   * is R.id.tv_num.
   */
  @NonNull
  public final ImageView ivCurChannelTag;

  @NonNull
  public final ImageView ivHomeTag;

  @NonNull
  public final ImageView ivLockTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  /**
   * Views arrive in field order, which differs from their slot order in the Impl, where
   * ivCurChannelTag is slot 5.
   */
  public ItemSytaVexRoomChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCurChannelTag, ImageView ivHomeTag, ImageView ivLockTag,
      TextView tvName, TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCurChannelTag = ivCurChannelTag;
    this.ivHomeTag = ivHomeTag;
    this.ivLockTag = ivLockTag;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @NonNull
  public static ItemSytaVexRoomChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSytaVexRoomChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSytaVexRoomChannelBinding>inflateInternal(inflater, R.layout.item_team_audio_room_channel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSytaVexRoomChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSytaVexRoomChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the new views unattached for the caller to place.
    return ViewDataBinding.<ItemSytaVexRoomChannelBinding>inflateInternal(inflater, R.layout.item_team_audio_room_channel, null, false, component);
  }

  public static ItemSytaVexRoomChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSytaVexRoomChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from item_team_audio_room_channel.
    return (ItemSytaVexRoomChannelBinding)bind(component, view, R.layout.item_team_audio_room_channel);
  }
}
