/*
 * Binds the sign-agreement fragment's WebView, agreement check text and next-step button into its
 * fields. Clicks on the next-step button go to onNextStep with the clicked view. unbind nulls the
 * three fields and removes the one listener it added; calling it again throws.
 */
package com.netease.cc.auth.zhimaauth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;
import com.tencent.smtt.sdk.WebView;

public class AuthSignAgreementFragment_ViewBinding implements Unbinder {
  private AuthSignAgreementFragment target;

  /**
   * Kept separately so unbind can remove the listener after the fragment's nextStepView field is
   * nulled.
   */
  private View nextStepView;

  @UiThread
  public AuthSignAgreementFragment_ViewBinding(final AuthSignAgreementFragment target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'webView'", WebView.class);
    target.signAgreementCheckView = Utils.findRequiredViewAsType(source, R.id.zhima_sign_agreement_text, "field 'signAgreementCheckView'", TextView.class);
    // The same view is both the fragment's nextStepView field and the onNextStep click target.
    view = Utils.findRequiredView(source, R.id.tv_auth_next_step, "field 'nextStepView' and method 'onNextStep'");
    target.nextStepView = Utils.castView(view, R.id.tv_auth_next_step, "field 'nextStepView'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextStep(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthSignAgreementFragment target = this.target;
    // A repeated unbind throws IllegalStateException, which
    // AuthSignAgreementFragment.onDestroyView catches.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.signAgreementCheckView = null;
    target.nextStepView = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
