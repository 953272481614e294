/*
 * Declares a binding for a list item layout that holds a circular avatar image and two text views,
 * and provides the static factories callers use to get one. Every factory ends in the library's
 * bind or inflateInternal with the same layout resource, so the object returned is whatever
 * concrete subclass the library maps to that layout. The overloads without a component argument
 * only fill in the default binding component.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;
import com.netease.cc.widget.CircleImageView;

public abstract class HugMicItemBinding extends ViewDataBinding {

  /**
   * Receives the three views the subclass has already located and keeps them in final fields, so
   * callers can reach them without looking them up again.
   */
  public HugMicItemBinding(Object _bindingComponent, View _root,
                    int _localFieldCount, CircleImageView avatarImage, TextView nickNameText,
                    TextView inviteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nickNameText = nickNameText;
    this.inviteText = inviteText;
  }

  @NonNull
  public final CircleImageView avatarImage;
  @NonNull
  public final TextView nickNameText;
  @NonNull
  public final TextView inviteText;

  /**
   * The view must be the root of this item layout for bind to produce this type.
   */
  public static HugMicItemBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HugMicItemBinding bindView(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<HugMicItemBinding>bind(component, view, R.layout.item_layout_team_audio_hug_mic);
  }

  @NonNull
  public static HugMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent false, the parent only supplies layout params, and the caller must add the
   * returned root itself.
   */
  @NonNull
  public static HugMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HugMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<HugMicItemBinding>inflateInternal(inflater, R.layout.item_layout_team_audio_hug_mic, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static HugMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HugMicItemBinding>inflateInternal(inflater, R.layout.item_layout_team_audio_hug_mic, null, false, component);
  }
}
