/*
 * Builds the object graph for the main page: a top-level component whose attach method hands a
 * CCMainPageComponent a service host and a registry of Android injector maps. Those maps key seven
 * Activity and Fragment classes to providers of subcomponent factories, and each factory builds a
 * subcomponent that wires one instance's controllers, adapters and view-model providers.
 * Subcomponents are non-static inner classes, so they read the outer provider fields. The
 * play-room chain nests three deep: the activity subcomponent adds PlayRoomFragment to its
 * fragment map, and the fragment subcomponent adds PlayRoomRoomListFragment. Scoped bindings are
 * cached with DoubleCheck or SingleCheck per subcomponent instance, while unscoped ones are built
 * anew on each injection.
 */
package com.netease.cc.main;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.D2ViewModelProvider;
import androidx.lifecycle.D2ViewModelProvider_Factory;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.activity.more.setting.MoreDialogFragment;
import com.netease.cc.activity.more.setting.controller.CommonSettingController;
import com.netease.cc.activity.more.setting.controller.RoleSettingController;
import com.netease.cc.main.accompany.AccompanyTrainingActivity;
import com.netease.cc.main.accompany.core.AccompanyViewModel;
import com.netease.cc.main.accompany.core.ListViController;
import com.netease.cc.main.accompany.player.AccompanyPlayerVHAdapter;
import com.netease.cc.main.zenrator.ZenraTorActivity;
import com.netease.cc.main.fragment.CCMainFragment;
import com.netease.cc.main.messagetab.MessageHeadController;
import com.netease.cc.main.messagetab.TabMessageFragment;
import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.core.PlayViewModel;
import com.netease.cc.main.play2021.header.HeaderViController;
import com.netease.cc.main.play2021.room.PlayRoomActivity;
import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.PlayRoomRoomListFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomBarViController;
import com.netease.cc.main.play2021.room.controller.PlayRoomFollowRoomViController;
import com.netease.cc.main.play2021.room.controller.PlayRoomHistoryRoomViController;
import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerViController;
import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerViController_Factory;
import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerViController_MembersInjector;
import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerAdapter_Factory;
import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerAdapter_MembersInjector;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import provider.Provider;
import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.AppModule;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import app.mainpage.di.CCMainPageDelegate;
import app.mainpage.di.MainPageComponent;
import app.more.setting.MoreDialogFragmentMembersInjector;
import app.more.setting.MoreDialogFragmentSubcomponentModule;
import setting.CommonSettingControllerFactory;
import app.build2.AccompanyBaseListener;
import app.services.IxtaRiaService;
import accompany.AccompanyEmptyDelegate;
import accompany.AccompanyPlayerVHAdapterFactory;
import accompany.AccompanyPresenterFactory;
import accompany2.AccompanyTrainingActivityInjector;
import accompany3.AccompanyPageAdapter;
import accompany3.AccompanyPageAdapterFactory;
import accompany3.AccompanyViewModelFactory;
import app.accompany.AccompanyTabsDelegate;
import app.accompany.ProviderFactory;
import hallsbar.AccompanyHallsBarAdapter;
import hallsbar.AccompanyHallsBarAdapterFactory;
import app.accompany2.AccompanyFilterBarDelegate;
import app.accompany2.ServiceFactory;
import zenrania.ZenraNiaAdapter;
import zenrania.ZenraNiaAdapterFactory;
import playbar.TopBarAdapter;
import playbar.TopBarAdapterFactory;
import app.play.ListViControllerFactory;
import app.play.PlayLiveAdapter;
import app.play.PlayLiveAdapterFactory;
import app.play.PlayRoomFragmentFactory;
import app.play.PlayRoomRoomListModule;
import app.play.PlayViewModelFactory;
import play.TabPlayFragmentInjector;
import app.play.hall.HallDelegate;
import app.play.hall.HallDelegateFactory;
import app.play.hall.HallEmptyDelegate;
import app.play.hall.HallEmptyDelegateFactory;
import app.play.hall.PartyHallDelegate;
import app.play.hall.PartyHallDelegateFactory;
import play2.HeaderViControllerFactory;
import app.playroom.PlayRoomViewModelProvider;
import playroom.PlayRoomActivityMembersInjector;
import playroom.PlayRoomFragmentMembersInjector;
import playroom.PlayRoomRoomListFragmentMembersInjector;
import playroom2.PlayRoomFollowRoomControllerFactory;
import playroom2.PlayRoomHistoryRoomControllerFactory;
import playroom2.PlayRoomRoomListPageCreator;
import pager.FragmentHost;
import pager.FragmentHostFactory;
import pager.BaseFragmentPagerAdapter_MembersInjector;
import app.messagetab.TabMessageFragment_MembersInjector;

