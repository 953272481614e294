/*
 * Wires an InteractGiftDialog to its layout: the constructor finds six views in the source view by
 * resource id, stores them in the dialog's fields, and routes clicks on one more view to the
 * dialog's onClick through a debouncing listener. unbind may run only once; it nulls those fields
 * and removes that click listener.
 */
package com.netease.cc.gift.interactgift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;

public class InteractGiftDialog_ViewBinding implements Unbinder {
    private InteractGiftDialog target;

    /**
     * Kept so unbind can detach the click listener; the other views are reached through the
     * target's fields.
     */
    private View clickableView;

    @UiThread
    public InteractGiftDialog_ViewBinding(InteractGiftDialog target, View source) {
        this.target = target;

        target.ivGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'ivGiftIcon'", ImageView.class);
        target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
        target.tvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tvGiftPrice'", TextView.class);
        target.tvGiftDesc = Utils.findRequiredViewAsType(source, R.id.tv_gift_desc, "field 'tvGiftDesc'", TextView.class);
        target.rvOptionList = Utils.findRequiredViewAsType(source, R.id.rv_option_list, "field 'rvOptionList'", RecyclerView.class);
        target.containerLayout = Utils.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
        // Each required lookup throws if the id is missing from source, so a layout without one of
        // these views fails here instead of leaving a null field.
        View view = Utils.findRequiredView(source, R.id.click_target, "method 'onClick'");
        clickableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractGiftDialog target = this.target;
        // A second call finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGiftIcon = null;
        target.tvGiftName = null;
        target.tvGiftPrice = null;
        target.tvGiftDesc = null;
        target.rvOptionList = null;
        target.containerLayout = null;

        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
