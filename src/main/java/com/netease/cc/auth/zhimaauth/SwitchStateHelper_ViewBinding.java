/*
 * Fills the four step-header fields of a SwitchStateHelper from a source view by id, and sets them
 * back to null in unbind.
 */
package com.netease.cc.auth.zhimaauth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class SwitchStateHelper_ViewBinding implements Unbinder {
    private SwitchStateHelper target;

    @UiThread
    public SwitchStateHelper_ViewBinding(SwitchStateHelper target, View source) {
        this.target = target;

        // The required lookups throw an exception naming the field if the id is missing from the
        // layout, so a layout without all four views cannot be bound.
        target.mBindPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mBindPhoneView'", TextView.class);
        target.mFillInfoView = Utils.findRequiredViewAsType(source, R.id.tv_fill_user_info, "field 'mFillInfoView'", TextView.class);
        target.mBindPhoneBgView = Utils.findRequiredView(source, R.id.bg_bind_phone, "field 'mBindPhoneBgView'");
        target.mFillInfoBgView = Utils.findRequiredView(source, R.id.bg_fill_user_info, "field 'mFillInfoBgView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        SwitchStateHelper target = this.target;
        // A second unbind throws, since the target reference is cleared on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBindPhoneView = null;
        target.mFillInfoView = null;
        target.mBindPhoneBgView = null;
        target.mFillInfoBgView = null;
    }
}
