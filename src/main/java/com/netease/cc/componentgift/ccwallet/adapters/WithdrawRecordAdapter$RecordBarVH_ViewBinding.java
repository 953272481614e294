/*
 * Attaches a WithdrawRecordAdapter.RecordBarVH to its month-bar view. The constructor finds the
 * month label and the total label by id, checks their types and stores them on the holder. unbind
 * clears the holder reference and both fields.
 */
package com.netease.cc.componentgift.ccwallet.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class WithdrawRecordAdapter$RecordBarVH_ViewBinding implements Unbinder {
    private WithdrawRecordAdapter.RecordBarVH target;

    @UiThread
    public WithdrawRecordAdapter$RecordBarVH_ViewBinding(WithdrawRecordAdapter.RecordBarVH target,
            View source) {
        this.target = target;

        target.tvRecordMonth = Utils.findRequiredViewAsType(source, R.id.tv_record_month, "field 'tvRecordMonth'", TextView.class);
        target.tvAccumulativeGold = Utils.findRequiredViewAsType(source, R.id.tv_day_accumulate, "field 'tvAccumulativeGold'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawRecordAdapter.RecordBarVH target = this.target;
        // Throws on a second call, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecordMonth = null;
        target.tvAccumulativeGold = null;
    }
}
