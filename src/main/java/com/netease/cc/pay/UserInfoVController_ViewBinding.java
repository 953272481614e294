/*
 * Binds the user-info views to UserInfoVController fields and wires click handlers for the tip
 * icon and the pay-history text. The constructor looks up each view under source by id, and unbind
 * undoes every field assignment and listener in a single call.
 */
package com.netease.cc.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserInfoVController_ViewBinding implements Unbinder {
  private UserInfoVController target;

  private View freeTicketTipView;

  private View tvPayHistoryView;

  @UiThread
  public UserInfoVController_ViewBinding(final UserInfoVController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so layout mismatches fail at bind time.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_pay_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_pay_user_name, "field 'userName'", TextView.class);
    target.userTicketDisplay = Utils.findRequiredViewAsType(source, R.id.tv_pay_user_ticket, "field 'userTicketDisplay'", TextView.class);
    target.freeTicketGroup = Utils.findRequiredViewAsType(source, R.id.layout_pay_user_free_ticket_number, "field 'freeTicketGroup'", Group.class);
    target.freeTicketDisplay = Utils.findRequiredViewAsType(source, R.id.tv_pay_user_free_ticket_number, "field 'freeTicketDisplay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pay_tip, "field 'freeTicketTip' and method 'showFreeCcTicketTip'");
    target.freeTicketTip = view;
    // Kept apart from target.freeTicketTip so that unbind can still remove the listener after the
    // target fields have been nulled.
    freeTicketTipView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // fast double tap runs showFreeCcTicketTip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFreeCcTicketTip(v);
      }
    });
    // The field tvPayHistory is bound to the view with id tv_pay_history. Keep this pairing when
    // renaming either side.
    view = Utils.findRequiredView(source, R.id.tv_pay_history, "field 'tvPayHistory' and method 'clickTvPayHistory'");
    target.tvPayHistory = Utils.castView(view, R.id.tv_pay_history, "field 'tvPayHistory'", TextView.class);
    tvPayHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTvPayHistory(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoVController target = this.target;
    // The target is cleared right after this check, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userTicketDisplay = null;
    target.freeTicketGroup = null;
    target.freeTicketDisplay = null;
    target.freeTicketTip = null;
    target.tvPayHistory = null;

    // Removing the listeners lets the views drop the anonymous listeners, which hold a reference
    // to the target controller.
    freeTicketTipView.setOnClickListener(null);
    freeTicketTipView = null;
    tvPayHistoryView.setOnClickListener(null);
    tvPayHistoryView = null;
  }
}
