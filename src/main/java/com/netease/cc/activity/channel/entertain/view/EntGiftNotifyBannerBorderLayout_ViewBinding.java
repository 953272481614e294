/*
 * Butterknife binding that ButterKnife.bind(this) uses for the border layout. The constructor
 * finds layout_bg in the source view and stores it in mLayoutBg, failing if it is missing or not a
 * LinearLayout, and unbind() nulls it again.
 */
package com.netease.cc.activity.channel.entertain.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.channel.R;

public class EntGiftNotifyBannerBorderLayout_ViewBinding implements Unbinder {
    private EntGiftNotifyBannerBorderLayout target;

    @UiThread
    public EntGiftNotifyBannerBorderLayout_ViewBinding(EntGiftNotifyBannerBorderLayout target) {
        this(target, target);
    }

    @UiThread
    public EntGiftNotifyBannerBorderLayout_ViewBinding(EntGiftNotifyBannerBorderLayout target, View source) {
        this.target = target;

        target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EntGiftNotifyBannerBorderLayout target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutBg = null;
    }
}
