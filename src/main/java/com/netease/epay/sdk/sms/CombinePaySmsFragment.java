/*
 * Full-screen variant of the SMS verification page. It overrides the layout and title-bar id, and
 * the base onCreateView then inflates them. The sender's title replaces the default heading when
 * it is non-empty, and the back button goes to closeListener. Sending is left to the user. Because
 * dismissAllowingStateLoss does nothing here, closing relies on the verifySms controller finishing
 * the host activity.
 */
package com.netease.epay.sdk.sms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import ui.FullScreenFragment;
import res.R;
import ui.titlebar.TitleBarView;

/**
 * 全屏样式的短信验证码页面
 */
public class CombinePaySmsFragment extends VerifySmsFragment implements FullScreenFragment {

    @Override
    public TitleBarView bindTitleBar(View rootView) {
        TitleBarView titleBar = super.bindTitleBar(rootView);
        if (titleBar != null) {
            // The sender's title comes from the "title" argument, and an empty or missing one
            // keeps the heading set by the base class.
            if (!TextUtils.isEmpty(controller.getTitle())) {
                titleBar.setTitle(controller.getTitle());
            }
            // Back and close both run the same listener, so either one reports a user abort.
            titleBar.setBackListener(closeListener);
        }
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify_sms_full;
    }

    @Override
    public int getTitleBarId() {
        return R.id.full_title_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    /**
     * The fragment sits in the activity's content view rather than in a dialog, so closeListener's
     * dismiss call is ignored and the page closes when the activity finishes.
     */
    @Override
    public void dismissAllowingStateLoss() {
        // do nothing
    }

    @Override
    public boolean isAutoSendEnabled() {
        return false;
    }
}
