/*
 * Wires the gift module's dependency graph by hand. The top-level component builds singletons for
 * the wallet, currency exchange, gift, listener and creator services. attach then fills a
 * GiftComponent with a ServiceHost keyed by service interface, an injector registry for Android
 * types, and the creator service. Fragment injection goes through one subcomponent for
 * GiftShelfContentFragmentNew, which assembles a GiftShelfTopDetailManager with the tip
 * controllers and a banner controller. initialize must run before any other method because every
 * map and injector reads the provider fields it sets.
 */
package com.netease.cc.gift;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import app.gift.di.CurrencyExchangeNavigator;
import app.gift.di.CurrencyExchangeNavigatorFactory;
import app.gift.di.DataModelFactory;
import app.gift.di.GiftChannelController;
import app.gift.di.GiftChannelControllerFactory;
import app.gift.di.GiftComponentInjector;
import app.gift.di.GiftServiceImpl;
import app.gift.di.GiftServiceImplFactory;
import app.gift.di.WalletBillNavigatorFactory;
import app.gift.di.WalletServiceImpl;
import gift.shelf.GiftShelfContentFragmentNewMembersInjector;
import app.gift.shelf.GiftShelfTopDetailManager;
import app.gift.shelf.GiftShelfTopDetailManager_Factory;
import app.gift.shelf.GiftShelfTopDetailManager_MembersInjector;
import app.build2.AccompanyBaseListener;
import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.AppModule;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import app.gift3.DoubleGiftTipFactory;
import app.gift3.GiftActivityTipFactory;
import app.gift3.GiftBannerController;
import app.gift3.GiftTipController;
import app.gift3.LuckyHouseTipFactory;
import app.gift3.PopWinManagerFactory;
import app.gift3.PopWinStateFactory;
import app.services.ChannelHostService;
import app.services.ChannelNameProvider;
import app.services.IxtaRiaNavigator;
import room.controller.RoomPanelController;
import giftservice.GiftPanelService;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.gift.view.GiftShelfContentFragmentNew;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.Map;

import provider.Provider;

@SuppressWarnings({"all","unchecked","WeakerAccess"})
final class DaggerGiftComponent extends GiftAppComponent {
  private Provider<WalletServiceImpl> walletServiceImplProvider;

  private Provider<CurrencyExchangeNavigator> currencyExchangeNavigatorProvider;

  private Provider<GiftServiceImpl> giftServiceImplProvider;

  private Provider<GiftChannelController> giftChannelControllerProvider;

  private Provider<AccompanyBaseListener> accompanyBaseListenerProvider;

  // Not wrapped in DoubleCheck, so every get() returns a new subcomponent factory.
  private Provider<GiftFragmentBindingModule.GiftShelfContentSubcomponent.GiftShelfContentSubcomponentBuilder>
      giftShelfSubcomponentBuilderProvider;

  // Private, so instances come only from builder() or create().
  private DaggerGiftComponent() {

    initialize();
  }

  public static DaggerGiftComponentBuilder builder() {
    return new DaggerGiftComponentBuilder();
  }

  // Shortcut for builder().build(); no module arguments are needed.
  public static GiftAppComponent create() {
    return new DaggerGiftComponentBuilder().build();
  }

  // Creates a new registry on each call and fills its five per-type injector maps.
  @SuppressWarnings("unchecked")
  private AndroidInjectorRegistry dispatchingInjector() {
    return injectAndroidInjectors(
        AndroidRegistryFactory.newInstance());
  }

  // The activity, receiver, content provider, service and fragment maps are all built from the
  // same single fragment entry, with an empty second map.
  @SuppressWarnings("unchecked")
  private InjectorMaps<Activity> activityInjector() {
    return InjectorMapsFactory.newInstance(
        fragmentInjectorFactories(),
        ImmutableMap.of());
  }

