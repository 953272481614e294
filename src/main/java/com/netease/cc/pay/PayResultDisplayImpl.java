/*
 * Shows the result page by adding a new CcPayResultFragment, given the listener and default
 * ticket, to the activity's fragment manager.
 */
package com.netease.cc.pay;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

public class PayResultDisplayImpl implements PayResultDisplay {

    @Inject
    public PayResultDisplayImpl() {
    }

    @Override
    public void showResultFragment(FragmentActivity activity, long defaultTicket, PayResultListener listener) {
        CcPayResultFragment fragment = new CcPayResultFragment();
        fragment.setResultCallback(listener);
        fragment.setDefaultTicket(defaultTicket);
        // The fragment is added without a container under the tag "result" and committed at once,
        // even after state is saved. A second call adds another fragment instead of reusing the
        // first.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, "result")
                .commitNowAllowingStateLoss();
    }
}
