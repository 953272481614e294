/*
 * Holds typed references to the close button, the network error view, the refresh layout and the
 * title text of R.layout.dialog_team_audio_room_channel. Each bind and inflate overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and delegates to the overload
 * that takes one. That overload calls the ViewDataBinding helper with this layout id and casts the
 * result. DialogSytaVexRoomChannelBindingImpl supplies the four views through the constructor.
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
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

/**
 * Abstract so that callers see only the views; DialogSytaVexRoomChannelBindingImpl looks them up
 * and keeps the rebind state.
 */
public abstract class DialogSytaVexRoomChannelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View networkErrorView;

  @NonNull
  public final CCRecyclerViewRefreshLayout refreshView;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the four views after ViewDataBinding records the component, root and local field count.
   */
  public DialogSytaVexRoomChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, View networkErrorView,
      CCRecyclerViewRefreshLayout refreshView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.networkErrorView = networkErrorView;
    this.refreshView = refreshView;
    this.titleText = titleText;
  }

  public static DialogSytaVexRoomChannelBinding bind(@NonNull View view) {
    // Passes the current default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSytaVexRoomChannelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the helper returns a binding made for this layout id.
    return (DialogSytaVexRoomChannelBinding)bind(bindingComponent, view, R.layout.dialog_team_audio_room_channel);
  }

  @NonNull
  public static DialogSytaVexRoomChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSytaVexRoomChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters, and attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSytaVexRoomChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogSytaVexRoomChannelBinding)inflateInternal(inflater, R.layout.dialog_team_audio_room_channel, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogSytaVexRoomChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view tree.
    return (DialogSytaVexRoomChannelBinding)inflateInternal(inflater, R.layout.dialog_team_audio_room_channel, null, false, bindingComponent);
  }
}
