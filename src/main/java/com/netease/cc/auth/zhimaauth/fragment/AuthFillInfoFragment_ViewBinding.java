/*
 * Binds the fill-info fragment's views and forwards their events to it. The constructor looks up
 * each view in the inflated layout and stores it in the fragment's fields. It attaches text
 * watchers to the name and identity inputs, and click listeners to the next-step background, the
 * agreement check, both delete icons and the detect-failed text. It keeps its own references to
 * each listened view and watcher so that unbind can detach exactly those listeners. The
 * constructor must run on the UI thread before the fragment uses its fields, and unbind succeeds
 * only once.
 */
package com.netease.cc.auth.zhimaauth.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class AuthFillInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. Setting it to null is how unbind detects a second call.
   */
  private AuthFillInfoFragment target;

  private View realNameView;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added. A fresh watcher would not match, and the old one would keep calling the fragment.
   */
  private TextWatcher realNameTextWatcher;

  private View identityInfoView;

  private TextWatcher identityInfoTextWatcher;

  private View bgNextStepView;

  private View agreementCheckView;

  private View nameDeleteView;

  private View cardDeleteView;

  private View detectFailedView;

  @UiThread
  public AuthFillInfoFragment_ViewBinding(final AuthFillInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method so the error shows which binding broke.
    view = Utils.findRequiredView(source, R.id.et_real_name, "field 'mEtRealName' and method 'onNameChange'");
    target.mEtRealName = Utils.castView(view, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    realNameView = view;
    // Only onTextChanged forwards, and it passes the whole current text s rather than the changed
    // range. The other two callbacks are intentionally empty.
    realNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(realNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_identity_info, "field 'mEtIdentityInfo' and method 'onIdentityChange'");
    target.mEtIdentityInfo = Utils.castView(view, R.id.et_identity_info, "field 'mEtIdentityInfo'", EditText.class);
    identityInfoView = view;
    identityInfoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onIdentityChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(identityInfoTextWatcher);
    target.mTvAuthNextStep = Utils.findRequiredViewAsType(source, R.id.tv_auth_next_step, "field 'mTvAuthNextStep'", TextView.class);
    // Clicks go to the background view bg_auth_next_step, not to the label tv_auth_next_step bound
    // just above, which gets no listener.
    view = Utils.findRequiredView(source, R.id.bg_auth_next_step, "field 'mTvBgAuthNextStep' and method 'startZhimaAuth'");
    target.mTvBgAuthNextStep = Utils.castView(view, R.id.bg_auth_next_step, "field 'mTvBgAuthNextStep'", TextView.class);
    bgNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startZhimaAuth();
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_auth_tip, "field 'mTvTip'", TextView.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_auth_agreement, "field 'mTvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_agreement_check, "field 'mTvAgreementCheck' and method 'checkAgreement'");
    target.mTvAgreementCheck = Utils.castView(view, R.id.tv_auth_agreement_check, "field 'mTvAgreementCheck'", ImageView.class);
    agreementCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_name_delete, "field 'ivNameDelete' and method 'onClickClearName'");
    // Stored as a plain View with no cast, so any view type under that id is accepted.
    target.ivNameDelete = view;
    nameDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearName();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_delete, "field 'ivCardDelete' and method 'onClickClearIdentity'");
    target.ivCardDelete = view;
    cardDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearIdentity();
      }
    });
    // Bound only to a method, with no fragment field. unbind therefore clears just its listener.
    view = Utils.findRequiredView(source, R.id.tv_detect_failed, "method 'usePreAuth'");
    detectFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.usePreAuth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthFillInfoFragment target = this.target;
    // A second unbind throws here. The fragments call unbind inside a try that catches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRealName = null;
    target.mEtIdentityInfo = null;
    target.mTvAuthNextStep = null;
    target.mTvBgAuthNextStep = null;
    target.mTvTip = null;
    target.mTvAgreement = null;
    target.mTvAgreementCheck = null;
    target.ivNameDelete = null;
    target.ivCardDelete = null;

    ((TextView) realNameView).removeTextChangedListener(realNameTextWatcher);
    realNameTextWatcher = null;
    realNameView = null;
    ((TextView) identityInfoView).removeTextChangedListener(identityInfoTextWatcher);
    identityInfoTextWatcher = null;
    identityInfoView = null;
    bgNextStepView.setOnClickListener(null);
    bgNextStepView = null;
    agreementCheckView.setOnClickListener(null);
    agreementCheckView = null;
    nameDeleteView.setOnClickListener(null);
    nameDeleteView = null;
    cardDeleteView.setOnClickListener(null);
    cardDeleteView = null;
    detectFailedView.setOnClickListener(null);
    detectFailedView = null;
  }
}
