/*
 * Binds the dialog's views and click handlers with ButterKnife. The constructor looks up each
 * required view by id, assigns it to the dialog's field and routes clicks on the custom entry and
 * the confirm button to the dialog's onClick. unbind reverses this, clearing the fields and
 * listeners so the views no longer reference the dialog.
 */
package com.netease.cc.gift.confessiongift;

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

public class ConfessionGiftDialog_ViewBinding implements Unbinder {
    private ConfessionGiftDialog target;

    /**
     * Kept only so that unbind can remove the listeners set here.
     */
    private View itemCustomView;
    private View confirmGiftView;

    @UiThread
    public ConfessionGiftDialog_ViewBinding(ConfessionGiftDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout or its view has the wrong
        // type, so a layout mismatch shows up at bind time.
        target.ivGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'ivGiftIcon'", ImageView.class);
        target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
        target.tvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tvGiftPrice'", TextView.class);
        target.tvGiftDesc = Utils.findRequiredViewAsType(source, R.id.tv_gift_desc, "field 'tvGiftDesc'", TextView.class);
        target.rvOptionList = Utils.findRequiredViewAsType(source, R.id.rv_option_list, "field 'rvOptionList'", RecyclerView.class);
        // item_custom is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.item_custom, "field 'itemCustom' and method 'onClick'");
        target.itemCustom = Utils.castView(view, R.id.item_custom, "field 'itemCustom'", CustomConfessionWordView.class);
        itemCustomView = view;
        // The debouncing listener filters out rapid repeated clicks before onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.containerLayout = Utils.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
        view = Utils.findRequiredView(source, R.id.tv_confirm_gift, "method 'onClick'");
        confirmGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfessionGiftDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGiftIcon = null;
        target.tvGiftName = null;
        target.tvGiftPrice = null;
        target.tvGiftDesc = null;
        target.rvOptionList = null;
        target.itemCustom = null;
        target.containerLayout = null;

        itemCustomView.setOnClickListener(null);
        itemCustomView = null;
        confirmGiftView.setOnClickListener(null);
        confirmGiftView = null;
    }
}
