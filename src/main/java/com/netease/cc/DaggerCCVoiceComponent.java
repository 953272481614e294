/*
 * Builds the application's dependency graph for CCVoiceComponent, and a separate graph of room
 * controllers for each game room fragment. Builder.build creates the outer component, and its
 * constructor sets four providers. attach then gives the target a ServiceHost over two cached
 * services, plus an AndroidInjectorRegistry whose five injector maps hold factories for
 * ChannelActivity and GameRoomFragment. Injecting a GameRoomFragment goes through
 * GameRoomSubcomponentBuilder, which creates a GameRoomFragmentSubcomponentImpl with one
 * DoubleCheck-cached provider per controller. The fragment receives a RoomControllerManager and
 * the controller manager controller. Dialog and list fragments reached through that subcomponent's
 * own injector map read controllers from the same subcomponent.
 */
package com.netease.cc;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.AppModule;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;

import app.bless.BlessDanmuController;
import bless.BlessDanmuControllerFactory;
import app.bless.BlessMsgController;
import app.bless.BlessMsgControllerFactory;

import app.inject.factory.ChannelFaceFactory;
import app.inject.factory.RoomBubbleController;
import bubble.RoomBubbleControllerFactory;

import game.bunshout.factory.GameBunShoutControllerFactory;
import game.im.di.GameImFactory;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.entertain.banner.EntBannerPresenter;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntAuditoriumController;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntGiftNotifyBannerController;
import com.netease.cc.activity.channel.game.face.FaceAssociateController;
import com.netease.cc.activity.channel.game.fragment.mainfragment.AlvaDexGuideDialogFragment;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameBannerController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChannelViewController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameFansHeatController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameHighlightController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameNewGuideController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomCareController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomNotchCompatController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomPresenter;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameShareController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomCareGuideController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomChildrenTipsController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomMsgDanmuBannerController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.fools.FoolsCapRoomController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom.SolneNiaPeachBlossomController;
import com.netease.cc.activity.channel.game.im.RoomIMEntryFragment;
import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsFragment;
import com.netease.cc.activity.channel.game.message.controller.RoomMsgViewChooseController;
import com.netease.cc.activity.channel.game.message.controller.SytaVexMsgViewController;
import com.netease.cc.activity.channel.game.mountstore.MountOnlineController;
import com.netease.cc.activity.channel.game.plugin.bunshout.GameBunShoutController;
import com.netease.cc.activity.channel.mlive.fragment.SearchViewerDialogFragment;
import com.netease.cc.activity.channel.mlive.fragment.ViewerListFragment;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.roomcontrollers.ColorDanmakuController;
import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;
import com.netease.cc.activity.channel.roomcontrollers.GameEffectController;
import com.netease.cc.activity.channel.roomcontrollers.GiftWallMessageController;
import com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController;
import com.netease.cc.activity.channel.roomcontrollers.RoomAggregateWebControl;
import com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController;
import com.netease.cc.activity.channel.roomcontrollers.RoomMineController;
import com.netease.cc.activity.channel.roomcontrollers.RoomNobleController;
import com.netease.cc.activity.channel.roomcontrollers.RoomPasswordController;
import com.netease.cc.activity.channel.roomcontrollers.NewLuckyGiftController;
import com.netease.cc.activity.channel.roomcontrollers.RoomReadyNotificationController;
import com.netease.cc.activity.channel.roomcontrollers.RoomReportController;
import com.netease.cc.activity.channel.roomcontrollers.RoomTipPopupController;
import com.netease.cc.activity.channel.roomcontrollers.RoomUserFilterController;
import com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController;
import com.netease.cc.activity.channel.roomcontrollers.ShoutBannerController;
import com.netease.cc.activity.channel.roomcontrollers.UserPrivilegeIconController;
import com.netease.cc.activity.channel.roomcontrollers.entrance.RoomEntranceEffectController;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.activity.channel.roomcontrollers.shield.RoomShieldController;
import com.netease.cc.mobilelive.mlive.fragment.NobleListFragment;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import entbanner.EntBannerPresenterFactory;

import app.entrance.RoomEntranceEffectControllerFactory;

import garvevel.EntAuditoriumControllerFactory;
import garvevel.EntGiftNotifyBannerControllerFactory;

import fools.di.FoolsPresenterFactory;

import alvadex.inject.AlvaDexGuideDialogFragmentInjector;

import gamedata.GameDataStore;
import gamedata.GameDataStoreFactory;

import app.channel.room.AudioFocusController;
import app.channel.room.AudioFocusControllerFactory;
import app.channel.room.BusinessFaceController;
import app.channel.room.BusinessFaceControllerFactory;
import app.channel.room.ChatInputController;
import gameroom.ChatInputControllerFactory;
import app.channel.room.FaceRainController;
import gameroom.FaceRainControllerFactory;
import gameroom.GameBannerControllerFactory;
import gameroom.GameChannelViewControllerFactory;
import app.channel.room.GameRoomControllerFactory;
import gameroom.GameFansHeatControllerFactory;
import gameroom.GameHighlightControllerFactory;
import app.channel.room.GameMoreController;
import app.channel.room.GameMoreControllerFactory;
import gameroom.GameNewGuideControllerFactory;
import app.channel.room.GameRoomBackgroundController;
import app.channel.room.GameRoomBackgroundControllerFactory;
import gameroom.GameRoomCareControllerFactory;
import app.channel.room.GameRoomDisplayController;
import app.channel.room.GameRoomDisplayControllerFactory;
import app.channel.room.GameRoomNotchCompatControllerFactory;
import gameroom.GameRoomPresenterFactory;
import gameroom.GameShareControllerFactory;
import app.channel.room.GameSlideListController;
import app.channel.room.GameSlideListControllerFactory;
import app.channel.room.NobleCardInvitationController;
import app.channel.room.NobleCardInvitationControllerFactory;
import app.channel.room.RankListEntryController;
import app.channel.room.RankListEntryControllerFactory;
import app.channel.room.RoomCareGuideControllerFactory;
import gameroom.RoomChildrenTipsControllerFactory;
import app.channel.room.RoomKickoutController;
import app.channel.room.RoomKickoutControllerFactory;
import gameroom.RoomMsgDanmuBannerControllerFactory;

import app.game.hotword.EventFactory;
import app.game.hotword.GameHotWordController;

import app.room.di.DefaultRoomController;
import app.room.di.DefaultRoomControllerFactory;
import app.room.di.RoomControllerFactory;
import app.room.di.RoomControllerManager;
import app.room.di.RoomControllerManagerFactory;
import app.room.di.RoomControllerRegistry;

import app.roomcontroller.ControllerRegistry;
import app.roomcontroller.ControllerRegistryFactory;

import inject.members.InjectFactory;
import inject.members.InjectTarget;

import injection.ChannelFragmentControllers;
import injection.ChannelFragmentControllersFactory;
import injection.GameFragmentControllers;
import injection.GameFragmentControllersFactory;
import injection.SytaVexInfoController;
import injection.SytaVexInfoControllerFactory;

