/*
 * Implements AppComponent: the builder requires a non-null Application, and inject hands the
 * AppContext a newly built AppInitializer. That initializer carries an AndroidInjectorRegistry
 * from AndroidRegistryFactory whose five injector slots are each set to an InjectorMaps built from
 * two empty maps, so this component adds no factory bindings to CcInjection's dispatchers.
 */
package com.netease.cc.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.config.AppContext;

import app.config4.AppContextMembersInjector;
import dagger.internal.Preconditions;
import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.InjectorMaps;

public final class DaggerAppComponent implements AppComponent {
    private DaggerAppComponent(Application applicationParam) {

    }

    public static AppComponentBuilder builder() {
        return new DaggerAppComponentBuilder();
    }

    public static final class DaggerAppComponentBuilder implements AppComponentBuilder {

        private Application application;

        private DaggerAppComponentBuilder() {

        }

        @Override
        public DaggerAppComponentBuilder setApplication(Application buildInstance) {
            // Rejects null at once with NullPointerException, before build is reached.
            this.application = Preconditions.checkNotNull(buildInstance);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException when setApplication was never called.
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new DaggerAppComponent(application);
        }
    }

    /**
     * Each call makes and fills a new registry, so every AppInitializer gets its own.
     */
    private AndroidInjectorRegistry appModule(){
        return configureModule(AndroidRegistryFactory.newInstance());
    }

    /**
     * Both maps are empty, so binding this into a dispatcher adds no entries; the four methods
     * below follow the same pattern.
     */
    private InjectorMaps<Activity> activityInjectorMap() {
        return new InjectorMaps<Activity>(ImmutableMap.of(), ImmutableMap.of());
    }

    private InjectorMaps<BroadcastReceiver> receiverInjectorMap() {
        return new InjectorMaps<BroadcastReceiver>(ImmutableMap.of(), ImmutableMap.of());
    }

    private InjectorMaps<ContentProvider> providerInjectorMap() {
        return new InjectorMaps<ContentProvider>(ImmutableMap.of(), ImmutableMap.of());
    }

    private InjectorMaps<Fragment> fragmentInjectorMap() {
        return new InjectorMaps<Fragment>(ImmutableMap.of(), ImmutableMap.of());
    }

    private InjectorMaps<Service> serviceInjectorMap() {
        return new InjectorMaps<Service>(ImmutableMap.of(), ImmutableMap.of());
    }

    /**
     * Builds a new initializer on each call, wired with a newly configured registry.
     */
    private AppInitializer appInitializer() {
        return new AppInitializer(appModule());
    }

    /**
     * Sets the five injector slots in place and returns the same object, so callers may ignore the
     * result.
     */
    @CanIgnoreReturnValue
    private AndroidInjectorRegistry configureModule(AndroidInjectorRegistry instance) {
        AndroidMembersInjectorFactory.setFragmentInjector(instance, fragmentInjectorMap());
        AndroidMembersInjectorFactory.setActivityInjector(instance, activityInjectorMap());
        AndroidMembersInjectorFactory.setServiceInjector(instance, serviceInjectorMap());
        AndroidMembersInjectorFactory.setReceiverInjector(instance, receiverInjectorMap());
        AndroidMembersInjectorFactory.setProviderInjector(instance, providerInjectorMap());
        return instance;
    }

    @CanIgnoreReturnValue
    private AppContext injectAppContext(AppContext instance) {
        // Each inject call gives the AppContext a new AppInitializer, whose injectAll is what
        // later fills CcInjection.
        AppContextMembersInjector.injectAppInjector(instance, appInitializer());
        return instance;
    }

    @Override
    public void inject(AppContext application) {
        injectAppContext(application);
    }
}
