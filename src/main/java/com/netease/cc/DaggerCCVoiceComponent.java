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

import bubble.ChannelFaceControllerFactory;
import app.inject.factory.RoomBubbleController;
import bubble.RoomBubbleControllerFactory;

import game.bunshout.factory.GameBunShoutControllerFactory;

import channelstate.ChannelStateController;
import channelstate.ChannelStateControllerFactory;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.entertain.banner.EntBannerPresenter;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntAuditoriumController;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntGiftNotifyBannerController;
import com.netease.cc.activity.channel.game.face.ChannelFaceController;
import com.netease.cc.activity.channel.game.fragment.mainfragment.AlvaDexGuideDialogFragment;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameBannerController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChannelViewController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameFansHeatController;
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
import com.netease.cc.activity.channel.game.im.RoomIMEntryController;
import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsController;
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
import com.netease.cc.activity.channel.roomcontrollers.RoomReadyNotificationController;
import com.netease.cc.activity.channel.roomcontrollers.RoomReportController;
import com.netease.cc.activity.channel.roomcontrollers.RoomTipPopupController;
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

import controllergroup.ChatControllerGroup;
import controllergroup.ChatControllerGroupFactory;
import controllergroup.EntControllerGroup;
import controllergroup.EntControllerGroupFactory;
import controllergroup.RoomControllerGroup;
import controllergroup.RoomControllerGroupFactory;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import entbanner.EntBannerPresenterFactory;

import app.entrance.RoomEntranceEffectControllerFactory;

import garvevel.EntAuditoriumControllerFactory;
import garvevel.EntGiftNotifyBannerControllerFactory;

import fools.FoolsCapRoomControllerFactory;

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
import gameroom.GameChatAndGiftMsgControllerFactory;
import gameroom.GameFansHeatControllerFactory;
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

import app.game.hotword.GameHotWordController;
import hotword.GameHotWordControllerFactory;

import injection.ChannelFragmentControllers;
import injection.ChannelFragmentControllersFactory;
import injection.ChannelSlideControllers;
import injection.ChannelSlideControllersFactory;
import injection.GameFragmentControllers;
import injection.GameFragmentControllersFactory;

import java.util.Map;

import javax.inject.Provider;

import app.build2.AccompanyBaseListener;

import mountstore.MountOnlineControllerFactory;

import noblelist.NobleListFragmentMembersInjector;

import peachblossom.SolneNiaPeachBlossomControllerFactory;

import registry.AccompanyBaseListenerFactory;
import app.database.schema.ItemRegistry;
import app.database.schema.ItemRegistryFactory;

import roomadmin.RoomAdminControllerFactory;

import app.audio.ActivityEffectController;
import app.audio.ActivityEffectControllerFactory;
import app.audio.AudioCommonLoadWebPageController;
import roomcontrol.AudioCommonLoadWebPageControllerFactory;
import app.audio.ChannelRecordController;
import roomcontrol.ChannelRecordControllerFactory;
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
import roomcontrol.ProtectorRankControllerFactory;
import roomcontrol.RoomAggregateWebControlFactory;
import app.audio.RoomAnywhereBrowserController;
import roomcontrol.RoomAnywhereBrowserControllerFactory;
import app.audio.RoomInteractionControllerFactory;
import roomcontrol.RoomMineControllerFactory;
import roomcontrol.RoomNobleControllerFactory;
import roomcontrol.RoomPasswordControllerFactory;
import roomcontrol.RoomReadyNotificationControllerFactory;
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

import roomhost.GameRoomHost;
import roomhost.GameRoomHostFactory;

import roomim.RoomIMEntryControllerFactory;

import room.inject.BaseRoomFragmentInjector;
import room.inject.GameRoomFragmentInjector;

import roomlive.RoomLiveController;
import roomlive.RoomLiveControllerFactory;

import roommessage.ChatListController;
import room.message.di.ChatListControllerFactory;
import roommessage.ChatScrollButtonsControllerFactory;
import roommessage.RoomMsgViewChooseControllerFactory;
import roommessage.TeamAudioMsgViewControllerFactory;

import app.roommsg.ChatMessageList;
import app.roommsg.ChatMessageListFactory;

import roomreport.RoomTypeReporter;
import roomreport.RoomTypeReporterFactory;

import shield.RoomShieldControllerFactory;

import app.services.TagService;

import app.elvato.SearchViewerDialogFragment_MembersInjector;
import app.elvato.ViewerListFragment_MembersInjector;

/**
 * Wires the application-level services and the activity and fragment injector factories.
 * Per-screen controllers live in GameRoomFragmentSubcomponentImpl, one graph per game room
 * fragment.
 */
public final class DaggerCCVoiceComponent extends AppComponent {
    private Provider<AccompanyBaseListener> accompanyBaseListenerProvider;
    private Provider<ItemRegistry> itemRegistryProvider;
    private Provider<ChannelActivityBindingModule.ChannelActivitySubcomponent.Factory> channelActivitySubcomponentFactoryProvider;
    private Provider<GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent.Factory> gameRoomFragmentSubcomponentFactoryProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build(). Each call returns a separate component with its own cached
     * services.
     */
    public static AppComponent createComponent() {
        return new Builder().build();
    }

    /**
     * Builds a new registry on every call. Each call fills it with five freshly built injector
     * maps over the same underlying providers.
     */
    private AndroidInjectorRegistry getApplicationInjector() {
        return injectAndroidMembers(AndroidRegistryFactory.newInstance());
    }

