/*
 * Binds the four optional send-by-SMS views of BaseBindPhoneFragment from a root view, leaving a
 * field null when its view is absent, and clears them on unbind.
 */
package com.netease.cc.bindphone.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class BaseBindPhoneFragment_ViewBinding implements Unbinder {
    private BaseBindPhoneFragment target;

    @UiThread
    public BaseBindPhoneFragment_ViewBinding(BaseBindPhoneFragment target, View source) {
        this.target = target;

        // findOptionalViewAsType gives null for a missing id but still checks the type of a view
        // it finds.
        target.mTxtSendMsg = Utils.findOptionalViewAsType(source, R.id.tv_send_msg, "field 'mTxtSendMsg'", TextView.class);
        target.mLayoutSendMsg = Utils.findOptionalViewAsType(source, R.id.layout_send_msg, "field 'mLayoutSendMsg'", ViewGroup.class);
        target.mTxtSendText = Utils.findOptionalViewAsType(source, R.id.tv_send_text, "field 'mTxtSendText'", TextView.class);
        target.mTxtSendNum = Utils.findOptionalViewAsType(source, R.id.tv_send_num, "field 'mTxtSendNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseBindPhoneFragment target = this.target;
        // The first call clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtSendMsg = null;
        target.mLayoutSendMsg = null;
        target.mTxtSendText = null;
        target.mTxtSendNum = null;
    }
}
