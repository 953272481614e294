/*
 * Connects a GiftBillListAdapter.GiftIncomeBarVH to its month-bar view. The constructor finds the
 * month label and the total label by id, checks their types and stores them on the holder. unbind
 * clears the holder reference and both fields again. The binding must run before the holder's
 * fields are read, and unbind works only once.
 */
package com.netease.cc.componentgift.ccwallet.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class GiftBillListAdapter$GiftIncomeBarVH_ViewBinding implements Unbinder {
    private GiftBillListAdapter.GiftIncomeBarVH target;

    @UiThread
    public GiftBillListAdapter$GiftIncomeBarVH_ViewBinding(GiftBillListAdapter.GiftIncomeBarVH target,
            View source) {
        this.target = target;
        target.tvRecordMonth = Utils.findRequiredViewAsType(source, R.id.tv_record_month, "field 'tvRecordMonth'", TextView.class);
        target.tvAccumulativeGold = Utils.findRequiredViewAsType(source, R.id.tv_day_accumulate, "field 'tvAccumulativeGold'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftBillListAdapter.GiftIncomeBarVH target = this.target;
        // A second unbind call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvRecordMonth = null;
        target.tvAccumulativeGold = null;
    }
}
