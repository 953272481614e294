/*
 * Shows the result screen after a failed check and offers three actions routed to the host
 * activity: retry face detection, go back to filling in details, or switch to the other auth flow.
 * Views and clicks are wired through ButterKnife in onCreateView and released in onDestroyView.
 * onAttach must run first, because every handler uses the host captured there as AuthView.
 */
package com.netease.cc.auth.zhimaauth.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.auth.RealNameAuthManager;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.rx.BaseRxFragment;

import auth.AuthView;

import nordetro.AuthStatistics;

/**
 * @description : 认证失败fragment
 */
public class AuthReviewAuthFragment extends BaseRxFragment {

    private AuthView authCallback;
    private Unbinder unbinder;

    @BindView(R2.id.layout_auth_failed)
    public LinearLayout mLayoutAuthFailed;
    @BindView(R2.id.tv_detect_failed)
    public TextView mTvDetectFailed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement AuthView, or this cast throws ClassCastException.
        authCallback = (AuthView) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zhima_auth_result, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the bindings were already cleared, unbind throws IllegalStateException. That is
        // swallowed here so tearing down the view twice does not crash.
        try {
            unbinder.unbind();
        } catch (IllegalStateException ignore) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detect-failed link is hidden for web auth and shown otherwise. A pending auth check
        // then overrides it to hidden, so isWebAuth false with a pending check still ends as GONE.
        mTvDetectFailed.setVisibility(authCallback.isWebAuth() ? View.GONE : View.VISIBLE);

        if (RealNameAuthManager.isAuthCheckPending()) {
            mTvDetectFailed.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.tv_start_face_detect)
    public void startZhimaAuth() {
        AuthStatistics.reportStartFaceDetectClick();

        authCallback.startZhimaAuth();
    }

    @OnClick(R2.id.tv_refill_in)
    public void toFillInStep() {
        // Asks the host to go to step 1; the host decides what step 1 shows.
        authCallback.toStep(1);
    }

    @OnClick(R2.id.tv_detect_failed)
    public void usePreAuth() {
        authCallback.startCCAuthActivity();
    }
}
