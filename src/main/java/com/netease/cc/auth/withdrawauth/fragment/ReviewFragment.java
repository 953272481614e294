/*
 * Shows a read-only summary of a verification request. Once the view exists, the applicant name,
 * ID card number and apply time are read from the hosting activity's shared withdrawAuthInfo and
 * formatted into three labels.
 */
package com.netease.cc.auth.withdrawauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.main.R;
import com.netease.cc.services.global.model.WithdrawAuthInfo;

import app.util6.ResHelper;

public class ReviewFragment extends BaseWithdrawAuthFragment {

    public TextView nameView;
    public TextView idCardView;
    public TextView applyTimeView;

    private void bindViews(@NonNull View view) {
        nameView = view.findViewById(R.id.tv_auth_name);
        idCardView = view.findViewById(R.id.tv_auth_idcard);
        applyTimeView = view.findViewById(R.id.tv_auth_apply_time);
    }

    /**
     * Each field is substituted into its own string resource template before it is shown.
     */
    private void showAuthInfo(WithdrawAuthInfo authInfo) {
        nameView.setText(ResHelper.getString4(R.string.text_applicant, authInfo.idCardName));
        idCardView.setText(ResHelper.getString4(R.string.text_idcard, authInfo.idCardNum));
        applyTimeView.setText(ResHelper.getString4(R.string.text_apply_time, authInfo.updateTime));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_review_auth, container, false);

        bindViews(v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so bindViews has already filled the three label fields
        // that showAuthInfo writes to.
        showAuthInfo(getWithdrawAuthActivity().withdrawAuthInfo);
    }

    @Override
    public boolean isUploading() {
        // Nothing is uploaded on this screen, so it always reports that no upload is in progress.
        return false;
    }
}
