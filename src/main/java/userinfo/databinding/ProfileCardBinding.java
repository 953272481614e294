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
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final CCSVGAImageView svgaGift;

  @NonNull
  public final CCSVGAImageView svgaEffect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final ImageView ivClose;

  /**
   * Views are matched by argument position, not by name. Swapping two parameters of the same type
   * would silently bind the wrong view to a field.
   */
  public ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, ImageView ivBadge, ImageView ivIcon, CircleImageView civAvatar,
      LinearLayout llContainer, ConstraintLayout clTop, ConstraintLayout clBottom,
      CCSVGAImageView svgaGift, CCSVGAImageView svgaEffect, TextView tvName, TextView tvLevel,
      TextView tvTitle, TextView tvContent, TextView tvSubtitle, TextView tvCount, TextView tvTime,
      TextView tvStatus, ImageView ivArrow, TextView tvAction, TextView tvHint, TextView tvNote,
      TextView tvDesc, TextView tvExtra, TextView tvFooter, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivBadge = ivBadge;
    this.ivIcon = ivIcon;
    this.civAvatar = civAvatar;
    this.llContainer = llContainer;
    this.clTop = clTop;
    this.clBottom = clBottom;
    this.svgaGift = svgaGift;
    this.svgaEffect = svgaEffect;
    this.tvName = tvName;
    this.tvLevel = tvLevel;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvSubtitle = tvSubtitle;
    this.tvCount = tvCount;
    this.tvTime = tvTime;
    this.tvStatus = tvStatus;
    this.ivArrow = ivArrow;
    this.tvAction = tvAction;
    this.tvHint = tvHint;
    this.tvNote = tvNote;
    this.tvDesc = tvDesc;
    this.tvExtra = tvExtra;
    this.tvFooter = tvFooter;
    this.ivClose = ivClose;
  }

  /**
   * Inflates with no parent and no attaching, using the default binding component.
   */
  @NonNull
  public static ProfileCardBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToParent is true the root is added to parent. The binding is returned either way.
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
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take a component are deprecated. Callers should prefer the variants above,
   * which pass the default component.
   */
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
    // With a null parent, the root's XML layout params are not resolved against any container.
    return ViewDataBinding.<ProfileCardBinding>inflateInternal(inflater, cc.netease.com.userinfo.R.layout.layout_user_info_top, null, false, component);
  }

  @Deprecated
  public static ProfileCardBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ProfileCardBinding)bind(component, view, cc.netease.com.userinfo.R.layout.layout_user_info_top);
  }
}
