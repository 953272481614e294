/*
 * Builds a room-level graph: one ControllerRegistry per component, team audio controllers built on
 * it, an entry point and room controller manager built from those, channel list helpers, and four
 * fragment subcomponents. onEvent gives a RoomComponent a one-entry map from HOST_TYPE_TEAM_AUDIO
 * to the controller manager provider. Nothing in that chain is built until the provider's get
 * runs. Every DoubleCheck provider keeps one instance per SytaVexRoomComponent, so all fragments
 * and controllers injected from one component share the same registry, controllers, adapter and
 * delegates. initialize assigns fields in dependency order, because each factory receives the
 * provider objects held in the fields at that moment.
 */
package com.netease.cc.sytavex;

import androidx.fragment.app.Fragment;

import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;

import app.room.di.ControllerFactory;
import app.room.di.ControllerMapInjector;

import app.roomcontroller.ControllerRegistry;
import app.roomcontroller.ControllerRegistryFactory;

import app.sytavex.channel.ChannelInfoDelegate;
import app.sytavex.channel.EmptyChannelDelegate;
import app.sytavex.channel.SytaVexChannelAdapter;
import app.sytavex.channel.SytaVexChannelAdapterFactory;
import app.sytavex.channel.SytaVexChannelHelperFactory;
import app.sytavex.channel.SytaVexChannelListViControllerFactory;
import app.sytavex.channel.SytaVexChannelListViControllerMembersInjector;
import app.sytavex.channel.SytaVexChannelPresenterFactory;
import app.sytavex.channel.SytaVexCreateRoomDialogFragmentMembersInjector;
import app.sytavex.channel.SytaVexRoomChannelDialogFragmentMembersInjector;

import app.sytavex.gameaudio.GameAudioAnnouncementController;
import app.sytavex.gameaudio.GameAudioAnnouncementController_Factory;
import app.sytavex.gameaudio.GameAudioExitController;
import app.sytavex.gameaudio.GameAudioExitController_Factory;
import app.sytavex.gameaudio.SytaVexFavoriteController;
import app.sytavex.gameaudio.SytaVexMicFragmentController_Factory;
import app.sytavex.gameaudio.SytaVexSeatController_Factory;
import app.sytavex.gameaudio.SytaVexTopBarController;

import app.sytavex.seatlist.SytaVexSeatListDispatchControllerFactory;
import app.sytavex.seatlist.SytaVexSeatListFragment;
import app.sytavex.seatlist.SytaVexSeatListFragmentFactory;

import app.boss.demand.BossDemandController;
import app.boss.demand.PresenterFactory;

import app.role.SytaVexManagerControllerFactory;

import catalog.ServiceProviderFactory;
import catalog.TeamExposureController;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomComponent;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.sytavex.CreateRoomModule.CreateRoomSubcomponent;
import com.netease.cc.sytavex.RoomChannelModule.RoomChannelSubcomponent;
import com.netease.cc.sytavex.ShareDialogModule.ShareDialogSubcomponent;
import com.netease.cc.sytavex.ShareRoomModule.ShareRoomSubcomponent;
import com.netease.cc.sytavex.roomcontroller.SytaVexController;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexChannelListViController;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexCreateRoomDialogFragment;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexCreateRoomViController;
import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexRoomChannelDialogFragment;
import com.netease.cc.sytavex.roomcontroller.selrilio.SytaVexSelriLioController;
import com.netease.cc.sytavex.roomcontroller.manager.SytaVexManagerController;
import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicController;
import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareChannelViController;
import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareDialogFragment;
import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareRoomFragment;
import com.netease.cc.sytavex.roomcontroller.speakring.SytaVexRoomSeatListSpeakController;
import com.netease.cc.sytavex.roomcontroller.viewer.SytaVexReceptionMicListController;
import com.netease.cc.sytavex.roomcontroller.viewer.SytaVexViewerListController;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import share.inject.ShareDialogFragmentInjector;
import share.inject.ShareRoomFragmentInjector;

import audiocontroller.TeamAudioControllerFactory;

import speaking.TeamAudioRoomSeatListSpeakControllerFactory;

