/*
 * Holds typed references to the fourteen views of R.layout.item_layout_team_audio_base_user_info:
 * the avatar, the nickname, the icons and the profile text views. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the overload that takes
 * one. That overload calls the ViewDataBinding helper with this layout id and casts the result.
 * ItemLayoutSytaVexBaseUserInfoBindingImpl builds the instance and passes every view to the
 * constructor, so all fields are final and set once.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;
import com.netease.cc.widget.CircleImageView;

/**
 * Abstract; ItemLayoutSytaVexBaseUserInfoBindingImpl finds the views and keeps the rebind flag,
 * while callers use only the fields and factories.
 */
public abstract class ItemLayoutSytaVexBaseUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView copyIdIcon;

  @NonNull
  public final ImageView genderIcon;

  /**
   * A CircleImageView rather than a plain ImageView, so its own API is available without a cast.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView expLevelIcon;

  @NonNull
  public final TextView accompanyTitleText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView constellationText;

  @NonNull
  public final TextView cuteIdText;

  @NonNull
  public final TextView ipBelongText;

  @NonNull
  public final TextView kolAuthenText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView signatureText;

  /**
   * A LinearLayout container, so callers can add child views to it or remove them.
   */
  @NonNull
  public final LinearLayout iconParentLayout;

  /**
   * Parameters run in field order, which differs from the slot order in the Impl; a change here
   * must keep the Impl's argument list in the same sequence.
   */
  public ItemLayoutSytaVexBaseUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView copyIdIcon, ImageView genderIcon,
      CircleImageView avatarImage, ImageView expLevelIcon, TextView accompanyTitleText,
      TextView ageText, TextView cityText, TextView constellationText, TextView cuteIdText,
      TextView ipBelongText, TextView kolAuthenText, TextView nicknameText,
      TextView signatureText, LinearLayout iconParentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyIdIcon = copyIdIcon;
    this.genderIcon = genderIcon;
    this.avatarImage = avatarImage;
    this.expLevelIcon = expLevelIcon;
    this.accompanyTitleText = accompanyTitleText;
    this.ageText = ageText;
    this.cityText = cityText;
    this.constellationText = constellationText;
    this.cuteIdText = cuteIdText;
    this.ipBelongText = ipBelongText;
    this.kolAuthenText = kolAuthenText;
    this.nicknameText = nicknameText;
    this.signatureText = signatureText;
    this.iconParentLayout = iconParentLayout;
  }

  public static ItemLayoutSytaVexBaseUserInfoBinding bind(@NonNull View view) {
    // Passes the current default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLayoutSytaVexBaseUserInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The helper is checked against this layout id, and the cast relies on it returning this
    // layout's binding.
    return (ItemLayoutSytaVexBaseUserInfoBinding)bind(bindingComponent, view, R.layout.item_layout_team_audio_base_user_info);
  }

  @NonNull
  public static ItemLayoutSytaVexBaseUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLayoutSytaVexBaseUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout parameters, and attachToRoot true also adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayoutSytaVexBaseUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemLayoutSytaVexBaseUserInfoBinding)inflateInternal(inflater, R.layout.item_layout_team_audio_base_user_info, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemLayoutSytaVexBaseUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument overload with a null parent and attachToRoot false.
    return (ItemLayoutSytaVexBaseUserInfoBinding)inflateInternal(inflater, R.layout.item_layout_team_audio_base_user_info, null, false, bindingComponent);
  }
}