import java.util.Map;

import provider.Provider;

import app.build2.AccompanyBaseListener;

import mountstore.MountOnlineControllerFactory;

import noblelist.NobleListFragmentMembersInjector;

import peachblossom.SolneNiaPeachBlossomControllerFactory;

import app.database.schema.GlobalServiceImplFactory;
import app.database.schema.ItemRegistry;
import app.database.schema.ItemRegistryFactory;

import roomadmin.RoomAdminControllerFactory;

import app.audio.ActivityEffectController;
import app.audio.ActivityEffectControllerFactory;
import app.audio.AudioCommonLoadWebPageController;
import roomcontrol.AudioCommonLoadWebPageControllerFactory;
import app.audio.ChannelRecordController;
import app.audio.ChannelRecordControllerFactory;
import roomcontrol.ChatLimitControllerFactory;
import roomcontrol.ColorDanmakuControllerFactory;
import app.audio.ContentMessageController;
import app.audio.ContentMessageControllerFactory;
import app.audio.ControllerManagerController;
import app.audio.ControllerManagerControllerFactory;
import roomcontrol.FloatWindowControllerFactory;
import roomcontrol.GameEffectControllerFactory;
import roomcontrol.GiftWallMessageControllerFactory;
import app.audio.OpenWebController;
import app.audio.OpenWebControllerFactory;
import app.audio.PhotoSendController;
import app.audio.PhotoSendControllerFactory;
import app.audio.QControllerFactory;
import roomcontrol.ProtectorRankControllerFactory;
import roomcontrol.RoomAggregateWebControlFactory;
import app.audio.RoomAnywhereBrowserController;
import roomcontrol.RoomAnywhereBrowserControllerFactory;
import app.audio.RoomInteractionControllerFactory;
import roomcontrol.RoomMineControllerFactory;
import roomcontrol.RoomNobleControllerFactory;
import roomcontrol.RoomPasswordControllerFactory;
import roomcontrol.NewLuckyGiftControllerFactory;
import roomcontrol.RoomReadyNotificationControllerFactory;
import nav.RoomNavController;
import nav.RoomNavControllerFactory;
import roomcontrol.RoomReportControllerFactory;
import app.audio.RoomStateController;
import app.audio.RoomStateControllerFactory;
import roomcontrol.RoomTipPopupControllerFactory;
import app.audio.RoomTypeController;
import app.audio.RoomTypeControllerFactory;
import roomcontrol.RoomWebPageControllerFactory;
import roomcontrol.ShoutBannerControllerFactory;
import roomcontrol.UserPrivilegeIconControllerFactory;
import app.audio.UserPvController;
import app.audio.UserPvControllerFactory;

import room.inject.BaseRoomFragmentInjector;
import room.inject.GameRoomFragmentInjector;

import room.message.di.ChannelMsgControllerFactory;
import room.message.di.ChatListControllerFactory;
import room.message.di.ChooseRoomMsgController;
import room.message.di.ChooseRoomMsgControllerFactory;
import room.message.di.GameMsgControllerFactory;

import app.roommsg.ChatMessageList;
import app.roommsg.ChatMessageListFactory;

import shield.RoomShieldControllerFactory;

import app.services.TagService;

import app.elvato.SearchViewerDialogFragment_MembersInjector;
import app.elvato.ViewerListFragment_MembersInjector;

/**
 * Holds only the application-scope providers. Every per-room binding lives in the inner
 * subcomponent classes. Those classes are non-static, so they reach these four fields through the
 * implicit reference to the enclosing component.
 */
public final class DaggerCCVoiceComponent extends AppComponent {
    /**
     * Set once in initialize and read by getServiceMap. Because the DoubleCheck inside is fixed
     * when this field is assigned, every ServiceHost this component builds maps GlobalService to
     * the same object.
     */
    private Provider<AccompanyBaseListener> accompanyBaseListenerProvider;
    /**
     * Cached the same way as the GlobalService provider. getServiceMap places its value under
     * TagService.class, so every ServiceHost from this component holds one shared ItemRegistry.
     */
    private Provider<ItemRegistry> itemRegistryProvider;
    /**
     * Not cached: each get returns a new ChannelActivitySubcomponentBuilder. The builder has no
     * fields, so a new one per lookup behaves the same as a shared one would.
     */
    private Provider<ChannelActivityBindingModule.ChannelActivitySubcomponent.ChannelActivitySubcomponentFactory> channelActivitySubcomponentFactoryProvider;
    /**
     * Also read by the game room subcomponent's injectorFactories. A GameRoomFragment resolved
     * through either map therefore gets a builder from this outer component, and with it a new
     * subcomponent.
     */
    private Provider<GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent.Factory> gameRoomFragmentSubcomponentFactoryProvider;

    /**
     * Returns a new Builder. Its appModule call keeps nothing, so builder().build() and
     * createComponent() give equivalent components.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for a builder with no module supplied. Each call makes a separate component with
     * its own cached services.
     */
    public static AppComponent createComponent() {
        return new Builder().build();
    }

    /**
     * Creates a new registry on each call and fills all five injector slots. injectComponent calls
     * this once per attach, so two attach calls hand out two registries over the same two factory
     * providers.
     */
    private AndroidInjectorRegistry getApplicationInjector() {
        return injectAndroidMembers(AndroidRegistryFactory.newInstance());
    }

    /**
     * Builds its map from getInjectorFactories, which is rebuilt on every call, and passes an
     * empty ImmutableMap as the second argument. So each call yields a new InjectorMaps over the
     * same provider objects.
     */
    private InjectorMaps<Activity> activityInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    /**
     * Gets the same two-entry factory map as the activity injector; only the type parameter
     * differs.
     */
    private InjectorMaps<BroadcastReceiver> broadcastReceiverInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    /**
     * Same contents again. Neither key in the factory map is a ContentProvider class.
     */
    private InjectorMaps<ContentProvider> contentProviderInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    /**
     * At this level the map's only Fragment key is GameRoomFragment. The dialog and list fragments
     * are mapped only inside the game room subcomponent's own injectorFactories.
     */
    private InjectorMaps<Fragment> fragmentInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    /**
     * Same two-entry map as the other four injectors. Neither key in it is a Service class.
     */
    private InjectorMaps<Service> serviceInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    /**
     * Holds two entries with distinct keys, and ImmutableMap.of throws on a duplicate key, so a
     * new service needs a class not already present here. The first call builds both services;
     * every later call returns the cached objects.
     */
    private Map<Class, AccompanyBaseListener> getServiceMap() {
        return ImmutableMap.<Class, AccompanyBaseListener>of(GlobalService.class,
                (AccompanyBaseListener) accompanyBaseListenerProvider.get(),
                TagService.class,
                itemRegistryProvider.get());
    }

