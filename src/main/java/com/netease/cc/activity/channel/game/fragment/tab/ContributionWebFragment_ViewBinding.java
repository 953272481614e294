/*
 * Binds ContributionWebFragment's mWebView to the view with id webview when constructed, and fails
 * if that view is missing. unbind clears the field and the stored target.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.R;
import com.tencent.smtt.sdk.WebView;

public class ContributionWebFragment_ViewBinding implements Unbinder {
    private ContributionWebFragment target;

    @UiThread
    public ContributionWebFragment_ViewBinding(ContributionWebFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContributionWebFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind throws IllegalStateException, which the
        // fragment catches.
        this.target = null;

        target.mWebView = null;
    }
}
