/*
 * Gives typed access to the views of the dialog_accompany_boss_demand layout, so callers need no
 * findViewById. The constructor only stores each view it is given, and
 * DialogAccompanyBossDemandBindingImpl looks the views up and passes them in. The static inflate
 * overloads create new views from the layout, while the bind overloads wrap a view that already
 * exists. Each overload without a component argument passes DataBindingUtil.getDefaultComponent()
 * to the deprecated overload that takes one.
 */
package sytavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.sytavex.R;

public abstract class DialogAccompanyBossDemandBinding extends ViewDataBinding {
  /**
   * Each field holds the view whose id is its name in snake case, so btnClose is R.id.btn_close
   * and tvBossNickname is R.id.tv_boss_nickname.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnStopOrder;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout layoutDemand;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  @NonNull
  public final TextView tvBossNickname;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderTitle;

  @NonNull
  public final TextView tvOrdering;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final TextView tvSkillName;

  @NonNull
  public final TextView tvSkillNameTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount is how many observable local fields the binding tracks, and the Impl passes
   * 0. Views must arrive in this exact parameter order, which is not the order of their slots in
   * the Impl.
   */
  public DialogAccompanyBossDemandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnClose, Button btnStopOrder, Guideline guideline,
      ConstraintLayout layoutDemand, ConstraintLayout layoutUserInfo, TextView tvBossNickname,
      TextView tvGender, TextView tvGenderTitle, TextView tvOrdering, TextView tvPrice,
      TextView tvPriceTitle, TextView tvRemark, TextView tvRemarkTitle, TextView tvSkillName,
      TextView tvSkillNameTitle, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnStopOrder = btnStopOrder;
    this.guideline = guideline;
    this.layoutDemand = layoutDemand;
    this.layoutUserInfo = layoutUserInfo;
    this.tvBossNickname = tvBossNickname;
    this.tvGender = tvGender;
    this.tvGenderTitle = tvGenderTitle;
    this.tvOrdering = tvOrdering;
    this.tvPrice = tvPrice;
    this.tvPriceTitle = tvPriceTitle;
    this.tvRemark = tvRemark;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvSkillName = tvSkillName;
    this.tvSkillNameTitle = tvSkillNameTitle;
    this.tvTime = tvTime;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, also becomes the parent of the
   * inflated views.
   */
  @NonNull
  public static DialogAccompanyBossDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAccompanyBossDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAccompanyBossDemandBinding>inflateInternal(inflater, R.layout.dialog_accompany_boss_demand, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAccompanyBossDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAccompanyBossDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false, so the new views have no parent and the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<DialogAccompanyBossDemandBinding>inflateInternal(inflater, R.layout.dialog_accompany_boss_demand, null, false, component);
  }

  /**
   * Creates no views; it wraps one already inflated from this layout.
   */
  public static DialogAccompanyBossDemandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAccompanyBossDemandBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogAccompanyBossDemandBinding)bind(component, view, R.layout.dialog_accompany_boss_demand);
  }
}
