/*
 * Injection component for the effects module. It holds two lazily created singletons, an
 * EffectsManager and an EffectsRoomController, and on attach fills an EffectsComponent with them.
 * The EffectsManager is exposed as the single entry of a service map keyed by LivePlayerService,
 * which is the key BaseGiftEffectController looks up and casts. A dispatching injector registry is
 * also set, built from five Android injector maps that are all empty. Instances come from create()
 * or builder().build(), and both run initialize once per component.
 */
package com.netease.cc.effects;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.Map;

import provider.Provider;

import app.build2.AccompanyBaseListener;
import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.AppModule;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import app.services.LivePlayerService;

import pk.EffectsComponentMembersInjector;
import pk.EffectsCoreFactory;
import pk.EffectsDaggerComponent;
import pk.EffectsRoomController;
import pk.EffectsRoomControllerFactory;

public final class DaggerEffectsComponent extends EffectsDaggerComponent {
  private Provider<EffectsManager> effectsManagerProvider;

  private Provider<EffectsRoomController> managerProvider;

  private DaggerEffectsComponent() {
    initialize();
  }

  public static DaggerEffectsComponentBuilder builder() {
    return new DaggerEffectsComponentBuilder();
  }

  /**
   * Same as builder().build(). The builder needs no arguments.
   */
  public static EffectsDaggerComponent create() {
    return new DaggerEffectsComponentBuilder().build();
  }

  private AndroidInjectorRegistry createDispatchingInjector() {
    return registerInjectors(AndroidRegistryFactory.newInstance());
  }

  private InjectorMaps<Activity> activityInjector() {
    return InjectorMapsFactory.newInstance(
        Collections.emptyMap(), Collections.emptyMap());
  }

  private InjectorMaps<BroadcastReceiver> broadcastReceiverInjector() {
    return InjectorMapsFactory.newInstance(
        Collections.emptyMap(), Collections.emptyMap());
  }

  private InjectorMaps<ContentProvider> contentProviderInjector() {
    return InjectorMapsFactory.newInstance(
        Collections.emptyMap(), Collections.emptyMap());
  }

  private InjectorMaps<Fragment> fragmentInjector() {
    return InjectorMapsFactory.newInstance(
        Collections.emptyMap(), Collections.emptyMap());
  }

  private InjectorMaps<Service> serviceInjector() {
    return InjectorMapsFactory.newInstance(
        Collections.emptyMap(), Collections.emptyMap());
  }

  private Map<Class, AccompanyBaseListener>
      serviceMap() {
    // A one-entry map. Calling get here creates the EffectsManager on first use, and every later
    // attach reuses it.
    return Collections.singletonMap(LivePlayerService.class, effectsManagerProvider.get());
  }

  private ServiceHost createServiceFactory() {
    return new ServiceHost(serviceMap());
  }

  private void initialize() {
    // DoubleCheck makes the first get build the instance and every later get return that same one.
    // The method reference adapts it to the Provider type used here.
    this.effectsManagerProvider = dagger.internal.DoubleCheck.provider(EffectsCoreFactory.getInstance())::get;
    this.managerProvider = dagger.internal.DoubleCheck.provider(EffectsRoomControllerFactory.getInstance())::get;
  }

  /**
   * Every Android type gets empty injector maps, so this registry carries no injector bindings.
   */
  private AndroidInjectorRegistry registerInjectors(AndroidInjectorRegistry registry) {
    AndroidMembersInjectorFactory.setFragmentInjector(registry, fragmentInjector());
    AndroidMembersInjectorFactory.setActivityInjector(registry, activityInjector());
    AndroidMembersInjectorFactory.setServiceInjector(registry, serviceInjector());
    AndroidMembersInjectorFactory.setReceiverInjector(registry, broadcastReceiverInjector());
    AndroidMembersInjectorFactory.setProviderInjector(registry, contentProviderInjector());
    return registry;
  }

  /**
   * Each call builds a fresh ServiceHost and registry but reuses the two scoped singletons.
   */
  private EffectsComponent injectComponent(EffectsComponent instance) {
    TemplateMembersInjector.setServiceHost(instance, createServiceFactory());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(
        instance, createDispatchingInjector());
    EffectsComponentMembersInjector.injectService(instance, managerProvider.get());
    return instance;
  }

  @Override
  public void attach(EffectsComponent component) {
    injectComponent(component);
  }

  public static final class DaggerEffectsComponentBuilder {
    private DaggerEffectsComponentBuilder() {}

    /** @deprecated The module instance is not used by the component. */
    @Deprecated
    public DaggerEffectsComponentBuilder setModule(AppModule appModule) {
      // Only rejects null. The module is discarded and the same builder is returned for chaining.
      dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    public EffectsDaggerComponent build() {
      return new DaggerEffectsComponent();
    }
  }
}
