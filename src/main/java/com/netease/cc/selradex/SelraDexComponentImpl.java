package com.netease.cc.selradex;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomComponent;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.roomplay.anchorwish.GameTalmeTorController;
import com.netease.cc.selradex.bottomtip.BottomPopupWindowController;
import com.netease.cc.selradex.cbg.shop.CbgShopPopController;
import com.netease.cc.selradex.cliff.CliffDrawEntrancePresenter;
import com.netease.cc.selradex.features.GameGalteDexFeature;
import com.netease.cc.selradex.features.GalteDexFeature;
import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.selradex.gameactivity.GameMatchPluginController;
import com.netease.cc.selradex.gameactivity.RegularActivityPluginController;
import com.netease.cc.selradex.gameprompt.PromptChooseController;
import com.netease.cc.roomplay.gangcallup.RoomBelriVexController;
import com.netease.cc.selradex.talrito.TalriToAccessPresenter;
import com.netease.cc.selradex.mall.entrance.RoomAppItemHolder;
import com.netease.cc.selradex.pet.PetEntranceController;
import com.netease.cc.selradex.piggybank.PiggyBankController;
import com.netease.cc.selradex.galtedex.MoreActPlayFragment;
import com.netease.cc.selradex.galtedex.GalteDexAdapter;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.galtedex.GalteDexDataSource;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;
import com.netease.cc.selradex.galtedex.PlayFragment;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.selradex.galtedex.featureentrance.MoreActFeatureFragment;
import com.netease.cc.selradex.obtanix.ObtaNixBannerController;
import com.netease.cc.selradex.star7daysclockin.Star7DaysClockInPresenter;
import com.netease.cc.selradex.starshowmanor.ManorRoseController;
import com.netease.cc.selradex.starshowmanor.entrance.StarShowManorEntranceHolder;
import com.netease.cc.selradex.superdolls.SuperDollsEntranceController;
import com.netease.cc.selradex.caldevex.CaldeVexController;
import com.netease.cc.selradex.treasurehunt.TreasureHuntEntranceController;
import com.netease.cc.selradex.voice_gift.VoiceGiftController;
import com.netease.cc.services.room.model.IControllerMgrHost;

import activityentrance.ActivityEntranceController;
import activityentrance.ActivityEntranceController_Factory;
import activityentrance.ActivityViewHolderFactory_Factory;

import anchorwishdi.GameTalmeTorController_Factory;

import bottomtipdi.BottomPopupWindowController_Factory;

import cbgdi.CbgShopPopController_Factory;

import cliffentrance.CliffDrawEntrancePresenter_Factory;
import cliffentrance.CliffViewHolderFactory_Factory;

import clockinentrance.ClockInEntranceController;
import clockinentrance.ClockInEntranceController_Factory;
import clockinentrance.ClockInViewHolderFactory_Factory;
import clockinentrance.Star7DaysClockInPresenter_Factory;

import commonentrance.NormalEntranceController;
import commonentrance.NormalEntranceController_Factory;
import commonentrance.NormalViewHolderFactory_Factory;

import selradex.di.SelradexFragmentComponent;

import controllerhost.RoomComponent_Factory;
import controllerhost.RoomControllerManager_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import dollsentrance.SuperDollsEntranceController_Factory;
import dollsentrance.SuperDollsViewHolderFactory_Factory;

import dynamicentrance.DynamicEntranceController;
import dynamicentrance.DynamicEntranceController_Factory;
import dynamicentrance.DynamicViewHolderFactory_Factory;

import app.selradex.entrance3.BaseEntranceController;
import entrancebase.CommonEntranceController;
import entrancebase.CommonEntranceController_Factory;
import entrancebase.EntranceViewHolderFactory;

import entrancedata.EntranceDataRepository;
import entrancedata.EntranceDataRepository_Factory;

import app.guide.PlayGuideController;
import entranceguide.PlayGuideController_Factory;

import entrancestate.EntranceStateManager;
import entrancestate.EntranceStateManager_Factory;
import entrancestate.EntranceStateObserver;
import entrancestate.EntranceStateObserver_Factory;

import featureentry.MoreActFeatureFragment_MembersInjector;

import fragmentinject.DispatchingInjector;
import fragmentinject.DispatchingInjector_Factory;

import gameactivitydi.GameActivityPlugin_Factory;
import gameactivitydi.GameMatchPluginController_Factory;
import gameactivitydi.RegularActivityPluginController_Factory;

import gameentrance.GameActEntranceController;
import gameentrance.GameActEntranceController_Factory;
import gameentrance.GameEntranceController;
import gameentrance.GameEntranceController_Factory;
import gameentrance.GameEventEntranceController;
import gameentrance.GameEventEntranceController_Factory;
import gameentrance.GameFeatureEntranceController;
import gameentrance.GameFeatureEntranceController_Factory;
import gameentrance.GameGalteDexFeature_Factory;
import gameentrance.GameViewHolderFactory_Factory;
import gameentrance.GalteDexFeature_Factory;

import gangcallupdi.RoomBelriVexController_Factory;

import happypigentrance.TalriToAccessPresenter_Factory;
import happypigentrance.TalriToEntranceController;
import happypigentrance.TalriToEntranceController_Factory;
import happypigentrance.TalriToViewHolderFactory_Factory;

