/*
 * Binds the empty-result dialog's OK button into MineSweepEmptyDialogFragment and routes its
 * clicks to onClick; unbind nulls the field and removes the listener. The button view is held in
 * btnIKnowView so the listener can still be removed after the target reference is cleared.
 */
package com.netease.cc.solnenia.controller.sweep.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.solnenia.R;

public class MineSweepEmptyDialogFragment_ViewBinding implements Unbinder {
  public MineSweepEmptyDialogFragment target;

  public View btnIKnowView;

  @UiThread
  public MineSweepEmptyDialogFragment_ViewBinding(final MineSweepEmptyDialogFragment target,
      View source) {
    this.target = target;

    // A required lookup: the layout must contain this id, and the same view is then cast for the
    // field.
    View view = Utils.findRequiredView(source, R.id.btn_i_know, "field 'btnIKnow' and method 'onClick'");
    target.btnIKnow = Utils.castView(view, R.id.btn_i_know, "field 'btnIKnow'", TextView.class);
    btnIKnowView = view;
    // The debouncing listener passes only the first of rapid repeated clicks to onClick.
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
    MineSweepEmptyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIKnow = null;

    // Clearing the listener releases the captured fragment; a second unbind throws earlier at the
    // null-target check.
    btnIKnowView.setOnClickListener(null);
    btnIKnowView = null;
  }
}
