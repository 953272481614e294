/*
 * Ties EventBus registration to a lifetime in two ways. A LifecycleOwner is registered on
 * ON_CREATE and unregistered on ON_DESTROY through lifecycle callbacks. A BaseViewModel is
 * registered at once and unregistered whenever its subject stream emits true. Each static entry
 * point creates its own instance, so one instance serves one host. The owner field is set before
 * the instance is added as an observer, because adding it replays past events and those callbacks
 * read that field.
 */
package com.netease.cc.arch;

import android.annotation.SuppressLint;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.mvvm.BaseViewModel;

import com.netease.cc.common.log.Logger;

import org.greenrobot.eventbus.EventBusRegisterUtil;

public class LifeEventBus implements LifecycleObserver {
    private static final String TAG = "LifeEventBus";

    private LifecycleOwner owner;

    /**
     * 根据 {@link LifecycleOwner#getLifecycle()} 来确定是否需要注册 EventBus：
     * ON_CREATE 时注册，ON_DESTROY 时取消注册。
     *
     * @param owner 绑定生命周期的主体
     */
    public static void bindToLifecycle(LifecycleOwner owner) {
        new LifeEventBus().observeLifecycle(owner);
    }

    /**
     * 立即为 {@link BaseViewModel} 注册 EventBus，并在其发射 true 时取消注册。
     *
     * @param viewModel 绑定生命周期的 ViewModel
     */
    public static void bindEventBus(BaseViewModel viewModel) {
        new LifeEventBus().attachHost(viewModel);
    }

    /**
     * Only Boolean.TRUE passes the filter, so false emissions leave the registration in place.
     */
    private static boolean isTrue(Boolean aBoolean) throws Exception {
        return aBoolean.equals(Boolean.TRUE);
    }

    private static void unregisterHost(BaseViewModel viewModel, Boolean aBoolean) throws Exception {
        Logger.infoFormat(TAG, "\u53d6\u6d88 %s \u7684 EventBus", viewModel);
        EventBusRegisterUtil.unregister(viewModel);
    }

    @SuppressLint("CheckResult")
    private void observeLifecycle(LifecycleOwner owner) {
        this.owner = owner;
        // Adding an observer to a lifecycle already past CREATED replays ON_CREATE at once, so
        // registration still happens when binding is late.
        owner.getLifecycle().addObserver(this);
    }

    @SuppressLint("CheckResult")
    private void attachHost(BaseViewModel viewModel) {
        EventBusRegisterUtil.register(viewModel);

        // 收到 true 时取消注册 EventBus
        viewModel.getSubject().getSubject().filter(LifeEventBus::isTrue)
                .subscribe(it -> unregisterHost(viewModel, it));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void registerOnCreate() {
        EventBusRegisterUtil.register(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregisterOnDestroy() {
        EventBusRegisterUtil.unregister(owner);
    }
}
