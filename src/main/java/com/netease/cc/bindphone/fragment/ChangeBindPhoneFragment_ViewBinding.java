/*
 * Wires ChangeBindPhoneFragment's views after the base binding: it looks up each required view by
 * id, casts it into the fragment's fields, and attaches a debouncing click listener that forwards
 * to onViewClick for five clickable ids. The clickable views are also kept in private fields so
 * that unbind can detach their listeners and drop every reference, leaving the fragment's view
 * fields null.
 */
package com.netease.cc.bindphone.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;
import com.netease.cc.widget.CustomLoginInputView;

public class ChangeBindPhoneFragment_ViewBinding extends BaseBindPhoneFragment_ViewBinding {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to detect a second
   * call.
   */
  private ChangeBindPhoneFragment target;

  /**
   * These view references exist only so unbind can remove the click listeners; tv_send_msg,
   * txt_number_not_used and btn_change have no matching field on the fragment.
   */
  private View viewGetValidateCode;

  private View viewValidateSubmit;

  private View viewSendMsg;

  private View viewNumberNotUsed;

  private View viewChange;

  @UiThread
  public ChangeBindPhoneFragment_ViewBinding(final ChangeBindPhoneFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTxtBindPhone = Utils.findRequiredViewAsType(source, R.id.txt_bind_phone, "field 'mTxtBindPhone'", TextView.class);
    target.mCustomLoginInputView = Utils.findRequiredViewAsType(source, R.id.input_validate_code, "field 'mCustomLoginInputView'", CustomLoginInputView.class);
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.txt_get_validate_code, "field 'mTxtGetValidateCode' and method 'onViewClick'");
    target.mTxtGetValidateCode = Utils.castView(view, R.id.txt_get_validate_code, "field 'mTxtGetValidateCode'", TextView.class);
    viewGetValidateCode = view;
    // DebouncingOnClickListener suppresses clicks that come in quick succession, so a burst of
    // taps reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_validate, "field 'mTxtValidateSubmit' and method 'onViewClick'");
    target.mTxtValidateSubmit = Utils.castView(view, R.id.txt_validate, "field 'mTxtValidateSubmit'", TextView.class);
    viewValidateSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.layoutCurrentPhone = Utils.findRequiredViewAsType(source, R.id.layout_current_phone, "field 'layoutCurrentPhone'", ViewGroup.class);
    target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
    target.layoutOpt = Utils.findRequiredViewAsType(source, R.id.layout_opt, "field 'layoutOpt'", ViewGroup.class);
    // These ids are bound only for clicks; onViewClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "method 'onViewClick'");
    viewSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_number_not_used, "method 'onViewClick'");
    viewNumberNotUsed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'onViewClick'");
    viewChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeBindPhoneFragment target = this.target;
    // This is the exception that onDestroyView catches. target is cleared before anything else, so
    // any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBindPhone = null;
    target.mCustomLoginInputView = null;
    target.mTxtGetValidateCode = null;
    target.mTxtValidateSubmit = null;
    target.layoutCurrentPhone = null;
    target.tvCurrentPhone = null;
    target.layoutOpt = null;

    // Removing the listeners from the views stops the views from holding the fragment through the
    // anonymous listener classes.
    viewGetValidateCode.setOnClickListener(null);
    viewGetValidateCode = null;
    viewValidateSubmit.setOnClickListener(null);
    viewValidateSubmit = null;
    viewSendMsg.setOnClickListener(null);
    viewSendMsg = null;
    viewNumberNotUsed.setOnClickListener(null);
    viewNumberNotUsed = null;
    viewChange.setOnClickListener(null);
    viewChange = null;

    // The base bindings are cleared last.
    super.unbind();
  }
}
