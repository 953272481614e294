/*
 * Holds typed references to the views of the match push layout and the bound MatchPushModel, and
 * offers static factories that inflate or bind that layout. Every inflate and bind overload ends
 * in the library's inflateInternal or bind with R.layout.layout_match_push_view, so the object
 * returned is the concrete binding the data binding library maps to that layout. The constructor
 * receives every view already looked up. setModel is left abstract, so the subclass decides how a
 * new model is stored and rebound, while getModel only reads the shared mModel field.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.message.R;
import com.netease.cc.message.matchpush.MatchPushModel;
import com.netease.cc.widget.CircleRectangleImageView;
import com.netease.cc.widget.RoundRectFrameLayout;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public abstract class MatchPushViewBinding extends ViewDataBinding {
  @NonNull
  public final RoundRectFrameLayout avatarLayout;

  @NonNull
  public final Button btnEnterRoom;

  @NonNull
  public final ImageView civAvatar;

  @NonNull
  public final CircleRectangleImageView containerBg;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final ImageView ivGametype;

  @NonNull
  public final ConstraintLayout matchPushRoot;

  @NonNull
  public final CCSVGAImageView roomLivingSvga;

  @NonNull
  public final View threeIconLayout;

  @NonNull
  public final TextView tvChannelTitle;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvOnlineCount;

  @NonNull
  public final TextView tvRoomTitle;

  /**
   * Last model passed to setModel, null until one is set. It is public, but the subclass reads it
   * in executeBindings only when a dirty bit is set, so writing it directly does not refresh the
   * views.
   */
  @Bindable
  public MatchPushModel mModel;

  /**
   * Callers must pass the views in exactly this parameter order, because the subclass passes them
   * by position. Each view is then stored by name, so contentLayout and containerBg appear in a
   * different order here than in the field list without any effect.
   */
  public MatchPushViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundRectFrameLayout avatarLayout, Button btnEnterRoom, ConstraintLayout contentLayout,
      CircleRectangleImageView containerBg, ImageView civAvatar, ImageView ivCloseBtn,
      ImageView ivGametype, ConstraintLayout matchPushRoot, CCSVGAImageView roomLivingSvga,
      View threeIconLayout, TextView tvChannelTitle, TextView tvCountDown, TextView tvOnlineCount,
      TextView tvRoomTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLayout = avatarLayout;
    this.btnEnterRoom = btnEnterRoom;
    this.civAvatar = civAvatar;
    this.containerBg = containerBg;
    this.contentLayout = contentLayout;
    this.ivCloseBtn = ivCloseBtn;
    this.ivGametype = ivGametype;
    this.matchPushRoot = matchPushRoot;
    this.roomLivingSvga = roomLivingSvga;
    this.threeIconLayout = threeIconLayout;
    this.tvChannelTitle = tvChannelTitle;
    this.tvCountDown = tvCountDown;
    this.tvOnlineCount = tvOnlineCount;
    this.tvRoomTitle = tvRoomTitle;
  }

  /**
   * Implementations store the model and schedule a rebind so the text views show its values; null
   * is accepted.
   */
  public abstract void setModel(@Nullable MatchPushModel model);

  @Nullable
  public MatchPushModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component and returns a root with no parent, since the overload it
   * calls passes null and false.
   */
  @NonNull
  public static MatchPushViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MatchPushViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root is still used to supply layout parameters for the inflated
   * view.
   */
  @Deprecated
  @NonNull
  public static MatchPushViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MatchPushViewBinding>inflateInternal(inflater, R.layout.layout_match_push_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MatchPushViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MatchPushViewBinding>inflateInternal(inflater, R.layout.layout_match_push_view, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated rather than inflating a new one.
   */
  public static MatchPushViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchPushViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MatchPushViewBinding)bind(component, view, R.layout.layout_match_push_view);
  }
}
