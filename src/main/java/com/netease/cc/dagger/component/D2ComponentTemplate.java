/*
 * Gives a module component its shared lifecycle. On create, it fills its own injected fields
 * through the component returned by getAppD2Component. It then runs CcInjection.injectAll on the
 * injector registry and adds each entry of the injected service host to ServiceRegistry. On stop,
 * it removes each of those entry types again.
 */
package com.netease.cc.dagger.component;

import androidx.annotation.CallSuper;

import javax.inject.Inject;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;
import app.injection.AndroidInjectorRegistry;
import app.injection2.Attachable;
import app.injection2.ServiceHost;

import com.netease.cc.dagger.CcInjection;

/**
 * 模块组件基类：创建时注入自身并注册服务，停止时移除服务。
 */
public abstract class D2ComponentTemplate<V extends Attachable> implements ComponentLifecycle {

    @Inject
    public ServiceHost serviceHost;

    @Inject
    public AndroidInjectorRegistry androidInjectorDispatchingHolder;

    @Override
    @CallSuper
    public void onCreate() {
        // Must come first, because serviceHost and androidInjectorDispatchingHolder stay null
        // until this injection fills them.
        getAppD2Component().attach(this);
        // Module 内部组件注入实现运行，关键词CcInjection.injectAll
        CcInjection.injectAll(androidInjectorDispatchingHolder);
        serviceHost.forEachEntry(ServiceRegistry::addService);
    }

    @Override
    @CallSuper
    public void onStop() {
        // Undoes onCreate by type only; the service value in each entry is not used here.
        serviceHost.forEachEntry((type, service) -> ServiceRegistry.removeService(type));
    }

    public abstract V getAppD2Component();
}
