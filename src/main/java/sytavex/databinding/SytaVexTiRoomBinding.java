/*
 * Exposes the four views of dialog_layout_ti_room: a close icon, an avatar, a nickname and an
 * agree text. inflate and bind both use DataBindingUtil's default component and cast the result of
 * ViewDataBinding's calls to this type.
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

/**
 * Binding for dialog_layout_ti_room. Each field is assigned once in the constructor.
 */
public abstract class SytaVexTiRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelAgreeTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final CircleImageView userIconIv;

  @NonNull
  public final TextView userNickTv;

  /**
   * The parameter order is alphabetical, not the slot order; the Impl passes slot 4 first, for
   * channelAgreeTv.
   */
  public SytaVexTiRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channelAgreeTv, ImageView closeIv, CircleImageView userIconIv, TextView userNickTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelAgreeTv = channelAgreeTv;
    this.closeIv = closeIv;
    this.userIconIv = userIconIv;
    this.userNickTv = userNickTv;
  }

  @NonNull
  public static SytaVexTiRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (SytaVexTiRoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_layout_ti_room, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SytaVexTiRoomBinding bind(@NonNull View view) {
    // Finds or makes the binding on a view that is already inflated from this layout.
    return (SytaVexTiRoomBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_layout_ti_room);
  }
}
