/*
 * Binds the controller's five view fields by looking each id up in the source view, and unbind
 * clears them again. A second unbind throws because the target is dropped after the first call.
 */
package com.netease.cc.pay.commoditypay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.library.banner.CBanner;
import com.netease.cc.pay.R;

public class CommondityPayVController_ViewBinding implements Unbinder {
    private CommondityPayVController target;

    @UiThread
    public CommondityPayVController_ViewBinding(CommondityPayVController target, View source) {
        this.target = target;

        // A missing view makes the lookup throw, with the field name in the message so the failing
        // id can be traced.
        target.mUserMsgGroup = Utils.findRequiredViewAsType(source, R.id.userMsgGroup, "field 'mUserMsgGroup'", Group.class);
        target.mLayoutRebate = Utils.findRequiredView(source, R.id.layout_rebate_info, "field 'mLayoutRebate'");
        target.mLayoutSpecialGiftInfo = Utils.findRequiredView(source, R.id.layout_special_gift_info, "field 'mLayoutSpecialGiftInfo'");
        target.goodItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goodItems, "field 'goodItemsRecyclerView'", RecyclerView.class);
        target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'mAdBanner'", CBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommondityPayVController target = this.target;
        if (target == null) {
            // This guard makes unbind single-use.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields ensures a repeat call hits the guard.
        this.target = null;

        target.mUserMsgGroup = null;
        target.mLayoutRebate = null;
        target.mLayoutSpecialGiftInfo = null;
        target.goodItemsRecyclerView = null;
        target.mAdBanner = null;
    }
}
