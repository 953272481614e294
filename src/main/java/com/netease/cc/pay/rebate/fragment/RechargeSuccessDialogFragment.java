/*
 * Shows the congratulation dialog after a recharge. With a RechargeRebateSuccessModel it shows a
 * row of reward cells; without one it shows a single text line holding a C-ticket count. One of
 * the two factory methods sets the model or the count as a plain field before the dialog is shown,
 * and the model also decides the layout, since getLayoutId picks the special layout when
 * isHighRebate holds. onCreateView inflates and binds the views, onViewCreated computes the width
 * and fills the rewards, and onActivityCreated then sizes and centres the window.
 */
package com.netease.cc.pay.rebate.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.pay.R;
import com.netease.cc.pay.R2;
import com.netease.cc.pay.rebate.RechargeRebateManager;
import com.netease.cc.pay.rebate.model.RechargeRebateSuccessModel;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.SystemUiUtils;

import app.util6.ResHelper;

import ui.immersion.ImmersionHelper;

public class RechargeSuccessDialogFragment extends BaseRxDialogFragment {

    /**
     * Reward kinds passed to createRewardItemView; any value other than the first two is drawn as
     * a full-back ticket.
     */
    private static final int TYPE_C_TICKET = 1;
    private static final int TYPE_GOLD_INGOT = 2;
    private static final int TYPE_FULL_BACK_TICKET = 3;
    private static final int DIALOG_WIDTH_DP = 300;
    /**
     * Side padding used when the reward row holds fewer than three cells, converted from dp once
     * when the class loads.
     */
    private static final int ITEM_PADDING_PX =
            DensityUtil.dpToPx(AppContext2.getApplication(), 33.0f);


    private RechargeRebateSuccessModel rebateModel;
    private int congratulationsCount;// 充值返c券数

    /**
     * Set in onViewCreated and read in onActivityCreated, which the fragment lifecycle calls
     * later, so the window receives its width in pixels.
     */
    private int dialogWidth;

    @BindView(R2.id.ll_container)
    public LinearLayout mllContainer;
    @BindView(R2.id.btn_sure)
    public TextView mTvSure;
    @BindView(R2.id.tv_back_ticket_tip)
    public TextView mTvBackTicketTip;
    @BindView(R2.id.tv_reward_tip)
    public TextView mTvRewardTip;

    /**
     * Inflates one reward cell and fills its icon and text by type. The full-back branch ignores
     * count and also shows a tip view that belongs to the fragment, so the fragment's views must
     * already be bound.
     */
    private View createRewardItemView(int count, int type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recharge_success_item, null);
        ImageView imgItem = (ImageView) view.findViewById(R.id.item_img);
        TextView tvHighRebate = (TextView) view.findViewById(R.id.tv_high_rebate);
        TextView tvReward = (TextView) view.findViewById(R.id.tv_reward);
        if (type == TYPE_C_TICKET) {
            imgItem.setImageResource(R.drawable.icon_recharge_back_c_ticket);
            tvReward.setText(String.format("%s C券", count));
        } else if (type == TYPE_GOLD_INGOT) {
            if (isHighRebate()) {
                tvHighRebate.setVisibility(View.VISIBLE);
            }
            imgItem.setImageResource(R.drawable.icon_amount_gold_90);
            tvReward.setText(String.format("%s 金锭", count));
        } else {
            imgItem.setImageResource(R.drawable.icon_recharge_back_fullback_ticket);
            tvReward.setText("金锭满返券");
            mTvBackTicketTip.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void refreshRewardItems() {
        if (rebateModel != null) {
            mllContainer.setVisibility(View.VISIBLE);
            mllContainer.removeAllViews();
            // Width 0 with weight 1 makes the cells share the row's width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            if (rebateModel.cquan_amount > 0) {
                mllContainer.addView(createRewardItemView(rebateModel.cquan_amount, TYPE_C_TICKET), params);
            }
            // coupon_id only decides whether this cell appears; its value is never shown, since
            // the full-back branch writes fixed text.
            if (rebateModel.coupon_id > 0) {
                mllContainer.addView(createRewardItemView(rebateModel.coupon_id, TYPE_FULL_BACK_TICKET), params);
            }
            if (rebateModel.current_gold_back_num > 0 || rebateModel.gold_back_num > 0) {
                // The larger of the two gold counts is shown: current_gold_back_num 20 and
                // gold_back_num 30 display "30 金锭".
                mllContainer.addView(createRewardItemView(Math.max(rebateModel.current_gold_back_num, rebateModel.gold_back_num), TYPE_GOLD_INGOT), params);
            }
            // Example: cquan_amount 50 with no coupon and 30 gold gives two cells, so the padding
            // narrows the row; with all three cells no padding is set.
            if (mllContainer.getChildCount() < 3) {
                mllContainer.setPadding(ITEM_PADDING_PX, 0, ITEM_PADDING_PX, 0);
            }
        } else {
            mllContainer.setVisibility(View.GONE);
            // Without a model, the count from newInstanceWithCount fills the text line instead.
            mTvRewardTip.setText(ResHelper.getString4(R.string.text_recharge_congratulations_c_ticket1, congratulationsCount));
        }
    }

    private boolean isHighRebate() {
        // The comparison is inclusive and either pair is enough: gold_back_num 100 against a
        // gold_frame_threshold of 100 already counts as high.
        return rebateModel != null
                && (rebateModel.gold_back_num >= rebateModel.gold_frame_threshold
                || rebateModel.current_gold_back_num >= rebateModel.current_frame_threshold);
    }

    public static RechargeSuccessDialogFragment newInstanceWithCount(int count) {
        RechargeSuccessDialogFragment fragment = new RechargeSuccessDialogFragment();
        fragment.setCongratulationsCount(count);
        return fragment;
    }

    public static RechargeSuccessDialogFragment newInstanceWithModel(final RechargeRebateSuccessModel rechargeRebateSuccessModel) {
        RechargeSuccessDialogFragment fragment = new RechargeSuccessDialogFragment();
        fragment.setRebateModel(rechargeRebateSuccessModel);
        return fragment;
    }

    public void setRebateModel(RechargeRebateSuccessModel rebateModel) {
        this.rebateModel = rebateModel;
    }

    public void setCongratulationsCount(int count) {
        this.congratulationsCount = count;
    }

    /**
     * Routes every dismiss through dismissAllowingStateLoss, so closing after the host has saved
     * its state does not throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * Called from onCreateView, so the model must be set before the view is created; both
     * factories set it right after construction.
     */
    public int getLayoutId() {
        return isHighRebate() ? R.layout.fragment_recharge_success_special : R.layout.fragment_recharge_success;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (DeviceInfo.isPortraitRotation(getActivity().getRequestedOrientation())) {
            ImmersionHelper.setFragmentLightStatusBar(this, false);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CCActiveDialog);
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
            Window window = dialog.getWindow();
            if (window != null) {
                SystemUiUtils.hideStatusBar2(window);
            }
        }

        // Both the back key and a touch outside close the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding fills the @BindView fields, which refreshRewardItems and createRewardItemView
        // rely on later.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R2.id.btn_sure})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_sure) {
            if (rebateModel != null) {
                // Only the model path requests switch info; the count-only dialog just closes.
                RechargeRebateManager.getInstance().requestSwitchInfo();
            }
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Colour 0 is fully transparent, so only the inflated layout's own background shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialogWidth = DensityUtil.dpToPx(AppContext2.getApplication(), DIALOG_WIDTH_DP);
        refreshRewardItems();
    }
}
