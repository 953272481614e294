/*
 * Shows a dialog listing recharge coupons and reports the user's choice to the rest of the app.
 * newInstance stores the currently selected coupon and the full list in the fragment arguments.
 * onViewCreated reads both back, hands them to a CouponAdapter and listens for taps. A tap records
 * a click statistic, posts a RechargeEvent carrying the tapped coupon on the default EventBus and
 * closes the dialog, so the choice reaches other code only through that event.
 */
package com.netease.cc.pay.rebate.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.pay.R;
import com.netease.cc.pay.rebate.adapter.CouponAdapter;
import com.netease.cc.pay.rebate.model.RechargeRebateInfoModel;

import java.util.ArrayList;

import rom.RomChecker;

import org.greenrobot.eventbus.EventBus;

import event.RechargeEvent;

public class RechargeRebateCouponDialogFragment extends BaseDialogFragment {

    private CouponAdapter couponAdapter;
    private ListView couponListView;
    private ArrayList<RechargeRebateInfoModel.CouponInfoModel> couponList;
    private RechargeRebateInfoModel.CouponInfoModel selectedCoupon;

    /**
     * Both values go into the arguments Bundle as Serializable under the keys that onViewCreated
     * reads back, so the keys in the two places must stay the same.
     */
    public static RechargeRebateCouponDialogFragment newInstance(
            RechargeRebateInfoModel.CouponInfoModel selectItem,
            ArrayList<RechargeRebateInfoModel.CouponInfoModel> couponList) {
        RechargeRebateCouponDialogFragment dialogFragment = new RechargeRebateCouponDialogFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("select_item", selectItem);
        arg.putSerializable("coupon_list", couponList);
        dialogFragment.setArguments(arg);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity's requested orientation is passed on to the dialog builder, so the
        // dialog follows the screen behind it.
        int orientation = getActivity().getRequestedOrientation();
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(orientation)
                .setStyle(R.style.ActPortraitBgDimDialog2)
                .setSystemUiVisibility(-1)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recharge_rebate_coupon_list, null);
        return RomChecker.findView(getActivity(), view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        couponListView = (ListView) view.findViewById(R.id.coupon_listview);
        selectedCoupon = (RechargeRebateInfoModel.CouponInfoModel) getArguments().getSerializable("select_item");
        couponList = (ArrayList<RechargeRebateInfoModel.CouponInfoModel>) getArguments().getSerializable("coupon_list");

        // With no list in the arguments no adapter is set, and the list view stays empty.
        if (couponList != null) {
            couponAdapter = new CouponAdapter();
            couponAdapter.setData(selectedCoupon, couponList);
            couponAdapter.setOnCouponClickListener(new CouponAdapter.OnCouponClickListener() {
                @Override
                public void onCouponClick(RechargeRebateInfoModel.CouponInfoModel item) {
                    // Type 1 is COUPON_TYPE_NO_SELECT in RechargeRebateInfoModel and reports one
                    // click id; every other coupon, and a null item, report the other id.
                    if (item != null && item.type == 1) {
                        BusinessUtil.reportClickEvent("clk_mob_34_5");
                    } else {
                        BusinessUtil.reportClickEvent("clk_mob_34_4");
                    }
                    EventBus.getDefault().post(new RechargeEvent(3, item));
                    // Closes the dialog even when the tap arrives after the host has saved its
                    // state.
                    dismissAllowingStateLoss();
                }
            });
            couponListView.setAdapter(couponAdapter);
        }
    }
}
