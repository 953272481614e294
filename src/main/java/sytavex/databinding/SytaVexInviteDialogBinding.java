/*
 * Inflates the invite dialog layout, or attaches to a view already inflated from it, and exposes
 * the list of invitees. Each inflate and bind overload ends in ViewDataBinding's internal call
 * with layout_team_audio_invite_dialog, and the short forms pass DataBindingUtil's default
 * component. The views reach the field through the constructor, which a subclass calls.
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

/**
 * Binding of the invite-to-mic dialog, whose only bound view is the invitee list.
 */
public abstract class SytaVexInviteDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView inviteList;

  public SytaVexInviteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView inviteList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inviteList = inviteList;
  }

  @NonNull
  public static SytaVexInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SytaVexInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SytaVexInviteDialogBinding>inflateInternal(inflater, R.layout.layout_team_audio_invite_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SytaVexInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SytaVexInviteDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SytaVexInviteDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or makes the binding for this layout on a view that is already inflated, using the
    // given component.
    return (SytaVexInviteDialogBinding)bind(component, view, R.layout.layout_team_audio_invite_dialog);
  }
}
