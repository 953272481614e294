/*
 * Dialog fragment base that inflates its layout through data binding and then tells registered
 * controllers that the view exists. onCreateView builds the binding from getLayoutId and
 * getComponent. onViewCreated gives the binding a lifecycle owner and dispatches the view-created
 * event, which is when ViController instances pick up the binding.
 */
package com.netease.cc.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.mvvm.BindingLifecycleOwner;
import app.mvvm.ComponentOwner;
import app.mvvm.LayoutProvider;

import com.netease.cc.rx.BaseRxInjectedDialogFragment;

/**
 * 可以用 Controller 模式监听 View 创建的事件
 */
public abstract class ViHostDialogFragment<V extends ViewDataBinding> extends BaseRxInjectedDialogFragment
        implements ComponentOwner, LayoutProvider, BindingLifecycleOwner<V> {
    /**
     * Controllers register here in their constructors; it is created with the fragment, so it
     * exists before any view.
     */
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

    /**
     * 默认实现，当然可以重写
     *
     * @param inflater           创建 View 的
     * @param container          容器
     * @param savedInstanceState 存储的数据
     * @return {@link View}
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(),
                container, false, getComponent());
        return binding.getRoot();
    }


    /**
     * Subclasses must call super, since the dispatch to controllers happens only here.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the fragment itself, not its view lifecycle owner, as the owner for LiveData in the
        // binding.
        binding.setLifecycleOwner(this);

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
        return null;
    }
}
