package com.netease.cc.auth.eltatra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.auth.eltatra.model.EltaTraViewModel;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.main.R;

/**
 * 认证填写信息完成页
 */
public class EltaTraCompleteFragment extends BaseFragment {

    private static void onKnowClicked(EltaTraViewModel viewModel, View v) {
        viewModel.nextStep();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_accompany_auth_complete, null);
        // Relies on getActivity() being non-null, which holds while onCreateView runs on an
        // attached fragment.
        EltaTraViewModel viewModel = ViewModelProviders.of(getActivity()).get(EltaTraViewModel.class);
        view.findViewById(R.id.tv_i_know).setOnClickListener(v -> {
            onKnowClicked(viewModel, v);
        });
        return view;
    }
}