    /**
     * The raw Provider casts let the two typed subcomponent-factory providers share one wildcard
     * value type. No type check happens at the cast itself.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getInjectorFactories() {
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(ChannelActivity.class, (Provider) channelActivitySubcomponentFactoryProvider,
                GameRoomFragment.class, (Provider) gameRoomFragmentSubcomponentFactoryProvider);
    }

    /**
     * Builds a new ServiceHost and a new map on every call. The services inside are cached, so
     * hosts from two attach calls hold the same GlobalService and TagService instances.
     */
    private ServiceHost createDispatcher() {
        return new ServiceHost(getServiceMap());
    }

    /**
     * Must run before any other instance method, because the four fields stay null until here and
     * the map builders read them unchecked. A method reference evaluates its receiver once, so
     * DoubleCheck.provider(...)::get keeps one DoubleCheck, and with it one cached instance, for
     * the component's life.
     */
    private void initialize() {
        accompanyBaseListenerProvider = DoubleCheck.provider(GlobalServiceImplFactory.getInstance())::get;
        itemRegistryProvider = DoubleCheck.provider(ItemRegistryFactory.getInstance())::get;
        // Uses an anonymous class instead of a DoubleCheck, so a new builder is made on every get.
        channelActivitySubcomponentFactoryProvider = new Provider<ChannelActivityBindingModule.ChannelActivitySubcomponent.ChannelActivitySubcomponentFactory>() {
            @Override
            public ChannelActivityBindingModule.ChannelActivitySubcomponent.ChannelActivitySubcomponentFactory get() {
                return new ChannelActivitySubcomponentBuilder();
            }
        };
        // Same uncached pattern as the activity provider. Each get yields a new
        // GameRoomSubcomponentBuilder, and each create on it yields a new room subcomponent.
        gameRoomFragmentSubcomponentFactoryProvider = new Provider<GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent.Factory>() {
            @Override
            public GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent.Factory get() {
                return new GameRoomSubcomponentBuilder();
            }
        };
    }

    /**
     * Each setter receives its own newly built InjectorMaps, and all five read the same two
     * factory providers. Returning the instance lets getApplicationInjector build and fill the
     * registry in one expression.
     */
    @CanIgnoreReturnValue
    private AndroidInjectorRegistry injectAndroidMembers(AndroidInjectorRegistry instance) {
        AndroidMembersInjectorFactory.setFragmentInjector(instance, fragmentInjector());
        AndroidMembersInjectorFactory.setActivityInjector(instance, activityInjector());
        AndroidMembersInjectorFactory.setServiceInjector(instance, serviceInjector());
        AndroidMembersInjectorFactory.setReceiverInjector(instance, broadcastReceiverInjector());
        AndroidMembersInjectorFactory.setProviderInjector(instance, contentProviderInjector());
        return instance;
    }

