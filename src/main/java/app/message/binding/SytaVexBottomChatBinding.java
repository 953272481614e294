/*
 * Holds typed references to the six views of the tab_team_audio_bottom_chat layout and offers
 * static factories that inflate or bind it. No layout variable is declared, so no data reaches the
 * views through the binding itself, and callers work with the views through the public fields.
 * Every inflate and bind overload ends in the library's inflateInternal or bind with that one
 * layout id.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.message.R;
import com.netease.cc.widget.CCRedDotView;
import com.netease.cc.widget.CircleImageView;

public abstract class SytaVexBottomChatBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView onlineTagImage;

  @NonNull
  public final ImageView onlineTagRightImage;

  @NonNull
  public final CCRedDotView redDot;

  @NonNull
  public final ImageView selectedBgImage;

  @NonNull
  public final ConstraintLayout sytaVexBottomChatRoot;

  /**
   * The parameters are positional and their order differs from the field order. The subclass
   * passes the mapped views in exactly this sequence, and each one is then stored by name.
   */
  public SytaVexBottomChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView onlineTagImage, ImageView onlineTagRightImage,
      ConstraintLayout sytaVexBottomChatRoot, CircleImageView avatarImage,
      ImageView selectedBgImage, CCRedDotView redDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.onlineTagImage = onlineTagImage;
    this.onlineTagRightImage = onlineTagRightImage;
    this.redDot = redDot;
    this.selectedBgImage = selectedBgImage;
    this.sytaVexBottomChatRoot = sytaVexBottomChatRoot;
  }

  /**
   * Returns a new view tree with no parent, using the default binding component.
   */
  @NonNull
  public static SytaVexBottomChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SytaVexBottomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root is still used to supply layout parameters for the inflated
   * view.
   */
  @Deprecated
  @NonNull
  public static SytaVexBottomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SytaVexBottomChatBinding>inflateInternal(inflater, R.layout.tab_team_audio_bottom_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SytaVexBottomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SytaVexBottomChatBinding>inflateInternal(inflater, R.layout.tab_team_audio_bottom_chat, null, false, component);
  }

  /**
   * Wraps a view of this layout that already exists instead of inflating a new one.
   */
  public static SytaVexBottomChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SytaVexBottomChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (SytaVexBottomChatBinding)bind(component, view, R.layout.tab_team_audio_bottom_chat);
  }
}