import selrilio.SytaVexSelriLioControllerFactory;

import provider.Provider;

import viewer.TeamAudioReceptionMicListControllerFactory;
import viewer.TeamAudioViewerListControllerFactory;

import sytavex.fragment.SytaVexBottomFragment;
import bottom.TeamAudioBottomFragmentFactory;

import sydarix.SeatMicControllerFactory;

import ixvitor.SytaVexEntryPoint;
import ixvitor.SytaVexEntryPointFactory;
import ixvitor.SytaVexFragmentComponent;
import ixvitor.SytaVexRoomPresenter;
import ixvitor.SytaVexRoomPresenterFactory;

import java.util.Map;

/**
 * Instances come only from the builder or create, and both go through the private constructor.
 */
public final class SytaVexRoomComponent extends SytaVexFragmentComponent {
    /**
     * Like the other three factory providers, this is not cached: each get returns a new factory
     * instance.
     */
    private Provider<CreateRoomSubcomponent.CreateRoomSubcomponentFactory> createRoomFactoryProvider;
    private Provider<RoomChannelSubcomponent.RoomChannelSubcomponentFactory> roomChannelFactoryProvider;
    private Provider<ShareDialogSubcomponent.ShareDialogSubcomponentFactory> shareDialogFactoryProvider;
    private Provider<ShareRoomSubcomponent.ShareRoomSubcomponentFactory> shareRoomFactoryProvider;
    private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> fragmentInjectorMapProvider;
    /**
     * Handed to ControllerFactory when the controller manager is built, so the manager sees the
     * same four fragment keys.
     */
    private Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;
    private Provider<EmptyChannelDelegate> emptyChannelDelegateProvider;
    private Provider<ChannelInfoDelegate> channelInfoDelegateProvider;
    private Provider<SytaVexChannelAdapter> channelAdapterProvider;
    private Provider<SytaVexEntryPoint> entryPointProvider;
    /**
     * The value placed in hostTypeMap. Because it is cached, any number of get calls on one
     * component return the same manager.
     */
    private Provider<RoomControllerManager<SytaVexEntryPoint>> controllerManagerProvider;
    private Provider<SytaVexSelriLioController> selriLioControllerProvider;
    private Provider<TeamExposureController> exposureControllerProvider;
    private Provider<SytaVexFavoriteController> favoriteControllerProvider;
    private Provider<SytaVexBottomFragment> sytaVexBottomFragmentProvider;
    private Provider<BossDemandController> bossDemandControllerProvider;
    private Provider<GameAudioAnnouncementController> announcementControllerProvider;
    private Provider<GameAudioExitController> gameAudioExitControllerProvider;
    private Provider<SytaVexTopBarController> topBarControllerProvider;
    private Provider<SytaVexViewerListController> viewerListControllerProvider;
    private Provider<SytaVexSeatMicController> seatMicControllerProvider;
    private Provider<SytaVexReceptionMicListController> receptionMicListControllerProvider;
    private Provider<SytaVexRoomSeatListSpeakController> seatListSpeakControllerProvider;
    private Provider<SytaVexSeatListDispatchController> seatListDispatchControllerProvider;
    private Provider<SytaVexManagerController> managerControllerProvider;
    private Provider<SytaVexSeatListFragment> seatListFragmentProvider;
    private Provider<SytaVexController> sytaVexControllerProvider;
    /**
     * Passed to every controller factory in initialize and to ControllerFactory, so all of them
     * share one registry.
     */
    private Provider<ControllerRegistry> controllerRegistryProvider;
    /**
     * Unlike the controller providers it draws on, this one is not wrapped in DoubleCheck. Its
     * only consumer here is SytaVexEntryPointFactory, whose result entryPointProvider caches.
     */
    private Provider<SytaVexRoomPresenter> roomPresenterProvider;

    /**
     * No setters are needed before build, because the builder holds no state.
     */
    public static SytaVexRoomComponent.SytaVexRoomComponentBuilder builder() {
        return new SytaVexRoomComponent.SytaVexRoomComponentBuilder();
    }