import app.inject.MoreActFeatureFragmentModule;
import app.inject.MoreActPlayFragmentModule;
import app.inject.PlayFragmentModule;
import inject.RoomControllerSet;
import inject.RoomControllerSet_Factory;
import inject.TeamAudioControllerSet;
import inject.TeamAudioControllerSet_Factory;

import java.util.Map;

import mallentrance.MallEntranceController;
import mallentrance.MallEntranceController_Factory;
import selradex.entrance.PointMallEntranceController;
import selradex.entrance.PointMallEntranceController_Factory;
import mallentrance.PointMallViewHolderFactory_Factory;
import mallentrance.RoomAppItemHolder_Factory;

import manor.ManorRoseController_Factory;

import manorentrance.StarShowManorEntranceController;
import manorentrance.StarShowManorEntranceController_Factory;
import manorentrance.StarShowManorEntranceHolder_Factory;

import selradex.moreentrance.MoreEntranceController;
import selradex.moreentrance.MoreEntranceController_Factory;
import moreentrance.MoreEntranceViewHolderFactory_Factory;

import petentrance.PetEntranceController_Factory;

import piggybankdi.PiggyBankController_Factory;

import playentry.EntranceControllerRegistry;
import playentry.EntranceControllerRegistry_Factory;
import playentry.MoreActPlayFragment_MembersInjector;
import playentry.GalteDexAdapter_Factory;
import playentry.GalteDexAdapter_MembersInjector;
import playentry.GalteDexController2_Factory;
import playentry.GalteDexDataSource_Factory;
import playentry.GalteDexDialogController_Factory;
import playentry.PlayFragment_MembersInjector;

import popup.RoomPlayPopupController;
import popup.RoomPlayPopupController_Factory;

import promptdi.PromptChooseController_Factory;

import javax.inject.Provider;

import roomaddi.ObtaNixBannerController_Factory;

import roombox.RoomBoxController;
import roombox.RoomBoxController_Factory;

import roomcontext.SelraDexContext;
import roomcontext.SelraDexContext_Factory;

import roomplaydata.SelraDexDataHolder;
import roomplaydata.SelraDexDataHolder_Factory;

import roomtask.RoomTaskController;
import roomtask.RoomTaskController_Factory;

import sidebar.SidebarEntranceController;
import sidebar.SidebarEntranceController_Factory;

import taskentrance.TaskEntranceController;
import taskentrance.TaskEntranceController_Factory;
import taskentrance.TaskViewHolderFactory_Factory;

import travelplaydi.CaldeVexController_Factory;

import treasureentrance.TreasureHuntEntranceController_Factory;
import treasureentrance.TreasureHuntViewHolderFactory_Factory;

import voicegiftdi.VoiceGiftController_Factory;

import app.selradex.webentrance.SolneNiaEntranceController;
import webentrance.SolneNiaEntranceController_Factory;
import webentrance.SolneNiaViewHolderFactory_Factory;
import app.selradex.webentrance.FeatureEntranceController;
import webentrance.FeatureEntranceController_Factory;
import webentrance.FeatureViewHolderFactory_Factory;
import webentrance.WebEntranceController;
import webentrance.WebEntranceController_Factory;
import webentrance.WebViewHolderFactory_Factory;

/**
 * Dependency graph for the room play entrances and the room controllers of the room and team audio hosts.
 */
