/*
 * Wires SelradexComponent objects. The private constructor runs initialize, which sets up two
 * memoizing providers, and attach then fills a component's service host, Android injector registry
 * and service field from them. Each attach builds a new ServiceHost and a new
 * AndroidInjectorRegistry whose five injector maps are all empty, while the SelraDexManager and
 * SelradexService come from the per-component providers. Instances come only through builder or
 * create, so initialize has always run before attach reads the providers.
 */
package com.netease.cc.selradex;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import selradex.di.SelradexAppComponent;
import selradex.di.SelradexComponentMembersInjector;
import selradex.di.SelradexObjectFactory;
import selradex.di.SelradexService;
import selradex.di.SelradexService_Factory;

import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.AppModule;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;

import java.util.Map;

import app.build2.AccompanyBaseListener;

import com.netease.cc.roomplay.SelraDexManager;

import javax.inject.Provider;

import app.services.GamePluginService;

import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;

public final class DaggerSelradexComponent extends SelradexAppComponent {
    /**
     * Set only in initialize; it stays null until then and is read by injectorMap on every attach.
     */
    private Provider<SelraDexManager> injectorFactoryProvider;
    private Provider<SelradexService> serviceProvider;

    /**
     * Carries no state, so build ignores anything passed to injectorModule and always returns a
     * new component.
     */
    public static final class Builder {
        private Builder() {
        }

        public SelradexAppComponent build() {
            return new DaggerSelradexComponent();
        }

        /**
         * The module is only checked for null, which makes Preconditions throw, and is then
         * dropped; no binding here reads it.
         */
        @Deprecated
        public Builder injectorModule(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds a separate component with its own providers, so two created components hand
     * out two different SelradexService and SelraDexManager objects.
     */
    public static SelradexAppComponent create() {
        return builder().build();
    }

    /**
     * The factory's new registry is filled by injectAndroidInjection, and the same object is
     * returned.
     */
    private AndroidInjectorRegistry createAndroidInjectionComponent() {
        return injectAndroidInjection(AndroidRegistryFactory.newInstance());
    }

    /**
     * Both maps are empty, so no activity gets an injector; the receiver, provider, fragment and
     * service maps below are empty in the same way.
     */
    private InjectorMaps<Activity> activityInjector() {
        return InjectorMapsFactory.newInstance(ImmutableMap.of(), ImmutableMap.of());
    }

    private InjectorMaps<BroadcastReceiver> broadcastReceiverInjector() {
        return InjectorMapsFactory.newInstance(ImmutableMap.of(), ImmutableMap.of());
    }

    private InjectorMaps<ContentProvider> contentProviderInjector() {
        return InjectorMapsFactory.newInstance(ImmutableMap.of(), ImmutableMap.of());
    }

    private InjectorMaps<Fragment> fragmentInjector() {
        return InjectorMapsFactory.newInstance(ImmutableMap.of(), ImmutableMap.of());
    }

    private InjectorMaps<Service> serviceInjector() {
        return InjectorMapsFactory.newInstance(ImmutableMap.of(), ImmutableMap.of());
    }

    private Map<Class, AccompanyBaseListener> injectorMap() {
        // DoubleCheck hands back the same SelraDexManager on every call, so each new ServiceHost
        // maps GamePluginService to one shared instance.
        return ImmutableMap.of(GamePluginService.class, this.injectorFactoryProvider.get());
    }

    /**
     * A new host is made per call, but the map inside it holds the shared manager.
     */
    private ServiceHost mapFactory() {
        return new ServiceHost(injectorMap());
    }

    private void initialize() {
        // DoubleCheck makes each factory lazy and single-instance per component, so every inject
        // call gets the same SelradexService.
        this.injectorFactoryProvider = DoubleCheck.provider(SelradexObjectFactory.getInstance());
        this.serviceProvider = DoubleCheck.provider(SelradexService_Factory.getInstance());
    }

    /**
     * Returns the registry it was given, which lets createAndroidInjectionComponent build and fill
     * it in one expression.
     */
    @CanIgnoreReturnValue
    private AndroidInjectorRegistry injectAndroidInjection(AndroidInjectorRegistry instance) {
        AndroidMembersInjectorFactory.setFragmentInjector(instance, fragmentInjector());
        AndroidMembersInjectorFactory.setActivityInjector(instance, activityInjector());
        AndroidMembersInjectorFactory.setServiceInjector(instance, serviceInjector());
        AndroidMembersInjectorFactory.setReceiverInjector(instance, broadcastReceiverInjector());
        AndroidMembersInjectorFactory.setProviderInjector(instance, contentProviderInjector());
        return instance;
    }

    @CanIgnoreReturnValue
    private SelradexComponent injectSelradexComponent(SelradexComponent instance) {
        // Order: the service host and Android registry are set first, and the service field is set
        // last from the memoized provider.
        TemplateMembersInjector.setServiceHost(instance, mapFactory());
        TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, createAndroidInjectionComponent());
        SelradexComponentMembersInjector.injectService(instance, this.serviceProvider.get());
        return instance;
    }

    private DaggerSelradexComponent() {
        initialize();
    }

    @Override // selradex.di.SelradexAppComponent
    public void attach(SelradexComponent arg0) {
        // May be called more than once on the same or different components; each call builds a new
        // host and registry but reuses this component's service.
        injectSelradexComponent(arg0);
    }
}
