/*
 * Connects the confirm-order dialog fragment to its views with ButterKnife. The constructor looks
 * up each required view in the inflated source and casts it into the matching target field. Seven
 * clickable views get a debouncing listener that forwards to target.onClick, and this binding
 * keeps those seven views so unbind can detach their listeners later. unbind must be called once,
 * after the constructor. It nulls every view field the constructor set in the target and throws if
 * it is called again.
 */
package com.netease.cc.ixtaria.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;

/**
 * One instance serves one fragment and one view hierarchy. The target field is the only record of
 * whether the bindings are still live.
 */
public class AccompanyConfirmOrderDialogFragment_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind. unbind treats null here as proof of a repeated call.
    */
   private AccompanyConfirmOrderDialogFragment target;
   /**
    * These views are kept only so unbind can remove their listeners. The last four (close, switch
    * skill, blank, back) are click targets only and have no field in the target.
    */
   private View viewNumberMinus;
   private View viewNumberAdd;
   private View viewAccompanyAvatar;
   private View viewClose;
   private View viewSwitchSkill;
   private View viewBlank;
   private View viewBack;

   /**
    * Must run on the main thread with source already holding every id below. findRequiredView and
    * findRequiredViewAsType throw if an id is absent or has the wrong type, and the quoted
    * description names the field or method in that error.
    */
   @UiThread
   public AccompanyConfirmOrderDialogFragment_ViewBinding(final AccompanyConfirmOrderDialogFragment target, View source) {
      this.target = target;
      target.layoutOrderDetail = Utils.findRequiredViewAsType(source, R.id.layout_order_detail, "field 'layoutOrderDetail'", ConstraintLayout.class);
      target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ConstraintLayout.class);
      target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
      target.tvOrderPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_order_price_unit, "field 'tvOrderPriceUnit'", TextView.class);
      target.imgSkillIcon = Utils.findRequiredViewAsType(source, R.id.img_skill_icon, "field 'imgSkillIcon'", ImageView.class);
      target.tvCQuan = Utils.findRequiredViewAsType(source, R.id.tv_c_quan, "field 'tvCQuan'", TextView.class);
      target.tvCQuanUnit = Utils.findRequiredViewAsType(source, R.id.tv_c_quan_unit, "field 'tvCQuanUnit'", TextView.class);
      target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'tvSkillName'", TextView.class);
      // A view that is both a field and a click target is looked up once as a plain View and then
      // cast into the field. The same instance gets the listener and is saved for unbind.
      View view = Utils.findRequiredView(source, R.id.img_number_minus, "field 'imgNumberMinus' and method 'onClick'");
      target.imgNumberMinus = Utils.castView(view, R.id.img_number_minus, "field 'imgNumberMinus'", ImageView.class);
      this.viewNumberMinus = view;
      // Every listener forwards to the single target.onClick, which must tell the views apart by
      // id. The debouncing base class calls doClick, not onClick, so doClick is the method
      // overridden.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      // tvNumber is bound as an EditText, the only editable view in this binding. It sits between
      // the minus and add click targets.
      target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", EditText.class);
      view = Utils.findRequiredView(source, R.id.img_number_add, "field 'imgNumberAdd' and method 'onClick'");
      target.imgNumberAdd = Utils.castView(view, R.id.img_number_add, "field 'imgNumberAdd'", ImageView.class);
      this.viewNumberAdd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.layoutAccompanyInfo = Utils.findRequiredViewAsType(source, R.id.layout_accompany_info, "field 'layoutAccompanyInfo'", ConstraintLayout.class);
      view = Utils.findRequiredView(source, R.id.img_accompany_avatar, "field 'imgAccompanyAvatar' and method 'onClick'");
      target.imgAccompanyAvatar = Utils.castView(view, R.id.img_accompany_avatar, "field 'imgAccompanyAvatar'", CircleImageView.class);
      this.viewAccompanyAvatar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.tvAccompanyName = Utils.findRequiredViewAsType(source, R.id.tv_accompany_name, "field 'tvAccompanyName'", TextView.class);
      target.imgAccompanyGender = Utils.findRequiredViewAsType(source, R.id.img_accompany_gender, "field 'imgAccompanyGender'", ImageView.class);
      target.tvTakeOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_take_order_total, "field 'tvTakeOrderTotal'", TextView.class);
      target.tvTOderPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_price_title, "field 'tvTOderPriceTotal'", TextView.class);
      target.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
      target.layoutSwitchSkill = Utils.findRequiredViewAsType(source, R.id.layout_accompany_switch_order, "field 'layoutSwitchSkill'", ConstraintLayout.class);
      target.recyclerViewSkill = Utils.findRequiredViewAsType(source, R.id.recyclerview_skill, "field 'recyclerViewSkill'", RecyclerView.class);
      target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", Button.class);
      target.orderEffectHint = Utils.findRequiredViewAsType(source, R.id.tv_order_effect_hint, "field 'orderEffectHint'", TextView.class);
      // From here on the views are click targets only. The description mentions just the method,
      // and nothing is written into the target.
      view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
      this.viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_switch_skill, "method 'onClick'");
      this.viewSwitchSkill = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.view_blank, "method 'onClick'");
      this.viewBlank = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
      this.viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      // The target is read into a local and the field is cleared before anything else. A second
      // call then hits the null check and throws IllegalStateException instead of touching the
      // views again.
      AccompanyConfirmOrderDialogFragment boundTarget = this.target;
      if (boundTarget == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // Clearing the target's fields drops its references to the view hierarchy. Any target
         // code that runs after unbind must not dereference them.
         boundTarget.layoutOrderDetail = null;
         boundTarget.layoutBottom = null;
         boundTarget.tvOrderPrice = null;
         boundTarget.tvOrderPriceUnit = null;
         boundTarget.imgSkillIcon = null;
         boundTarget.tvCQuan = null;
         boundTarget.tvCQuanUnit = null;
         boundTarget.tvSkillName = null;
         boundTarget.imgNumberMinus = null;
         boundTarget.tvNumber = null;
         boundTarget.imgNumberAdd = null;
         boundTarget.layoutAccompanyInfo = null;
         boundTarget.imgAccompanyAvatar = null;
         boundTarget.tvAccompanyName = null;
         boundTarget.imgAccompanyGender = null;
         boundTarget.tvTakeOrderTotal = null;
         boundTarget.tvTOderPriceTotal = null;
         boundTarget.tvDiscounts = null;
         boundTarget.layoutSwitchSkill = null;
         boundTarget.recyclerViewSkill = null;
         boundTarget.btnOrder = null;
         boundTarget.orderEffectHint = null;
         // Each listener is removed before its reference is dropped. A click that arrives later is
         // then no longer forwarded to target.onClick.
         this.viewNumberMinus.setOnClickListener(null);
         this.viewNumberMinus = null;
         this.viewNumberAdd.setOnClickListener(null);
         this.viewNumberAdd = null;
         this.viewAccompanyAvatar.setOnClickListener(null);
         this.viewAccompanyAvatar = null;
         this.viewClose.setOnClickListener(null);
         this.viewClose = null;
         this.viewSwitchSkill.setOnClickListener(null);
         this.viewSwitchSkill = null;
         this.viewBlank.setOnClickListener(null);
         this.viewBlank = null;
         this.viewBack.setOnClickListener(null);
         this.viewBack = null;
      }
   }
}