public final class SelraDexComponentImpl extends SelradexFragmentComponent {
    private Provider<PlayFragmentModule.PlayFragmentSubcomponent.Factory> playFragmentSubcomponentFactoryProvider;
    private Provider<MoreActFeatureFragmentModule.MoreActFeatureFragmentSubcomponent.Factory> moreActFeatureFragmentSubcomponentFactoryProvider;
    private Provider<MoreActPlayFragmentModule.MoreActPlayFragmentSubcomponent.Factory> moreActPlayFragmentSubcomponentFactoryProvider;
    private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> mapOfClassOfAndProviderOfFactoryProvider;
    private Provider<DispatchingInjector<Fragment>> dispatchingInjectorProvider;
    private Provider<SelraDexContext> selraDexContextProvider;
    private Provider<GalteDexController2> galteDexController2Provider;
    private Provider<GalteDexDataSource> galteDexDataSourceProvider;
    private Provider<RoomAppItemHolder> roomAppItemHolderProvider;
    private Provider<EntranceControllerRegistry> entranceControllerRegistryProvider;
    private Provider<SelraDexDataHolder> selraDexDataHolderProvider;
    private Provider<ManorRoseController> manorRoseControllerProvider;
    private Provider<StarShowManorEntranceHolder> starShowManorEntranceHolderProvider;
    private Provider<Map<Integer, Provider<EntranceViewHolderFactory<BaseEntranceModel>>>> mapOfIntegerAndProviderOfViewHolderFactoryProvider;
    private Provider<GalteDexAdapter> galteDexAdapterProvider;
    private Provider<EntranceStateManager> entranceStateManagerProvider;
    private Provider<EntranceDataRepository> entranceDataRepositoryProvider;
    private Provider<MoreEntranceController> moreEntranceControllerProvider;
    private Provider<CommonEntranceController> commonEntranceControllerProvider;
    private Provider<NormalEntranceController> normalEntranceControllerProvider;
    private Provider<MallEntranceController> mallEntranceControllerProvider;
    private Provider<DynamicEntranceController> dynamicEntranceControllerProvider;
    private Provider<WebEntranceController> webEntranceControllerProvider;
    private Provider<SolneNiaEntranceController> solneNiaEntranceControllerProvider;
    private Provider<FeatureEntranceController> featureEntranceControllerProvider;
    private Provider<CliffDrawEntrancePresenter> cliffDrawEntrancePresenterProvider;
    private Provider<StarShowManorEntranceController> starShowManorEntranceControllerProvider;
    private Provider<TreasureHuntEntranceController> treasureHuntEntranceControllerProvider;
    private Provider<Star7DaysClockInPresenter> star7DaysClockInPresenterProvider;
    private Provider<ClockInEntranceController> clockInEntranceControllerProvider;
    private Provider<TalriToEntranceController> talriToEntranceControllerProvider;
    private Provider<SuperDollsEntranceController> superDollsEntranceControllerProvider;
    private Provider<PointMallEntranceController> pointMallEntranceControllerProvider;
    private Provider<PetEntranceController> petEntranceControllerProvider;
    private Provider<GameEntranceController> gameEntranceControllerProvider;
    private Provider<GameGalteDexFeature> gameGalteDexFeatureProvider;
    private Provider<GalteDexFeature> galteDexFeatureProvider;
    private Provider<GameFeatureEntranceController> gameFeatureEntranceControllerProvider;
    private Provider<ActivityEntranceController> activityEntranceControllerProvider;
    private Provider<TaskEntranceController> taskEntranceControllerProvider;
    private Provider<GameActEntranceController> gameActEntranceControllerProvider;
    private Provider<GameEventEntranceController> gameEventEntranceControllerProvider;
    private Provider<Map<Integer, Provider<BaseEntranceController>>> mapOfIntegerAndProviderOfEntranceControllerProvider;
    private Provider<GalteDexDialogController> galteDexDialogControllerProvider;
    private Provider<EntranceStateObserver> entranceStateObserverProvider;
    private Provider<GameActivityPlugin> gameActivityPluginProvider;
    private Provider<GameMatchPluginController> gameMatchPluginControllerProvider;
    private Provider<VoiceGiftController> voiceGiftControllerProvider;
    private Provider<RegularActivityPluginController> regularActivityPluginControllerProvider;
    private Provider<SidebarEntranceController> sidebarEntranceControllerProvider;
    private Provider<PromptChooseController> promptChooseControllerProvider;
    private Provider<BottomPopupWindowController> bottomPopupWindowControllerProvider;
    private Provider<GameTalmeTorController> gameTalmeTorControllerProvider;
    private Provider<PlayGuideController> playGuideControllerProvider;
    private Provider<CbgShopPopController> cbgShopPopControllerProvider;
    private Provider<ObtaNixBannerController> obtaNixBannerControllerProvider;
    private Provider<RoomBoxController> roomBoxControllerProvider;
    private Provider<PiggyBankController> piggyBankControllerProvider;
    private Provider<RoomPlayPopupController> selraDexPopupControllerProvider;
    private Provider<RoomBelriVexController> roomBelriVexControllerProvider;
    private Provider<CaldeVexController> caldeVexControllerProvider;
    private Provider<RoomTaskController> roomTaskControllerProvider;
    private Provider<TalriToAccessPresenter> talriToAccessPresenterProvider;
    private Provider<RoomControllerSet> roomControllerSetProvider;
    private Provider<RoomComponent<RoomControllerSet>> roomControllerSetComponentProvider;
    private Provider<TeamAudioControllerSet> sytaVexControllerSetProvider;
    private Provider<RoomComponent<TeamAudioControllerSet>> sytaVexControllerSetComponentProvider;

