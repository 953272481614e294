/*
 * Exposes the views of one layout as typed final fields and offers three ways to get a binding:
 * inflate the layout on its own, inflate it against a parent, or bind a view already inflated.
 * Each public entry point passes DataBindingUtil's default component to a deprecated overload that
 * takes the component explicitly. Those overloads hand the layout resource id to
 * ViewDataBinding.inflateInternal or bind. The abstract class holds no binding logic of its own,
 * and each field is set once in the constructor from its argument.
 */
package userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

/**
 * Abstract binding for layout_user_info_top that exposes its 25 views. ProfileCardBindingImpl supplies
 * them from the inflated hierarchy, with clBottom as the root.
 */
public abstract class ProfileCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView checkingBadge;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final ConstraintLayout roomEntry;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final CCSVGAImageView inRoomBoardSvga;

  @NonNull
  public final CCSVGAImageView inRoomSvga;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView officialBadge;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView cuteIdText;

  @NonNull
  public final TextView followerCountText;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView honorEntry;

  @NonNull
  public final TextView broadcastText;

  @NonNull
  public final TextView lordanorCountText;

  @NonNull
  public final TextView followingCountText;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final ImageView ivClose;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track, and
   * ProfileCardBindingImpl passes 0. Every view argument must already be cast to its type by the
   * caller.
   */
  public ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, ImageView checkingBadge, ImageView genderIcon, CircleImageView avatar,
      LinearLayout userInfoLayout, ConstraintLayout roomEntry, ConstraintLayout clBottom,
      CCSVGAImageView inRoomBoardSvga, CCSVGAImageView inRoomSvga, TextView nicknameText, TextView ageText,
      TextView officialBadge, TextView signatureText, TextView cuteIdText, TextView followerCountText, TextView birthdayText,
      TextView locationText, ImageView ivArrow, TextView honorEntry, TextView broadcastText, TextView lordanorCountText,
      TextView followingCountText, TextView tvExtra, TextView editButton, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields take their arguments strictly by position, so the argument order in
    // ProfileCardBindingImpl must match this parameter list. Swapping two TextView arguments still
    // compiles but binds the wrong views.
    this.coverImage = coverImage;
    this.checkingBadge = checkingBadge;
    this.genderIcon = genderIcon;
    this.avatar = avatar;
    this.userInfoLayout = userInfoLayout;
    this.roomEntry = roomEntry;
    this.clBottom = clBottom;
    this.inRoomBoardSvga = inRoomBoardSvga;
    this.inRoomSvga = inRoomSvga;
    this.nicknameText = nicknameText;
    this.ageText = ageText;
    this.officialBadge = officialBadge;
    this.signatureText = signatureText;
    this.cuteIdText = cuteIdText;
    this.followerCountText = followerCountText;
    this.birthdayText = birthdayText;
    this.locationText = locationText;
    this.ivArrow = ivArrow;
    this.honorEntry = honorEntry;
    this.broadcastText = broadcastText;
    this.lordanorCountText = lordanorCountText;
    this.followingCountText = followingCountText;
    this.tvExtra = tvExtra;
    this.editButton = editButton;
    this.ivClose = ivClose;
  }

  /**
   * With no parent, the layout's root gets no layout params from a container; use
   * inflateWithParent when the root's size attributes matter.
   */
  @NonNull
  public static ProfileCardBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * parent supplies layout params for the root. With attachToParent true the root is also added to
   * parent; with false, adding it is left to the caller.
   */
  @NonNull
  public static ProfileCardBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be a root inflated from layout_user_info_top. Otherwise there is no binding for this
   * layout to return.
   */
  public static ProfileCardBinding bind(@NonNull View view) {
    // Uses the default component, so any custom DataBindingComponent must be set through
    // DataBindingUtil beforehand.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileCardBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ProfileCardBinding>inflateInternal(inflater, cc.netease.com.userinfo.R.layout.layout_user_info_top, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ProfileCardBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflateWithComponent with a null parent and attachToParent false.
    return ViewDataBinding.<ProfileCardBinding>inflateInternal(inflater, cc.netease.com.userinfo.R.layout.layout_user_info_top, null, false, component);
  }

  @Deprecated
  public static ProfileCardBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the binding is built for layout_user_info_top, then narrows the
    // result to this type.
    return (ProfileCardBinding)bind(component, view, cc.netease.com.userinfo.R.layout.layout_user_info_top);
  }
}
