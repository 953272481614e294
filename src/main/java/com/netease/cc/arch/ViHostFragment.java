package com.netease.cc.arch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.mvvm.BindingLifecycleOwner;
import app.mvvm.ComponentOwner;
import app.mvvm.LayoutProvider;

import com.netease.cc.dagger.CcInjection;
import com.netease.cc.rx.BaseRxFragment;

/**
 * 可以用 Controller 模式监听 View 创建的事件
 */
public abstract class ViHostFragment<V extends ViewDataBinding> extends BaseRxFragment
        implements ComponentOwner, LayoutProvider, BindingLifecycleOwner<V> {
    private final ViewEventDispatcher viewCreatedDispatcher = new ViewEventDispatcher();
    public V binding;

    @Override
    public V getBinding() {
        return binding;
    }

    @Override
    public ViewEventDispatcher getViewCreatedEventDispatcher() {
        return viewCreatedDispatcher;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected fields are set before any attach work
        // in the base class and before onCreateView.
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

    /**
     * 默认实现，使用 {@link LayoutProvider#getLayoutId()} 提供的布局文件
     *
     * @param inflater           创建 View 的
     * @param container          容器
     * @param savedInstanceState 存储的数据
     * @return {@link View}
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        // binding is null until this runs.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(),
                container, false, getComponent());
        return binding.getRoot();
    }


    /**
     * 绑定 lifecycleOwner 并分发 View 创建事件
     *
     * @param view               fragment 创建的 view
     * @param savedInstanceState 数据
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment's view lifecycle owner, not the fragment itself, drives LiveData in the binding.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Comes after setLifecycleOwner, so listeners see a bound binding. Runs again on each view
        // creation, reaching every listener ever added.
        viewCreatedDispatcher.dispatchViewCreated();
    }

    /**
     * 默认不使用
     *
     * @return null
     */
    @Nullable
    @Override
    public DataBindingComponent getComponent() {
        // Null makes DataBindingUtil use its default component.
        return null;
    }
}
