/*
 * Base for the withdrawal verification step fragments: gives typed access to the hosting
 * WithdrawAuthActivity and makes each step report whether an upload is running.
 */
package com.netease.cc.auth.withdrawauth.fragment;

import com.netease.cc.auth.withdrawauth.WithdrawAuthActivity;
import com.netease.cc.base.fragment.BaseLoadingFragment;

public abstract class BaseWithdrawAuthFragment extends BaseLoadingFragment {

    public WithdrawAuthActivity getWithdrawAuthActivity() {
        return (WithdrawAuthActivity) getActivity();
    }

    public abstract boolean isUploading();
}
