/*
 * Wires MineSweepOverAwardResultDialogFragment's Butter Knife fields to views inside source, and
 * routes the three button clicks to its onClick. The constructor fills every target field and also
 * keeps the three clickable views in its own fields. unbind later clears both, so a binding is
 * constructed once and unbound at most once.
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

import hg.R;

public class MineSweepOverAwardResultDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as released.
   */
  public MineSweepOverAwardResultDialogFragment target;

  /**
   * The clickable views are kept here as well as in the target so that unbind can still reach them
   * after nulling the target's fields.
   */
  public View closeGameView;

  public View oneMoreView;

  public View iKnowView;

  @UiThread
  public MineSweepOverAwardResultDialogFragment_ViewBinding(
      final MineSweepOverAwardResultDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view has another type, so the
    // layout must contain every bound id.
    target.imgAward = Utils.findRequiredViewAsType(source, R.id.img_award, "field 'imgAward'", ImageView.class);
    target.tvAwardName = Utils.findRequiredViewAsType(source, R.id.tv_award_name, "field 'tvAwardName'", TextView.class);
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", RecyclerView.class);
    // Looked up once as a plain View, so the same instance receives both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_close_game, "field 'btnCloseGame' and method 'onClick'");
    target.btnCloseGame = Utils.castView(view, R.id.btn_close_game, "field 'btnCloseGame'", TextView.class);
    closeGameView = view;
    // DebouncingOnClickListener drops further taps until it re-enables itself on the main thread,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_more, "field 'btnOneMore' and method 'onClick'");
    target.btnOneMore = Utils.castView(view, R.id.btn_one_more, "field 'btnOneMore'", TextView.class);
    oneMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_i_know, "field 'btnKnow' and method 'onClick'");
    target.btnKnow = Utils.castView(view, R.id.btn_i_know, "field 'btnKnow'", TextView.class);
    iKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boxList = Utils.findRequiredViewAsType(source, R.id.box_list, "field 'boxList'", RecyclerView.class);
    target.msg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg_1, "field 'msg1'", TextView.class);
    target.msg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_2, "field 'msg2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSweepOverAwardResultDialogFragment target = this.target;
    // A second unbind throws instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAward = null;
    target.tvAwardName = null;
    target.rvUsers = null;
    target.btnCloseGame = null;
    target.btnOneMore = null;
    target.btnKnow = null;
    target.boxList = null;
    target.msg1 = null;
    target.msg2 = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    closeGameView.setOnClickListener(null);
    closeGameView = null;
    oneMoreView.setOnClickListener(null);
    oneMoreView = null;
    iKnowView.setOnClickListener(null);
    iKnowView = null;
  }
}
