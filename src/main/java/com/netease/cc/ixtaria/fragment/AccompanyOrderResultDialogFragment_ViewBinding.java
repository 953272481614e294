/*
 * Binds the order-result dialog's seven text and image views into its fields. Clicks on the chat
 * button, close icon and detail layout are routed to the fragment's onClick. unbind clears those
 * fields and listeners, and it throws if the bindings were already cleared.
 */
package com.netease.cc.ixtaria.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;

public class AccompanyOrderResultDialogFragment_ViewBinding implements Unbinder {
   private AccompanyOrderResultDialogFragment target;
   /**
    * Only the three click targets are kept here, so unbind can remove their listeners. None of
    * them is a field of the fragment.
    */
   private View viewGotoChat;
   private View viewClose;
   private View viewDetail;

   @UiThread
   public AccompanyOrderResultDialogFragment_ViewBinding(final AccompanyOrderResultDialogFragment target, View source) {
      this.target = target;
      target.imgAnchorAvatar = Utils.findRequiredViewAsType(source, R.id.img_anchor_avatar, "field 'imgAnchorAvatar'", CircleImageView.class);
      target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'tvSkillName'", TextView.class);
      target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
      target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
      target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
      target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
      // Each of these three views only receives a click listener, and the fragment tells them
      // apart by id.
      View view = Utils.findRequiredView(source, R.id.btn_goto_chat, "method 'onClick'");
      this.viewGotoChat = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
      this.viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.layout_detail, "method 'onClick'");
      this.viewDetail = view;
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
      AccompanyOrderResultDialogFragment boundTarget = this.target;
      if (boundTarget == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The target is cleared first, so a second unbind throws instead of running again.
         this.target = null;
         boundTarget.imgAnchorAvatar = null;
         boundTarget.tvPrice = null;
         boundTarget.tvSkillName = null;
         boundTarget.tvAnchorName = null;
         boundTarget.tvPriceTotal = null;
         boundTarget.tvOrderNumber = null;
         boundTarget.tvOrderCreateTime = null;
         // Removing the listeners stops later clicks from reaching onClick after the fragment's
         // view fields have been nulled.
         this.viewGotoChat.setOnClickListener(null);
         this.viewGotoChat = null;
         this.viewClose.setOnClickListener(null);
         this.viewClose = null;
         this.viewDetail.setOnClickListener(null);
         this.viewDetail = null;
      }
   }
}
