/*
 * Base fragment that inflates the layout from getLayoutId without attaching it to the container,
 * then passes the created root view to initViews, which subclasses override to set up their UI.
 */
package com.netease.cc.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cc.rx.BaseRxFragment;

public abstract class SimpleFragment extends BaseRxFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 获取界面资源
     */
    public abstract int getLayoutId();

    /**
     * 初始化UI
     */
    public void initViews(View rootView) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so initViews can look up child views.
        initViews(view);
    }

}
