package com.netease.epay.sdk.base.util;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;

import app.util4.ErrorReporter;
import app.util4.RedirectHandler;
import app.util4.ToastUtils;

/**
 * Sends a page back to an earlier step when the server answers with one of the codes that ask for
 * it: the subclass names the step's fragment class for each code, the message is shown and a new
 * instance of that fragment becomes the page's only content.
 */
public abstract class BaseRedirectHandler implements RedirectHandler {

    private final FragmentLayoutActivity activity;

    public BaseRedirectHandler(FragmentLayoutActivity activity) {
        this.activity = activity;
    }

    /** The fragment class of the step the code leads to, or null when the code is no redirect. */
    public abstract Class<?> resolveTargetClass(String code);

    @Override
    public boolean isRedirectOccur(String code) {
        return code != null && resolveTargetClass(code) != null;
    }

    @Override
    public void handleRedirect(String code, String msg) {
        Class<?> target = code == null ? null : resolveTargetClass(code);
        if (target == null || activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtils.showToastMessage(activity, msg);
        try {
            activity.clearAndShowFragment((Fragment) target.newInstance());
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0160");
        }
    }
}
