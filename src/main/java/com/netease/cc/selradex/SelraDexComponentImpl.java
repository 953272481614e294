/*
 * Builds one graph of providers for the room play entrances: their controllers and view holder
 * factories, the injectors for three play fragments, and one RoomControllerManager for the room
 * host and one for the team audio host. The constructor runs initialize(), which assigns every
 * field in dependency order and wraps most providers in scoped(), so each yields one instance per
 * component. The two integer-keyed maps are built late in initialize() and reached lazily through
 * lambdas by the item controller and adapter providers. onEvent hands a RoomComponent the managers
 * by host type, and the nested subcomponents inject the adapter and shared controllers into
 * fragments.
 */
package com.netease.cc.selradex;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomComponent;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.roomplay.anchorwish.GameTalmeTorController;
import com.netease.cc.roomplay.gangcallup.RoomBelriVexController;
import com.netease.cc.selradex.bottomtip.BottomPopupWindowController;
import com.netease.cc.selradex.caldevex.CaldeVexController;
import com.netease.cc.selradex.cbg.shop.CbgShopPopController;
import com.netease.cc.selradex.galtedex.GalteDexAdapter;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;
import com.netease.cc.selradex.galtedex.MoreActPlayFragment;
import com.netease.cc.selradex.galtedex.PlayFragment;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.selradex.galtedex.featureentrance.MoreActFeatureFragment;
import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.selradex.gameactivity.GameMatchPluginController;
import com.netease.cc.selradex.gameactivity.RegularActivityPluginController;
import com.netease.cc.selradex.gameprompt.PromptChooseController;
import com.netease.cc.selradex.obtanix.ObtaNixBannerController;
import com.netease.cc.selradex.piggybank.PiggyBankController;
import com.netease.cc.selradex.star7daysclockin.Star7DaysClockInPresenter;
import com.netease.cc.selradex.star7daysclockin.WebAppEntranceHolder;
import com.netease.cc.selradex.starshowmanor.ManorRoseController;
import com.netease.cc.selradex.talrito.TalriToAccessPresenter;
import com.netease.cc.selradex.voice_gift.VoiceGiftController;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.caldevex.CaldeVexControllerFactory;
import app.decree.DecreeBoxController;
import app.decree.DecreeBoxControllerFactory;
import app.di.factory.BlessBoxPresenter;
import app.di.factory.PresenterFactory;
import app.guide.PlayGuideController;
import app.guide.PlayGuideControllerFactory;
import app.inject.GalteDexHolder;
import app.inject.MoreActFeatureFragmentModule;
import app.inject.MoreActPlayFragmentModule;
import app.inject.PlayFragmentModule;
import app.inject.SelraDexFactory;
import app.inject.SelraDexHost;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.notify2.EntranceItemFactory;
import app.notify2.OutsideChatFragment;
import app.obvilin.ObviLinController;
import app.obvilin.ObviLinControllerFactory;
import app.pet.di.PetFactory;
import app.room.di.ControllerFactory;
import app.room.di.ControllerMapInjector;
import app.roomcontroller.ControllerRegistry;
import app.roomcontroller.ControllerRegistryFactory;
import app.selradex.entrance.GalteDexViewHolderFactory;
import app.selradex.entrance2.FeatureEntranceFactory;
import app.selradex.entrance2.SolneNiaProvider;
import app.selradex.entrance3.BaseEntranceController;
import app.selradex.entrance3.BaseEntranceItemProvider;
import app.selradex.entrance3.EntranceController_Factory;
import app.selradex.superdolls.SuperDollsFactory;
import app.selradex.superdolls.SuperDollsHelperFactory;
import app.selradex.webentrance.AppEntranceViewHolderFactory;
import app.selradex.webentrance.ExtraEntranceControllerFactory;
import app.selradex.webentrance.FeatureControllerFactory;
import app.selradex.webentrance.FeatureEntranceControllerFactory;
import app.selradex.webentrance.FeatureFactory;
import app.selradex.webentrance.WebEntranceControllerFactory;
import app.talrito.TalriToFactory;
import app.talrito.TalriToStateFactory;
import app.talrito.TalriToWebEntranceFactory;
import belrivex.BelriVexFactory;
import cyrelor.CyreLorController;
import cyrelor.CyreLorControllerFactory;
import di.selradex.CliffFactory;
import di.selradex.CliffStateFactory;
import ent.treasureshop.TreasureShopController;
import ent.treasureshop.TreasureShopControllerFactory;
import galtedex.EntrancePresenterFactory;
import galtedex.PlayEntryViewHolderFactory;
import obtanix.factory.ObtaNixFactory;
import room.entrance.BgChangeEntranceControllerFactory;
import room.entrance.EntranceControllerFactory;
import selradex.EntranceModelFactory;
import selradex.StarShowManorEntranceFactory;
import selradex.dynamicplay.DynamicGalteDexFactory;
import selradex.dynamicplay.WebEntryModelFactory;
import selradex.entrance.GalteDexController_Factory;
import selradex.entrance.MallEntranceFactory;
import selradex.entrance.PointMallEntranceController_Factory;
import selradex.entrance.RoomWebEntranceController_Factory;
import selradex.inject.EntranceMapControllerFactory;
import selradex.inject.EntryControllerFactory;
import selradex.inject.GalteDexItemController;
import selradex.inject.GalteDexItemControllerMembersInjector;
import selradex.inject.GalteDexViewFactory;
import selradex.inject.MoreActPlayFragmentMembersInjector;
import selradex.inject.NormalEntranceControllerFactory;
import selradex.inject.PlayFragmentMembersInjector;
import selradex.moreentrance.MoreEntranceController;
import selradex.moreentrance.MoreEntranceController_Factory;
import selradex.moreentrance.MoreEntranceModelProvider;
import selradex.redpoint.GameBunRedPointControl;
import selradex.redpoint.GameBunRedPointControlFactory;
import selradex.redpoint.GamePlayRedPointControl;
import selradex.redpoint.GamePlayRedPointControlFactory;
import selradex.starshow.StarShowManorFactory;
import selradex.treasurehunt.TreasureHuntEntranceFactory;
import selradex.treasurehunt.TreasureHuntFactory;
import selradex.di.SelradexFragmentComponent;
import talmetor.TalmeTorFactory;

