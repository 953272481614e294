/*
 * Connects UserWebWithDrawVerifyFragment to its layout. The constructor finds each required view
 * by id, casts it, and stores it in the fragment's fields. It also attaches debounced click
 * listeners to btn_confirm and btn_close, both of which call the fragment's single onClick. unbind
 * reverses all of this and may be called only once.
 */
package com.netease.cc.activity.more.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.R;
import com.netease.cc.widget.VerifyCodeView;

public class UserWebWithDrawVerifyFragment_ViewBinding implements Unbinder {
  private UserWebWithDrawVerifyFragment target;

  private View view1;

  private View view2;

  @UiThread
  public UserWebWithDrawVerifyFragment_ViewBinding(UserWebWithDrawVerifyFragment target,
      View source) {
    this.target = target;

    target.mTvHintPhoneVerify = Utils.findRequiredViewAsType(source, R.id.tv_hint_phone_verify, "field 'mTvHintPhoneVerify'", TextView.class);
    target.mTvHintPhoneVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_time_phone_verify_code, "field 'mTvHintPhoneVerifyCode'", TextView.class);
    target.mVerifyPhoneCodeView = Utils.findRequiredViewAsType(source, R.id.view_verify_phone, "field 'mVerifyPhoneCodeView'", VerifyCodeView.class);
    target.mTvVerifyGeneralCommandViewTitle = Utils.findRequiredViewAsType(source, R.id.view_verify_general_command_title, "field 'mTvVerifyGeneralCommandViewTitle'", TextView.class);
    target.mVerifyGeneralCommandView = Utils.findRequiredViewAsType(source, R.id.view_verify_general_command, "field 'mVerifyGeneralCommandView'", VerifyCodeView.class);
    // The confirm button is both a bound field and a click target, so one lookup serves both.
    // view1 is kept so that unbind can detach its listener.
    view1 = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view1, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    // DebouncingOnClickListener filters out rapid repeated taps before they reach target.onClick,
    // which then tells the two buttons apart by id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewVerify = Utils.findRequiredView(source, R.id.view_web_withdraw_verify, "field 'viewVerify'");
    view2 = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWebWithDrawVerifyFragment target = this.target;
    // target is cleared before the fields are nulled, so a second call throws here. The fragment's
    // onDestroyView catches that exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHintPhoneVerify = null;
    target.mTvHintPhoneVerifyCode = null;
    target.mVerifyPhoneCodeView = null;
    target.mTvVerifyGeneralCommandViewTitle = null;
    target.mVerifyGeneralCommandView = null;
    target.btnConfirm = null;
    target.viewVerify = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
