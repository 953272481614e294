/*
 * Binds the controller's seven rebate view fields to views found by id under a source view, and
 * clears them again on unbind. Each lookup uses a required-view helper that is given the field
 * name for its error message. Unbind keeps one target reference and can succeed only once.
 */
package com.netease.cc.pay.rebate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.library.banner.CBanner;
import com.netease.cc.pay.R;
import com.netease.cc.pay.rebate.view.RechargeRebateCouponCardView;
import com.netease.cc.pay.rebate.view.RechargeRebateLampMsgView;

public class CommonRebateVController_ViewBinding implements Unbinder {
    private CommonRebateVController target;

    @UiThread
    public CommonRebateVController_ViewBinding(CommonRebateVController target, View source) {
        this.target = target;

        // mLayoutRebate stays a plain View. Every other field is looked up with a type check
        // against its declared class.
        target.mLayoutRebate = Utils.findRequiredView(source, R.id.layout_rebate_info, "field 'mLayoutRebate'");
        target.mRebateCouponCardView = Utils.findRequiredViewAsType(source, R.id.layout_rebate_coupon_card, "field 'mRebateCouponCardView'", RechargeRebateCouponCardView.class);
        target.mRebateLampMsgView = Utils.findRequiredViewAsType(source, R.id.layout_rebate_lamp, "field 'mRebateLampMsgView'", RechargeRebateLampMsgView.class);
        target.mSelectCouponLayout = Utils.findRequiredViewAsType(source, R.id.layout_recharge_rebate_select_coupon, "field 'mSelectCouponLayout'", RelativeLayout.class);
        target.mTvSelectCoupon = Utils.findRequiredViewAsType(source, R.id.tv_select_coupon, "field 'mTvSelectCoupon'", TextView.class);
        target.mTvRebateExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_rebate_expire_time, "field 'mTvRebateExpireTime'", TextView.class);
        target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'mAdBanner'", CBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonRebateVController target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are nulled, so the controller no
        // longer holds the views.
        this.target = null;

        target.mLayoutRebate = null;
        target.mRebateCouponCardView = null;
        target.mRebateLampMsgView = null;
        target.mSelectCouponLayout = null;
        target.mTvSelectCoupon = null;
        target.mTvRebateExpireTime = null;
        target.mAdBanner = null;
    }
}
