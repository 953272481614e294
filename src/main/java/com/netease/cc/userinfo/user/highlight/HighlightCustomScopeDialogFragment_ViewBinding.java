/*
 * Wires the dialog's views and click handlers by resource id when ButterKnife.bind runs, and
 * undoes the wiring in unbind. The three view fields are assigned straight into the fragment.
 * Cancel and confirm both route to its single onClick, which tells them apart by view id.
 */
package com.netease.cc.userinfo.user.highlight;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

import com.netease.cc.userinfo.user.view.date.DatePicker;

public class HighlightCustomScopeDialogFragment_ViewBinding implements Unbinder {
  private HighlightCustomScopeDialogFragment target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public HighlightCustomScopeDialogFragment_ViewBinding(HighlightCustomScopeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type.
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.viewDatePicker = Utils.findRequiredViewAsType(source, R.id.view_date_picker, "field 'viewDatePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener filters out rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighlightCustomScopeDialogFragment target = this.target;
    // A second unbind throws; otherwise views and listeners are released so neither side keeps the
    // other's references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.tvEndDate = null;
    target.viewDatePicker = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