    /**
     * All five injector kinds receive the same two-entry class map and an empty second map. Only
     * ChannelActivity and GameRoomFragment keys are present at this level, and the other fragment
     * keys exist only inside the game room subcomponent.
     */
    private InjectorMaps<Activity> activityInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    private InjectorMaps<BroadcastReceiver> broadcastReceiverInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    private InjectorMaps<ContentProvider> contentProviderInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    private InjectorMaps<Fragment> fragmentInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    private InjectorMaps<Service> serviceInjector() {
        return InjectorMapsFactory.newInstance(getInjectorFactories(), ImmutableMap.of());
    }

    /**
     * ImmutableMap.of rejects null values and duplicate keys. Both providers must therefore return
     * non-null, and the two service classes must stay distinct keys. Because both providers are
     * DoubleCheck-wrapped, every call maps each key to the same instance.
     */
    private Map<Class, AccompanyBaseListener> getServiceMap() {
        return ImmutableMap.of(GlobalService.class,
                (AccompanyBaseListener) accompanyBaseListenerProvider.get(),
                TagService.class,
                itemRegistryProvider.get());
    }

    /**
     * The raw Provider casts are needed because the fields are typed with the specific
     * subcomponent factories. Java generics will not let them stand directly as
     * Provider<AndroidInjector.Factory<?>>. Each call builds a new two-entry map over the same two
     * providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getInjectorFactories() {
        return ImmutableMap.of(ChannelActivity.class, (Provider) channelActivitySubcomponentFactoryProvider,
                GameRoomFragment.class, (Provider) gameRoomFragmentSubcomponentFactoryProvider);
    }

    private ServiceHost createDispatcher() {
        return new ServiceHost(getServiceMap());
    }

    private void initialize() {
        // DoubleCheck caches the first instance, so one listener and one registry exist per
        // component. They are shared by every ServiceHost built in createDispatcher.
        accompanyBaseListenerProvider = DoubleCheck.provider(AccompanyBaseListenerFactory.getInstance());
        itemRegistryProvider = DoubleCheck.provider(ItemRegistryFactory.getInstance());
        // Not cached. Each get() returns a new builder, which holds no state of its own.
        channelActivitySubcomponentFactoryProvider = new Provider<ChannelActivityBindingModule.ChannelActivitySubcomponent.Factory>() {
            @Override
            public ChannelActivityBindingModule.ChannelActivitySubcomponent.Factory get() {
                return new ChannelActivitySubcomponentBuilder();
            }
        };
        // Not cached either. Each get() returns a new GameRoomSubcomponentBuilder, and each
        // create() on it yields a separate fragment subcomponent.
        gameRoomFragmentSubcomponentFactoryProvider = new Provider<GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent.Factory>() {
            @Override
            public GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent.Factory get() {
                return new GameRoomSubcomponentBuilder();
            }
        };
    }

    /**
     * Sets all five injector maps on the registry. Each setter gets its own map instance, built at
     * call time.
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

    /**
     * Every inject builds a new ServiceHost and a new injector registry. The services and
     * subcomponent factories they hold are the component-wide cached ones.
     */
    @CanIgnoreReturnValue
    private CCVoiceComponent injectComponent(CCVoiceComponent instance) {
        TemplateMembersInjector.setServiceHost(instance, createDispatcher());
        TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, getApplicationInjector());
        return instance;
    }

    @Override
    public void attach(CCVoiceComponent instance) {
        injectComponent(instance);
    }

    /**
     * Reachable only through Builder.build. initialize must run here so the providers exist before
     * any inject call.
     */
    private DaggerCCVoiceComponent() {
        initialize();
    }

    /**
     * One instance exists per GameRoomSubcomponentBuilder.create call, that is, per
     * GameRoomFragment being injected. Every DoubleCheck provider here caches its controller for
     * the life of this instance only. A second fragment gets a second subcomponent with its own
     * controller set. Within one instance, every consumer of a wrapped provider sees the same
     * object.
     */
    public final class GameRoomFragmentSubcomponentImpl implements GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent {
        private Provider<RoomShieldController> roomShieldControllerProvider;
        private Provider<ChannelSlideControllers> channelSlideControllersProvider;
        private Provider<GameMoreController> gameMoreControllerProvider;
        private Provider<RoomTypeController> roomTypeControllerProvider;
        private Provider<GameBannerController> gameBannerControllerProvider;
        private Provider<RoomLiveController> roomLiveControllerProvider;
        private Provider<SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent.Factory> searchViewerDialogFragmentSubcomponentFactoryProvider;
        private Provider<UserPvController> userPvControllerProvider;
        private Provider<MountOnlineController> mountOnlineControllerProvider;
        private Provider<RoomTypeReporter> roomTypeReporterProvider;
        private Provider<GameRoomBackgroundController> gameRoomBackgroundControllerProvider;
        private Provider<RoomKickoutController> roomKickoutControllerProvider;
        private Provider<GameBunShoutController> gameBunShoutControllerProvider;
        private Provider<UserPrivilegeIconController> userPrivilegeIconControllerProvider;
        private Provider<GameRoomNotchCompatController> gameRoomNotchCompatControllerProvider;
        private Provider<ActivityEffectController> activityEffectControllerProvider;
        private Provider<ChatLimitController> chatLimitControllerProvider;
        private Provider<RoomControllerGroup> roomControllerGroupProvider;
        private Provider<ColorDanmakuController> colorDanmakuControllerProvider;
        private Provider<ChatControllerGroup> chatControllerGroupProvider;
        private Provider<GameRoomDisplayController> gameRoomDisplayControllerProvider;
        private Provider<EntControllerGroup> entControllerGroupProvider;
        private Provider<GameChannelViewController> gameChannelViewControllerProvider;
        private Provider<GameFragmentControllers> gameFragmentControllersProvider;
        private Provider<EntAuditoriumController> entAuditoriumControllerProvider;
        private Provider<EntBannerPresenter> entBannerPresenterProvider;
        private Provider<GameDataStore> gameDataStoreProvider;
        private Provider<RoomEntranceEffectController> roomEntranceEffectControllerProvider;
        private Provider<FloatWindowController> floatWindowControllerProvider;
        private Provider<OpenWebController> openWebControllerProvider;
        private Provider<GameEffectController> gameEffectControllerProvider;
        private Provider<GiftWallMessageController> giftWallMessageControllerProvider;
        private Provider<ProtectorRankController> protectorRankControllerProvider;
        private Provider<RoomAggregateWebControl> roomAggregateWebControlProvider;
        private Provider<RoomMineController> roomMineControllerProvider;
        private Provider<RoomNobleController> roomNobleControllerProvider;
        private Provider<RoomPasswordController> roomPasswordControllerProvider;
        private Provider<RoomReadyNotificationController> roomReadyNotificationControllerProvider;
        private Provider<PhotoSendController> photoSendControllerProvider;
        private Provider<GameRoomFragment> gameRoomFragmentProvider;
        private Provider<IControllerMgrHost> controllerMgrHostProvider;
        private Provider<GameRoomHost> gameRoomHostProvider;
        private Provider<ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent.Factory> viewerListFragmentSubcomponentFactoryProvider;
        private Provider<AudioFocusController> audioFocusControllerProvider;
        private Provider<NobleListFragmentBindingModule.NobleListFragmentSubcomponent.Factory> nobleListFragmentSubcomponentFactoryProvider;
        private Provider<RoomInteractionController> roomInteractionControllerProvider;
        private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> injectorFactoriesProvider;
        private Provider<ChatMessageList> chatMessageListProvider;
        private Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;
        private Provider<ContentMessageController> contentMessageControllerProvider;
        private Provider<ControllerManagerController> controllerManagerControllerProvider;
        private Provider<ChatScrollButtonsController> chatScrollButtonsControllerProvider;
        private Provider<GameSlideListController> gameSlideListControllerProvider;
        private Provider<RoomMsgViewChooseController> roomMsgViewChooseControllerProvider;
        private Provider<ChannelStateController> channelStateControllerProvider;
        private Provider<ChatListController> chatListControllerProvider;
        private Provider<GameFansHeatController> gameFansHeatControllerProvider;
        private Provider<RoomAnywhereBrowserController> roomAnywhereBrowserControllerProvider;
        private Provider<RoomIMEntryController> roomIMEntryControllerProvider;
        private Provider<ChannelRecordController> channelRecordControllerProvider;
        private Provider<SytaVexMsgViewController> sytaVexMsgViewControllerProvider;
        private Provider<AudioCommonLoadWebPageController> audioCommonLoadWebPageControllerProvider;
        private Provider<RoomTipPopupController> roomTipPopupControllerProvider;
        private Provider<RoomAdminController> roomAdminControllerProvider;
        private Provider<RoomStateController> roomStateControllerProvider;
        private Provider<GameChatAndGiftMsgController> gameChatAndGiftMsgControllerProvider;
        private Provider<RoomWebPageController> roomWebPageControllerProvider;
        private Provider<GameNewGuideController> gameNewGuideControllerProvider;
        private Provider<NobleCardInvitationController> nobleCardInvitationControllerProvider;
        private Provider<GameRoomCareController> gameRoomCareControllerProvider;
        private Provider<RoomMsgDanmuBannerController> roomMsgDanmuBannerControllerProvider;
        private Provider<RoomCareGuideController> roomCareGuideControllerProvider;
        private Provider<BlessDanmuController> blessDanmuControllerProvider;
        private Provider<GameRoomPresenter> gameRoomPresenterProvider;
        private Provider<BlessMsgController> blessMsgControllerProvider;
        private Provider<GameHotWordController> gameHotWordControllerProvider;
        private Provider<SolneNiaPeachBlossomController> solneNiaPeachBlossomControllerProvider;
        private Provider<BusinessFaceController> businessFaceControllerProvider;
        private Provider<RankListEntryController> rankListEntryControllerProvider;
        private Provider<EntGiftNotifyBannerController> entGiftNotifyBannerControllerProvider;
        private Provider<RoomReportController> roomReportControllerProvider;
        private Provider<AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent.Factory> alvaDexGuideDialogFragmentSubcomponentFactoryProvider;
        private Provider<RoomBubbleController> roomBubbleControllerProvider;
        private Provider<ChatInputController> chatInputControllerProvider;
        private Provider<ChannelFaceController> channelFaceControllerProvider;
        private Provider<GameShareController> gameShareControllerProvider;
        private Provider<FoolsCapRoomController> foolsCapRoomControllerProvider;
        private Provider<FaceRainController> faceRainControllerProvider;
        private Provider<ShoutBannerController> shoutBannerControllerProvider;
        private Provider<RoomChildrenTipsController> roomChildrenTipsControllerProvider;
        private Provider<ChannelFragmentControllers> channelFragmentControllersProvider;

        /**
         * Assignment order is load-bearing. Each factory captures the provider objects it is given
         * at this moment, so every provider must be assigned before the line that passes it on. A
         * field still null when passed would be captured as null and fail only when that
         * controller is first requested. The group factories near the end depend on almost every
         * field above them, so new controllers must be assigned before those lines, not after.
         */
        private void initialize(GameRoomFragment fragment) {
            // The fragment is wrapped so factories can depend on it like any other binding. It has
            // already been null-checked in GameRoomSubcomponentBuilder.create. The provider field
            // is assigned inline because it is used nowhere else in this method.
            controllerMgrHostProvider = DoubleCheck.provider(ControllerMgrHostFactory.create(gameRoomFragmentProvider = InstanceFactory.create(fragment)));
            // The host provider is assigned inline here because it is needed from the next line
            // on. Since it is DoubleCheck-wrapped, every controller below receives the same
            // GameRoomHost instance.
            audioFocusControllerProvider = DoubleCheck.provider(AudioFocusControllerFactory.create(gameRoomHostProvider = DoubleCheck.provider(GameRoomHostFactory.create())));
            roomInteractionControllerProvider = DoubleCheck.provider(RoomInteractionControllerFactory.create(gameRoomHostProvider));
            chatMessageListProvider = DoubleCheck.provider(ChatMessageListFactory.create());
            Provider contentMessageProvider = contentMessageControllerProvider = DoubleCheck.provider(ContentMessageControllerFactory.create(gameRoomHostProvider));
            // Both dependencies must already be assigned. chatMessageListProvider and
            // contentMessageProvider come from the two lines above, and contentMessageProvider is
            // the same object as contentMessageControllerProvider.
            chatScrollButtonsControllerProvider = DoubleCheck.provider(ChatScrollButtonsControllerFactory.create(chatMessageListProvider, contentMessageProvider));
            Provider msgViewChooseProvider = roomMsgViewChooseControllerProvider = DoubleCheck.provider(RoomMsgViewChooseControllerFactory.create(contentMessageControllerProvider));
            // The list controller is built from the scroll-buttons and view-chooser controllers.
            // Those two must stay above this line, and the chat, gift and team-audio controllers
            // that take chatListControllerProvider must stay below it.
            chatListControllerProvider = DoubleCheck.provider(ChatListControllerFactory.create(gameRoomHostProvider, chatScrollButtonsControllerProvider, msgViewChooseProvider));
            channelRecordControllerProvider = DoubleCheck.provider(ChannelRecordControllerFactory.create(gameRoomHostProvider));
            audioCommonLoadWebPageControllerProvider = DoubleCheck.provider(AudioCommonLoadWebPageControllerFactory.create(gameRoomHostProvider));
            roomAdminControllerProvider = DoubleCheck.provider(RoomAdminControllerFactory.create(gameRoomHostProvider));
            gameChatAndGiftMsgControllerProvider = DoubleCheck.provider(GameChatAndGiftMsgControllerFactory.create(gameRoomHostProvider, chatListControllerProvider));
            gameNewGuideControllerProvider = DoubleCheck.provider(GameNewGuideControllerFactory.create(gameRoomHostProvider));
            gameRoomCareControllerProvider = DoubleCheck.provider(GameRoomCareControllerFactory.create(gameRoomHostProvider));
            roomCareGuideControllerProvider = DoubleCheck.provider(RoomCareGuideControllerFactory.create(gameRoomHostProvider));
            gameRoomPresenterProvider = DoubleCheck.provider(GameRoomPresenterFactory.create(gameRoomHostProvider));
            gameHotWordControllerProvider = DoubleCheck.provider(GameHotWordControllerFactory.create(gameRoomHostProvider));
            businessFaceControllerProvider = DoubleCheck.provider(BusinessFaceControllerFactory.create(gameRoomHostProvider));
            entGiftNotifyBannerControllerProvider = DoubleCheck.provider(EntGiftNotifyBannerControllerFactory.create(gameRoomHostProvider));
            chatInputControllerProvider = DoubleCheck.provider(ChatInputControllerFactory.create(gameRoomHostProvider));
            gameShareControllerProvider = DoubleCheck.provider(GameShareControllerFactory.create(gameRoomHostProvider));
            faceRainControllerProvider = DoubleCheck.provider(FaceRainControllerFactory.create(gameRoomHostProvider));
            roomChildrenTipsControllerProvider = DoubleCheck.provider(RoomChildrenTipsControllerFactory.create(gameRoomHostProvider));
            roomShieldControllerProvider = DoubleCheck.provider(RoomShieldControllerFactory.create(gameRoomHostProvider));
            gameMoreControllerProvider = DoubleCheck.provider(GameMoreControllerFactory.create(gameRoomHostProvider));
            gameBannerControllerProvider = DoubleCheck.provider(GameBannerControllerFactory.create(gameRoomHostProvider));
            mountOnlineControllerProvider = DoubleCheck.provider(MountOnlineControllerFactory.create(gameRoomHostProvider));
            gameRoomBackgroundControllerProvider = DoubleCheck.provider(GameRoomBackgroundControllerFactory.create(gameRoomHostProvider));
            gameBunShoutControllerProvider = DoubleCheck.provider(GameBunShoutControllerFactory.create(gameRoomHostProvider));
            gameRoomNotchCompatControllerProvider = DoubleCheck.provider(GameRoomNotchCompatControllerFactory.create(gameRoomHostProvider));
            chatLimitControllerProvider = DoubleCheck.provider(ChatLimitControllerFactory.create(gameRoomHostProvider));
            colorDanmakuControllerProvider = DoubleCheck.provider(ColorDanmakuControllerFactory.create(gameRoomHostProvider));
            gameRoomDisplayControllerProvider = DoubleCheck.provider(GameRoomDisplayControllerFactory.create(gameRoomHostProvider));
            gameChannelViewControllerProvider = DoubleCheck.provider(GameChannelViewControllerFactory.create(gameRoomHostProvider));
            entAuditoriumControllerProvider = DoubleCheck.provider(EntAuditoriumControllerFactory.create(gameRoomHostProvider));
            entBannerPresenterProvider = DoubleCheck.provider(EntBannerPresenterFactory.create(gameRoomHostProvider));
            gameDataStoreProvider = DoubleCheck.provider(GameDataStoreFactory.create(gameRoomHostProvider));
            roomEntranceEffectControllerProvider = DoubleCheck.provider(RoomEntranceEffectControllerFactory.create(gameRoomHostProvider));
            floatWindowControllerProvider = DoubleCheck.provider(FloatWindowControllerFactory.create(gameRoomHostProvider));
            openWebControllerProvider = DoubleCheck.provider(OpenWebControllerFactory.create(gameRoomHostProvider));
            gameEffectControllerProvider = DoubleCheck.provider(GameEffectControllerFactory.create(gameRoomHostProvider));
            giftWallMessageControllerProvider = DoubleCheck.provider(GiftWallMessageControllerFactory.create(gameRoomHostProvider));
            protectorRankControllerProvider = DoubleCheck.provider(ProtectorRankControllerFactory.create(gameRoomHostProvider));
            roomAggregateWebControlProvider = DoubleCheck.provider(RoomAggregateWebControlFactory.create(gameRoomHostProvider));
            roomMineControllerProvider = DoubleCheck.provider(RoomMineControllerFactory.create(gameRoomHostProvider));
            roomNobleControllerProvider = DoubleCheck.provider(RoomNobleControllerFactory.create(gameRoomHostProvider));
            roomPasswordControllerProvider = DoubleCheck.provider(RoomPasswordControllerFactory.create(gameRoomHostProvider));
            roomReadyNotificationControllerProvider = DoubleCheck.provider(RoomReadyNotificationControllerFactory.create(gameRoomHostProvider));
            photoSendControllerProvider = DoubleCheck.provider(PhotoSendControllerFactory.create(gameRoomHostProvider));
            gameFansHeatControllerProvider = DoubleCheck.provider(GameFansHeatControllerFactory.create(gameRoomHostProvider));
            roomAnywhereBrowserControllerProvider = DoubleCheck.provider(RoomAnywhereBrowserControllerFactory.create(gameRoomHostProvider));
            roomReportControllerProvider = DoubleCheck.provider(RoomReportControllerFactory.create(gameRoomHostProvider));
            roomLiveControllerProvider = DoubleCheck.provider(RoomLiveControllerFactory.create(gameRoomHostProvider));
            alvaDexGuideDialogFragmentSubcomponentFactoryProvider = new Provider<AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent.Factory>() {
                @Override
                public AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent.Factory get() {
                    return new AlvaDexGuideDialogFragmentSubcomponentFactory();
                }
            };
            searchViewerDialogFragmentSubcomponentFactoryProvider = new Provider<SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent.Factory>() {
                @Override
                public SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent.Factory get() {
                    return new SearchViewerDialogFragmentSubcomponentFactory();
                }
            };
            viewerListFragmentSubcomponentFactoryProvider = new Provider<ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent.Factory>() {
                @Override
                public ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent.Factory get() {
                    return new ViewerListFragmentSubcomponentFactory();
                }
            };
            nobleListFragmentSubcomponentFactoryProvider = new Provider<NobleListFragmentBindingModule.NobleListFragmentSubcomponent.Factory>() {
                @Override
                public NobleListFragmentBindingModule.NobleListFragmentSubcomponent.Factory get() {
                    return new NobleListFragmentSubcomponentFactory();
                }
            };
            // Injector factories for the activity and the fragments reachable from the game room.
            InjectorMapsFactory fragmentInjectorFactory = (InjectorMapsFactory) (fragmentInjectorProvider = InjectorMapsFactory.create(injectorFactoriesProvider = MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(6)
                    .put(ChannelActivity.class, (Provider) DaggerCCVoiceComponent.this.channelActivitySubcomponentFactoryProvider)
                    .put(GameRoomFragment.class, (Provider) DaggerCCVoiceComponent.this.gameRoomFragmentSubcomponentFactoryProvider)
                    .put(AlvaDexGuideDialogFragment.class, (Provider) alvaDexGuideDialogFragmentSubcomponentFactoryProvider)
                    .put(SearchViewerDialogFragment.class, (Provider) searchViewerDialogFragmentSubcomponentFactoryProvider)
                    .put(ViewerListFragment.class, (Provider) viewerListFragmentSubcomponentFactoryProvider)
                    .put(NobleListFragment.class, (Provider) nobleListFragmentSubcomponentFactoryProvider).build(), MapFactory.emptyMapProvider()));
            // The controller manager receives the six-entry injector map built just above. The
            // four dialog and list fragment factories in that map are inner classes of this
            // subcomponent. Fragments injected through it therefore share this game room's cached
            // controllers rather than getting fresh ones.
            controllerManagerControllerProvider = DoubleCheck.provider(ControllerManagerControllerFactory.create(gameRoomHostProvider, controllerMgrHostProvider, fragmentInjectorFactory));
            gameSlideListControllerProvider = DoubleCheck.provider(GameSlideListControllerFactory.create(gameRoomHostProvider));
            channelStateControllerProvider = DoubleCheck.provider(ChannelStateControllerFactory.create(gameRoomHostProvider));
            roomIMEntryControllerProvider = DoubleCheck.provider(RoomIMEntryControllerFactory.create(gameRoomHostProvider, chatInputControllerProvider));
            sytaVexMsgViewControllerProvider = DoubleCheck.provider(TeamAudioMsgViewControllerFactory.create(gameRoomHostProvider, chatListControllerProvider));
            roomTipPopupControllerProvider = DoubleCheck.provider(RoomTipPopupControllerFactory.create(gameRoomHostProvider));
            roomStateControllerProvider = DoubleCheck.provider(RoomStateControllerFactory.create(gameRoomHostProvider));
            // Not wrapped in DoubleCheck like its neighbours, so nothing caches the result. Every
            // get() goes straight to the factory, and each group holding this provider may receive
            // its own controller rather than a shared one.
            roomWebPageControllerProvider = RoomWebPageControllerFactory.create(gameRoomHostProvider);
            nobleCardInvitationControllerProvider = DoubleCheck.provider(NobleCardInvitationControllerFactory.create(gameRoomHostProvider));
            // Also left unwrapped. Each get() is answered by the factory directly instead of a
            // cached instance, unlike the DoubleCheck-wrapped controllers around it.
            roomMsgDanmuBannerControllerProvider = RoomMsgDanmuBannerControllerFactory.create(gameRoomHostProvider);
            blessDanmuControllerProvider = DoubleCheck.provider(BlessDanmuControllerFactory.create(gameRoomHostProvider));
            blessMsgControllerProvider = DoubleCheck.provider(BlessMsgControllerFactory.create(gameRoomHostProvider));
            solneNiaPeachBlossomControllerProvider = DoubleCheck.provider(SolneNiaPeachBlossomControllerFactory.create(gameRoomHostProvider));
            rankListEntryControllerProvider = DoubleCheck.provider(RankListEntryControllerFactory.create(gameRoomHostProvider));
            roomBubbleControllerProvider = DoubleCheck.provider(RoomBubbleControllerFactory.create(gameRoomHostProvider));
            channelFaceControllerProvider = DoubleCheck.provider(ChannelFaceControllerFactory.create(gameRoomHostProvider));
            foolsCapRoomControllerProvider = DoubleCheck.provider(FoolsCapRoomControllerFactory.create(gameRoomHostProvider));
            Provider shoutBannerProvider;
            shoutBannerControllerProvider = shoutBannerProvider = DoubleCheck.provider(ShoutBannerControllerFactory.create(gameRoomHostProvider));
            // Arguments are positional and must follow the factory's parameter order exactly.
            // contentMessageControllerProvider sits between the game-effect and gift-wall
            // providers, and shoutBannerProvider, the local alias of
            // shoutBannerControllerProvider, comes last. Because the same cached providers are
            // reused here and in the groups below, a controller shared by several groups is one
            // object.
            channelFragmentControllersProvider = DoubleCheck.provider(ChannelFragmentControllersFactory.create(audioFocusControllerProvider, roomInteractionControllerProvider, chatListControllerProvider, channelRecordControllerProvider, audioCommonLoadWebPageControllerProvider, roomAdminControllerProvider, gameChatAndGiftMsgControllerProvider, gameNewGuideControllerProvider, gameRoomCareControllerProvider, roomCareGuideControllerProvider, gameRoomPresenterProvider, gameHotWordControllerProvider, businessFaceControllerProvider, entGiftNotifyBannerControllerProvider, chatInputControllerProvider, gameShareControllerProvider, faceRainControllerProvider, roomChildrenTipsControllerProvider, roomShieldControllerProvider, gameMoreControllerProvider, gameBannerControllerProvider,
                    mountOnlineControllerProvider, gameRoomBackgroundControllerProvider, gameBunShoutControllerProvider, gameRoomNotchCompatControllerProvider, chatLimitControllerProvider, colorDanmakuControllerProvider, gameRoomDisplayControllerProvider, gameChannelViewControllerProvider, entAuditoriumControllerProvider, entBannerPresenterProvider, gameDataStoreProvider, roomEntranceEffectControllerProvider, floatWindowControllerProvider, openWebControllerProvider, gameEffectControllerProvider, contentMessageControllerProvider, giftWallMessageControllerProvider, protectorRankControllerProvider, roomAggregateWebControlProvider, roomMineControllerProvider, roomNobleControllerProvider, roomPasswordControllerProvider, roomReadyNotificationControllerProvider, photoSendControllerProvider, gameFansHeatControllerProvider, roomAnywhereBrowserControllerProvider, roomReportControllerProvider, roomLiveControllerProvider, controllerManagerControllerProvider, gameSlideListControllerProvider,
                    channelStateControllerProvider, roomIMEntryControllerProvider, sytaVexMsgViewControllerProvider, roomTipPopupControllerProvider, roomStateControllerProvider, roomWebPageControllerProvider, nobleCardInvitationControllerProvider, roomMsgDanmuBannerControllerProvider, blessDanmuControllerProvider, blessMsgControllerProvider, solneNiaPeachBlossomControllerProvider, rankListEntryControllerProvider, roomBubbleControllerProvider, channelFaceControllerProvider, foolsCapRoomControllerProvider, shoutBannerProvider));
            channelSlideControllersProvider = DoubleCheck.provider(ChannelSlideControllersFactory.create());
            roomTypeControllerProvider = DoubleCheck.provider(RoomTypeControllerFactory.create(gameRoomHostProvider));
            Provider userPvProvider = userPvControllerProvider = DoubleCheck.provider(UserPvControllerFactory.create(gameRoomHostProvider));
            // Depends on roomTypeControllerProvider and userPvProvider, which are assigned on the
            // two lines above. userPvProvider is the same object as userPvControllerProvider.
            roomTypeReporterProvider = DoubleCheck.provider(RoomTypeReporterFactory.create(roomTypeControllerProvider, userPvProvider));
            roomKickoutControllerProvider = DoubleCheck.provider(RoomKickoutControllerFactory.create(gameRoomHostProvider));
            userPrivilegeIconControllerProvider = DoubleCheck.provider(UserPrivilegeIconControllerFactory.create(gameRoomHostProvider));
            Provider activityEffectProvider;
            activityEffectControllerProvider = activityEffectProvider = DoubleCheck.provider(ActivityEffectControllerFactory.create(gameRoomHostProvider));
            // activityEffectProvider and shoutBannerControllerProvider refer to the same objects
            // as the fields of the same name. They are assigned just above, which is why this
            // group comes after them.
            roomControllerGroupProvider = DoubleCheck.provider(RoomControllerGroupFactory.create(roomInteractionControllerProvider, roomStateControllerProvider, channelStateControllerProvider, gameRoomNotchCompatControllerProvider, gameRoomPresenterProvider, roomIMEntryControllerProvider, chatInputControllerProvider, roomKickoutControllerProvider, nobleCardInvitationControllerProvider, roomReadyNotificationControllerProvider, photoSendControllerProvider, channelRecordControllerProvider, userPrivilegeIconControllerProvider, protectorRankControllerProvider, activityEffectProvider, rankListEntryControllerProvider, shoutBannerControllerProvider));
            // The six controllers in this group are the same cached instances that
            // ChannelFragmentControllers holds.
            chatControllerGroupProvider = DoubleCheck.provider(ChatControllerGroupFactory.create(roomInteractionControllerProvider, chatListControllerProvider, gameChatAndGiftMsgControllerProvider, gameEffectControllerProvider, contentMessageControllerProvider, sytaVexMsgViewControllerProvider));
            // The local alias keeps a second reference to the provider so the next line can pass
            // it without re-reading the field. Either reference is the same object.
            Provider entGroupProvider = entControllerGroupProvider = DoubleCheck.provider(EntControllerGroupFactory.create(roomInteractionControllerProvider, gameFansHeatControllerProvider, entAuditoriumControllerProvider, entBannerPresenterProvider));
            // Must be the last assignment. It consumes the three groups plus the channel, slide
            // and reporter providers, all of which have to exist already.
            gameFragmentControllersProvider = DoubleCheck.provider(GameFragmentControllersFactory.create(controllerMgrHostProvider, gameRoomHostProvider, channelFragmentControllersProvider, channelSlideControllersProvider, roomTypeReporterProvider, roomControllerGroupProvider, chatControllerGroupProvider, entGroupProvider));
        }

        /**
         * The first get() on gameFragmentControllersProvider creates nearly the whole controller
         * graph. The controller manager fetched next is the same cached instance that
         * ChannelFragmentControllers received.
         */
        @CanIgnoreReturnValue
        private GameRoomFragment injectGameRoomFragment(GameRoomFragment fragment) {
            GameRoomFragmentInjector.injectGameFragmentControllers(fragment, gameFragmentControllersProvider.get());
            BaseRoomFragmentInjector.injectControllerManager(fragment, controllerManagerControllerProvider.get());
            return fragment;
        }

        @Override
        public void inject(GameRoomFragment fragment) {
            injectGameRoomFragment(fragment);
        }

        /**
         * The fragment is captured only through the InstanceFactory in initialize. Nothing else in
         * this class keeps it.
         */
        private GameRoomFragmentSubcomponentImpl(GameRoomFragment fragment) {
            initialize(fragment);
        }

        /**
         * Injects the noble list fragment with the game room's cached RoomAdminController. The
         * same instance goes to the viewer list and search viewer fragments.
         */
        public final class NobleListFragmentSubcomponentImpl implements NobleListFragmentBindingModule.NobleListFragmentSubcomponent {
            @CanIgnoreReturnValue
            private NobleListFragment injectNobleListFragment(NobleListFragment fragment) {
                NobleListFragmentMembersInjector.injectRoomAdminController(fragment, roomAdminControllerProvider.get());
                return fragment;
            }

            @Override
            public void inject(NobleListFragment fragment) {
                injectNobleListFragment(fragment);
            }

            /**
             * The fragment argument is not stored. Injection draws only on the enclosing game
             * room's providers.
             */
            private NobleListFragmentSubcomponentImpl(NobleListFragment fragment) {}
        }

        public final class NobleListFragmentSubcomponentFactory implements NobleListFragmentBindingModule.NobleListFragmentSubcomponent.Factory {
            private NobleListFragmentSubcomponentFactory() {}

            @Override
            public NobleListFragmentBindingModule.NobleListFragmentSubcomponent create(NobleListFragment fragment) {
                // A null fragment throws NullPointerException here, before any subcomponent is
                // created.
                Preconditions.checkNotNull(fragment);
                return new NobleListFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Injects the game room's shared RoomAdminController, not a new one.
         */
        public final class ViewerListFragmentSubcomponentImpl implements ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent {
            @CanIgnoreReturnValue
            private ViewerListFragment injectViewerListFragment(ViewerListFragment fragment) {
                ViewerListFragment_MembersInjector.injectRoomAdminController(fragment, roomAdminControllerProvider.get());
                return fragment;
            }

            @Override
            public void inject(ViewerListFragment fragment) {
                injectViewerListFragment(fragment);
            }

            /**
             * The fragment argument is not stored.
             */
            private ViewerListFragmentSubcomponentImpl(ViewerListFragment fragment) {}
        }

        public final class ViewerListFragmentSubcomponentFactory implements ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent.Factory {
            private ViewerListFragmentSubcomponentFactory() {}

            @Override
            public ViewerListFragmentBindingModule.ViewerListFragmentSubcomponent create(ViewerListFragment fragment) {
                // A null fragment throws NullPointerException here.
                Preconditions.checkNotNull(fragment);
                return new ViewerListFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Injects the game room's shared RoomAdminController, the same object the list fragments
         * receive.
         */
        public final class SearchViewerDialogFragmentSubcomponentImpl implements SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent {
            @CanIgnoreReturnValue
            private SearchViewerDialogFragment injectSearchViewerDialogFragment(SearchViewerDialogFragment fragment) {
                SearchViewerDialogFragment_MembersInjector.injectRoomAdminController(fragment, roomAdminControllerProvider.get());
                return fragment;
            }

            @Override
            public void inject(SearchViewerDialogFragment fragment) {
                injectSearchViewerDialogFragment(fragment);
            }

            /**
             * The fragment argument is not stored.
             */
            private SearchViewerDialogFragmentSubcomponentImpl(SearchViewerDialogFragment fragment) {}
        }

        public final class SearchViewerDialogFragmentSubcomponentFactory implements SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent.Factory {
            private SearchViewerDialogFragmentSubcomponentFactory() {}

            @Override
            public SearchViewerDialogFragmentBindingModule.SearchViewerDialogFragmentSubcomponent create(SearchViewerDialogFragment fragment) {
                // A null fragment throws NullPointerException here.
                Preconditions.checkNotNull(fragment);
                return new SearchViewerDialogFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Injects the game room's cached RoomCareGuideController, the same instance held by
         * ChannelFragmentControllers.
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

            /**
             * The fragment argument is not stored.
             */
            private AlvaDexGuideDialogFragmentSubcomponentImpl(AlvaDexGuideDialogFragment fragment) {}
        }

        public final class AlvaDexGuideDialogFragmentSubcomponentFactory implements AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent.Factory {
            private AlvaDexGuideDialogFragmentSubcomponentFactory() {}

            @Override
            public AlvaDexGuideDialogFragmentBindingModule.AlvaDexGuideDialogFragmentSubcomponent create(AlvaDexGuideDialogFragment fragment) {
                // A null fragment throws NullPointerException here.
                Preconditions.checkNotNull(fragment);
                return new AlvaDexGuideDialogFragmentSubcomponentImpl(fragment);
            }
        }
    }

    /**
     * Handed out through gameRoomFragmentSubcomponentFactoryProvider. Every create call yields an
     * independent subcomponent with its own controller graph.
     */
    public final class GameRoomSubcomponentBuilder implements GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent.Factory {
        private GameRoomSubcomponentBuilder() {}

        @Override
        public GameRoomFragmentBindingModule.GameRoomFragmentSubcomponent create(GameRoomFragment fragment) {
            // A null fragment throws NullPointerException before any controller is wired.
            Preconditions.checkNotNull(fragment);
            return new GameRoomFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Neither the constructor nor inject touches the activity, so injecting a ChannelActivity sets
     * no members.
     */
    public final class ChannelActivitySubcomponentImpl implements ChannelActivityBindingModule.ChannelActivitySubcomponent {
        private ChannelActivitySubcomponentImpl(ChannelActivity activity) {}

        @Override
        public void inject(ChannelActivity activity) {}
    }

    public final class ChannelActivitySubcomponentBuilder implements ChannelActivityBindingModule.ChannelActivitySubcomponent.Factory {
        private ChannelActivitySubcomponentBuilder() {}

        @Override
        public ChannelActivityBindingModule.ChannelActivitySubcomponent create(ChannelActivity activity) {
            // A null activity throws NullPointerException here.
            Preconditions.checkNotNull(activity);
            return new ChannelActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Holds no state. build() always returns a fresh component regardless of what was passed in.
     */
    public static final class Builder {
        @Deprecated
        public Builder appModule(AppModule appModule) {
            // The module is only null-checked and then dropped. Nothing in the component reads it.
            Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            return new DaggerCCVoiceComponent();
        }

        private Builder() {}
    }
}
