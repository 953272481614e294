/*
 * Wires MineSweepOverEmptyResultDialogFragment's four bound fields to views in source, and sends
 * the three button clicks to its onClick. The constructor keeps the clickable views so that unbind
 * can detach their listeners after nulling the fragment's fields.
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

public class MineSweepOverEmptyResultDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  public MineSweepOverEmptyResultDialogFragment target;

  public View iKnowView;

  public View closeGameView;

  public View oneMoreView;

  @UiThread
  public MineSweepOverEmptyResultDialogFragment_ViewBinding(
      final MineSweepOverEmptyResultDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id or the view is not a TextView, so the layout must provide
    // every bound id.
    view = Utils.findRequiredView(source, R.id.btn_i_know, "field 'btnIKnow' and method 'onClick'");
    target.btnIKnow = Utils.castView(view, R.id.btn_i_know, "field 'btnIKnow'", TextView.class);
    iKnowView = view;
    // The debouncing listener ignores repeat taps until it re-enables on the main thread, so one
    // burst calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_game, "field 'btnCloseGame' and method 'onClick'");
    target.btnCloseGame = Utils.castView(view, R.id.btn_close_game, "field 'btnCloseGame'", TextView.class);
    closeGameView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSweepOverEmptyResultDialogFragment target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIKnow = null;
    target.btnCloseGame = null;
    target.btnOneMore = null;
    target.boxList = null;

    // Each listener captures target, so it is removed to drop the views' path back to the
    // fragment.
    iKnowView.setOnClickListener(null);
    iKnowView = null;
    closeGameView.setOnClickListener(null);
    closeGameView = null;
    oneMoreView.setOnClickListener(null);
    oneMoreView = null;
  }
}
