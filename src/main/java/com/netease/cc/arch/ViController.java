/*
 * Base for controllers that attach to a data-binding host. The constructor subscribes to the
 * host's view-created dispatcher. When the host dispatches, the controller reads the binding, runs
 * the onBindingCreated hook, then starts observing the host lifecycle. Its lifecycle and
 * bindToEnd2 are both forwarded to the host.
 */
package com.netease.cc.arch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.mvvm.BindingLifecycleOwner;

import app.ixradex.LifecycleProvider;

import com.netease.cc.rx2.transformer.PausableTransformer;

import javax.inject.Inject;

public class ViController<V extends ViewDataBinding, H extends BindingLifecycleOwner<V>>
        implements LifecycleObserver, ViewEventDispatcher.ViewCreatedListener, LifecycleProvider, LifecycleOwner {
    @NonNull
    public final H host;

    @NonNull
    public V binding;

    @Inject
    public ViController(@NonNull H host) {
        this.host = host;
        host.getViewCreatedEventDispatcher().addListener(this);
    }

    @Override
    public <T> PausableTransformer<T> bindToEnd2() {
        if (!(host instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("host \u4e0d\u652f\u6301 LifeEndOwner");
        }
        return ((LifecycleProvider) host).bindToEnd2();
    }

    /**
     * 在此方法中取得 {@link ViewDataBinding}，并设置监听 {@link androidx.lifecycle.Lifecycle} 的生命周期
     */
    @Override
    public final void onViewCreated() {
        this.binding = host.getBinding();
        onBindingCreated(binding);
        // Added after the hook so that subclass lifecycle callbacks, which are replayed up to the
        // current state, already see the binding.
        host.getLifecycle().addObserver(this);
    }

    /**
     * 也可以重载此方法，在此方法中则就可以取得 binding
     *
     * @param binding 创建出的 binding
     */
    public void onBindingCreated(@NonNull V binding) {

    }

    @NonNull
    public H getHost() {
        return host;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return host.getLifecycle();
    }
}