    /**
     * Equivalent to builder().build(). Each call yields a separate graph with its own cached
     * instances.
     */
    public static SytaVexFragmentComponent create() {
        return new SytaVexRoomComponent.SytaVexRoomComponentBuilder().build();
    }

    /**
     * initialize must run before any other method, because fragmentInjectorMap and hostTypeMap
     * read the fields it assigns.
     */
    private SytaVexRoomComponent() {
        this.initialize();
    }

    /**
     * Builds a new InjectorMaps on every call from the four-entry fragment map and an empty second
     * map. ShareDialogSubcomponentImpl hands the result to its dialog.
     */
    private InjectorMaps<Fragment> fragmentInjector() {
        return InjectorMapsFactory.newInstance(this.fragmentInjectorMap(), ImmutableMap.of());
    }

    /**
     * Keys: the share room, share dialog, room channel and create room fragment classes.
     * fragmentInjectorMapProvider hands out this map too. The raw casts widen each typed factory
     * provider to the wildcard value type.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
        // The four keys are distinct classes, which matters because ImmutableMap.of throws
        // IllegalArgumentException on duplicate keys.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(SytaVexShareRoomFragment.class, (Provider) this.shareRoomFactoryProvider, SytaVexShareDialogFragment.class, (Provider) this.shareDialogFactoryProvider, SytaVexRoomChannelDialogFragment.class, (Provider) this.roomChannelFactoryProvider, SytaVexCreateRoomDialogFragment.class, (Provider) this.createRoomFactoryProvider);
    }

    private Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>> hostTypeMap() {
        // The raw cast drops the SytaVexEntryPoint type argument to fit the map's value type. A
        // new map is built per call, but its value is always the same cached provider field.
        return ImmutableMap.<IControllerMgrHost.HostType, Provider<RoomControllerManager>>of(IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO, (Provider) this.controllerManagerProvider);
    }

    private void initialize() {
        // SytaVexRoomComponent.this.new ties each factory to this component. That lets the
        // subcomponents each factory creates read this component's provider fields.
        this.shareRoomFactoryProvider = new Provider<ShareRoomSubcomponent.ShareRoomSubcomponentFactory>() {
            @Override
            public ShareRoomSubcomponent.ShareRoomSubcomponentFactory get() {
                return SytaVexRoomComponent.this.new ShareRoomSubcomponentFactoryImpl();
            }
        };
        this.shareDialogFactoryProvider = new Provider<ShareDialogSubcomponent.ShareDialogSubcomponentFactory>() {
            @Override
            public ShareDialogSubcomponent.ShareDialogSubcomponentFactory get() {
                return SytaVexRoomComponent.this.new ShareDialogSubcomponentFactoryImpl();
            }
        };
        this.roomChannelFactoryProvider = new Provider<RoomChannelSubcomponent.RoomChannelSubcomponentFactory>() {
            @Override
            public RoomChannelSubcomponent.RoomChannelSubcomponentFactory get() {
                return SytaVexRoomComponent.this.new RoomChannelSubcomponentFactoryImpl();
            }
        };
        this.createRoomFactoryProvider = new Provider<CreateRoomSubcomponent.CreateRoomSubcomponentFactory>() {
            @Override
            public CreateRoomSubcomponent.CreateRoomSubcomponentFactory get() {
                return SytaVexRoomComponent.this.new CreateRoomSubcomponentFactoryImpl();
            }
        };
        // Each get builds the four-entry map of fragmentInjectorMap from the providers above.
        this.fragmentInjectorMapProvider = this::fragmentInjectorMap;
        // Reads fragmentInjectorMapProvider as it stands at this point, so this line must follow
        // that assignment. ImmutableMap::of supplies the empty second map.
        this.fragmentInjectorProvider = InjectorMapsFactory.<Fragment>create(this.fragmentInjectorMapProvider, ImmutableMap::of);
        // One ControllerRegistry per component. Every controller factory below receives this
        // provider, so it must be assigned before them.
        this.controllerRegistryProvider = DoubleCheck.provider(ControllerRegistryFactory.getInstance())::get;
        this.sytaVexControllerProvider = DoubleCheck.provider(TeamAudioControllerFactory.create(this.controllerRegistryProvider))::get;
        this.seatListFragmentProvider = DoubleCheck.provider(SytaVexSeatListFragmentFactory.create(this.controllerRegistryProvider))::get;
        this.managerControllerProvider = DoubleCheck.provider(SytaVexManagerControllerFactory.create(this.controllerRegistryProvider))::get;
        // Assigned before the speak, seat mic and selri lio controllers, whose factories take it
        // as a second dependency. All three therefore share one dispatch controller.
        this.seatListDispatchControllerProvider = DoubleCheck.provider(SytaVexSeatListDispatchControllerFactory.create(this.controllerRegistryProvider))::get;
        this.seatListSpeakControllerProvider = DoubleCheck.provider(TeamAudioRoomSeatListSpeakControllerFactory.create(this.controllerRegistryProvider, this.seatListDispatchControllerProvider))::get;
        this.receptionMicListControllerProvider = DoubleCheck.provider(TeamAudioReceptionMicListControllerFactory.create(this.controllerRegistryProvider))::get;
        this.seatMicControllerProvider = DoubleCheck.provider(SeatMicControllerFactory.create(this.controllerRegistryProvider, this.seatListDispatchControllerProvider))::get;
        this.viewerListControllerProvider = DoubleCheck.provider(TeamAudioViewerListControllerFactory.create(this.controllerRegistryProvider))::get;
        // topBarControllerProvider is filled by SytaVexSeatController_Factory, and
        // favoriteControllerProvider by SytaVexMicFragmentController_Factory. The field names do
        // not match the factories.
        this.topBarControllerProvider = DoubleCheck.provider(SytaVexSeatController_Factory.create(this.controllerRegistryProvider))::get;
        this.gameAudioExitControllerProvider = DoubleCheck.provider(GameAudioExitController_Factory.create(this.controllerRegistryProvider))::get;
        this.announcementControllerProvider = DoubleCheck.provider(GameAudioAnnouncementController_Factory.create(this.controllerRegistryProvider))::get;
        this.bossDemandControllerProvider = DoubleCheck.provider(PresenterFactory.create(this.controllerRegistryProvider))::get;
        this.sytaVexBottomFragmentProvider = DoubleCheck.provider(TeamAudioBottomFragmentFactory.create(this.controllerRegistryProvider))::get;
        this.favoriteControllerProvider = DoubleCheck.provider(SytaVexMicFragmentController_Factory.create(this.controllerRegistryProvider))::get;
        this.exposureControllerProvider = DoubleCheck.provider(ServiceProviderFactory.create(this.controllerRegistryProvider))::get;
        this.selriLioControllerProvider = DoubleCheck.provider(SytaVexSelriLioControllerFactory.create(this.controllerRegistryProvider, this.seatListDispatchControllerProvider))::get;
        // All sixteen providers must already be assigned, which is why this line comes after the
        // whole controller block.
        this.roomPresenterProvider = SytaVexRoomPresenterFactory.create(this.sytaVexControllerProvider, this.seatListFragmentProvider, this.managerControllerProvider, this.seatListDispatchControllerProvider, this.seatListSpeakControllerProvider, this.receptionMicListControllerProvider, this.seatMicControllerProvider, this.viewerListControllerProvider, this.topBarControllerProvider, this.gameAudioExitControllerProvider, this.announcementControllerProvider, this.bossDemandControllerProvider, this.sytaVexBottomFragmentProvider, this.favoriteControllerProvider, this.exposureControllerProvider, this.selriLioControllerProvider);
        // Because of DoubleCheck, the entry point factory's get runs at most once per component,
        // no matter how often the manager asks.
        this.entryPointProvider = DoubleCheck.provider(SytaVexEntryPointFactory.create(this.roomPresenterProvider))::get;
        // The end of the room chain: the fragment injector, registry and entry point providers
        // must all be assigned before this line.
        this.controllerManagerProvider = DoubleCheck.provider(ControllerFactory.create(this.fragmentInjectorProvider, this.controllerRegistryProvider, this.entryPointProvider))::get;
        // One adapter per component, shared by both delegates below and by every channel list
        // controller that RoomChannelSubcomponentImpl injects.
        this.channelAdapterProvider = DoubleCheck.provider(SytaVexChannelAdapterFactory.getInstance())::get;
        this.channelInfoDelegateProvider = DoubleCheck.provider(SytaVexChannelHelperFactory.create(this.channelAdapterProvider))::get;
        // emptyChannelDelegateProvider is built by SytaVexChannelPresenterFactory, and
        // channelInfoDelegateProvider by SytaVexChannelHelperFactory. The field names do not
        // match the factories.
        this.emptyChannelDelegateProvider = DoubleCheck.provider(SytaVexChannelPresenterFactory.create(this.channelAdapterProvider))::get;
    }

    @CanIgnoreReturnValue
    private RoomComponent injectRoomController(RoomComponent instance) {
        // Passes the map rather than a manager, so the controller manager and everything behind it
        // are created only when that provider is first asked.
        ControllerMapInjector.injectControllers(instance, hostTypeMap());
        return instance;
    }

    @Override
    public void onEvent(RoomComponent app) {
        // Calling this again with another RoomComponent hands it the same cached manager provider.
        injectRoomController(app);
    }

    /**
     * Keeps the fragment given to create. Each inject builds a new channel list controller, but
     * fills it with the component-wide adapter and delegates.
     */
    public final class RoomChannelSubcomponentImpl implements RoomChannelSubcomponent {
        private final SytaVexRoomChannelDialogFragment fragment;

