/*
 * Binds the custom-entry row's CustomConfessionWordView into its view holder at construction and
 * clears that field on unbind. The lookup throws if the layout lacks custom_confession_view or it
 * is of another type.
 */
package com.netease.cc.gift.confessiongift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class ConfessionWordAdapter$CustomConfessionViewHolder_ViewBinding implements Unbinder {
    private ConfessionWordAdapter.CustomConfessionViewHolder target;

    @UiThread
    public ConfessionWordAdapter$CustomConfessionViewHolder_ViewBinding(ConfessionWordAdapter.CustomConfessionViewHolder target, View source) {
        this.target = target;

        target.customConfessionWordView = Utils.findRequiredViewAsType(source, R.id.custom_confession_view, "field 'customConfessionWordView'", CustomConfessionWordView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfessionWordAdapter.CustomConfessionViewHolder target = this.target;
        // The first call nulls target, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customConfessionWordView = null;
    }
}