/**
 * Each injector map casts a specifically typed factory provider to raw Provider to fit the value
 * type Provider<AndroidInjector.Factory<?>>, because Java generics are invariant; these warnings
 * come from those casts.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCCMainPageComponent implements MainPageComponent {
  // One of seven factory providers, one per key in injectorFactoriesMap. Each is set once by
  // initialize during construction and only read afterwards, including by the inner subcomponents
  // through DaggerCCMainPageComponent.this.
  private Provider<TabPlayFragmentModule.TabPlayFragmentSubcomponent.TabPlayFragmentSubcomponentFactory> tabPlaySubcomponentFactoryProvider;

  private Provider<TabMessageFragmentModule.TabMessageFragmentSubcomponent.TabMessageFragmentSubcomponentFactory> tabMessageSubcomponentFactoryProvider;

  private Provider<PlayRoomActivityModule.PlayRoomActivitySubcomponent.PlayRoomActivitySubcomponentFactory> playRoomActivitySubcomponentFactoryProvider;

  private Provider<CCMainFragmentModule.CCMainFragmentSubcomponent.CCMainFragmentSubcomponentFactory> ccMainFragmentSubcomponentFactoryProvider;

  // Typed with the ...Builder interface, which is declared as a Subcomponent.Factory, so it is
  // used like the other factory providers.
  private Provider<ZenraTorActivityModule.ZenraTorActivitySubcomponent.ZenraTorActivitySubcomponentBuilder> zenraTorSubcomponentFactoryProvider;

  private Provider<AccompanyTrainingActivityModule.AccompanyTrainingActivitySubcomponent.AccompanyTrainingActivitySubcomponentBuilder> accompanyTrainingSubcomponentFactoryProvider;

  private Provider<MoreDialogFragmentSubcomponentModule.MoreDialogFragmentSubcomponent.MoreDialogFragmentSubcomponentFactory> moreDialogSubcomponentFactoryProvider;

  // Each call runs a full member injection with a new ServiceHost and a new injector registry;
  // nothing is cached between calls.
  @Override
  public void attach(CCMainPageComponent arg0) {
    injectMainPageComponent(arg0);
  }

  // The builder holds no state, so builder().build() and create() both yield a fresh, fully
  // initialised component.
  public static Builder builder() {
    return new Builder();
  }

  public static MainPageComponent create() {
    return new Builder().build();
  }

  // Sets the five per-kind injectors on the registry and returns that same registry. Each getter
  // calls injectorFactoriesMap() again, so the registry holds five separate maps with identical
  // content that all point at the same provider fields.
  private AndroidInjectorRegistry injectDaggerInjectors(
      AndroidInjectorRegistry androidInjectorRegistry) {
    AndroidMembersInjectorFactory.setFragmentInjector(androidInjectorRegistry, fragmentInjector());
    AndroidMembersInjectorFactory.setActivityInjector(androidInjectorRegistry, activityInjector());
    AndroidMembersInjectorFactory.setServiceInjector(androidInjectorRegistry, serviceInjector());
    AndroidMembersInjectorFactory.setReceiverInjector(androidInjectorRegistry,
        broadcastReceiverInjector());
    AndroidMembersInjectorFactory.setProviderInjector(androidInjectorRegistry,
        contentProviderInjector());
    return androidInjectorRegistry;
  }

  private AndroidInjectorRegistry createActivityInjector() {
    // The registry returned carries injectors for all five Android kinds set in
    // injectDaggerInjectors, not only activities.
    return injectDaggerInjectors(AndroidRegistryFactory.newInstance());
  }

  private InjectorMaps<Activity> activityInjector() {
    // Every kind receives the same seven-entry class map, so kinds differ only by type parameter;
    // the second map passed is always empty.
    return InjectorMapsFactory.<Activity>newInstance(injectorFactoriesMap(), ImmutableMap.of());
  }

  private InjectorMaps<BroadcastReceiver> broadcastReceiverInjector() {
    return InjectorMapsFactory.<BroadcastReceiver>newInstance(injectorFactoriesMap(), ImmutableMap.of());
  }

  private InjectorMaps<ContentProvider> contentProviderInjector() {
    return InjectorMapsFactory.<ContentProvider>newInstance(injectorFactoriesMap(), ImmutableMap.of());
  }

  private InjectorMaps<Fragment> fragmentInjector() {
    return InjectorMapsFactory.<Fragment>newInstance(injectorFactoriesMap(), ImmutableMap.of());
  }

  private InjectorMaps<Service> serviceInjector() {
    return InjectorMapsFactory.<Service>newInstance(injectorFactoriesMap(), ImmutableMap.of());
  }

  // One entry, keyed by IxtaRiaService.class. A new CCMainPageDelegate is created on every call,
  // and so on every injection of the page.
  private Map<Class, AccompanyBaseListener> viewModelFactoryMap() {
    return ImmutableMap.<Class, AccompanyBaseListener>of(IxtaRiaService.class, new CCMainPageDelegate());
  }

  // Subcomponent factories keyed by the Android class they inject.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoriesMap() {
    // The seven puts match the expected-size hint of 7. Guava's ImmutableMap rejects null values
    // and duplicate keys, so this may run only after initialize has set every field, and a class
    // added here must not already be a key.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(7).put(TabPlayFragment.class, (Provider) tabPlaySubcomponentFactoryProvider).put(TabMessageFragment.class, (Provider) tabMessageSubcomponentFactoryProvider).put(PlayRoomActivity.class, (Provider) playRoomActivitySubcomponentFactoryProvider).put(CCMainFragment.class, (Provider) ccMainFragmentSubcomponentFactoryProvider).put(ZenraTorActivity.class, (Provider) zenraTorSubcomponentFactoryProvider).put(AccompanyTrainingActivity.class, (Provider) accompanyTrainingSubcomponentFactoryProvider).put(MoreDialogFragment.class, (Provider) moreDialogSubcomponentFactoryProvider).build();
  }

  private ServiceHost viewModelFactory() {
    // Each call wraps the map in a new ServiceHost, so no host is shared between injections.
    return new ServiceHost(viewModelFactoryMap());
  }

  // Each provider is an anonymous class whose get() returns a new factory object on every call;
  // the factories themselves are not cached, and they hold no fields of their own.
  private void initialize() {
    this.tabPlaySubcomponentFactoryProvider = new Provider<TabPlayFragmentModule.TabPlayFragmentSubcomponent.TabPlayFragmentSubcomponentFactory>() {
      @Override
      public TabPlayFragmentModule.TabPlayFragmentSubcomponent.TabPlayFragmentSubcomponentFactory get() {
        return new TabPlaySubcomponentFactory();
      }
    };
    this.tabMessageSubcomponentFactoryProvider = new Provider<TabMessageFragmentModule.TabMessageFragmentSubcomponent.TabMessageFragmentSubcomponentFactory>() {
      @Override
      public TabMessageFragmentModule.TabMessageFragmentSubcomponent.TabMessageFragmentSubcomponentFactory get() {
        return new TabMessageSubcomponentFactory();
      }
    };
    this.playRoomActivitySubcomponentFactoryProvider = new Provider<PlayRoomActivityModule.PlayRoomActivitySubcomponent.PlayRoomActivitySubcomponentFactory>() {
      @Override
      public PlayRoomActivityModule.PlayRoomActivitySubcomponent.PlayRoomActivitySubcomponentFactory get() {
        return new PlayRoomSubcomponentFactory();
      }
    };
    this.ccMainFragmentSubcomponentFactoryProvider = new Provider<CCMainFragmentModule.CCMainFragmentSubcomponent.CCMainFragmentSubcomponentFactory>() {
      @Override
      public CCMainFragmentModule.CCMainFragmentSubcomponent.CCMainFragmentSubcomponentFactory get() {
        return new CCMainSubcomponentFactory();
      }
    };
    this.zenraTorSubcomponentFactoryProvider = new Provider<ZenraTorActivityModule.ZenraTorActivitySubcomponent.ZenraTorActivitySubcomponentBuilder>() {
      @Override
      public ZenraTorActivityModule.ZenraTorActivitySubcomponent.ZenraTorActivitySubcomponentBuilder get() {
        return new ZenraTorSubcomponentFactory();
      }
    };
    this.accompanyTrainingSubcomponentFactoryProvider = new Provider<AccompanyTrainingActivityModule.AccompanyTrainingActivitySubcomponent.AccompanyTrainingActivitySubcomponentBuilder>() {
      @Override
      public AccompanyTrainingActivityModule.AccompanyTrainingActivitySubcomponent.AccompanyTrainingActivitySubcomponentBuilder get() {
        return new AccompanyTrainingSubcomponentFactory();
      }
    };
    this.moreDialogSubcomponentFactoryProvider = new Provider<MoreDialogFragmentSubcomponentModule.MoreDialogFragmentSubcomponent.MoreDialogFragmentSubcomponentFactory>() {
      @Override
      public MoreDialogFragmentSubcomponentModule.MoreDialogFragmentSubcomponent.MoreDialogFragmentSubcomponentFactory get() {
        return new MoreDialogSubcomponentFactory();
      }
    };
  }

  @CanIgnoreReturnValue
  private CCMainPageComponent injectMainPageComponent(CCMainPageComponent instance) {
    TemplateMembersInjector.setServiceHost(instance, viewModelFactory());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, createActivityInjector());
    return instance;
  }

  // Private, so a component is made only through Builder.build() or create(). initialize must run
  // here, before any injector map is built, because the maps read the provider fields.
  private DaggerCCMainPageComponent() {
    initialize();
  }

  /**
   * DoubleCheck and SingleCheck work on javax.inject providers; the factories here take
   * provider.Provider.
   */
  private static <T> Provider<T> doubleCheck(Provider<T> delegate) {
    // DoubleCheck caches the first result under a lock, so the wrapped provider yields one
    // instance per subcomponent even if first called from two threads at once; the returned lambda
    // just forwards to that cache.
    javax.inject.Provider<T> checked = DoubleCheck.provider(delegate::get);
    return checked::get;
  }

  private static <T> Provider<T> singleCheck(Provider<T> delegate) {
    // SingleCheck also caches, but without locking: two threads calling get() at the same moment
    // may both run the delegate, after which one value is kept and returned.
    javax.inject.Provider<T> checked = SingleCheck.provider(delegate::get);
    return checked::get;
  }

  private static <T> Provider<T> instance(T instance) {
    // InstanceFactory.create rejects null, which every subcomponent factory checks beforehand, and
    // then returns the given object on every get().
    return InstanceFactory.create(instance)::get;
  }

  // Carries no configuration; build() always returns a new component.
  public static final class Builder {
    @Deprecated
    public Builder appComponent(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public MainPageComponent build() {
      return new DaggerCCMainPageComponent();
    }

    private Builder() {
    }
  }

  // Non-static inner class, so each factory and each subcomponent it makes are tied to this
  // component and read its provider fields. The private constructor leaves creation to
  // tabPlaySubcomponentFactoryProvider.
  public final class TabPlaySubcomponentFactory implements TabPlayFragmentModule.TabPlayFragmentSubcomponent.TabPlayFragmentSubcomponentFactory {
    private TabPlaySubcomponentFactory() {
    }

    @Override
    public TabPlayFragmentModule.TabPlayFragmentSubcomponent create(TabPlayFragment arg0) {
      // The null check comes first, so a null fragment throws NullPointerException before any
      // provider is wired.
      Preconditions.checkNotNull(arg0);
      return new TabPlaySubcomponentImpl(arg0);
    }
  }

  // One instance per create call. Its double-checked providers cache objects for that one
  // fragment, so injecting through the same subcomponent twice reuses the header controller, list
  // controller, adapters and delegates.
  public final class TabPlaySubcomponentImpl implements TabPlayFragmentModule.TabPlayFragmentSubcomponent {
    private Provider<TabPlayFragment> tabPlayFragment;

    private Provider<HeaderViController> headerViControllerProvider;

    private Provider<PlayLiveAdapter> playViewModelProvider;

    private Provider<D2ViewModelProvider<TabPlayFragment, PlayViewModel>> viewModelProviderProvider;

    private Provider<HallDelegate> playRoomProvider;

    private Provider<PartyHallDelegate> playFragmentProvider;

    private Provider<HallEmptyDelegate> playListProvider;

    private Provider<TopBarAdapter> playRepositoryProvider;

    private Provider<ZenraNiaAdapter> playCoreProvider;

    private Provider<com.netease.cc.main.play2021.core.ListViController> playListViControllerProvider;

    private TabPlaySubcomponentImpl(TabPlayFragment arg0) {
      initialize(arg0);
    }

    /**
     * Order matters. tabPlayFragment is assigned inside the first statement and
     * playViewModelProvider on the next, and both must be set before the statements that pass them
     * on, since each factory receives the field value at creation time and would otherwise get
     * null.
     */
    private void initialize(final TabPlayFragment arg0) {
      this.headerViControllerProvider = doubleCheck(HeaderViControllerFactory.create(this.tabPlayFragment = instance(arg0)));
      // This one cached provider is handed to all six factories below. Within one subcomponent,
      // each of them that draws from it gets the same PlayLiveAdapter.
      this.playViewModelProvider = doubleCheck(PlayLiveAdapterFactory.getInstance());
      // SingleCheck rather than DoubleCheck: the D2ViewModelProvider is cached per subcomponent,
      // but without a lock.
      this.viewModelProviderProvider = singleCheck(D2ViewModelProvider_Factory.create(tabPlayFragment, PlayViewModelFactory.getInstance()));
      this.playRoomProvider = doubleCheck(HallDelegateFactory.create(playViewModelProvider));
      this.playFragmentProvider = doubleCheck(PartyHallDelegateFactory.create(playViewModelProvider));
      this.playListProvider = doubleCheck(HallEmptyDelegateFactory.create(playViewModelProvider));
      this.playRepositoryProvider = doubleCheck(TopBarAdapterFactory.create(playViewModelProvider));
      this.playCoreProvider = doubleCheck(ZenraNiaAdapterFactory.create(playViewModelProvider));
      // Built last because it takes every provider above it (eight arguments), each of which must
      // already be non-null here.
      this.playListViControllerProvider = doubleCheck(ListViControllerFactory.create(tabPlayFragment, playViewModelProvider, viewModelProviderProvider, playRoomProvider, playFragmentProvider, playListProvider, playRepositoryProvider, playCoreProvider));
    }

    @Override
    public void inject(TabPlayFragment arg0) {
      injectTabPlayFragment(arg0);
    }

    @CanIgnoreReturnValue
    private TabPlayFragment injectTabPlayFragment(TabPlayFragment instance) {
      TabPlayFragmentInjector.injectHeaderViController(instance, headerViControllerProvider.get());
      TabPlayFragmentInjector.injectListViController(instance, playListViControllerProvider.get());
      TabPlayFragmentInjector.injectChildFragmentInjector(instance, DaggerCCMainPageComponent.this.fragmentInjector());
      return instance;
    }
  }

  public final class TabMessageSubcomponentFactory implements TabMessageFragmentModule.TabMessageFragmentSubcomponent.TabMessageFragmentSubcomponentFactory {
    private TabMessageSubcomponentFactory() {
    }

    @Override
    public TabMessageFragmentModule.TabMessageFragmentSubcomponent create(TabMessageFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TabMessageSubcomponentImpl(arg0);
    }
  }

  // Holds the fragment given at creation. messageHeadController builds from that stored fragment,
  // not from the argument to inject. Because it is unscoped, a new MessageHeadController is made
  // on every injection.
  public final class TabMessageSubcomponentImpl implements TabMessageFragmentModule.TabMessageFragmentSubcomponent {
    private final TabMessageFragment arg0;

    private TabMessageSubcomponentImpl(TabMessageFragment arg0) {
      this.arg0 = arg0;
    }

    @Override
    public void inject(TabMessageFragment arg0) {
      injectTabMessageFragment(arg0);
    }

    @CanIgnoreReturnValue
    private TabMessageFragment injectTabMessageFragment(TabMessageFragment instance) {
      TabMessageFragment_MembersInjector.injectHeadController(instance, messageHeadController());
      return instance;
    }

    private MessageHeadController messageHeadController() {
      return new MessageHeadController(arg0);
    }
  }

  public final class PlayRoomSubcomponentFactory implements PlayRoomActivityModule.PlayRoomActivitySubcomponent.PlayRoomActivitySubcomponentFactory {
    private PlayRoomSubcomponentFactory() {
    }

    @Override
    public PlayRoomActivityModule.PlayRoomActivitySubcomponent create(PlayRoomActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new PlayRoomActivitySubcomponentImpl(arg0);
    }
  }

  // Adds one nesting level. Its fragment map extends the outer seven entries with
  // PlayRoomFragment, whose factory is an inner class of this subcomponent, so the fragment
  // subcomponents it creates can read this level's fields.
  public final class PlayRoomActivitySubcomponentImpl implements PlayRoomActivityModule.PlayRoomActivitySubcomponent {
    private Provider<PlayRoomFragmentModule.PlayRoomFragmentSubcomponent.PlayRoomFragmentSubcomponentFactory> roomFragmentFactoryProvider;

    private PlayRoomActivitySubcomponentImpl(PlayRoomActivity arg0) {
      initializeRoomFactory(arg0);
    }

    private void initializeRoomFactory(final PlayRoomActivity arg0) {
      // Like the outer providers, each get() returns a new factory bound to this activity
      // subcomponent.
      this.roomFragmentFactoryProvider = new Provider<PlayRoomFragmentModule.PlayRoomFragmentSubcomponent.PlayRoomFragmentSubcomponentFactory>() {
        @Override
        public PlayRoomFragmentModule.PlayRoomFragmentSubcomponent.PlayRoomFragmentSubcomponentFactory get() {
          return new RoomFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(PlayRoomActivity arg0) {
      injectPlayRoomActivity(arg0);
    }

    @CanIgnoreReturnValue
    private PlayRoomActivity injectPlayRoomActivity(PlayRoomActivity instance) {
      // The unqualified fragmentInjector() resolves to this class's own method, not the outer one,
      // so the activity receives the eight-entry map that includes PlayRoomFragment.
      PlayRoomActivityMembersInjector.injectFragmentDispatcher(instance, fragmentInjector());
      return instance;
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
      // Eight entries, matching the size hint. The first seven read the outer provider fields and
      // the last reads this subcomponent's, and a new map is built on every call.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(8).put(TabPlayFragment.class, (Provider) DaggerCCMainPageComponent.this.tabPlaySubcomponentFactoryProvider).put(TabMessageFragment.class, (Provider) DaggerCCMainPageComponent.this.tabMessageSubcomponentFactoryProvider).put(PlayRoomActivity.class, (Provider) DaggerCCMainPageComponent.this.playRoomActivitySubcomponentFactoryProvider).put(CCMainFragment.class, (Provider) DaggerCCMainPageComponent.this.ccMainFragmentSubcomponentFactoryProvider).put(ZenraTorActivity.class, (Provider) DaggerCCMainPageComponent.this.zenraTorSubcomponentFactoryProvider).put(AccompanyTrainingActivity.class, (Provider) DaggerCCMainPageComponent.this.accompanyTrainingSubcomponentFactoryProvider).put(MoreDialogFragment.class, (Provider) DaggerCCMainPageComponent.this.moreDialogSubcomponentFactoryProvider).put(PlayRoomFragment.class, (Provider) roomFragmentFactoryProvider).build();
    }

    private InjectorMaps<Fragment> fragmentInjector() {
      return InjectorMapsFactory.<Fragment>newInstance(fragmentInjectorMap(), ImmutableMap.of());
    }

    public final class RoomFragmentSubcomponentFactory implements PlayRoomFragmentModule.PlayRoomFragmentSubcomponent.PlayRoomFragmentSubcomponentFactory {
      private RoomFragmentSubcomponentFactory() {
      }

      @Override
      public PlayRoomFragmentModule.PlayRoomFragmentSubcomponent create(PlayRoomFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PlayRoomFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Holds the fragment for the unscoped builders below: the bar controller, the view-pager
     * controller and the fragment handed to the adapter. It caches, per fragment, one FragmentHost
     * and one D2ViewModelProvider, and the nested room-list subcomponents also read the latter.
     */
    public final class PlayRoomFragmentSubcomponentImpl implements PlayRoomFragmentModule.PlayRoomFragmentSubcomponent {
      private final PlayRoomFragment arg0;

      private Provider<FragmentHost> pageCreatorProvider;

      private Provider<PlayRoomFragment> fragmentProvider;

      private Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProviderProvider;

      private Provider<PlayRoomRoomListModule.PlayRoomRoomListSubcomponent.PlayRoomRoomListSubcomponentFactory> roomListFragmentSubcomponentFactoryProvider;

      private PlayRoomFragmentSubcomponentImpl(PlayRoomFragment arg0) {
        this.arg0 = arg0;
        initialize(arg0);
      }

      private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
        // Nine entries: the activity's eight plus PlayRoomRoomListFragment. That entry's provider
        // field is set in initialize, so this map must not be built before initialize has run, or
        // Guava rejects the null value.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(9).put(TabPlayFragment.class, (Provider) DaggerCCMainPageComponent.this.tabPlaySubcomponentFactoryProvider).put(TabMessageFragment.class, (Provider) DaggerCCMainPageComponent.this.tabMessageSubcomponentFactoryProvider).put(PlayRoomActivity.class, (Provider) DaggerCCMainPageComponent.this.playRoomActivitySubcomponentFactoryProvider).put(CCMainFragment.class, (Provider) DaggerCCMainPageComponent.this.ccMainFragmentSubcomponentFactoryProvider).put(ZenraTorActivity.class, (Provider) DaggerCCMainPageComponent.this.zenraTorSubcomponentFactoryProvider).put(AccompanyTrainingActivity.class, (Provider) DaggerCCMainPageComponent.this.accompanyTrainingSubcomponentFactoryProvider).put(MoreDialogFragment.class, (Provider) DaggerCCMainPageComponent.this.moreDialogSubcomponentFactoryProvider).put(PlayRoomFragment.class, (Provider) PlayRoomActivitySubcomponentImpl.this.roomFragmentFactoryProvider).put(PlayRoomRoomListFragment.class, (Provider) roomListFragmentSubcomponentFactoryProvider).build();
      }

      private InjectorMaps<Fragment> fragmentInjector() {
        return InjectorMapsFactory.<Fragment>newInstance(fragmentInjectorMap(), ImmutableMap.of());
      }

      private Fragment roomFragment() {
        // Called anew each time an adapter is built; its result is what
        // PlayRoomViewPagerAdapter_Factory receives.
        return PlayRoomFragmentFactory.provideFragment(arg0);
      }

      private void initialize(final PlayRoomFragment arg0) {
        // Double-checked so that one FragmentHost serves both the pager adapter's helper and the
        // PlayRoomRoomListPageCreator. fragmentProvider is assigned inside the next statement,
        // before the view-model factory reads it.
        this.pageCreatorProvider = doubleCheck(FragmentHostFactory.create());
        this.viewModelProviderProvider = singleCheck(D2ViewModelProvider_Factory.create(this.fragmentProvider = instance(arg0), PlayRoomViewModelProvider.getInstance()));
        this.roomListFragmentSubcomponentFactoryProvider = new Provider<PlayRoomRoomListModule.PlayRoomRoomListSubcomponent.PlayRoomRoomListSubcomponentFactory>() {
          @Override
          public PlayRoomRoomListModule.PlayRoomRoomListSubcomponent.PlayRoomRoomListSubcomponentFactory get() {
            return new PlayRoomRoomListFragmentSubcomponentFactory();
          }
        };
      }

      @Override
      public void inject(PlayRoomFragment arg0) {
        injectPlayRoomFragment(arg0);
      }

      @CanIgnoreReturnValue
      private PlayRoomFragment injectPlayRoomFragment(PlayRoomFragment instance) {
        PlayRoomFragmentMembersInjector.injectBarController(instance, barViController());
        PlayRoomFragmentMembersInjector.injectViewPagerController(instance, viewPagerViewController());
        PlayRoomFragmentMembersInjector.injectFragmentDispatcher(instance, fragmentInjector());
        return instance;
      }

      @CanIgnoreReturnValue
      private PlayRoomViewPagerViController injectViewPagerViController(
          PlayRoomViewPagerViController instance) {
        PlayRoomViewPagerViController_MembersInjector.injectAdapter(instance, viewPagerViewModel());
        PlayRoomViewPagerViController_MembersInjector.injectViewModelProvider(instance, viewModelProviderProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private PlayRoomViewPagerViController.PlayRoomViewPagerAdapter injectViewPagerViewModel(
          PlayRoomViewPagerViController.PlayRoomViewPagerAdapter instance) {
        // The helper and the title provider end up with the same FragmentHost, because
        // pageCreatorProvider caches it per subcomponent and roomListViController reads it again
        // from that cache.
        BaseFragmentPagerAdapter_MembersInjector.injectHelper(instance, pageCreatorProvider.get());
        PlayRoomViewPagerAdapter_MembersInjector.injectTitleProvider(instance, roomListViController());
        return instance;
      }

      private PlayRoomBarViController barViController() {
        // Unscoped: a new bar controller is built from the stored fragment each time this is
        // called.
        return new PlayRoomBarViController(arg0);
      }

      private PlayRoomRoomListPageCreator roomListViController() {
        return new PlayRoomRoomListPageCreator(pageCreatorProvider.get());
      }

      private PlayRoomViewPagerViController viewPagerViewController() {
        return injectViewPagerViController(PlayRoomViewPagerViController_Factory.newInstance(arg0));
      }

      private PlayRoomViewPagerViController.PlayRoomViewPagerAdapter viewPagerViewModel() {
        return injectViewPagerViewModel(PlayRoomViewPagerAdapter_Factory.newInstance(roomFragment()));
      }

      public final class PlayRoomRoomListFragmentSubcomponentFactory implements PlayRoomRoomListModule.PlayRoomRoomListSubcomponent.PlayRoomRoomListSubcomponentFactory {
        private PlayRoomRoomListFragmentSubcomponentFactory() {
        }

        @Override
        public PlayRoomRoomListModule.PlayRoomRoomListSubcomponent create(PlayRoomRoomListFragment arg0) {
          Preconditions.checkNotNull(arg0);
          return new PlayRoomRoomListFragmentSubcomponentImpl(arg0);
        }
      }

      /**
       * Third nesting level. It reads the parent fragment subcomponent's
       * viewModelProviderProvider, so every room-list fragment under one PlayRoomFragment shares
       * that one D2ViewModelProvider.
       */
      public final class PlayRoomRoomListFragmentSubcomponentImpl implements PlayRoomRoomListModule.PlayRoomRoomListSubcomponent {
        private Provider<PlayRoomRoomListFragment> roomListFragmentProvider;

        private Provider<PlayRoomHistoryRoomViController> historyRoomViControllerProvider;

        private Provider<PlayRoomFollowRoomViController> followRoomViControllerProvider;

        private PlayRoomRoomListFragmentSubcomponentImpl(final PlayRoomRoomListFragment arg0) {
          initialize(arg0);
        }

        private void initialize(final PlayRoomRoomListFragment arg0) {
          // The controller providers are not wrapped in doubleCheck here; caching happens per
          // injection through DoubleCheck.lazy instead. roomListFragmentProvider is assigned
          // inside this statement and reused on the next.
          this.historyRoomViControllerProvider = PlayRoomHistoryRoomControllerFactory.create(this.roomListFragmentProvider = instance(arg0), PlayRoomFragmentSubcomponentImpl.this.viewModelProviderProvider);
          this.followRoomViControllerProvider = PlayRoomFollowRoomControllerFactory.create(roomListFragmentProvider, PlayRoomFragmentSubcomponentImpl.this.viewModelProviderProvider);
        }

        @Override
        public void inject(PlayRoomRoomListFragment arg0) {
          injectPlayRoomRoomListFragment(arg0);
        }

        @CanIgnoreReturnValue
        private PlayRoomRoomListFragment injectPlayRoomRoomListFragment(PlayRoomRoomListFragment instance) {
          // DoubleCheck.lazy wraps each provider in a Lazy that builds its controller on the first
          // get() and returns that same object afterwards. Each injection makes new Lazy objects,
          // so each injected fragment caches its own pair and nothing is built until first asked
          // for.
          PlayRoomRoomListFragmentMembersInjector.injectHistoryRoomProvider(instance, DoubleCheck.lazy(historyRoomViControllerProvider));
          PlayRoomRoomListFragmentMembersInjector.injectFollowRoomProvider(instance, DoubleCheck.lazy(followRoomViControllerProvider));
          return instance;
        }
      }
    }
  }

  public final class CCMainSubcomponentFactory implements CCMainFragmentModule.CCMainFragmentSubcomponent.CCMainFragmentSubcomponentFactory {
    private CCMainSubcomponentFactory() {
    }

    @Override
    public CCMainFragmentModule.CCMainFragmentSubcomponent create(CCMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CCMainFragmentSubcomponentImpl(arg0);
    }
  }

  public final class CCMainFragmentSubcomponentImpl implements CCMainFragmentModule.CCMainFragmentSubcomponent {
    private CCMainFragmentSubcomponentImpl(CCMainFragment arg0) {
    }

    @Override
    public void inject(CCMainFragment arg0) {
    }
  }

  public final class ZenraTorSubcomponentFactory implements ZenraTorActivityModule.ZenraTorActivitySubcomponent.ZenraTorActivitySubcomponentBuilder {
    private ZenraTorSubcomponentFactory() {
    }

    @Override
    public ZenraTorActivityModule.ZenraTorActivitySubcomponent create(ZenraTorActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ZenraTorSubcomponentImpl(arg0);
    }
  }

  // Injection does nothing; the class is registered only so that ZenraTorActivity has a
  // factory in the maps.
  public final class ZenraTorSubcomponentImpl implements ZenraTorActivityModule.ZenraTorActivitySubcomponent {
    private ZenraTorSubcomponentImpl(ZenraTorActivity arg0) {
    }

    @Override
    public void inject(ZenraTorActivity arg0) {
    }
  }

  public final class AccompanyTrainingSubcomponentFactory implements AccompanyTrainingActivityModule.AccompanyTrainingActivitySubcomponent.AccompanyTrainingActivitySubcomponentBuilder {
    private AccompanyTrainingSubcomponentFactory() {
    }

    @Override
    public AccompanyTrainingActivityModule.AccompanyTrainingActivitySubcomponent create(AccompanyTrainingActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccompanyTrainingSubcomponentImpl(arg0);
    }
  }

  // Follows the tab-play wiring for the accompany training activity. One AccompanyPageAdapter is
  // cached per subcomponent and passed to five providers, and the list controller is built from
  // all of them.
  public final class AccompanyTrainingSubcomponentImpl implements AccompanyTrainingActivityModule.AccompanyTrainingActivitySubcomponent {
    private Provider<AccompanyTrainingActivity> activity;

    private Provider<D2ViewModelProvider<AccompanyTrainingActivity, AccompanyViewModel>> viewModelProviderProvider;

    private Provider<AccompanyPageAdapter> accompanyRepositoryProvider;

    private Provider<AccompanyTabsDelegate> accompanyPresenterProvider;

    private Provider<AccompanyHallsBarAdapter> accompanyCoreProvider;

    private Provider<AccompanyFilterBarDelegate> accompanyListProvider;

    private Provider<AccompanyPlayerVHAdapter> playerAdapterProvider;

    private Provider<AccompanyEmptyDelegate> accompanyControllerProvider;

    private Provider<ListViController> listViControllerProvider;

    private AccompanyTrainingSubcomponentImpl(AccompanyTrainingActivity arg0) {
      initialize(arg0);
    }

    /**
     * activity must be set first because the view-model factory receives it.
     * accompanyRepositoryProvider must come before the five providers that take it, and
     * listViControllerProvider comes last because all eight of its arguments must be non-null.
     */
    private void initialize(final AccompanyTrainingActivity arg0) {
      this.activity = instance(arg0);
      this.viewModelProviderProvider = singleCheck(D2ViewModelProvider_Factory.create(activity, AccompanyViewModelFactory.getInstance()));
      this.accompanyRepositoryProvider = doubleCheck(AccompanyPageAdapterFactory.getInstance());
      this.accompanyPresenterProvider = doubleCheck(ProviderFactory.create(accompanyRepositoryProvider));
      this.accompanyCoreProvider = doubleCheck(AccompanyHallsBarAdapterFactory.create(accompanyRepositoryProvider));
      this.accompanyListProvider = doubleCheck(ServiceFactory.create(accompanyRepositoryProvider));
      this.playerAdapterProvider = doubleCheck(AccompanyPlayerVHAdapterFactory.create(accompanyRepositoryProvider));
      this.accompanyControllerProvider = doubleCheck(AccompanyPresenterFactory.create(accompanyRepositoryProvider));
      // Written with its package because a different ListViControllerFactory, from app.play, is
      // imported under the same simple name.
      this.listViControllerProvider = doubleCheck(accompany3.ListViControllerFactory.create(activity, viewModelProviderProvider, accompanyRepositoryProvider, accompanyPresenterProvider, accompanyCoreProvider, accompanyListProvider, playerAdapterProvider, accompanyControllerProvider));
    }

    @Override
    public void inject(AccompanyTrainingActivity arg0) {
      injectAccompanyTrainingActivity(arg0);
    }

    @CanIgnoreReturnValue
    private AccompanyTrainingActivity injectAccompanyTrainingActivity(
        AccompanyTrainingActivity instance) {
      // The controller is double-checked, so injecting again through the same subcomponent passes
      // the same ListViController.
      AccompanyTrainingActivityInjector.injectListViController(instance, listViControllerProvider.get());
      return instance;
    }
  }

  public final class MoreDialogSubcomponentFactory implements MoreDialogFragmentSubcomponentModule.MoreDialogFragmentSubcomponent.MoreDialogFragmentSubcomponentFactory {
    private MoreDialogSubcomponentFactory() {
    }

    @Override
    public MoreDialogFragmentSubcomponentModule.MoreDialogFragmentSubcomponent create(MoreDialogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new MoreDialogSubcomponentImpl(arg0);
    }
  }

  // Scopes are mixed. CommonSettingController is cached once per subcomponent, while
  // RoleSettingController is built new from the stored fragment on every injection.
  public final class MoreDialogSubcomponentImpl implements MoreDialogFragmentSubcomponentModule.MoreDialogFragmentSubcomponent {
    private final MoreDialogFragment arg0;

    private Provider<MoreDialogFragment> fragmentProvider;

    private Provider<CommonSettingController> commonSettingControllerProvider;

    private MoreDialogSubcomponentImpl(final MoreDialogFragment arg0) {
      this.arg0 = arg0;
      initialize(arg0);
    }

    private void initialize(final MoreDialogFragment arg0) {
      this.fragmentProvider = instance(arg0);
      this.commonSettingControllerProvider = doubleCheck(CommonSettingControllerFactory.create(fragmentProvider));
    }

    @Override
    public void inject(MoreDialogFragment arg0) {
      injectMoreDialogFragment(arg0);
    }

    @CanIgnoreReturnValue
    private MoreDialogFragment injectMoreDialogFragment(MoreDialogFragment instance) {
      MoreDialogFragmentMembersInjector.injectRoleSettingController(instance, roleSettingController());
      // Because of the doubleCheck in initialize, this get() returns the same
      // CommonSettingController on every injection through this subcomponent.
      MoreDialogFragmentMembersInjector.injectCommonSettingController(instance, commonSettingControllerProvider.get());
      return instance;
    }

    private RoleSettingController roleSettingController() {
      return new RoleSettingController(arg0);
    }
  }
}
