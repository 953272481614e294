/*
 * Binds the award dialog's eight views into MineSweepAwardDialogFragment and wires the OK button
 * to its onClick, then undoes both in unbind. Views are found by id under the dialog's root; the
 * button view is also kept in btnIKnowView so unbind can remove its listener. unbind clears the
 * target reference first, so a second call throws.
 */
package com.netease.cc.solnenia.controller.sweep.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.solnenia.R;

public class MineSweepAwardDialogFragment_ViewBinding implements Unbinder {
  public MineSweepAwardDialogFragment target;

  /**
   * Kept separately from target.btnKnow because unbind nulls the target's field before it needs
   * this view to drop the listener.
   */
  public View btnIKnowView;

  @UiThread
  public MineSweepAwardDialogFragment_ViewBinding(final MineSweepAwardDialogFragment target,
      View source) {
    this.target = target;

    target.imgAward = Utils.findRequiredViewAsType(source, R.id.img_award, "field 'imgAward'", ImageView.class);
    target.tvAwardName = Utils.findRequiredViewAsType(source, R.id.tv_award_name, "field 'tvAwardName'", TextView.class);
    target.imgBoxOpened = Utils.findRequiredViewAsType(source, R.id.img_box_opened, "field 'imgBoxOpened'", ImageView.class);
    target.tvBoxLevelLocation = Utils.findRequiredViewAsType(source, R.id.tv_box_level_location, "field 'tvBoxLevelLocation'", TextView.class);
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", RecyclerView.class);
    // The button is found once as a plain view and then cast, so the same view both fills the
    // field and gets the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_i_know, "field 'btnKnow' and method 'onClick'");
    target.btnKnow = Utils.castView(view, R.id.btn_i_know, "field 'btnKnow'", TextView.class);
    btnIKnowView = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive in quick succession, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.msg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg_1, "field 'msg1'", TextView.class);
    target.msg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_2, "field 'msg2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSweepAwardDialogFragment target = this.target;
    // Guard against a second unbind, which would otherwise null fields and listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAward = null;
    target.tvAwardName = null;
    target.imgBoxOpened = null;
    target.tvBoxLevelLocation = null;
    target.rvUsers = null;
    target.btnKnow = null;
    target.msg1 = null;
    target.msg2 = null;

    // Removing the listener drops its reference to the fragment, which the anonymous listener
    // captured.
    btnIKnowView.setOnClickListener(null);
    btnIKnowView = null;
  }
}