    @CanIgnoreReturnValue
    private CCVoiceComponent injectComponent(CCVoiceComponent instance) {
        // Both the ServiceHost and the registry are newly built for each call. Only the objects
        // they point to are shared across calls.
        TemplateMembersInjector.setServiceHost(instance, createDispatcher());
        // The registry holds injector maps whose GameRoomFragment entry leads to
        // GameRoomSubcomponentBuilder, the only path by which a game room gets its controllers.
        TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, getApplicationInjector());
        return instance;
    }

    /**
     * Can be called more than once. No field of this component changes, and each call only builds
     * and sets a new host and registry on the instance passed in.
     */
    @Override
    public void attach(CCVoiceComponent instance) {
        injectComponent(instance);
    }

    /**
     * Private, so Builder.build and createComponent are the only ways to get a component.
     * initialize runs before the object is returned, so no caller sees a null provider field.
     */
    private DaggerCCVoiceComponent() {
        initialize();
    }

    /**
     * One instance exists per GameRoomSubcomponentBuilder.create call, that is, per
     * GameRoomFragment being injected. Every DoubleCheck provider here caches its controller for
     * the life of this instance only. A second fragment gets a second subcomponent with its own
     * registry and controller set. Within one instance, every consumer of a wrapped provider sees
     * the same object.
     */
    public final class GameRoomFragmentSubcomponentImpl implements GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent {
        /**
         * Always returns the fragment passed to the constructor. ControllerMgrHostFactory is its
         * only consumer in this class.
         */
        private Provider<GameRoomFragment> gameRoomFragmentProvider;
        /**
         * Derived from the fragment and cached. The manager and the controller manager controller
         * both capture it, so they share one host.
         */
        private Provider<IControllerMgrHost> controllerMgrHostProvider;
        /**
         * Passed to almost every controller factory. The message list, the two message view
         * controllers, the SytaVex info controller and the group factories at the end are built
         * without it.
         */
        private Provider<ControllerRegistry> controllerRegistryProvider;
        /**
         * Not cached: each get runs injectorFactories and builds a new six-entry ImmutableMap.
         */
        private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> injectorFactoriesProvider;
        /**
         * Not wrapped in DoubleCheck, unlike the controller providers.
         * ControllerManagerControllerFactory is its only consumer.
         */
        private Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;
        /**
         * Values of the map built by injectorFactories, keyed by the dialog and list fragment
         * classes those factories inject.
         */
        private Provider<AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent.Factory> alvaDexGuideDialogFragmentSubcomponentFactoryProvider;
        private Provider<SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent.Factory> searchViewerDialogFragmentSubcomponentFactoryProvider;
        private Provider<ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent.Factory> viewerListFragmentSubcomponentFactoryProvider;
        private Provider<NobleListFragmentBindingModule.NobleListFragmentSubcomponent.Factory> nobleListFragmentSubcomponentFactoryProvider;
        /**
         * One field per binding. Go by the field's type rather than the factory's name: several
         * factories are named after something else, for example GameRoomControllerFactory yields
         * GameChatAndGiftMsgController and ChatListControllerFactory yields
         * SytaVexMsgViewController.
         */
        private Provider<GameSlideListController> gameSlideListControllerProvider;
        private Provider<RoomInteractionController> roomInteractionControllerProvider;
        /**
         * Its only consumer is the factory for RoomMsgViewChooseController. No group receives the
         * list directly.
         */
        private Provider<ChatMessageList> chatMessageListProvider;
        private Provider<ChannelRecordController> channelRecordControllerProvider;
        /**
         * The room groups reach this view only through ChooseRoomMsgController, which wraps it
         * together with SytaVexMsgViewController.
         */
        private Provider<RoomMsgViewChooseController> roomMsgViewChooseControllerProvider;
        private Provider<SytaVexMsgViewController> sytaVexMsgViewControllerProvider;
        /**
         * Captured by the factories for GameChatAndGiftMsgController and
         * ChatScrollButtonsFragment, by the common group and by ChannelFragmentControllers. All of
         * them get the one cached instance.
         */
        private Provider<ChooseRoomMsgController> chooseRoomMsgControllerProvider;
        private Provider<RoomAnywhereBrowserController> roomAnywhereBrowserControllerProvider;
        private Provider<RoomStateController> roomStateControllerProvider;
        /**
         * Also injected into NobleListFragment, ViewerListFragment and SearchViewerDialogFragment
         * through this subcomponent. All three receive the same object the common group holds.
         */
        private Provider<RoomAdminController> roomAdminControllerProvider;
        private Provider<GameChatAndGiftMsgController> gameChatAndGiftMsgControllerProvider;
        private Provider<GameFansHeatController> gameFansHeatControllerProvider;
        private Provider<GameRoomCareController> gameRoomCareControllerProvider;
        /**
         * Also injected into AlvaDexGuideDialogFragment, which receives the same cached instance.
         */
        private Provider<RoomCareGuideController> roomCareGuideControllerProvider;
        private Provider<GameShareController> gameShareControllerProvider;
        private Provider<GameHotWordController> gameHotWordControllerProvider;
        private Provider<RankListEntryController> rankListEntryControllerProvider;
        private Provider<EntAuditoriumController> entAuditoriumControllerProvider;
        /**
         * Needed by the factory for RoomIMEntryFragment as well as by the common group and
         * GameFragmentControllers.
         */
        private Provider<GameRoomDisplayController> gameRoomDisplayControllerProvider;
        private Provider<GameRoomPresenter> gameRoomPresenterProvider;
        private Provider<GameMoreController> gameMoreControllerProvider;
        private Provider<GameNewGuideController> gameNewGuideControllerProvider;
        private Provider<RoomShieldController> roomShieldControllerProvider;
        private Provider<ChatInputController> chatInputControllerProvider;
        private Provider<GameBannerController> gameBannerControllerProvider;
        private Provider<MountOnlineController> mountOnlineControllerProvider;
        private Provider<BusinessFaceController> businessFaceControllerProvider;
        private Provider<GameBunShoutController> gameBunShoutControllerProvider;
        private Provider<GameRoomNotchCompatController> gameRoomNotchCompatControllerProvider;
        private Provider<ColorDanmakuController> colorDanmakuControllerProvider;
        private Provider<RoomNobleController> roomNobleControllerProvider;
        private Provider<NobleCardInvitationController> nobleCardInvitationControllerProvider;
        private Provider<RoomChildrenTipsController> roomChildrenTipsControllerProvider;
        private Provider<EntGiftNotifyBannerController> entGiftNotifyBannerControllerProvider;
        private Provider<EntBannerPresenter> entBannerPresenterProvider;
        private Provider<GameDataStore> gameDataStoreProvider;
        private Provider<RoomEntranceEffectController> roomEntranceEffectControllerProvider;
        private Provider<RoomMineController> roomMineControllerProvider;
        private Provider<ContentMessageController> contentMessageControllerProvider;
        private Provider<ChatLimitController> chatLimitControllerProvider;
        private Provider<UserPrivilegeIconController> userPrivilegeIconControllerProvider;
        private Provider<FloatWindowController> floatWindowControllerProvider;
        private Provider<ProtectorRankController> protectorRankControllerProvider;
        private Provider<RoomTipPopupController> roomTipPopupControllerProvider;
        private Provider<ShoutBannerController> shoutBannerControllerProvider;
        private Provider<GameEffectController> gameEffectControllerProvider;
        private Provider<RoomPasswordController> roomPasswordControllerProvider;
        private Provider<OpenWebController> openWebControllerProvider;
        private Provider<RoomMsgDanmuBannerController> roomMsgDanmuBannerControllerProvider;
        private Provider<ActivityEffectController> activityEffectControllerProvider;
        private Provider<RoomAggregateWebControl> roomAggregateWebControlProvider;
        /**
         * This is the object injected into GameRoomFragment as its presenter. The same cached
         * instance also sits in the common group.
         */
        private Provider<ControllerManagerController> controllerManagerControllerProvider;
        private Provider<AudioFocusController> audioFocusControllerProvider;
        /**
         * A fragment held as a cached binding: one RoomIMEntryFragment per game room, shared by
         * the common group and GameFragmentControllers.
         */
        private Provider<RoomIMEntryFragment> roomIMEntryFragmentProvider;
        /**
         * Cached like the controllers and shared by the common group and
         * ChannelFragmentControllers.
         */
        private Provider<ChatScrollButtonsFragment> chatScrollButtonsFragmentProvider;
        private Provider<GiftWallMessageController> giftWallMessageControllerProvider;
        private Provider<RoomTypeController> roomTypeControllerProvider;
        private Provider<RoomReportController> roomReportControllerProvider;
        private Provider<RoomKickoutController> roomKickoutControllerProvider;
        private Provider<GameChannelViewController> gameChannelViewControllerProvider;
        private Provider<BlessMsgController> blessMsgControllerProvider;
        private Provider<BlessDanmuController> blessDanmuControllerProvider;
        private Provider<SolneNiaPeachBlossomController> solneNiaPeachBlossomControllerProvider;
        private Provider<FaceRainController> faceRainControllerProvider;
        private Provider<RoomBubbleController> roomBubbleControllerProvider;
        private Provider<FaceAssociateController> faceAssociateControllerProvider;
        private Provider<FoolsCapRoomController> foolsCapRoomControllerProvider;
        private Provider<RoomReadyNotificationController> roomReadyNotificationControllerProvider;
        private Provider<NewLuckyGiftController> newLuckyGiftControllerProvider;
        private Provider<RoomNavController> roomNavControllerProvider;
        private Provider<GameRoomBackgroundController> gameRoomBackgroundControllerProvider;
        private Provider<RoomWebPageController> roomWebPageControllerProvider;
        private Provider<PhotoSendController> photoSendControllerProvider;
        private Provider<UserPvController> userPvControllerProvider;
        private Provider<AudioCommonLoadWebPageController> audioCommonLoadWebPageControllerProvider;
        private Provider<RoomUserFilterController> roomUserFilterControllerProvider;
        private Provider<GameHighlightController> gameHighlightControllerProvider;
        /**
         * A controller group handed to RoomControllerManager. It is a different object from the
         * registry behind controllerRegistryProvider.
         */
        private Provider<RoomControllerRegistry> roomControllerRegistryProvider;
        private Provider<DefaultRoomController> defaultRoomControllerProvider;
        private Provider<InjectTarget> injectTargetProvider;
        private Provider<GameFragmentControllers> gameFragmentControllersProvider;
        private Provider<ChannelFragmentControllers> channelFragmentControllersProvider;
        private Provider<SytaVexInfoController> sytaVexInfoControllerProvider;
        /**
         * Receives the host, the registry, the four group providers and the SytaVex info provider,
         * not the built objects themselves.
         */
        private Provider<RoomControllerManager> roomControllerManagerProvider;

        /**
         * Six injector factories: the activity and the game room fragment from the outer
         * component, and the four dialog and list fragments of this game room. Each call builds a
         * new map over the same providers.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
            // ChannelActivity and GameRoomFragment resolve to the outer component's providers. So
            // a GameRoomFragment injected through this map gets a new, separate subcomponent, not
            // this one. ImmutableMap.Builder.build throws if the same class is put twice.
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builder()
                    .put(ChannelActivity.class, (Provider) channelActivitySubcomponentFactoryProvider)
                    .put(GameRoomFragment.class, (Provider) gameRoomFragmentSubcomponentFactoryProvider)
                    .put(AlvaDexGuideDialogFragment.class, (Provider) alvaDexGuideDialogFragmentSubcomponentFactoryProvider)
                    .put(SearchViewerDialogFragment.class, (Provider) searchViewerDialogFragmentSubcomponentFactoryProvider)
                    .put(ViewerListFragment.class, (Provider) viewerListFragmentSubcomponentFactoryProvider)
                    .put(NobleListFragment.class, (Provider) nobleListFragmentSubcomponentFactoryProvider)
                    .build();
        }

        /**
         * Assignment order is load-bearing. Each factory captures the provider objects it is given
         * at this moment, so every provider must be assigned before the line that passes it on. A
         * field still null when passed would be captured as null and fail only when that
         * controller is first requested. The registry, group and manager factories at the end
         * depend on almost every field above them, so new controllers must be assigned before
         * those lines, not after.
         */
        private void initialize(GameRoomFragment fragment) {
            // The fragment is wrapped so factories can depend on it like any other binding. It has
            // already been null-checked in GameRoomSubcomponentBuilder.create.
            gameRoomFragmentProvider = InstanceFactory.create(fragment)::get;
            // Cached, so RoomControllerManager and ControllerManagerController receive the same
            // host derived from this fragment.
            controllerMgrHostProvider = DoubleCheck.provider(ControllerMgrHostFactory.create(gameRoomFragmentProvider))::get;
            // One registry per game room. Every controller below registers itself in this same
            // instance when it is built.
            controllerRegistryProvider = DoubleCheck.provider(ControllerRegistryFactory.getInstance())::get;
            // Each of these is a constructor reference to an inner class. Every get makes a new
            // factory bound to this subcomponent instance, and none of them is cached.
            alvaDexGuideDialogFragmentSubcomponentFactoryProvider = AlvaDexGuideDialogFragmentSubcomponentFactory::new;
            searchViewerDialogFragmentSubcomponentFactoryProvider = SearchViewerDialogFragmentSubcomponentFactory::new;
            viewerListFragmentSubcomponentFactoryProvider = ViewerListFragmentSubcomponentFactory::new;
            nobleListFragmentSubcomponentFactoryProvider = NobleListFragmentSubcomponentFactory::new;
            // Unlike the factories below, this reference reads the four factory fields when get is
            // called, not now. Their order relative to this line does not matter, as long as they
            // are set before the constructor returns.
            injectorFactoriesProvider = this::injectorFactories;
            // ImmutableMap::of supplies an empty second map on each get.
            fragmentInjectorProvider = InjectorMapsFactory.<Fragment>create(injectorFactoriesProvider, ImmutableMap::of);
            // For example, the first gameSlideListControllerProvider.get(), from whichever group
            // asks first, builds the controller. Every later get from any consumer returns that
            // same object.
            gameSlideListControllerProvider = DoubleCheck.provider(GameSlideListControllerFactory.create(controllerRegistryProvider))::get;
            roomInteractionControllerProvider = DoubleCheck.provider(RoomInteractionControllerFactory.create(controllerRegistryProvider))::get;
            // Built without the registry. Its value is used only by the next factory.
            chatMessageListProvider = DoubleCheck.provider(ChatMessageListFactory.getInstance())::get;
            // Must come before the two message view lines, because both of them capture this
            // provider.
            channelRecordControllerProvider = DoubleCheck.provider(ChannelRecordControllerFactory.create(controllerRegistryProvider))::get;
            // Both message views share the one message list and record controller above.
            roomMsgViewChooseControllerProvider = DoubleCheck.provider(ChannelMsgControllerFactory.create(chatMessageListProvider, channelRecordControllerProvider))::get;
            // Built from the record controller alone, without the message list or the registry.
            sytaVexMsgViewControllerProvider = DoubleCheck.provider(ChatListControllerFactory.create(channelRecordControllerProvider))::get;
            // Must follow both view providers, which it captures. The lines for
            // GameChatAndGiftMsgController and ChatScrollButtonsFragment capture this provider and
            // must come after it in turn.
            chooseRoomMsgControllerProvider = DoubleCheck.provider(ChooseRoomMsgControllerFactory.create(controllerRegistryProvider, roomMsgViewChooseControllerProvider, sytaVexMsgViewControllerProvider))::get;
            roomAnywhereBrowserControllerProvider = DoubleCheck.provider(RoomAnywhereBrowserControllerFactory.create(controllerRegistryProvider))::get;
            roomStateControllerProvider = DoubleCheck.provider(RoomStateControllerFactory.create(controllerRegistryProvider))::get;
            roomAdminControllerProvider = DoubleCheck.provider(RoomAdminControllerFactory.create(controllerRegistryProvider))::get;
            // GameRoomControllerFactory yields GameChatAndGiftMsgController, built on the registry
            // and the choose controller.
            gameChatAndGiftMsgControllerProvider = DoubleCheck.provider(GameRoomControllerFactory.create(controllerRegistryProvider, chooseRoomMsgControllerProvider))::get;
            // A factory that takes only the registry can move anywhere between the registry line
            // and the group lines at the end. Order matters elsewhere only where one provider is
            // captured by another factory.
            gameFansHeatControllerProvider = DoubleCheck.provider(GameFansHeatControllerFactory.create(controllerRegistryProvider))::get;
            gameRoomCareControllerProvider = DoubleCheck.provider(GameRoomCareControllerFactory.create(controllerRegistryProvider))::get;
            roomCareGuideControllerProvider = DoubleCheck.provider(RoomCareGuideControllerFactory.create(controllerRegistryProvider))::get;
            gameShareControllerProvider = DoubleCheck.provider(GameShareControllerFactory.create(controllerRegistryProvider))::get;
            // EventFactory yields GameHotWordController from the registry alone.
            gameHotWordControllerProvider = DoubleCheck.provider(EventFactory.create(controllerRegistryProvider))::get;
            rankListEntryControllerProvider = DoubleCheck.provider(RankListEntryControllerFactory.create(controllerRegistryProvider))::get;
            entAuditoriumControllerProvider = DoubleCheck.provider(EntAuditoriumControllerFactory.create(controllerRegistryProvider))::get;
            // Must stay above the RoomIMEntryFragment line, which captures this provider.
            gameRoomDisplayControllerProvider = DoubleCheck.provider(GameRoomDisplayControllerFactory.create(controllerRegistryProvider))::get;
            gameRoomPresenterProvider = DoubleCheck.provider(GameRoomPresenterFactory.create(controllerRegistryProvider))::get;
            gameMoreControllerProvider = DoubleCheck.provider(GameMoreControllerFactory.create(controllerRegistryProvider))::get;
            gameNewGuideControllerProvider = DoubleCheck.provider(GameNewGuideControllerFactory.create(controllerRegistryProvider))::get;
            roomShieldControllerProvider = DoubleCheck.provider(RoomShieldControllerFactory.create(controllerRegistryProvider))::get;
            chatInputControllerProvider = DoubleCheck.provider(ChatInputControllerFactory.create(controllerRegistryProvider))::get;
            gameBannerControllerProvider = DoubleCheck.provider(GameBannerControllerFactory.create(controllerRegistryProvider))::get;
            mountOnlineControllerProvider = DoubleCheck.provider(MountOnlineControllerFactory.create(controllerRegistryProvider))::get;
            businessFaceControllerProvider = DoubleCheck.provider(BusinessFaceControllerFactory.create(controllerRegistryProvider))::get;
            gameBunShoutControllerProvider = DoubleCheck.provider(GameBunShoutControllerFactory.create(controllerRegistryProvider))::get;
            gameRoomNotchCompatControllerProvider = DoubleCheck.provider(GameRoomNotchCompatControllerFactory.create(controllerRegistryProvider))::get;
            colorDanmakuControllerProvider = DoubleCheck.provider(ColorDanmakuControllerFactory.create(controllerRegistryProvider))::get;
            roomNobleControllerProvider = DoubleCheck.provider(RoomNobleControllerFactory.create(controllerRegistryProvider))::get;
            nobleCardInvitationControllerProvider = DoubleCheck.provider(NobleCardInvitationControllerFactory.create(controllerRegistryProvider))::get;
            roomChildrenTipsControllerProvider = DoubleCheck.provider(RoomChildrenTipsControllerFactory.create(controllerRegistryProvider))::get;
            entGiftNotifyBannerControllerProvider = DoubleCheck.provider(EntGiftNotifyBannerControllerFactory.create(controllerRegistryProvider))::get;
            entBannerPresenterProvider = DoubleCheck.provider(EntBannerPresenterFactory.create(controllerRegistryProvider))::get;
            gameDataStoreProvider = DoubleCheck.provider(GameDataStoreFactory.create(controllerRegistryProvider))::get;
            roomEntranceEffectControllerProvider = DoubleCheck.provider(RoomEntranceEffectControllerFactory.create(controllerRegistryProvider))::get;
            roomMineControllerProvider = DoubleCheck.provider(RoomMineControllerFactory.create(controllerRegistryProvider))::get;
            contentMessageControllerProvider = DoubleCheck.provider(ContentMessageControllerFactory.create(controllerRegistryProvider))::get;
            chatLimitControllerProvider = DoubleCheck.provider(ChatLimitControllerFactory.create(controllerRegistryProvider))::get;
            userPrivilegeIconControllerProvider = DoubleCheck.provider(UserPrivilegeIconControllerFactory.create(controllerRegistryProvider))::get;
            floatWindowControllerProvider = DoubleCheck.provider(FloatWindowControllerFactory.create(controllerRegistryProvider))::get;
            protectorRankControllerProvider = DoubleCheck.provider(ProtectorRankControllerFactory.create(controllerRegistryProvider))::get;
            roomTipPopupControllerProvider = DoubleCheck.provider(RoomTipPopupControllerFactory.create(controllerRegistryProvider))::get;
            shoutBannerControllerProvider = DoubleCheck.provider(ShoutBannerControllerFactory.create(controllerRegistryProvider))::get;
            gameEffectControllerProvider = DoubleCheck.provider(GameEffectControllerFactory.create(controllerRegistryProvider))::get;
            roomPasswordControllerProvider = DoubleCheck.provider(RoomPasswordControllerFactory.create(controllerRegistryProvider))::get;
            openWebControllerProvider = DoubleCheck.provider(OpenWebControllerFactory.create(controllerRegistryProvider))::get;
            roomMsgDanmuBannerControllerProvider = DoubleCheck.provider(RoomMsgDanmuBannerControllerFactory.create(controllerRegistryProvider))::get;
            activityEffectControllerProvider = DoubleCheck.provider(ActivityEffectControllerFactory.create(controllerRegistryProvider))::get;
            roomAggregateWebControlProvider = DoubleCheck.provider(RoomAggregateWebControlFactory.create(controllerRegistryProvider))::get;
            // The controller manager receives the six-entry injector map built above. The four
            // dialog and list fragment factories in that map are inner classes of this
            // subcomponent, so fragments injected through it share this game room's controllers.
            controllerManagerControllerProvider = DoubleCheck.provider(ControllerManagerControllerFactory.create(controllerRegistryProvider, controllerMgrHostProvider, fragmentInjectorProvider))::get;
            audioFocusControllerProvider = DoubleCheck.provider(AudioFocusControllerFactory.create(controllerRegistryProvider))::get;
            // GameImFactory yields RoomIMEntryFragment from the registry and the display
            // controller, so this line sits after the display controller's assignment.
            roomIMEntryFragmentProvider = DoubleCheck.provider(GameImFactory.create(controllerRegistryProvider, gameRoomDisplayControllerProvider))::get;
            // GameMsgControllerFactory yields ChatScrollButtonsFragment from the registry and the
            // choose controller.
            chatScrollButtonsFragmentProvider = DoubleCheck.provider(GameMsgControllerFactory.create(controllerRegistryProvider, chooseRoomMsgControllerProvider))::get;
            giftWallMessageControllerProvider = DoubleCheck.provider(GiftWallMessageControllerFactory.create(controllerRegistryProvider))::get;
            roomTypeControllerProvider = DoubleCheck.provider(RoomTypeControllerFactory.create(controllerRegistryProvider))::get;
            roomReportControllerProvider = DoubleCheck.provider(RoomReportControllerFactory.create(controllerRegistryProvider))::get;
            roomKickoutControllerProvider = DoubleCheck.provider(RoomKickoutControllerFactory.create(controllerRegistryProvider))::get;
            gameChannelViewControllerProvider = DoubleCheck.provider(GameChannelViewControllerFactory.create(controllerRegistryProvider))::get;
            blessMsgControllerProvider = DoubleCheck.provider(BlessMsgControllerFactory.create(controllerRegistryProvider))::get;
            blessDanmuControllerProvider = DoubleCheck.provider(BlessDanmuControllerFactory.create(controllerRegistryProvider))::get;
            solneNiaPeachBlossomControllerProvider = DoubleCheck.provider(SolneNiaPeachBlossomControllerFactory.create(controllerRegistryProvider))::get;
            faceRainControllerProvider = DoubleCheck.provider(FaceRainControllerFactory.create(controllerRegistryProvider))::get;
            roomBubbleControllerProvider = DoubleCheck.provider(RoomBubbleControllerFactory.create(controllerRegistryProvider))::get;
            // ChannelFaceFactory is called through of rather than create. It still takes only the
            // registry and yields FaceAssociateController.
            faceAssociateControllerProvider = DoubleCheck.provider(ChannelFaceFactory.of(controllerRegistryProvider))::get;
            // FoolsPresenterFactory yields FoolsCapRoomController.
            foolsCapRoomControllerProvider = DoubleCheck.provider(FoolsPresenterFactory.create(controllerRegistryProvider))::get;
            roomReadyNotificationControllerProvider = DoubleCheck.provider(RoomReadyNotificationControllerFactory.create(controllerRegistryProvider))::get;
            newLuckyGiftControllerProvider = DoubleCheck.provider(NewLuckyGiftControllerFactory.create(controllerRegistryProvider))::get;
            // The eight providers from here through GameHighlightController are left out of the
            // common group. They reach the room only through DefaultRoomController, InjectTarget
            // or GameFragmentControllers.
            roomNavControllerProvider = DoubleCheck.provider(RoomNavControllerFactory.create(controllerRegistryProvider))::get;
            gameRoomBackgroundControllerProvider = DoubleCheck.provider(GameRoomBackgroundControllerFactory.create(controllerRegistryProvider))::get;
            roomWebPageControllerProvider = DoubleCheck.provider(RoomWebPageControllerFactory.create(controllerRegistryProvider))::get;
            photoSendControllerProvider = DoubleCheck.provider(PhotoSendControllerFactory.create(controllerRegistryProvider))::get;
            userPvControllerProvider = DoubleCheck.provider(UserPvControllerFactory.create(controllerRegistryProvider))::get;
            audioCommonLoadWebPageControllerProvider = DoubleCheck.provider(AudioCommonLoadWebPageControllerFactory.create(controllerRegistryProvider))::get;
            // QControllerFactory yields RoomUserFilterController. GameFragmentControllers is its
            // only consumer.
            roomUserFilterControllerProvider = DoubleCheck.provider(QControllerFactory.create(controllerRegistryProvider))::get;
            gameHighlightControllerProvider = DoubleCheck.provider(GameHighlightControllerFactory.create(controllerRegistryProvider))::get;
            // The common group of every non-team-audio room. Arguments are positional and follow
            // the factory's parameter order; the slide list provider comes first.
            roomControllerRegistryProvider = DoubleCheck.provider(RoomControllerFactory.create(gameSlideListControllerProvider, roomInteractionControllerProvider, chooseRoomMsgControllerProvider, roomAnywhereBrowserControllerProvider, roomStateControllerProvider, roomAdminControllerProvider, gameChatAndGiftMsgControllerProvider, gameFansHeatControllerProvider, gameRoomCareControllerProvider, roomCareGuideControllerProvider, gameShareControllerProvider, gameHotWordControllerProvider, rankListEntryControllerProvider, entAuditoriumControllerProvider, gameRoomDisplayControllerProvider, gameRoomPresenterProvider, gameMoreControllerProvider, gameNewGuideControllerProvider, roomShieldControllerProvider, chatInputControllerProvider, gameBannerControllerProvider, mountOnlineControllerProvider, businessFaceControllerProvider, gameBunShoutControllerProvider, gameRoomNotchCompatControllerProvider, colorDanmakuControllerProvider, roomNobleControllerProvider, nobleCardInvitationControllerProvider, roomChildrenTipsControllerProvider, entGiftNotifyBannerControllerProvider, entBannerPresenterProvider, gameDataStoreProvider, roomEntranceEffectControllerProvider, roomMineControllerProvider, contentMessageControllerProvider, chatLimitControllerProvider, channelRecordControllerProvider, userPrivilegeIconControllerProvider, floatWindowControllerProvider, protectorRankControllerProvider, roomTipPopupControllerProvider, shoutBannerControllerProvider, gameEffectControllerProvider, roomPasswordControllerProvider, openWebControllerProvider, roomMsgDanmuBannerControllerProvider, activityEffectControllerProvider, roomAggregateWebControlProvider, controllerManagerControllerProvider, audioFocusControllerProvider, roomIMEntryFragmentProvider, chatScrollButtonsFragmentProvider, giftWallMessageControllerProvider, roomTypeControllerProvider, roomReportControllerProvider, roomKickoutControllerProvider, gameChannelViewControllerProvider, blessMsgControllerProvider, blessDanmuControllerProvider, solneNiaPeachBlossomControllerProvider, faceRainControllerProvider, roomBubbleControllerProvider, faceAssociateControllerProvider, foolsCapRoomControllerProvider, roomReadyNotificationControllerProvider, newLuckyGiftControllerProvider))::get;
            // The default group captures only the navigation controller, the same cached instance
            // GameFragmentControllers receives.
            defaultRoomControllerProvider = DoubleCheck.provider(DefaultRoomControllerFactory.create(roomNavControllerProvider))::get;
            // The audio hall group.
            injectTargetProvider = DoubleCheck.provider(InjectFactory.create(userPvControllerProvider, audioCommonLoadWebPageControllerProvider))::get;
            // Twelve of its eighteen providers also feed the common group, so those controllers
            // are shared objects. The other six come from the block that the common group leaves
            // out.
            gameFragmentControllersProvider = DoubleCheck.provider(GameFragmentControllersFactory.create(roomInteractionControllerProvider, roomTypeControllerProvider, roomUserFilterControllerProvider, gameRoomNotchCompatControllerProvider, gameHighlightControllerProvider, roomIMEntryFragmentProvider, gameRoomDisplayControllerProvider, gameRoomBackgroundControllerProvider, roomKickoutControllerProvider, roomPasswordControllerProvider, openWebControllerProvider, roomAnywhereBrowserControllerProvider, roomWebPageControllerProvider, floatWindowControllerProvider, photoSendControllerProvider, faceRainControllerProvider, roomReadyNotificationControllerProvider, roomNavControllerProvider))::get;
            // The six controllers in this group are the same cached instances that the common
            // registry holds.
            channelFragmentControllersProvider = DoubleCheck.provider(ChannelFragmentControllersFactory.create(roomInteractionControllerProvider, chooseRoomMsgControllerProvider, gameChatAndGiftMsgControllerProvider, chatLimitControllerProvider, channelRecordControllerProvider, chatScrollButtonsFragmentProvider))::get;
            // Built from getInstance with no dependencies and no registry.
            sytaVexInfoControllerProvider = DoubleCheck.provider(SytaVexInfoControllerFactory.getInstance())::get;
            // Must be the last assignment. The manager resolves the groups lazily, only for the
            // room mode that initControllers is given.
            roomControllerManagerProvider = DoubleCheck.provider(RoomControllerManagerFactory.create(controllerMgrHostProvider, controllerRegistryProvider, roomControllerRegistryProvider, defaultRoomControllerProvider, injectTargetProvider, gameFragmentControllersProvider, channelFragmentControllersProvider, sytaVexInfoControllerProvider))::get;
        }

        /**
         * The manager is created here but builds no controller yet: its groups are Lazy until
         * BaseRoomFragment calls initControllers. The controller manager controller fetched next
         * registers itself in this game room's registry.
         */
        @CanIgnoreReturnValue
        private GameRoomFragment injectGameRoomFragment(GameRoomFragment fragment) {
            // Both values come from caches, so injecting the same fragment again with this
            // subcomponent sets the same two objects a second time.
            BaseRoomFragmentInjector.injectDataField(fragment, roomControllerManagerProvider.get());
            GameRoomFragmentInjector.injectPresenter(fragment, controllerManagerControllerProvider.get());
            return fragment;
        }

        @Override
        public void inject(GameRoomFragment fragment) {
            injectGameRoomFragment(fragment);
        }

        /**
         * Private: only GameRoomSubcomponentBuilder.create constructs this, after its null check.
         * initialize sets every provider field before inject can be called.
         */
        private GameRoomFragmentSubcomponentImpl(GameRoomFragment fragment) {
            initialize(fragment);
        }

        /**
         * An inner, non-static class, so its inject reads roomAdminControllerProvider from the
         * enclosing game room subcomponent. The fragment therefore gets that room's cached admin
         * controller.
         */
        public final class NobleListFragmentSubcomponentImpl implements NobleListFragmentBindingModule.NobleListFragmentSubcomponent {
            @CanIgnoreReturnValue
            private NobleListFragment injectNobleListFragment(NobleListFragment fragment) {
                NobleListFragmentMembersInjector.injectRoomAdmin(fragment, roomAdminControllerProvider.get());
                return fragment;
            }

            @Override
            public void inject(NobleListFragment fragment) {
                injectNobleListFragment(fragment);
            }

            /**
             * The fragment argument is not stored. Injection acts on the fragment later passed to
             * inject.
             */
            private NobleListFragmentSubcomponentImpl(NobleListFragment fragment) {}
        }

        /**
         * create rejects a null fragment and makes a new subcomponent per call. These
         * subcomponents hold no state, so each one reads the same enclosing providers.
         */
        public final class NobleListFragmentSubcomponentFactory implements NobleListFragmentBindingModule.NobleListFragmentSubcomponent.Factory {
            private NobleListFragmentSubcomponentFactory() {}

            @Override
            public NobleListFragmentBindingModule.NobleListFragmentSubcomponent create(NobleListFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new NobleListFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Same shape as the NobleList pair with a different members injector. The admin controller
         * it sets is the same object NobleListFragment and SearchViewerDialogFragment receive.
         */
        public final class ViewerListFragmentSubcomponentImpl implements ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent {
            @CanIgnoreReturnValue
            private ViewerListFragment injectViewerListFragment(ViewerListFragment fragment) {
                ViewerListFragment_MembersInjector.injectRoomAdmin(fragment, roomAdminControllerProvider.get());
                return fragment;
            }

            @Override
            public void inject(ViewerListFragment fragment) {
                injectViewerListFragment(fragment);
            }

            private ViewerListFragmentSubcomponentImpl(ViewerListFragment fragment) {}
        }

        /**
         * Built fresh on each get of its provider. create only null-checks and wraps.
         */
        public final class ViewerListFragmentSubcomponentFactory implements ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent.Factory {
            private ViewerListFragmentSubcomponentFactory() {}

            @Override
            public ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent create(ViewerListFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ViewerListFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Sets the same cached RoomAdminController as the two list fragments above.
         */
        public final class SearchViewerDialogFragmentSubcomponentImpl implements SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent {
            @CanIgnoreReturnValue
            private SearchViewerDialogFragment injectSearchViewerDialogFragment(SearchViewerDialogFragment fragment) {
                SearchViewerDialogFragment_MembersInjector.injectRoomAdmin(fragment, roomAdminControllerProvider.get());
                return fragment;
            }

            @Override
            public void inject(SearchViewerDialogFragment fragment) {
                injectSearchViewerDialogFragment(fragment);
            }

            private SearchViewerDialogFragmentSubcomponentImpl(SearchViewerDialogFragment fragment) {}
        }

        /**
         * Same null check and per-call construction as the other inner fragment factories.
         */
        public final class SearchViewerDialogFragmentSubcomponentFactory implements SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent.Factory {
            private SearchViewerDialogFragmentSubcomponentFactory() {}

            @Override
            public SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent create(SearchViewerDialogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new SearchViewerDialogFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Injects RoomCareGuideController rather than the admin controller. This is the cached
         * instance the common group also holds.
         */
        public final class AlvaDexGuideDialogFragmentSubcomponentImpl implements AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent {
            @CanIgnoreReturnValue
            private AlvaDexGuideDialogFragment injectAlvaDexGuideDialogFragment(AlvaDexGuideDialogFragment fragment) {
                AlvaDexGuideDialogFragmentInjector.injectRoomCareGuideController(fragment, roomCareGuideControllerProvider.get());
                return fragment;
            }

            @Override
            public void inject(AlvaDexGuideDialogFragment fragment) {
                injectAlvaDexGuideDialogFragment(fragment);
            }

            private AlvaDexGuideDialogFragmentSubcomponentImpl(AlvaDexGuideDialogFragment fragment) {}
        }

        /**
         * Reached only through the AlvaDexGuideDialogFragment entry of injectorFactories.
         */
        public final class AlvaDexGuideDialogFragmentSubcomponentFactory implements AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent.Factory {
            private AlvaDexGuideDialogFragmentSubcomponentFactory() {}

            @Override
            public AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent create(AlvaDexGuideDialogFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new AlvaDexGuideDialogFragmentSubcomponentImpl(fragment);
            }
        }
    }

    /**
     * Has no state. Every create builds a wholly new subcomponent, so two GameRoomFragments, or
     * one fragment created twice, get separate controller sets.
     */
    public final class GameRoomSubcomponentBuilder implements GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent.Factory {
        private GameRoomSubcomponentBuilder() {}

        @Override
        public GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent create(GameRoomFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new GameRoomFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Injecting ChannelActivity sets no members. The only work done for it is the null check in
     * ChannelActivitySubcomponentBuilder.create.
     */
    public final class ChannelActivitySubcomponentImpl implements ChannelActivityBindingModule.ChannelActivitySubcomponent {
        private ChannelActivitySubcomponentImpl(ChannelActivity activity) {}

        @Override
        public void inject(ChannelActivity activity) {}
    }

    /**
     * Its provider in the outer component returns a new instance of this builder on every get.
     */
    public final class ChannelActivitySubcomponentBuilder implements ChannelActivityBindingModule.ChannelActivitySubcomponent.ChannelActivitySubcomponentFactory {
        private ChannelActivitySubcomponentBuilder() {}

        @Override
        public ChannelActivityBindingModule.ChannelActivitySubcomponent create(ChannelActivity activity) {
            Preconditions.checkNotNull(activity);
            return new ChannelActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Holds no fields, so build does not depend on which Builder methods were called before it.
     */
    public static final class Builder {
        /**
         * The module is checked for null and then dropped, so build behaves the same whether or
         * not this was called. A null argument still throws from Preconditions.checkNotNull.
         */
        @Deprecated
        public Builder appModule(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Each call returns a new component with its own cached services, so two builds do not
         * share their GlobalService or TagService instances.
         */
        public AppComponent build() {
            return new DaggerCCVoiceComponent();
        }

        private Builder() {}
    }
}
