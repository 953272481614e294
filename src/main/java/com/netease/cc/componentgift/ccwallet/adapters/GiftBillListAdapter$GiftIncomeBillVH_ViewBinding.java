/*
 * Fills the six view fields of a GiftBillListAdapter.GiftIncomeBillVH from a bill-row view. The
 * constructor finds each child by id, checks its type and stores it on the holder. unbind drops
 * the holder reference and sets those same six fields to null. Construction has to run before the
 * holder is bound to data, and unbind works only once.
 */
package com.netease.cc.componentgift.ccwallet.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.componentgift.R;
import com.netease.cc.widget.CircleImageView;

public class GiftBillListAdapter$GiftIncomeBillVH_ViewBinding implements Unbinder {
    private GiftBillListAdapter.GiftIncomeBillVH target;

    @UiThread
    public GiftBillListAdapter$GiftIncomeBillVH_ViewBinding(GiftBillListAdapter.GiftIncomeBillVH target,
            View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another class. A layout missing any of these ids therefore cannot be bound.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvFromGameType = Utils.findRequiredViewAsType(source, R.id.tv_from_game_type, "field 'tvFromGameType'", TextView.class);
        target.tvIncomeAdd = Utils.findRequiredViewAsType(source, R.id.tv_income_add, "field 'tvIncomeAdd'", TextView.class);
        target.tvFromWay = Utils.findRequiredViewAsType(source, R.id.tv_from_way, "field 'tvFromWay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftBillListAdapter.GiftIncomeBillVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgAvatar = null;
        target.tvNickname = null;
        target.tvDate = null;
        target.tvFromGameType = null;
        target.tvIncomeAdd = null;
        target.tvFromWay = null;
    }
}
