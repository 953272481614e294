/*
 * Feeds a list of coupons to an AdapterView. It marks the selected coupon by sn_id and reports row
 * taps through an optional listener. setData replaces both the selection and the list, then
 * refreshes the view. Each row shows either the no-coupon placeholder or a normal coupon with its
 * gold-back text, use limit and expiry text.
 */
package com.netease.cc.pay.rebate.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.cc.pay.R;
import com.netease.cc.pay.rebate.model.RechargeRebateInfoModel;

import app.ui.common.StringUtils;
import app.ui.common.ViewHolder2;

import java.util.ArrayList;

import ui.display.TypefaceUtil;

import app.util6.ResHelper;

import app.ui.common.AppContext2;

public class CouponAdapter extends BaseAdapter {
    public interface OnCouponClickListener{
        void onCouponClick(RechargeRebateInfoModel.CouponInfoModel coupon);
    }

    /**
     * May be null, in which case taps are ignored.
     */
    public OnCouponClickListener listener;
    /**
     * Matched against rows by sn_id, not by object identity.
     */
    public RechargeRebateInfoModel.CouponInfoModel selectedCoupon;
    public ArrayList<RechargeRebateInfoModel.CouponInfoModel> coupons;

    public void setData(RechargeRebateInfoModel.CouponInfoModel coupons, ArrayList<RechargeRebateInfoModel.CouponInfoModel> models) {
        selectedCoupon = coupons;
        this.coupons = models;
        notifyDataSetChanged();
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return coupons != null ? coupons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder2 holder = ViewHolder2.create(parent.getContext(), convertView, parent, R.layout.layout_recharge_rebate_coupon_item_2);
        // The click listener is set again on every bind so that a reused row reports its current
        // position.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at click time, so the listener gets whatever sits at that
                // position after the latest setData.
                if (listener != null && getItem(position) instanceof RechargeRebateInfoModel.CouponInfoModel) {
                    listener.onCouponClick((RechargeRebateInfoModel.CouponInfoModel) getItem(position));
                }
            }
        });

        if (getItem(position) instanceof RechargeRebateInfoModel.CouponInfoModel) {
            RechargeRebateInfoModel.CouponInfoModel coupon = ((RechargeRebateInfoModel.CouponInfoModel)(getItem(position)));
            // type 1 is the "no coupon" placeholder entry
            if (coupon.type == 1) {
                holder.setVisible(R.id.tv_no_select_coupon, true);
                holder.setVisible(R.id.layout_normal, false);
            } else {
                holder.setVisible(R.id.layout_normal, true);
                holder.setVisible(R.id.tv_no_select_coupon, false);
                holder.setTextString(R.id.tv_gold_back, coupon.gold_back);

                Typeface tf = TypefaceUtil.getTypeface(AppContext2.getContext());
                TextView goldBackView = (TextView) holder.getView(R.id.tv_gold_back);
                goldBackView.setTypeface(tf);

                holder.setTextString(R.id.tv_coupon_val, ResHelper.getString4(R.string.text_recharge_rebate_coupon_use_limit1, coupon.coupon_val));
                // A gold_back without a percent sign uses the expiry template when a time exists,
                // or the expired text otherwise. A percentage gold_back always uses the percent
                // template, even when the time is empty.
                if (!coupon.gold_back.contains("%")) {
                    String couponTime = coupon.getCouponExpireTime();
                    if (StringUtils.isNotEmpty(couponTime)) {
                        Spanned spanned = Html.fromHtml(ResHelper.getString4(R.string.text_recharge_rebate_coupon_expire_time1, couponTime));
                        holder.setText4(R.id.tv_expire_time, spanned);
                    } else {
                        holder.setTextResource(R.id.tv_expire_time, R.string.text_recharge_rebate_coupon_expired1);
                    }
                } else {
                    Spanned spanned = Html.fromHtml(ResHelper.getString4(R.string.text_recharge_rebate_percent_coupon_expire_time1, coupon.getCouponExpireTime()));
                    holder.setText4(R.id.tv_expire_time, spanned);
                }
            }

            // A match needs a non-empty sn_id on the selection. Placeholder rows are checked too,
            // so a placeholder with the same sn_id also shows the selected icon.
            if (selectedCoupon != null && StringUtils.isNotEmpty(selectedCoupon.sn_id) && selectedCoupon.sn_id.equals(coupon.sn_id)) {
                holder.setVisible(R.id.icon_selected, true);
            } else {
                holder.setVisible(R.id.icon_selected, false);
            }
        }

        return holder.getRootView();
    }
}
