/*
 * Binds the three text views of a WithdrawRecordAdapter.WithdrawRecordVH from a record-row view.
 * The constructor looks up each view by id and checks its type before assigning it. unbind
 * reverses this by nulling the target and the same three fields, and may be called only once.
 */
package com.netease.cc.componentgift.ccwallet.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class WithdrawRecordAdapter$WithdrawRecordVH_ViewBinding implements Unbinder {
    private WithdrawRecordAdapter.WithdrawRecordVH target;

    @UiThread
    public WithdrawRecordAdapter$WithdrawRecordVH_ViewBinding(
            WithdrawRecordAdapter.WithdrawRecordVH target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw with the field named in
        // the message.
        target.tvWithdrawTo = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_to, "field 'tvWithdrawTo'", TextView.class);
        target.tvWithdrawCount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_count, "field 'tvWithdrawCount'", TextView.class);
        target.tvWithdrawData = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_data, "field 'tvWithdrawData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawRecordAdapter.WithdrawRecordVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWithdrawTo = null;
        target.tvWithdrawCount = null;
        target.tvWithdrawData = null;
    }
}
