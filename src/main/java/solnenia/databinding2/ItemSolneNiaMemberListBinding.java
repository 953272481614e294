/*
 * Holds the view references of one member list row layout, with static factories that inflate it
 * or bind an existing view to it. The row has no variables and no nested bindings; each reference
 * is final and is stored by the constructor, which a subclass calls after locating the views.
 * Shortcut overloads add DataBindingUtil's default component and forward to the overloads that
 * call into ViewDataBinding with the layout id.
 */
package solnenia.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;
import com.netease.cc.cui.CcFunFontTextView;
import com.netease.cc.widget.CircleImageView;

abstract public class ItemSolneNiaMemberListBinding extends ViewDataBinding {

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgMemberCard;

  @NonNull
  public final CircleImageView imgUserAvatar;

  @NonNull
  public final TextView tvCheckInNum;

  @NonNull
  public final CcFunFontTextView tvMemberExp;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewTitleDivider;

  /**
   * Stores the views a subclass has located; _localFieldCount goes to ViewDataBinding to size its
   * observed-field tracking.
   */
  public ItemSolneNiaMemberListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, ImageView imgMemberCard,
      CircleImageView imgUserAvatar, TextView tvCheckInNum, CcFunFontTextView tvMemberExp,
      TextView tvPosition, TextView tvUserName, View viewTitleDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.imgMemberCard = imgMemberCard;
    this.imgUserAvatar = imgUserAvatar;
    this.tvCheckInNum = tvCheckInNum;
    this.tvMemberExp = tvMemberExp;
    this.tvPosition = tvPosition;
    this.tvUserName = tvUserName;
    this.viewTitleDivider = viewTitleDivider;
  }

  @NonNull
  public static ItemSolneNiaMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return ItemSolneNiaMemberListBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSolneNiaMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; attachToRoot decides whether the new row view is added
    // to root.
    return ItemSolneNiaMemberListBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSolneNiaMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSolneNiaMemberListBinding>inflateInternal(inflater, R.layout.item_audio_hall_member_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSolneNiaMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the row view itself, for
    // example inside a list.
    return ViewDataBinding.<ItemSolneNiaMemberListBinding>inflateInternal(inflater, R.layout.item_audio_hall_member_list, null, false, component);
  }

  public static ItemSolneNiaMemberListBinding bind(@NonNull View view) {
    return ItemSolneNiaMemberListBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSolneNiaMemberListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that already holds this layout and casts the result of ViewDataBinding.bind
    // to this type.
    return (ItemSolneNiaMemberListBinding)bind(component, view, R.layout.item_audio_hall_member_list);
  }
}