  @SuppressWarnings("unchecked")
  private InjectorMaps<BroadcastReceiver> broadcastReceiverInjector() {
    return InjectorMapsFactory.newInstance(
        fragmentInjectorFactories(),
        ImmutableMap.of());
  }

  @SuppressWarnings("unchecked")
  private InjectorMaps<ContentProvider> contentProviderInjector() {
    return InjectorMapsFactory.newInstance(
        fragmentInjectorFactories(),
        ImmutableMap.of());
  }

  @SuppressWarnings("unchecked")
  private InjectorMaps<Fragment> fragmentInjector() {
    return InjectorMapsFactory.newInstance(
        fragmentInjectorFactories(),
        ImmutableMap.of());
  }

  @SuppressWarnings("unchecked")
  private InjectorMaps<Service> serviceInjector() {
    return InjectorMapsFactory.newInstance(
        fragmentInjectorFactories(),
        ImmutableMap.of());
  }

  // Called each time createInjectionFactory runs, but the DoubleCheck providers make repeated
  // calls return the same service instances.
  @SuppressWarnings("unchecked")
  private Map<Class, AccompanyBaseListener> injectorFactories() {
    // Calls get() on the four providers, so building this map creates those services; the gift
    // service stands under both of its interfaces.
    // ImmutableMap.of rejects duplicate keys.
    return ImmutableMap.<Class, AccompanyBaseListener>of(ChannelNameProvider.class, currencyExchangeNavigatorProvider.get(), ChannelHostService.class, walletServiceImplProvider.get(), RoomPanelController.class, giftServiceImplProvider.get(), IxtaRiaNavigator.class, accompanyBaseListenerProvider.get(), GiftPanelService.class, giftServiceImplProvider.get());
  }

  // The raw cast is needed because Provider of the builder type is not assignable to Provider of
  // AndroidInjector.Factory<?> under Java generics.
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorFactories() {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(GiftShelfContentFragmentNew.class, (Provider) giftShelfSubcomponentBuilderProvider);
  }

  // Wraps a newly built service map in a new ServiceHost on each call.
  private ServiceHost createInjectionFactory() {
    return new ServiceHost(injectorFactories());
  }

  private void initialize() {
    // Each method reference to get() adapts a DoubleCheck wrapper to this code's Provider type and
    // keeps the create-once behaviour.
    this.currencyExchangeNavigatorProvider = DoubleCheck.provider(CurrencyExchangeNavigatorFactory.getInstance())::get;
    this.walletServiceImplProvider = DoubleCheck.provider(DataModelFactory.getInstance())::get;
    this.giftServiceImplProvider = DoubleCheck.provider(GiftServiceImplFactory.getInstance())::get;
    this.accompanyBaseListenerProvider = DoubleCheck.provider(WalletBillNavigatorFactory.getInstance())::get;
    this.giftShelfSubcomponentBuilderProvider = new Provider<GiftFragmentBindingModule.GiftShelfContentSubcomponent.GiftShelfContentSubcomponentBuilder>() {
      @Override
      public GiftFragmentBindingModule.GiftShelfContentSubcomponent.GiftShelfContentSubcomponentBuilder get() {
        return new GiftShelfContentSubcomponentFactory();
      }
    };
    // In the shown code the creator-service singleton is used only by injectGiftComponent, not by
    // the service map.
    this.giftChannelControllerProvider = DoubleCheck.provider(GiftChannelControllerFactory.getInstance())::get;
  }

  // Fills all five slots of the registry, giving each setter its own newly built map.
  @CanIgnoreReturnValue
  private AndroidInjectorRegistry injectAndroidInjectors(AndroidInjectorRegistry instance) {
    AndroidMembersInjectorFactory.setFragmentInjector(instance, fragmentInjector());
    AndroidMembersInjectorFactory.setActivityInjector(instance, activityInjector());
    AndroidMembersInjectorFactory.setServiceInjector(instance, serviceInjector());
    AndroidMembersInjectorFactory.setReceiverInjector(instance, broadcastReceiverInjector());
    AndroidMembersInjectorFactory.setProviderInjector(instance, contentProviderInjector());
    return instance;
  }

