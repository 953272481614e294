/*
 * Gives typed access to the ten views of the dialog_layout_change_channel layout, along with
 * static methods that build the binding. The inflate overloads create a new view tree from that
 * layout, while bind wraps a tree that already exists. Overloads without a binding component pass
 * DataBindingUtil's default component to the deprecated overloads, and those call the library and
 * cast its result to this class. A concrete subclass finds the views and passes them to the
 * constructor, which stores each one in a final field for the life of the binding.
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

public abstract class DialogLayoutChangeChannelBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelAgreeTv;

  @NonNull
  public final View channelNameBgTv;

  @NonNull
  public final TextView channelNameTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView title;

  @NonNull
  public final View userBgView;

  @NonNull
  public final TextView userCurrentChannelToTv;

  @NonNull
  public final TextView userCurrentChannelTv;

  @NonNull
  public final CircleImageView userIconIv;

  @NonNull
  public final TextView userNickTv;

  /**
   * Each argument goes straight into the field of the same name. Six parameters are TextView, so
   * order alone decides which field gets which view. Swapping two of them, such as title and
   * channelNameTv, still compiles but points the field at the wrong view.
   */
  public DialogLayoutChangeChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView channelAgreeTv, View channelNameBgTv, TextView channelNameTv,
      ImageView closeIv, TextView title, View userBgView, TextView userCurrentChannelToTv,
      TextView userCurrentChannelTv, CircleImageView userIconIv, TextView userNickTv) {
    // _localFieldCount tells the base class how many observed local fields to track. The
    // implementation in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.channelAgreeTv = channelAgreeTv;
    this.channelNameBgTv = channelNameBgTv;
    this.channelNameTv = channelNameTv;
    this.closeIv = closeIv;
    this.title = title;
    this.userBgView = userBgView;
    this.userCurrentChannelToTv = userCurrentChannelToTv;
    this.userCurrentChannelTv = userCurrentChannelTv;
    this.userIconIv = userIconIv;
    this.userNickTv = userNickTv;
  }

  @NonNull
  public static DialogLayoutChangeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the no-parent route: the tree is built unattached, and the caller must add the
    // returned root to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutChangeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root gets no layout parameters from a parent.
    return (DialogLayoutChangeChannelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_change_channel, null, false, bindingComponent);
  }

  @NonNull
  public static DialogLayoutChangeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutChangeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogLayoutChangeChannelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_change_channel, root, attachToRoot, bindingComponent);
  }

  public static DialogLayoutChangeChannelBinding bind(@NonNull View view) {
    // The view must already be inflated from dialog_layout_change_channel, because the deprecated
    // overload casts the result to this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutChangeChannelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogLayoutChangeChannelBinding)bind(bindingComponent, view, R.layout.dialog_layout_change_channel);
  }
}