import dagger.android.AndroidInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import provider.Provider;

/**
 * Dependency graph for the room play entrances and the room controllers of the room and team audio
 * hosts, as ControllerManagerModule declares it: the entrance controller map of
 * SelraDexFeatureModule, the entrance view map of SelraDexEntranceModule, the three play fragments
 * of PlayFragmentsModule, and one RoomControllerManager per host type.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SelraDexComponentImpl extends SelradexFragmentComponent {
    // Scoped registry handed to almost every factory and constructor below, so all controllers of
    // one component share a single ControllerRegistry.
    private Provider<ControllerRegistry> controllerRegistryProvider;
    // Built from the three fragment subcomponent factories and given to both managers, so room and
    // team audio hosts inject fragments the same way.
    private Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;
    // Assigned only at the end of initialize(); the adapter provider reads it through a lambda, so
    // it must not be asked for before that assignment or it sees null.
    private Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>> entranceItemProviders;
    // Read lazily by the item controller provider through a lambda, for the same reason as the
    // view holder map above.
    private Map<Integer, Provider<BaseEntranceController>> entranceControllers;
    // Kept as a field so the real provider can be set into it after the providers that depend on
    // it are built.
    private DelegateFactory<GamePlayRedPointControl> gamePlayRedPointDelegate;
    // Method reference to the delegate: it holds no instance itself, and a get() before
    // setDelegate has run fails instead of returning a control.
    private Provider<GamePlayRedPointControl> gamePlayRedPointControlProvider;
    private Provider<GalteDexItemController> galteDexItemControllerProvider;
    // Not wrapped by scoped(), so this component does no caching here; galteDexAdapter() calls
    // get() once for each fragment it injects.
    private Provider<GalteDexAdapter> galteDexAdapterProvider;
    private Provider<GalteDexController> galteDexControllerProvider;
    private Provider<GalteDexController2> galteDexController2Provider;
    private Provider<MoreEntranceController> moreEntranceControllerProvider;
    private Provider<OutsideChatFragment> outsideChatFragmentProvider;
    private Provider<CyreLorController> cyreLorControllerProvider;
    private Provider<ManorRoseController> manorRoseControllerProvider;
    private Provider<GalteDexDialogController> galteDexDialogControllerProvider;
    private Provider<GameBunRedPointControl> gameBunRedPointControlProvider;
    private Provider<GameActivityPlugin> gameActivityPluginProvider;
    private Provider<GameMatchPluginController> gameMatchPluginControllerProvider;
    private Provider<VoiceGiftController> voiceGiftControllerProvider;
    private Provider<RegularActivityPluginController> regularActivityPluginControllerProvider;
    private Provider<TreasureShopController> treasureShopControllerProvider;
    private Provider<PromptChooseController> promptChooseControllerProvider;
    private Provider<BottomPopupWindowController> bottomPopupWindowControllerProvider;
    private Provider<GameTalmeTorController> gameTalmeTorControllerProvider;
    private Provider<PlayGuideController> playGuideControllerProvider;
    private Provider<CbgShopPopController> cbgShopPopControllerProvider;
    private Provider<ObtaNixBannerController> obtaNixBannerControllerProvider;
    private Provider<ObviLinController> obviLinControllerProvider;
    private Provider<Star7DaysClockInPresenter> star7DaysClockInPresenterProvider;
    private Provider<PiggyBankController> piggyBankControllerProvider;
    private Provider<DecreeBoxController> decreeBoxControllerProvider;
    private Provider<RoomBelriVexController> roomBelriVexControllerProvider;
    private Provider<CaldeVexController> caldeVexControllerProvider;
    private Provider<BlessBoxPresenter> blessBoxPresenterProvider;
    private Provider<TalriToAccessPresenter> talriToAccessPresenterProvider;
    private Provider<SelraDexHost> selraDexHostProvider;
    // Manager for HOST_TYPE_ROOM, built around the SelraDexHost.
    private Provider<RoomControllerManager<SelraDexHost>> roomControllerManagerProvider;
    private Provider<GalteDexHolder> galteDexHolderProvider;
    // Manager for HOST_TYPE_TEAM_AUDIO, built around the smaller GalteDexHolder.
    private Provider<RoomControllerManager<GalteDexHolder>> teamAudioControllerManagerProvider;

    // Private, so Builder.build() is the only way in; initialize() runs once per instance, which
    // gives each component its own set of scoped instances.
    private SelraDexComponentImpl() {
        initialize();
    }

    // The builder has no settings, so this gives the same result as create().
    public static Builder builder() {
        return new Builder();
    }

    // Each call returns a new component with new scoped instances; nothing is shared between two
    // components.
    public static SelradexFragmentComponent create() {
        return new Builder().build();
    }

    /** One instance per component, the FragmentScope of the graph. */
    private static <T> Provider<T> scoped(javax.inject.Provider<T> provider) {
        // DoubleCheck creates the value on the first get() and returns the cached one afterwards;
        // the method reference adapts it to the local Provider type. Scoping is per call, so
        // wrapping the same factory twice gives two separate instances.
        return DoubleCheck.provider(provider)::get;
    }

    /**
     * Only the room and team audio host types get an entry, so a lookup for any other HostType
     * finds no manager.
     */
    private Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>> mapOfHostTypeAndProviderOfRoomControllerManager() {
        // Built anew on each call, but both values are the scoped manager fields, so every
        // RoomComponent sees the same two managers. Guava rejects null values here, so this works
        // only after initialize() has assigned both fields.
        return ImmutableMap.<IControllerMgrHost.HostType, Provider<RoomControllerManager>>of(
                IControllerMgrHost.HostType.HOST_TYPE_ROOM, (Provider) roomControllerManagerProvider,
                IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO, (Provider) teamAudioControllerManagerProvider);
    }

    /** View holder factories of the play entrances, keyed as SelraDexEntranceModule binds them. */
    private Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>> mapOfIntegerAndProviderOfEntranceItemProvider() {
        // One provider object is reused for every web entry key (21, 226181543, -1, 31, 256 and
        // 1), and appEntry likewise for 259, 260, 258, 23, 33, 34 and 30.
        Provider webEntry = WebEntryModelFactory.create();
        Provider appEntry = AppEntranceViewHolderFactory.getInstance();
        // Guava's builder throws on a duplicate key at build(), which runs inside initialize(), so
        // adding a key that is already present stops the component from being built. Keys 0 and
        // 226181543 appear only in this map, and key 32 appears only in the controller map.
        return ImmutableMap.<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>>builder()
                .put(27, (Provider) SolneNiaProvider.getInstance())
                .put(28, (Provider) EntranceControllerFactory.getInstance())
                .put(21, webEntry)
                .put(11, (Provider) CliffStateFactory.getInstance())
                .put(24, (Provider) PlayEntryViewHolderFactory.create())
                .put(259, appEntry)
                .put(260, appEntry)
                .put(258, appEntry)
                .put(29, (Provider) TalriToStateFactory.getInstance())
                .put(226181543, webEntry)
                .put(5, (Provider) MallEntranceFactory.create(galteDexController2Provider))
                .put(0, (Provider) MoreEntranceModelProvider.getInstance())
                .put(-1, webEntry)
                .put(20, (Provider) RoomWebEntranceController_Factory.getInstance())
                .put(23, appEntry)
                .put(33, appEntry)
                .put(16, (Provider) (Provider<WebAppEntranceHolder>) WebAppEntranceHolder::new)
                .put(14, (Provider) EntranceModelFactory.create(manorRoseControllerProvider))
                .put(22, (Provider) SuperDollsHelperFactory.getInstance())
                .put(34, appEntry)
                .put(30, appEntry)
                .put(31, webEntry)
                .put(15, (Provider) TreasureHuntEntranceFactory.getInstance())
                .put(256, webEntry)
                .put(257, (Provider) GalteDexViewHolderFactory.getInstance())
                .put(1, webEntry)
                .build();
    }

    /**
     * Entrance controllers keyed by play type, as SelraDexFeatureModule binds them. None is scoped:
     * GalteDexItemController asks for a new controller for each entrance.
     */
    private Map<Integer, Provider<BaseEntranceController>> mapOfIntegerAndProviderOfEntranceController() {
        // The locals only shorten the calls below. All six providers are assigned before
        // initialize() calls this method, so every factory captures a non-null provider.
        Provider<GalteDexController> entrance = galteDexControllerProvider;
        Provider<GalteDexController2> listener = galteDexController2Provider;
        Provider<GamePlayRedPointControl> redPoint = gamePlayRedPointControlProvider;
        Provider<MoreEntranceController> more = moreEntranceControllerProvider;
        Provider<ControllerRegistry> registry = controllerRegistryProvider;
        Provider<GalteDexItemController> items = galteDexItemControllerProvider;
        // One factory instance backs keys 259, 260, 258, 32 and 257, and dynamic backs 16, 256 and
        // 1. Sharing the factory does not share controllers, because none of them is wrapped in
        // scoped().
        Provider feature = FeatureEntranceControllerFactory.create(entrance, listener, redPoint, more, registry);
        Provider dynamic = DynamicGalteDexFactory.create(entrance, listener, redPoint, more, registry, items);
        return ImmutableMap.<Integer, Provider<BaseEntranceController>>builder()
                .put(27, (Provider) FeatureEntranceFactory.create(entrance, listener, redPoint, more, registry))
                .put(28, (Provider) BgChangeEntranceControllerFactory.create(entrance, listener, redPoint, more, registry))
                .put(21, (Provider) PetFactory.create(entrance, listener, redPoint, more, registry))
                .put(11, (Provider) CliffFactory.create(entrance, listener, redPoint, more, registry))
                .put(24, (Provider) EntrancePresenterFactory.create(entrance, listener, redPoint, more, registry))
                .put(259, feature)
                .put(260, feature)
                .put(258, feature)
                .put(29, (Provider) TalriToWebEntranceFactory.create(entrance, listener, redPoint, more, registry))
                .put(5, (Provider) GalteDexController_Factory.create(entrance, listener, redPoint, more, registry))
                .put(14, (Provider) StarShowManorEntranceFactory.create(entrance, listener, redPoint, more, registry))
                .put(-1, (Provider) EntranceController_Factory.create(entrance, listener, redPoint, more, registry))
                .put(20, (Provider) PointMallEntranceController_Factory.create(entrance, listener, redPoint, more, registry, items))
                .put(23, (Provider) WebEntranceControllerFactory.create(entrance, listener, redPoint, more, registry))
                .put(33, (Provider) app.selradex.webentrance.GalteDexFactory.create(entrance, listener, redPoint, more, registry, items))
                .put(16, dynamic)
                .put(22, (Provider) SuperDollsFactory.create(entrance, listener, redPoint, more, registry))
                .put(34, (Provider) ExtraEntranceControllerFactory.create(entrance, listener, redPoint, more, registry))
                .put(30, (Provider) FeatureControllerFactory.create(entrance, listener, redPoint, more, registry))
                .put(32, feature)
                .put(31, (Provider) FeatureFactory.create(entrance, listener, redPoint, more, registry, items))
                .put(15, (Provider) TreasureHuntFactory.create(entrance, listener, redPoint, more, registry))
                .put(256, dynamic)
                .put(257, feature)
                .put(1, dynamic)
                .build();
    }

    // Calls get() each time, so each of the three fragment injectors asks the unscoped adapter
    // provider separately.
    private GalteDexAdapter galteDexAdapter() {
        return galteDexAdapterProvider.get();
    }

    /**
     * Order matters throughout. A provider passed to a factory must already be assigned, or the
     * factory receives null. The red point control is in a cycle (the play entrance controller
     * takes it lazily), so it starts as an empty DelegateFactory filled in later.
     */
    private void initialize() {
        // Assigned first because nearly every provider below takes it.
        controllerRegistryProvider = scoped(ControllerRegistryFactory.getInstance());
        // Keyed by fragment class, so only PlayFragment, MoreActFeatureFragment and
        // MoreActPlayFragment can be injected through the manager's fragment injector.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectors =
                ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(
                        PlayFragment.class, PlayFragmentSubcomponentFactory::new,
                        MoreActFeatureFragment.class, MoreActFeatureFragmentSubcomponentFactory::new,
                        MoreActPlayFragment.class, MoreActPlayFragmentSubcomponentFactory::new);
        // The second map passed to InjectorMaps is always empty, so only the class-keyed map above
        // can yield a fragment injector.
        fragmentInjectorProvider = InjectorMapsFactory.<Fragment>create(() -> fragmentInjectors, Collections::emptyMap);
        // Must exist before the providers at 304 and 310 capture gamePlayRedPointControlProvider;
        // if these two lines ran later, those factories would receive null.
        gamePlayRedPointDelegate = new DelegateFactory<>();
        gamePlayRedPointControlProvider = gamePlayRedPointDelegate::get;
        // Both maps are read when first asked for, after initialize() has assigned them.
        galteDexItemControllerProvider = scoped(GalteDexItemControllerMembersInjector.create(controllerRegistryProvider,
                () -> entranceControllers));
        // Reads the view holder map through a lambda, so it resolves the field at the first get(),
        // when initialize() has already assigned it.
        galteDexAdapterProvider = EntranceMapControllerFactory.create(() -> entranceItemProviders);
        // Receives the red point delegate before the delegate is filled in. This works only if the
        // controller does not call get() on it while being built, because the delegate is empty
        // until 313.
        galteDexControllerProvider = scoped(NormalEntranceControllerFactory.create(controllerRegistryProvider,
                galteDexItemControllerProvider, gamePlayRedPointControlProvider));
        // Needs galteDexControllerProvider and the adapter provider, so it must follow them; the
        // more entrance and outside chat providers below depend on it in turn.
        galteDexController2Provider = scoped(GalteDexViewFactory.create(controllerRegistryProvider,
                galteDexControllerProvider, galteDexAdapterProvider));
        moreEntranceControllerProvider = scoped(MoreEntranceController_Factory.create(controllerRegistryProvider,
                galteDexControllerProvider, galteDexController2Provider));
        outsideChatFragmentProvider = scoped(EntranceItemFactory.create(controllerRegistryProvider,
                galteDexControllerProvider, gamePlayRedPointControlProvider));
        // Closes the cycle. DelegateFactory accepts a delegate only once.
        DelegateFactory.setDelegate(gamePlayRedPointDelegate, DoubleCheck.provider(GamePlayRedPointControlFactory.create(
                controllerRegistryProvider, galteDexItemControllerProvider, outsideChatFragmentProvider,
                moreEntranceControllerProvider)));
        // Assigned before manor rose, treasure shop, piggy bank and the other providers that take
        // it.
        cyreLorControllerProvider = scoped(CyreLorControllerFactory.create(controllerRegistryProvider));
        // Must come before the view holder map, which passes this provider to the key 14 factory.
        manorRoseControllerProvider = scoped(StarShowManorFactory.create(controllerRegistryProvider,
                galteDexItemControllerProvider, galteDexController2Provider, cyreLorControllerProvider));
        // Built only now because the map captures galteDexController2Provider and
        // manorRoseControllerProvider, which are both assigned just above.
        entranceItemProviders = mapOfIntegerAndProviderOfEntranceItemProvider();
        entranceControllers = mapOfIntegerAndProviderOfEntranceController();
        galteDexDialogControllerProvider = scoped(EntryControllerFactory.create(controllerRegistryProvider,
                galteDexControllerProvider));
        // Takes the play red point provider, which the delegate serves as the single control
        // created by its own DoubleCheck.
        gameBunRedPointControlProvider = scoped(GameBunRedPointControlFactory.create(controllerRegistryProvider,
                gamePlayRedPointControlProvider));
        // These lambdas read controllerRegistryProvider at the first get(), not at assignment, so
        // they would see a later reassignment of the field.
        gameActivityPluginProvider = scoped(() -> new GameActivityPlugin(controllerRegistryProvider.get()));
        gameMatchPluginControllerProvider = scoped(() -> new GameMatchPluginController(controllerRegistryProvider.get()));
        voiceGiftControllerProvider = scoped(() -> new VoiceGiftController(controllerRegistryProvider.get()));
        // voiceGiftControllerProvider is read only here, so the scoped VoiceGiftController is
        // created with the first RegularActivityPluginController and held by it.
        regularActivityPluginControllerProvider = scoped(() -> {
            RegularActivityPluginController instance = new RegularActivityPluginController(controllerRegistryProvider.get());
            instance.voiceGiftController = voiceGiftControllerProvider.get();
            return instance;
        });
        treasureShopControllerProvider = scoped(TreasureShopControllerFactory.create(controllerRegistryProvider,
                cyreLorControllerProvider));
        // Fields are set after the constructor returns, so the constructor itself cannot use
        // galteDexManager or pluginConfigRepository.
        promptChooseControllerProvider = scoped(() -> {
            PromptChooseController instance = new PromptChooseController(controllerRegistryProvider.get());
            instance.galteDexManager = galteDexControllerProvider.get();
            instance.pluginConfigRepository = galteDexItemControllerProvider.get();
            return instance;
        });
        // Both fields take the scoped instances, so the popup controller shares its play entrance
        // controllers with every other consumer in this component.
        bottomPopupWindowControllerProvider = scoped(() -> {
            BottomPopupWindowController instance = new BottomPopupWindowController(controllerRegistryProvider.get());
            instance.playEntryManager = galteDexControllerProvider.get();
            instance.galteDexController = galteDexController2Provider.get();
            return instance;
        });
        gameTalmeTorControllerProvider = scoped(TalmeTorFactory.create(controllerRegistryProvider, galteDexControllerProvider));
        playGuideControllerProvider = scoped(PlayGuideControllerFactory.create(controllerRegistryProvider,
                galteDexController2Provider, galteDexControllerProvider));
        // All three fields come from the shared entrance providers; whatever the names suggest,
        // the types are GalteDexController, GalteDexController2 and GalteDexItemController.
        cbgShopPopControllerProvider = scoped(() -> {
            CbgShopPopController instance = new CbgShopPopController(controllerRegistryProvider.get());
            instance.galteDexState = galteDexControllerProvider.get();
            instance.galteDexManager = galteDexController2Provider.get();
            instance.shopJumper = galteDexItemControllerProvider.get();
            return instance;
        });
        // The banner, decree box and the other controllers that follow take only the registry and
        // the CyreLor controller, so their order among themselves does not matter.
        obtaNixBannerControllerProvider = scoped(ObtaNixFactory.create(controllerRegistryProvider, cyreLorControllerProvider));
        obviLinControllerProvider = scoped(ObviLinControllerFactory.create(controllerRegistryProvider, cyreLorControllerProvider));
        star7DaysClockInPresenterProvider = scoped(() -> new Star7DaysClockInPresenter(controllerRegistryProvider.get()));
        piggyBankControllerProvider = scoped(() -> {
            PiggyBankController instance = new PiggyBankController(controllerRegistryProvider.get());
            instance.cyreLorController = cyreLorControllerProvider.get();
            return instance;
        });
        decreeBoxControllerProvider = scoped(DecreeBoxControllerFactory.create(controllerRegistryProvider, cyreLorControllerProvider));
        roomBelriVexControllerProvider = scoped(BelriVexFactory.create(controllerRegistryProvider, cyreLorControllerProvider));
        caldeVexControllerProvider = scoped(CaldeVexControllerFactory.create(controllerRegistryProvider, cyreLorControllerProvider));
        blessBoxPresenterProvider = scoped(PresenterFactory.create(controllerRegistryProvider, cyreLorControllerProvider));
        talriToAccessPresenterProvider = scoped(TalriToFactory.create(controllerRegistryProvider));
        // Takes the providers themselves rather than instances, so this line does not create the
        // controllers; it must come after every provider it lists.
        selraDexHostProvider = scoped(SelraDexFactory.create(galteDexControllerProvider, galteDexController2Provider,
                galteDexDialogControllerProvider, gamePlayRedPointControlProvider, gameBunRedPointControlProvider,
                galteDexItemControllerProvider, moreEntranceControllerProvider, gameActivityPluginProvider,
                gameMatchPluginControllerProvider, regularActivityPluginControllerProvider, manorRoseControllerProvider,
                treasureShopControllerProvider, promptChooseControllerProvider, bottomPopupWindowControllerProvider,
                gameTalmeTorControllerProvider, playGuideControllerProvider, cbgShopPopControllerProvider,
                obtaNixBannerControllerProvider, obviLinControllerProvider, star7DaysClockInPresenterProvider,
                piggyBankControllerProvider, cyreLorControllerProvider, decreeBoxControllerProvider,
                roomBelriVexControllerProvider, caldeVexControllerProvider, blessBoxPresenterProvider,
                talriToAccessPresenterProvider, outsideChatFragmentProvider));
        // Room and team audio managers share every scoped controller of this component.
        roomControllerManagerProvider = scoped(ControllerFactory.create(fragmentInjectorProvider,
                controllerRegistryProvider, selraDexHostProvider));
        // The team audio host receives only seven of the providers that SelraDexHost gets, yet
        // these are the same scoped fields.
        galteDexHolderProvider = scoped(app.inject.GalteDexFactory.create(galteDexControllerProvider,
                galteDexDialogControllerProvider, galteDexItemControllerProvider, moreEntranceControllerProvider,
                gameActivityPluginProvider, regularActivityPluginControllerProvider, gamePlayRedPointControlProvider));
        // Uses the same factory as the room manager but with GalteDexHolder as host, so the two
        // managers are separate instances built over shared controllers.
        teamAudioControllerManagerProvider = scoped(ControllerFactory.create(fragmentInjectorProvider,
                controllerRegistryProvider, galteDexHolderProvider));
    }

    // Returns its argument so that calls can be chained; the annotation lets callers drop the
    // result.
    @CanIgnoreReturnValue
    private RoomComponent injectRoomComponent(RoomComponent instance) {
        // Gives the component one manager provider per host type. Both are scoped, so repeated
        // lookups return the same manager.
        ControllerMapInjector.injectControllers(instance, mapOfHostTypeAndProviderOfRoomControllerManager());
        // The same object that was passed in, now holding the manager providers.
        return instance;
    }

    // The only way the graph reaches a RoomComponent after construction. Each call builds a new
    // host type map, but both values are the same scoped managers.
    @Override
    public void onEvent(RoomComponent roomComponent) {
        injectRoomComponent(roomComponent);
    }

    // Ignores the fragment it was created for; inject() works only on the fragment passed to it.
    public final class MoreActPlayFragmentSubcomponentImpl implements MoreActPlayFragmentModule.MoreActPlaySubcomponent {
        private MoreActPlayFragmentSubcomponentImpl(MoreActPlayFragment fragment) {}

        @Override
        public void inject(MoreActPlayFragment fragment) {
            // Each injection calls galteDexAdapter(), which goes to the unscoped adapter provider.
            MoreActPlayFragmentMembersInjector.injectController(fragment, galteDexAdapter());
        }
    }

    // Inner class, so it reaches the enclosing component's providers; the injector map creates one
    // with each get().
    public final class MoreActPlayFragmentSubcomponentFactory implements MoreActPlayFragmentModule.MoreActPlaySubcomponent.Factory {
        private MoreActPlayFragmentSubcomponentFactory() {}

        @Override
        public MoreActPlayFragmentModule.MoreActPlaySubcomponent create(MoreActPlayFragment fragment) {
            // A null fragment throws NullPointerException here, before any subcomponent is
            // created.
            Preconditions.checkNotNull(fragment);
            return new MoreActPlayFragmentSubcomponentImpl(fragment);
        }
    }

    // Only the adapter is set; this fragment gets none of the controllers.
    public final class MoreActFeatureFragmentSubcomponentImpl implements MoreActFeatureFragmentModule.MoreActFeatureSubcomponent {
        private MoreActFeatureFragmentSubcomponentImpl(MoreActFeatureFragment fragment) {}

        @Override
        public void inject(MoreActFeatureFragment fragment) {
            // Assigned directly to the fragment's field rather than through a members injector as
            // the other two fragments are.
            fragment.adapter = galteDexAdapter();
        }
    }

    public final class MoreActFeatureFragmentSubcomponentFactory implements MoreActFeatureFragmentModule.MoreActFeatureSubcomponent.Factory {
        private MoreActFeatureFragmentSubcomponentFactory() {}

        @Override
        public MoreActFeatureFragmentModule.MoreActFeatureSubcomponent create(MoreActFeatureFragment fragment) {
            // Same null check as the other factories: no subcomponent is made for a null fragment.
            Preconditions.checkNotNull(fragment);
            return new MoreActFeatureFragmentSubcomponentImpl(fragment);
        }
    }

    // The only fragment that also gets controllers, besides the adapter.
    public final class PlayFragmentSubcomponentImpl implements PlayFragmentModule.PlayFragmentSubcomponent {
        private PlayFragmentSubcomponentImpl(PlayFragment fragment) {}

        @Override
        public void inject(PlayFragment fragment) {
            // The adapter comes first through the same path as MoreActPlayFragment.
            PlayFragmentMembersInjector.injectController(fragment, galteDexAdapter());
            // Both are scoped, so the fragment gets the same plugin and popup controller instances
            // that SelraDexHost holds.
            PlayFragmentMembersInjector.injectGameActivity(fragment, gameActivityPluginProvider.get());
            PlayFragmentMembersInjector.injectBottomTip(fragment, bottomPopupWindowControllerProvider.get());
        }
    }

    public final class PlayFragmentSubcomponentFactory implements PlayFragmentModule.PlayFragmentSubcomponent.Factory {
        private PlayFragmentSubcomponentFactory() {}

        @Override
        public PlayFragmentModule.PlayFragmentSubcomponent create(PlayFragment fragment) {
            // Rejects null before creating the PlayFragment subcomponent.
            Preconditions.checkNotNull(fragment);
            return new PlayFragmentSubcomponentImpl(fragment);
        }
    }

    // No configuration methods, since the graph needs no outside modules or instances.
    public static final class Builder {
        private Builder() {}

        /**
         * Each call builds a fully initialized new component.
         */
        public SelradexFragmentComponent build() {
            return new SelraDexComponentImpl();
        }
    }
}