        private SytaVexChannelListViController channelListViController() {
            // createInstance uses the fragment kept at construction, not the one passed to inject,
            // and the members are filled straight after.
            return injectController(SytaVexChannelListViControllerFactory.createInstance(this.fragment));
        }

        @CanIgnoreReturnValue
        private SytaVexChannelListViController injectController(SytaVexChannelListViController instance) {
            // injectPresenter receives the empty channel delegate, and injectHelper receives the
            // channel info delegate.
            SytaVexChannelListViControllerMembersInjector.injectAdapter(instance, SytaVexRoomComponent.this.channelAdapterProvider.get());
            SytaVexChannelListViControllerMembersInjector.injectPresenter(instance, SytaVexRoomComponent.this.emptyChannelDelegateProvider.get());
            SytaVexChannelListViControllerMembersInjector.injectHelper(instance, SytaVexRoomComponent.this.channelInfoDelegateProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private SytaVexRoomChannelDialogFragment injectFragment(SytaVexRoomChannelDialogFragment instance) {
            // A new controller is made on every inject, so injecting a dialog twice replaces its
            // controller.
            SytaVexRoomChannelDialogFragmentMembersInjector.injectViController(instance, channelListViController());
            return instance;
        }

        @Override
        public void inject(SytaVexRoomChannelDialogFragment fragment) {
            injectFragment(fragment);
        }

        private RoomChannelSubcomponentImpl(SytaVexRoomChannelDialogFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Instances come from createRoomFactoryProvider. create rejects a null fragment through
     * Preconditions.checkNotNull before building the subcomponent.
     */
    public final class CreateRoomSubcomponentFactoryImpl implements CreateRoomSubcomponent.CreateRoomSubcomponentFactory {
        private CreateRoomSubcomponentFactoryImpl() {
        }

        @Override
        public CreateRoomSubcomponent create(SytaVexCreateRoomDialogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SytaVexRoomComponent.CreateRoomSubcomponentImpl(fragment);
        }
    }

    /**
     * One instance per create room dialog. Each inject makes a new SytaVexCreateRoomViController
     * bound to the fragment given to create.
     */
    public final class CreateRoomSubcomponentImpl implements CreateRoomSubcomponent {
        /**
         * Fixed at create. Every controller this subcomponent makes is bound to this fragment,
         * even if inject receives another instance.
         */
        private final SytaVexCreateRoomDialogFragment fragment;

        private SytaVexCreateRoomViController createRoomViController() {
            return new SytaVexCreateRoomViController(this.fragment);
        }

        @CanIgnoreReturnValue
        private SytaVexCreateRoomDialogFragment injectFragment(SytaVexCreateRoomDialogFragment instance) {
            SytaVexCreateRoomDialogFragmentMembersInjector.injectViController(instance, createRoomViController());
            return instance;
        }

        @Override
        public void inject(SytaVexCreateRoomDialogFragment fragment) {
            injectFragment(fragment);
        }

        private CreateRoomSubcomponentImpl(SytaVexCreateRoomDialogFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * create throws NullPointerException for a null fragment. Otherwise each call returns a new
     * ShareRoomSubcomponentImpl.
     */
    public final class ShareRoomSubcomponentFactoryImpl implements ShareRoomSubcomponent.ShareRoomSubcomponentFactory {
        private ShareRoomSubcomponentFactoryImpl() {
        }

        @Override
        public ShareRoomSubcomponent create(SytaVexShareRoomFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SytaVexRoomComponent.ShareRoomSubcomponentImpl(fragment);
        }
    }

    /**
     * One instance per share room fragment. Each inject makes a new
     * SytaVexShareChannelViController bound to the fragment given to create.
     */
    public final class ShareRoomSubcomponentImpl implements ShareRoomSubcomponent {
        /**
         * Fixed at create and used by every controller this subcomponent builds.
         */
        private final SytaVexShareRoomFragment fragment;

        private SytaVexShareChannelViController shareChannelViController() {
            return new SytaVexShareChannelViController(this.fragment);
        }

        @CanIgnoreReturnValue
        private SytaVexShareRoomFragment injectFragment(SytaVexShareRoomFragment instance) {
            // Calling inject again replaces the fragment's controller with a newly built one.
            ShareRoomFragmentInjector.injectController(instance, shareChannelViController());
            return instance;
        }

        @Override
        public void inject(SytaVexShareRoomFragment fragment) {
            injectFragment(fragment);
        }

        private ShareRoomSubcomponentImpl(SytaVexShareRoomFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * create throws NullPointerException for a null fragment. It then returns a subcomponent that
     * does not keep that fragment.
     */
    public final class ShareDialogSubcomponentFactoryImpl implements ShareDialogSubcomponent.ShareDialogSubcomponentFactory {
        private ShareDialogSubcomponentFactoryImpl() {
        }

        @Override
        public ShareDialogSubcomponent create(SytaVexShareDialogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SytaVexRoomComponent.ShareDialogSubcomponentImpl(fragment);
        }
    }

    /**
     * The constructor stores nothing, so inject acts only on the fragment passed to inject.
     */
    public final class ShareDialogSubcomponentImpl implements ShareDialogSubcomponent {
        private ShareDialogSubcomponentImpl(SytaVexShareDialogFragment fragment) {
        }

        @CanIgnoreReturnValue
        private SytaVexShareDialogFragment injectFragment(SytaVexShareDialogFragment instance) {
            // Gives the dialog a fresh injector covering all four room fragment classes, including
            // SytaVexShareDialogFragment itself.
            ShareDialogFragmentInjector.injectFragmentInjector(instance, SytaVexRoomComponent.this.fragmentInjector());
            // The injector is built at inject time, so it reads this component's four factory
            // providers as they are then.
            return instance;
        }

        @Override
        public void inject(SytaVexShareDialogFragment fragment) {
            injectFragment(fragment);
        }
    }

    /**
     * create throws NullPointerException for a null fragment. Otherwise it returns a subcomponent
     * that keeps the fragment for its channel list controller.
     */
    public final class RoomChannelSubcomponentFactoryImpl implements RoomChannelSubcomponent.RoomChannelSubcomponentFactory {
        private RoomChannelSubcomponentFactoryImpl() {
        }

        @Override
        public RoomChannelSubcomponent create(SytaVexRoomChannelDialogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SytaVexRoomComponent.RoomChannelSubcomponentImpl(fragment);
        }
    }

    public static final class SytaVexRoomComponentBuilder {
        private SytaVexRoomComponentBuilder() {
        }

        public SytaVexFragmentComponent build() {
            // Each build returns a new component, with its own registry, controllers and channel
            // helpers.
            return new SytaVexRoomComponent();
        }
    }
}