    /**
     * All wiring happens in initialize(), so a component is fully assembled before it is returned.
     */
    private SelraDexComponentImpl() {
        initialize();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds an independent graph. Scoped instances are never shared between two
     * components.
     */
    public static SelradexFragmentComponent create() {
        return new Builder().build();
    }

    /**
     * Only the room and team audio host types get an entry, so a lookup for any other HostType
     * finds no provider. The raw casts are needed because each value is a RoomComponent provider
     * for a different controller set, and the map's declared value type is the raw RoomComponent.
     */
    private Map<IControllerMgrHost.HostType, Provider<RoomComponent>> mapOfHostTypeAndProviderOfRoomComponent() {
        return ImmutableMap.<IControllerMgrHost.HostType, Provider<RoomComponent>>of(
                IControllerMgrHost.HostType.HOST_TYPE_ROOM, (Provider) roomControllerSetComponentProvider,
                IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO, (Provider) sytaVexControllerSetComponentProvider);
    }

    /** View holder factories of the play entrances, keyed by entrance type. */
    private Map<Integer, Provider<EntranceViewHolderFactory<BaseEntranceModel>>> mapOfIntegerAndProviderOfEntranceViewHolderFactory() {
        // This must list the same entries as the view holder map built in initialize(). Adapters
        // built here are used by the fragments, while the one in initialize() feeds
        // GalteDexDataSource, so editing only one map makes the two adapters disagree on which
        // entrance types they can show. Guava's builder throws on build() if a key is put twice,
        // and 26 is the entry count.
        return ImmutableMap.<Integer, Provider<EntranceViewHolderFactory<BaseEntranceModel>>>builderWithExpectedSize(26)
                .put(-1, (Provider) NormalViewHolderFactory_Factory.create())
                .put(1, (Provider) NormalViewHolderFactory_Factory.create())
                .put(5, (Provider) roomAppItemHolderProvider)
                .put(24, (Provider) DynamicViewHolderFactory_Factory.create())
                .put(256, (Provider) WebViewHolderFactory_Factory.create())
                .put(257, (Provider) SolneNiaViewHolderFactory_Factory.create())
                .put(258, (Provider) FeatureViewHolderFactory_Factory.create())
                .put(259, (Provider) FeatureViewHolderFactory_Factory.create())
                .put(260, (Provider) FeatureViewHolderFactory_Factory.create())
                .put(0, (Provider) MoreEntranceViewHolderFactory_Factory.create())
                .put(11, (Provider) CliffViewHolderFactory_Factory.create())
                .put(14, (Provider) starShowManorEntranceHolderProvider)
                .put(15, (Provider) TreasureHuntViewHolderFactory_Factory.create())
                .put(16, (Provider) ClockInViewHolderFactory_Factory.create())
                .put(29, (Provider) TalriToViewHolderFactory_Factory.create())
                .put(22, (Provider) SuperDollsViewHolderFactory_Factory.create())
                .put(20, (Provider) PointMallViewHolderFactory_Factory.create())
                .put(21, (Provider) NormalViewHolderFactory_Factory.create())
                .put(226181543, (Provider) NormalViewHolderFactory_Factory.create())
                .put(23, (Provider) GameViewHolderFactory_Factory.create())
                .put(27, (Provider) ActivityViewHolderFactory_Factory.create())
                .put(28, (Provider) TaskViewHolderFactory_Factory.create())
                .put(30, (Provider) GameViewHolderFactory_Factory.create())
                .put(31, (Provider) NormalViewHolderFactory_Factory.create())
                .put(33, (Provider) GameViewHolderFactory_Factory.create())
                .put(34, (Provider) GameViewHolderFactory_Factory.create())
                .build();
    }

    /**
     * Creates a new adapter on every call, so each fragment gets its own adapter. Its view holder
     * factories come from field injection rather than from the constructor.
     */
    private GalteDexAdapter galteDexAdapter() {
        return injectGalteDexAdapter(GalteDexAdapter_Factory.newInstance());
    }

    /**
     * Order matters throughout. A provider passed to a factory must already be assigned, or the
     * factory receives null. Providers in a cycle are first created as empty DelegateFactory
     * instances and filled in later with setDelegate. Calling get() on one before its delegate is
     * set, or setting a delegate twice, throws.
     */
    private void initialize() {
        // Each get() returns a new subcomponent factory. The factories are inner classes, so they
        // draw on this component's providers.
        playFragmentSubcomponentFactoryProvider = new Provider<PlayFragmentModule.PlayFragmentSubcomponent.Factory>() {
            @Override
            public PlayFragmentModule.PlayFragmentSubcomponent.Factory get() {
                return new PlayFragmentSubcomponentFactory();
            }
        };
        moreActFeatureFragmentSubcomponentFactoryProvider = new Provider<MoreActFeatureFragmentModule.MoreActFeatureFragmentSubcomponent.Factory>() {
            @Override
            public MoreActFeatureFragmentModule.MoreActFeatureFragmentSubcomponent.Factory get() {
                return new MoreActFeatureFragmentSubcomponentFactory();
            }
        };
        moreActPlayFragmentSubcomponentFactoryProvider = new Provider<MoreActPlayFragmentModule.MoreActPlayFragmentSubcomponent.Factory>() {
            @Override
            public MoreActPlayFragmentModule.MoreActPlayFragmentSubcomponent.Factory get() {
                return new MoreActPlayFragmentSubcomponentFactory();
            }
        };
        // Keyed by fragment class, so only PlayFragment, MoreActFeatureFragment and
        // MoreActPlayFragment can be injected through the dispatching injector. The size 3 equals
        // the entry count.
        mapOfClassOfAndProviderOfFactoryProvider = MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(3)
                .put(PlayFragment.class, (Provider) playFragmentSubcomponentFactoryProvider)
                .put(MoreActFeatureFragment.class, (Provider) moreActFeatureFragmentSubcomponentFactoryProvider)
                .put(MoreActPlayFragment.class, (Provider) moreActPlayFragmentSubcomponentFactoryProvider)
                .build();
        // Fragment injectors are looked up by the fragment's class. Only the three classes put in
        // the map above are covered.
        dispatchingInjectorProvider = DispatchingInjector_Factory.create(mapOfClassOfAndProviderOfFactoryProvider,
                dagger.internal.g.d());
        // Built first and memoized, because nearly every other provider takes the room play
        // context. DoubleCheck gives one shared instance per component, so every controller sees
        // the same context.
        selraDexContextProvider = DoubleCheck.provider(SelraDexContext_Factory.create());
        // Providers that take part in dependency cycles get their delegates set further down.
        galteDexController2Provider = new DelegateFactory<>();
        // This is the first cycle. The data source needs the adapter, the adapter needs the view
        // holder map, and the map's type-5 entry needs the data source.
        galteDexDataSourceProvider = new DelegateFactory<>();
        // Receives the still-empty data source delegate. That works only because nothing calls
        // get() on it before the setDelegate call below.
        roomAppItemHolderProvider = RoomAppItemHolder_Factory.create(galteDexDataSourceProvider);
        // This is the second cycle. Several entrance controllers, ManorRoseController and the view
        // holder map all reach the registry, which is itself built from the controller map.
        entranceControllerRegistryProvider = new DelegateFactory<>();
        selraDexDataHolderProvider = DoubleCheck.provider(SelraDexDataHolder_Factory.create(selraDexContextProvider));
        // Scoped, so the star show manor view holder and RoomControllerSet share one
        // ManorRoseController. At this point the registry and data source are still unfilled
        // delegates.
        manorRoseControllerProvider = DoubleCheck.provider(ManorRoseController_Factory.create(selraDexContextProvider,
                entranceControllerRegistryProvider, galteDexDataSourceProvider, selraDexDataHolderProvider));
        starShowManorEntranceHolderProvider = StarShowManorEntranceHolder_Factory.create(manorRoseControllerProvider);
        // Keys are entrance types, and the counterpart map is in
        // mapOfIntegerAndProviderOfEntranceViewHolderFactory(). The keys need not match the
        // controller map: 0 and 226181543 appear only here, and 32 appears only in the controller
        // map.
        mapOfIntegerAndProviderOfViewHolderFactoryProvider = MapProviderFactory.<Integer, EntranceViewHolderFactory<BaseEntranceModel>>builder(26)
                .put(-1, (Provider) NormalViewHolderFactory_Factory.create())
                .put(1, (Provider) NormalViewHolderFactory_Factory.create())
                .put(5, (Provider) roomAppItemHolderProvider)
                .put(24, (Provider) DynamicViewHolderFactory_Factory.create())
                .put(256, (Provider) WebViewHolderFactory_Factory.create())
                .put(257, (Provider) SolneNiaViewHolderFactory_Factory.create())
                .put(258, (Provider) FeatureViewHolderFactory_Factory.create())
                .put(259, (Provider) FeatureViewHolderFactory_Factory.create())
                .put(260, (Provider) FeatureViewHolderFactory_Factory.create())
                .put(0, (Provider) MoreEntranceViewHolderFactory_Factory.create())
                .put(11, (Provider) CliffViewHolderFactory_Factory.create())
                .put(14, (Provider) starShowManorEntranceHolderProvider)
                .put(15, (Provider) TreasureHuntViewHolderFactory_Factory.create())
                .put(16, (Provider) ClockInViewHolderFactory_Factory.create())
                .put(29, (Provider) TalriToViewHolderFactory_Factory.create())
                .put(22, (Provider) SuperDollsViewHolderFactory_Factory.create())
                .put(20, (Provider) PointMallViewHolderFactory_Factory.create())
                .put(21, (Provider) NormalViewHolderFactory_Factory.create())
                .put(226181543, (Provider) NormalViewHolderFactory_Factory.create())
                .put(23, (Provider) GameViewHolderFactory_Factory.create())
                .put(27, (Provider) ActivityViewHolderFactory_Factory.create())
                .put(28, (Provider) TaskViewHolderFactory_Factory.create())
                .put(30, (Provider) GameViewHolderFactory_Factory.create())
                .put(31, (Provider) NormalViewHolderFactory_Factory.create())
                .put(33, (Provider) GameViewHolderFactory_Factory.create())
                .put(34, (Provider) GameViewHolderFactory_Factory.create())
                .build();
        // Not scoped, so each get() builds a new adapter. The data source is scoped, though, so it
        // calls this only when it is first created.
        galteDexAdapterProvider = GalteDexAdapter_Factory.create(mapOfIntegerAndProviderOfViewHolderFactoryProvider);
        // This closes the first cycle. From here on, get() on galteDexDataSourceProvider
        // works, provided its own dependencies' delegates are set by the time it is first called.
        DelegateFactory.setDelegate(galteDexDataSourceProvider, DoubleCheck.provider(GalteDexDataSource_Factory.create(
                selraDexContextProvider, galteDexController2Provider, galteDexAdapterProvider)));
        // This is the third cycle. The state manager needs the data repository, and the repository
        // needs the state manager.
        entranceStateManagerProvider = new DelegateFactory<>();
        entranceDataRepositoryProvider = DoubleCheck.provider(EntranceDataRepository_Factory.create(selraDexContextProvider,
                galteDexController2Provider, entranceStateManagerProvider));
        moreEntranceControllerProvider = DoubleCheck.provider(MoreEntranceController_Factory.create(selraDexContextProvider,
                galteDexController2Provider, galteDexDataSourceProvider));
        // This closes the state manager cycle. MoreEntranceController had to be assigned first,
        // because it is passed in here.
        DelegateFactory.setDelegate(entranceStateManagerProvider, DoubleCheck.provider(EntranceStateManager_Factory.create(
                selraDexContextProvider, entranceControllerRegistryProvider, entranceDataRepositoryProvider,
                moreEntranceControllerProvider)));
        // The entrance controllers below are not wrapped in DoubleCheck, so every get() on one of
        // them returns a new instance. Adding DoubleCheck would instead make every map key that
        // shares the provider share one instance.
        commonEntranceControllerProvider = CommonEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        normalEntranceControllerProvider = NormalEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider, entranceControllerRegistryProvider);
        mallEntranceControllerProvider = MallEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        dynamicEntranceControllerProvider = DynamicEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        webEntranceControllerProvider = WebEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        solneNiaEntranceControllerProvider = SolneNiaEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        featureEntranceControllerProvider = FeatureEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider, entranceControllerRegistryProvider);
        cliffDrawEntrancePresenterProvider = CliffDrawEntrancePresenter_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        starShowManorEntranceControllerProvider = StarShowManorEntranceController_Factory.create(
                galteDexController2Provider, galteDexDataSourceProvider, entranceStateManagerProvider,
                moreEntranceControllerProvider, selraDexContextProvider);
        treasureHuntEntranceControllerProvider = TreasureHuntEntranceController_Factory.create(
                galteDexController2Provider, galteDexDataSourceProvider, entranceStateManagerProvider,
                moreEntranceControllerProvider, selraDexContextProvider);
        // Scoped, because the clock-in entrance controller and RoomControllerSet must share one
        // presenter.
        star7DaysClockInPresenterProvider = DoubleCheck.provider(Star7DaysClockInPresenter_Factory.create(selraDexContextProvider));
        clockInEntranceControllerProvider = ClockInEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider, star7DaysClockInPresenterProvider);
        talriToEntranceControllerProvider = TalriToEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        superDollsEntranceControllerProvider = SuperDollsEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        pointMallEntranceControllerProvider = PointMallEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider, entranceControllerRegistryProvider);
        petEntranceControllerProvider = PetEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        gameEntranceControllerProvider = GameEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        gameGalteDexFeatureProvider = GameGalteDexFeature_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        galteDexFeatureProvider = GalteDexFeature_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider, entranceControllerRegistryProvider);
        gameFeatureEntranceControllerProvider = GameFeatureEntranceController_Factory.create(
                galteDexController2Provider, galteDexDataSourceProvider, entranceStateManagerProvider,
                moreEntranceControllerProvider, selraDexContextProvider, entranceControllerRegistryProvider);
        activityEntranceControllerProvider = ActivityEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        taskEntranceControllerProvider = TaskEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        gameActEntranceControllerProvider = GameActEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        gameEventEntranceControllerProvider = GameEventEntranceController_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, entranceStateManagerProvider, moreEntranceControllerProvider,
                selraDexContextProvider);
        // This must come after every entrance controller provider above. Keys 258, 259 and 260
        // share one provider, and the builder size of 25 equals the entry count.
        mapOfIntegerAndProviderOfEntranceControllerProvider = MapProviderFactory.<Integer, BaseEntranceController>builder(25)
                .put(-1, (Provider) commonEntranceControllerProvider)
                .put(1, (Provider) normalEntranceControllerProvider)
                .put(5, (Provider) mallEntranceControllerProvider)
                .put(24, (Provider) dynamicEntranceControllerProvider)
                .put(256, (Provider) webEntranceControllerProvider)
                .put(257, (Provider) solneNiaEntranceControllerProvider)
                .put(258, (Provider) featureEntranceControllerProvider)
                .put(259, (Provider) featureEntranceControllerProvider)
                .put(260, (Provider) featureEntranceControllerProvider)
                .put(11, (Provider) cliffDrawEntrancePresenterProvider)
                .put(14, (Provider) starShowManorEntranceControllerProvider)
                .put(15, (Provider) treasureHuntEntranceControllerProvider)
                .put(16, (Provider) clockInEntranceControllerProvider)
                .put(29, (Provider) talriToEntranceControllerProvider)
                .put(22, (Provider) superDollsEntranceControllerProvider)
                .put(20, (Provider) pointMallEntranceControllerProvider)
                .put(21, (Provider) petEntranceControllerProvider)
                .put(23, (Provider) gameEntranceControllerProvider)
                .put(30, (Provider) gameGalteDexFeatureProvider)
                .put(31, (Provider) galteDexFeatureProvider)
                .put(32, (Provider) gameFeatureEntranceControllerProvider)
                .put(27, (Provider) activityEntranceControllerProvider)
                .put(28, (Provider) taskEntranceControllerProvider)
                .put(33, (Provider) gameActEntranceControllerProvider)
                .put(34, (Provider) gameEventEntranceControllerProvider)
                .build();
        // This closes the registry cycle. It is only valid once the controller map above exists.
        DelegateFactory.setDelegate(entranceControllerRegistryProvider, DoubleCheck.provider(
                EntranceControllerRegistry_Factory.create(selraDexContextProvider,
                        mapOfIntegerAndProviderOfEntranceControllerProvider)));
        // Set last among the cycles because it needs both the registry and the state manager.
        // Every provider created earlier that took galteDexController2Provider was holding the
        // empty delegate until now.
        DelegateFactory.setDelegate(galteDexController2Provider, DoubleCheck.provider(GalteDexController2_Factory.create(
                selraDexContextProvider, entranceControllerRegistryProvider, entranceStateManagerProvider)));
        galteDexDialogControllerProvider = DoubleCheck.provider(GalteDexDialogController_Factory.create(
                selraDexContextProvider, galteDexController2Provider));
        entranceStateObserverProvider = DoubleCheck.provider(EntranceStateObserver_Factory.create(selraDexContextProvider,
                entranceStateManagerProvider));
        gameActivityPluginProvider = DoubleCheck.provider(GameActivityPlugin_Factory.create(selraDexContextProvider));
        gameMatchPluginControllerProvider = DoubleCheck.provider(GameMatchPluginController_Factory.create(selraDexContextProvider));
        voiceGiftControllerProvider = DoubleCheck.provider(VoiceGiftController_Factory.create(selraDexContextProvider));
        regularActivityPluginControllerProvider = DoubleCheck.provider(RegularActivityPluginController_Factory.create(
                selraDexContextProvider, voiceGiftControllerProvider));
        sidebarEntranceControllerProvider = DoubleCheck.provider(SidebarEntranceController_Factory.create(
                selraDexContextProvider, selraDexDataHolderProvider));
        promptChooseControllerProvider = DoubleCheck.provider(PromptChooseController_Factory.create(selraDexContextProvider,
                galteDexController2Provider, entranceControllerRegistryProvider));
        bottomPopupWindowControllerProvider = DoubleCheck.provider(BottomPopupWindowController_Factory.create(
                selraDexContextProvider, galteDexController2Provider, galteDexDataSourceProvider));
        gameTalmeTorControllerProvider = DoubleCheck.provider(GameTalmeTorController_Factory.create(
                selraDexContextProvider, galteDexController2Provider));
        playGuideControllerProvider = DoubleCheck.provider(PlayGuideController_Factory.create(selraDexContextProvider,
                galteDexDataSourceProvider, galteDexController2Provider));
        cbgShopPopControllerProvider = DoubleCheck.provider(CbgShopPopController_Factory.create(selraDexContextProvider,
                galteDexController2Provider, galteDexDataSourceProvider, entranceControllerRegistryProvider));
        obtaNixBannerControllerProvider = DoubleCheck.provider(ObtaNixBannerController_Factory.create(selraDexContextProvider));
        roomBoxControllerProvider = DoubleCheck.provider(RoomBoxController_Factory.create(selraDexContextProvider,
                selraDexDataHolderProvider));
        piggyBankControllerProvider = DoubleCheck.provider(PiggyBankController_Factory.create(selraDexContextProvider));
        selraDexPopupControllerProvider = DoubleCheck.provider(RoomPlayPopupController_Factory.create(selraDexContextProvider,
                selraDexDataHolderProvider));
        roomBelriVexControllerProvider = DoubleCheck.provider(RoomBelriVexController_Factory.create(
                selraDexContextProvider, selraDexDataHolderProvider));
        caldeVexControllerProvider = DoubleCheck.provider(CaldeVexController_Factory.create(selraDexContextProvider,
                selraDexDataHolderProvider));
        roomTaskControllerProvider = DoubleCheck.provider(RoomTaskController_Factory.create(selraDexContextProvider,
                selraDexDataHolderProvider));
        talriToAccessPresenterProvider = DoubleCheck.provider(TalriToAccessPresenter_Factory.create(selraDexContextProvider));
        // The set receives providers rather than instances, so nothing here is created until the
        // set itself is first obtained.
        roomControllerSetProvider = DoubleCheck.provider(RoomControllerSet_Factory.create(galteDexController2Provider,
                galteDexDataSourceProvider, galteDexDialogControllerProvider, entranceStateManagerProvider,
                entranceStateObserverProvider, entranceControllerRegistryProvider, moreEntranceControllerProvider,
                gameActivityPluginProvider, gameMatchPluginControllerProvider, regularActivityPluginControllerProvider,
                manorRoseControllerProvider, sidebarEntranceControllerProvider, promptChooseControllerProvider,
                bottomPopupWindowControllerProvider, gameTalmeTorControllerProvider, playGuideControllerProvider,
                cbgShopPopControllerProvider, obtaNixBannerControllerProvider, roomBoxControllerProvider,
                star7DaysClockInPresenterProvider, piggyBankControllerProvider, selraDexDataHolderProvider,
                selraDexPopupControllerProvider, roomBelriVexControllerProvider, caldeVexControllerProvider,
                roomTaskControllerProvider, talriToAccessPresenterProvider, entranceDataRepositoryProvider));
        // dispatchingInjectorProvider must already be assigned, and it is, at the top of
        // initialize(). Room and team audio components share every scoped instance in this graph,
        // such as the play entrance controller and registry.
        roomControllerSetComponentProvider = DoubleCheck.provider(RoomComponent_Factory.create(dispatchingInjectorProvider,
                selraDexContextProvider, roomControllerSetProvider));
        // Uses a subset of the same scoped providers as RoomControllerSet, so both host sets work
        // on the same controller instances within one component.
        sytaVexControllerSetProvider = DoubleCheck.provider(TeamAudioControllerSet_Factory.create(
                galteDexController2Provider, galteDexDialogControllerProvider, entranceControllerRegistryProvider,
                moreEntranceControllerProvider, gameActivityPluginProvider, regularActivityPluginControllerProvider,
                entranceStateManagerProvider));
        sytaVexControllerSetComponentProvider = DoubleCheck.provider(RoomComponent_Factory.create(
                dispatchingInjectorProvider, selraDexContextProvider, sytaVexControllerSetProvider));
    }

    @CanIgnoreReturnValue
    private GalteDexAdapter injectGalteDexAdapter(GalteDexAdapter adapter) {
        // The map is rebuilt on each call. Only its providers are shared, and the map instance
        // itself is not.
        GalteDexAdapter_MembersInjector.injectViewHolderFactories(adapter, mapOfIntegerAndProviderOfEntranceViewHolderFactory());
        return adapter;
    }

    @CanIgnoreReturnValue
    private RoomControllerManager injectRoomControllerManager(RoomControllerManager manager) {
        // Gives the manager one RoomComponent provider per host type. Both are scoped, so repeated
        // lookups return the same component.
        RoomControllerManager_MembersInjector.injectHostComponentProviders(manager, mapOfHostTypeAndProviderOfRoomComponent());
        return manager;
    }

    /**
     * Field injection only: the manager must be constructed elsewhere and passed in.
     */
    @Override
    public void inject(RoomControllerManager manager) {
        injectRoomControllerManager(manager);
    }

    /**
     * Holds no state. The fragment passed to the constructor is not kept, and every dependency
     * comes from the enclosing component.
     */
    public final class MoreActPlayFragmentSubcomponentImpl implements MoreActPlayFragmentModule.MoreActPlayFragmentSubcomponent {
        private MoreActPlayFragmentSubcomponentImpl(MoreActPlayFragment fragment) {}

        @CanIgnoreReturnValue
        private MoreActPlayFragment injectMoreActPlayFragment(MoreActPlayFragment fragment) {
            // A new adapter per injection, so two injected fragments never share one.
            MoreActPlayFragment_MembersInjector.injectGalteDexAdapter(fragment, galteDexAdapter());
            return fragment;
        }

        @Override
        public void inject(MoreActPlayFragment fragment) {
            injectMoreActPlayFragment(fragment);
        }
    }

    public final class MoreActPlayFragmentSubcomponentFactory implements MoreActPlayFragmentModule.MoreActPlayFragmentSubcomponent.Factory {
        private MoreActPlayFragmentSubcomponentFactory() {}

        @Override
        public MoreActPlayFragmentModule.MoreActPlayFragmentSubcomponent create(MoreActPlayFragment fragment) {
            // A null fragment fails here with a NullPointerException, before any subcomponent is
            // created.
            Preconditions.checkNotNull(fragment);
            return new MoreActPlayFragmentSubcomponentImpl(fragment);
        }
    }

    public final class MoreActFeatureFragmentSubcomponentImpl implements MoreActFeatureFragmentModule.MoreActFeatureFragmentSubcomponent {
        private MoreActFeatureFragmentSubcomponentImpl(MoreActFeatureFragment fragment) {}

        @CanIgnoreReturnValue
        private MoreActFeatureFragment injectMoreActFeatureFragment(MoreActFeatureFragment fragment) {
            MoreActFeatureFragment_MembersInjector.injectGalteDexAdapter(fragment, galteDexAdapter());
            return fragment;
        }

        @Override
        public void inject(MoreActFeatureFragment fragment) {
            injectMoreActFeatureFragment(fragment);
        }
    }

    public final class MoreActFeatureFragmentSubcomponentFactory implements MoreActFeatureFragmentModule.MoreActFeatureFragmentSubcomponent.Factory {
        private MoreActFeatureFragmentSubcomponentFactory() {}

        @Override
        public MoreActFeatureFragmentModule.MoreActFeatureFragmentSubcomponent create(MoreActFeatureFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new MoreActFeatureFragmentSubcomponentImpl(fragment);
        }
    }

    public final class PlayFragmentSubcomponentImpl implements PlayFragmentModule.PlayFragmentSubcomponent {
        private PlayFragmentSubcomponentImpl(PlayFragment fragment) {}

        @CanIgnoreReturnValue
        private PlayFragment injectPlayFragment(PlayFragment fragment) {
            PlayFragment_MembersInjector.injectGalteDexAdapter(fragment, galteDexAdapter());
            // Both are scoped, so the fragment gets the same plugin and popup controller instances
            // that RoomControllerSet holds.
            PlayFragment_MembersInjector.injectGameActivityPlugin(fragment, gameActivityPluginProvider.get());
            PlayFragment_MembersInjector.injectBottomPopupWindowController(fragment, bottomPopupWindowControllerProvider.get());
            return fragment;
        }

        @Override
        public void inject(PlayFragment fragment) {
            injectPlayFragment(fragment);
        }
    }

    public final class PlayFragmentSubcomponentFactory implements PlayFragmentModule.PlayFragmentSubcomponent.Factory {
        private PlayFragmentSubcomponentFactory() {}

        @Override
        public PlayFragmentModule.PlayFragmentSubcomponent create(PlayFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new PlayFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Takes no modules or arguments, because every dependency in this graph is constructed
     * internally.
     */
    public static final class Builder {
        private Builder() {}

        public SelradexFragmentComponent build() {
            return new SelraDexComponentImpl();
        }
    }
}
