/*
 * Declares a binding for a dialog layout that exposes one RecyclerView, plus the static factories
 * that return it. Each route ends in the library's bind or inflateInternal with the same layout
 * resource, so the object returned is whatever subclass the library maps to that layout. Overloads
 * without a component argument fill in the default component.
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

public abstract class ShareRoomDialogBinding extends ViewDataBinding {

  /**
   * Keeps the list view supplied by the subclass constructor in a final field, so it is never
   * replaced.
   */
  public ShareRoomDialogBinding(Object _bindingComponent, View _root,
                         int _localFieldCount, RecyclerView shareRoomList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareRoomList = shareRoomList;
  }

  @NonNull
  public final RecyclerView shareRoomList;

  /**
   * The view must be the root of this layout for bind to yield this type.
   */
  public static ShareRoomDialogBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareRoomDialogBinding bindView(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<ShareRoomDialogBinding>bind(component, view, R.layout.dialog_team_audio_share_room_layout);
  }

  @NonNull
  public static ShareRoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing false for attachToParent leaves attaching the root to the caller, and the parent is
   * used only for layout params.
   */
  @NonNull
  public static ShareRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ShareRoomDialogBinding>inflateInternal(inflater, R.layout.dialog_team_audio_share_room_layout, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ShareRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShareRoomDialogBinding>inflateInternal(inflater, R.layout.dialog_team_audio_share_room_layout, null, false, component);
  }
}
