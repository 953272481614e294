/*
 * Wires MineSweepingBombResultDialogFragment's six bound fields to views in source, and sends the
 * three button clicks to its onClick. The constructor records the clickable views, and unbind
 * nulls the fragment's fields before detaching those listeners.
 */
package com.netease.cc.solnenia.controller.sweep.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hg.R;

public class MineSweepingBombResultDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public MineSweepingBombResultDialogFragment target;

  public View closeGameView;

  public View oneMoreView;

  public View iKnowView;

  @UiThread
  public MineSweepingBombResultDialogFragment_ViewBinding(
      final MineSweepingBombResultDialogFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source or the view has another type.
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_game, "field 'btnCloseGame' and method 'onClick'");
    target.btnCloseGame = Utils.castView(view, R.id.btn_close_game, "field 'btnCloseGame'", TextView.class);
    closeGameView = view;
    // Debounced so that a quick double tap on a button calls onClick only once.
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
    target.boxList = Utils.findRequiredViewAsType(source, R.id.box_list, "field 'boxList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_i_know, "field 'btnKnow' and method 'onClick'");
    target.btnKnow = Utils.castView(view, R.id.btn_i_know, "field 'btnKnow'", TextView.class);
    iKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.msg2Tv = Utils.findRequiredViewAsType(source, R.id.tv_msg_2, "field 'msg2Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSweepingBombResultDialogFragment target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUsers = null;
    target.btnCloseGame = null;
    target.btnOneMore = null;
    target.boxList = null;
    target.btnKnow = null;
    target.msg2Tv = null;

    // Removing the listeners, which capture target, keeps the views from holding the fragment.
    closeGameView.setOnClickListener(null);
    closeGameView = null;
    oneMoreView.setOnClickListener(null);
    oneMoreView = null;
    iKnowView.setOnClickListener(null);
    iKnowView = null;
  }
}