  // Sets three members on the target. Each attach builds a new service host and registry, but they
  // reuse the same singleton services.
  @CanIgnoreReturnValue
  private GiftComponent injectGiftComponent(GiftComponent instance) {
    TemplateMembersInjector.setServiceHost(instance, createInjectionFactory());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, dispatchingInjector());
    GiftComponentInjector.setCreatorService(instance, giftChannelControllerProvider.get());
    return instance;
  }

  @Override
  public void attach(GiftComponent target) {
    injectGiftComponent(target);
  }

  // Produces a new subcomponent for each fragment and rejects a null fragment before constructing
  // it.
  public final class GiftShelfContentSubcomponentFactory implements GiftFragmentBindingModule.GiftShelfContentSubcomponent.GiftShelfContentSubcomponentBuilder {
    private GiftShelfContentSubcomponentFactory() {
    }

    @Override
    public GiftFragmentBindingModule.GiftShelfContentSubcomponent create(GiftShelfContentFragmentNew fragment){
      Preconditions.checkNotNull(fragment);
      // A new GiftManagerListModule is created for each subcomponent, so the tip list is shared
      // only within one fragment's graph.
      return new GiftShelfContentSubcomponentImpl(new GiftManagerListModule(), fragment);
    }
  }

  public final class GiftShelfContentSubcomponentImpl implements GiftFragmentBindingModule.GiftShelfContentSubcomponent {
    /**
     * Wrapped in DoubleCheck, so the tip controller list is built once per subcomponent and reused
     * by every manager it injects.
     */
    private Provider<List<GiftTipController>> giftListProvider;

    private GiftShelfContentSubcomponentImpl(GiftManagerListModule module, GiftShelfContentFragmentNew fragment) {
      initialize(module, fragment);
    }

    /**
     * Each call creates a new GiftShelfTopDetailManager and fills its fields before returning it.
     */
    private GiftShelfTopDetailManager fragmentInjectorSetup() {
      return injectGiftShelfFields(GiftShelfTopDetailManager_Factory.newInstance());
    }

    @SuppressWarnings("unchecked")
    private void initialize(GiftManagerListModule module, GiftShelfContentFragmentNew fragment) {
      // The list factory receives five tip and pop-up providers, each adapted through a get()
      // method reference.
      this.giftListProvider = DoubleCheck.provider(GiftManagerListFactory.create(module, LuckyHouseTipFactory.create()::get, DoubleGiftTipFactory.create()::get, PopWinManagerFactory.create()::get, GiftActivityTipFactory.create()::get, PopWinStateFactory.create()::get))::get;
    }

    @CanIgnoreReturnValue
    private GiftShelfContentFragmentNew injectFragment(GiftShelfContentFragmentNew instance) {
      GiftShelfContentFragmentNewMembersInjector.injectService(instance, fragmentInjectorSetup());
      return instance;
    }

    @CanIgnoreReturnValue
    private GiftShelfTopDetailManager injectGiftShelfFields(GiftShelfTopDetailManager instance) {
      GiftShelfTopDetailManager_MembersInjector.injectListeners(instance, giftListProvider.get());
      // The banner controller is constructed directly on each injection rather than taken from a
      // provider.
      GiftShelfTopDetailManager_MembersInjector.injectPresenter(instance, new GiftBannerController());
      return instance;
    }

    @Override
    public void inject(GiftShelfContentFragmentNew fragment) {
      injectFragment(fragment);
    }
  }

  // Holds no state; build() takes no configuration and returns a new component with its own
  // singletons.
  public final static class DaggerGiftComponentBuilder {
    private DaggerGiftComponentBuilder() {
    }

    @Deprecated
    public DaggerGiftComponentBuilder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public GiftAppComponent build() {
      return new DaggerGiftComponent();
    }
  }
}
