/*
 * Hosts the newer verify flow as a full-window dialog with one tab for each available method. The
 * host sets buyPointInfo and the callback, then onViewCreated builds the phone and mkey pages from
 * that reply and gives them to a ViewPager. Failed checks come back through notifyVerifyError,
 * which routes each one to the page with the matching type. Closing by the button, or by any other
 * dismissal, reports onCancel.
 */
package com.netease.cc.pay.core.point;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.netease.cc.common.log.Logger;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.CcBuyPointJModel;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.util.ViewUtils;

import app.pay.databinding.DialogPointVertifyV2Binding;
import app.pay3.PayLogChannels;
import app.ui.common.StringUtils;
import pay.order.PayParams;
import statusbar.StatusBarUtil;
import ui.immersion.ImmersionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行用户验证的对话框
 */
public class CcPointVerifyV2Dialog extends BaseRxDialogFragment {

    private static final String TAG = "CcPointVerifyV2Dialog";

    private DialogPointVertifyV2Binding binding;

    /**
     * Must be set through setBuyPointInfo before the view is created, because onViewCreated reads
     * mobile and mkeySupport from it.
     */
    private CcBuyPointJModel buyPointInfo;

    private PointVerifyV2Callback callback;

    // 所有需要显示的验证Fragment
    private final List<V2VerifyFragment> verifyFragments = new ArrayList<>(2);

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.PointVerifyDialogV2);
        dialog.setCanceledOnTouchOutside(false);
        StatusBarUtil.setWindowLightStatusBar(dialog.getWindow(), false);
        return dialog;
    }

    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.dialog_point_vertify_v2, container, false);
        return binding.getRoot();
    }

    /**
     * callback must be set before the user can close. The dismiss listener set in onViewCreated is
     * cleared first, so onCancel is reported once.
     */
    private void onCancelClick(View view) {
        setOnDismissListener2(null);
        dismissAllowingStateLoss();
        callback.onCancel();
    }

    /**
     * Unlike onCancelClick, this leaves in place the dismiss listener installed in onViewCreated.
     * Allowing state loss lets it run after the host has saved its state.
     */
    public void dismissDialog() {
        this.dismissAllowingStateLoss();
    }

    public CcBuyPointJModel getBuyPointInfo() {
        return buyPointInfo;
    }

    public PointVerifyV2Callback getCallback() {
        return callback;
    }

    public void notifyVerifyError(PayParams params) {
        PayLogChannels.CORE_LOGGER
                .error("验证失败，通知对应的页面更新 %s ", params.code);
        // Only pages whose getVerifyType equals params.code are told, so code 2 reaches
        // MKeyVerifyFra. A null code matches no page.
        for (V2VerifyFragment verifyFra : verifyFragments) {
            if (ObjectsCompat.equals(params.code, verifyFra.getVerifyType())) {
                verifyFra.onVerifyError(params);
            }
        }
    }

    public void setBuyPointInfo(CcBuyPointJModel buyPointInfo) {
        this.buyPointInfo = buyPointInfo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionHelper.setFragmentLightStatusBar(this, true);
        ViewUtils.setTopOffset(binding.title, ImmersionHelper.getStatusBarHeight());
        // callback must be non-null by the time any dismissal happens, because this listener calls
        // it without a check.
        setOnDismissListener2(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 对话框关闭的时候通知取消
                callback.onCancel();
            }
        });
        binding.closeButton.setOnClickListener(this::onCancelClick);
        // Pages are added in this order: phone first when a mobile number exists, then mkey when
        // jjl support was reported. With neither, the pager has no pages.
        if (StringUtils.isNotEmpty(buyPointInfo.mobile)) {
            PayLogChannels.CORE_LOGGER.debug("手机号码不为空，添加手机验证方式");
            verifyFragments.add(new PhoneVerifyFra());
        }
        if (buyPointInfo.mkeySupport) {
            PayLogChannels.CORE_LOGGER.debug("支持将军令，添加将军令显示方式");
            verifyFragments.add(new MKeyVerifyFra());
        }
        // A single method needs no tab strip. For example, a mobile number without mkey support
        // yields one phone page and the strip is hidden.
        if (verifyFragments.size() < 2) {
            // 少于两个，不显示标题栏
            Logger.info(TAG, "少于两个，不显示标题栏");
            binding.tabStrip.setVisibility(View.GONE);
        }
        // Pages come straight from verifyFragments by index, with titles from each page's
        // getTitle, and only the visible page is resumed.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return verifyFragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return verifyFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return verifyFragments.get(position).getTitle();
            }
        });
        // The strip is linked after the adapter is set, and it takes its tab titles from that
        // adapter.
        binding.tabStrip.setViewPager(binding.viewPager);
    }

    public void setCallback(PointVerifyV2Callback callback) {
        this.callback = callback;
    }

    /**
     * onVerify takes a verify type and the entered code, and onCancel is reported when the dialog
     * closes.
     */
    public interface PointVerifyV2Callback {

        void onVerify(int verifyType, String code);

        void onCancel();

    }

}
