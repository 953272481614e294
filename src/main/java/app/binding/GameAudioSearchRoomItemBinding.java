/*
 * Holds the views of item_game_audio_search_room: a CircleRectangleImageView avatar, name and
 * count TextViews, an info LinearLayout, an action Button and a CDivider. Instances come from the
 * static bind and inflate methods, which add DataBindingUtil's default component where none is
 * given. Those methods end in the base class's bind or inflateInternal with this layout's id. The
 * constructor only records the views passed to it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.cui.CDivider;
import com.netease.cc.main.R;
import com.netease.cc.widget.CircleRectangleImageView;

public abstract class GameAudioSearchRoomItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleRectangleImageView avatarImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final CDivider divider;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Views arrive as action button, divider, name text, info layout, count text and avatar, which
   * is not the field order. A subclass must match this parameter list exactly, because swapping
   * nameText and countText would still compile but would show each value in the other view.
   */
  public GameAudioSearchRoomItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, CDivider divider, TextView nameText,
      LinearLayout infoLayout, TextView countText, CircleRectangleImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.divider = divider;
    this.nameText = nameText;
    this.infoLayout = infoLayout;
    this.countText = countText;
    this.avatarImage = avatarImage;
  }

  public static GameAudioSearchRoomItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameAudioSearchRoomItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the given component instead of the default; the single-argument bind above forwards
    // here.
    return ViewDataBinding.<GameAudioSearchRoomItemBinding>bind(component, view, R.layout.item_game_audio_search_room);
  }

  @NonNull
  public static GameAudioSearchRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameAudioSearchRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameAudioSearchRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new views are added to root only when attachToRoot is true. Root is nullable, and with
    // null the result is always detached.
    return ViewDataBinding.<GameAudioSearchRoomItemBinding>inflateInternal(inflater, R.layout.item_game_audio_search_room, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GameAudioSearchRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameAudioSearchRoomItemBinding>inflateInternal(inflater, R.layout.item_game_audio_search_room, null, false, component);
  }
}
