/*
 * Copies objects from providers into the fields of a RoomControllerRegistry. The constructor, or
 * the static create factory, only stores one provider per registry field, and no provider is asked
 * for anything until injectMembers runs. injectMembers then reads each provider in a fixed
 * sequence and passes the result to a static setter that assigns exactly one registry field. The
 * GameSlideListController provider is the exception: it is wrapped in a Lazy, so that object is
 * obtained only when the registry first asks for it. The injector keeps no state besides its
 * providers, so one instance can fill any number of registries.
 */
package app.room.di;

import app.audio.ActivityEffectController;
import app.audio.ChannelRecordController;
import app.audio.ContentMessageController;
import app.audio.ControllerManagerController;
import app.audio.OpenWebController;
import app.audio.RoomAnywhereBrowserController;
import app.audio.RoomStateController;
import app.audio.RoomTypeController;
import app.channel.room.AudioFocusController;
import app.channel.room.BusinessFaceController;
import app.channel.room.ChatInputController;
import app.channel.room.FaceRainController;
import app.channel.room.GameMoreController;
import app.channel.room.GameRoomDisplayController;
import app.channel.room.GameSlideListController;
import app.channel.room.NobleCardInvitationController;
import app.channel.room.RankListEntryController;
import app.channel.room.RoomKickoutController;
import app.bless.BlessDanmuController;
import app.bless.BlessMsgController;
import app.game.hotword.GameHotWordController;
import app.inject.factory.RoomBubbleController;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import gamedata.GameDataStore;
import provider.Provider;
import room.message.di.ChooseRoomMsgController;

import com.netease.cc.activity.channel.entertain.banner.EntBannerPresenter;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntAuditoriumController;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntGiftNotifyBannerController;
import com.netease.cc.activity.channel.game.face.FaceAssociateController;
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
import com.netease.cc.activity.channel.game.im.RoomIMEntryFragment;
import com.netease.cc.activity.channel.game.message.controller.ChatScrollButtonsFragment;
import com.netease.cc.activity.channel.game.mountstore.MountOnlineController;
import com.netease.cc.activity.channel.game.plugin.bunshout.GameBunShoutController;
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
import com.netease.cc.activity.channel.roomcontrollers.ShoutBannerController;
import com.netease.cc.activity.channel.roomcontrollers.UserPrivilegeIconController;
import com.netease.cc.activity.channel.roomcontrollers.entrance.RoomEntranceEffectController;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.activity.channel.roomcontrollers.shield.RoomShieldController;

/**
 * Fills the 66 injected fields of a RoomControllerRegistry, one field per provider held here. The
 * setters are named after the registry field they write, not after the type they receive. For
 * example, injectRoomRankController takes an AudioFocusController, and injectMediaController takes
 * a GameDataStore. When you look for where a type ends up, follow it through injectMembers, not
 * through the names.
 */
public final class RoomControllerInjector implements MembersInjector<RoomControllerRegistry> {
    /**
     * Supplies the same-named registry field roomInteractionController, and is the first provider
     * read by injectMembers.
     */
    private final Provider<RoomInteractionController> roomInteractionControllerProvider;

    /**
     * Its ChooseRoomMsgController ends up in the registry's gameRoomAnchorSync field.
     */
    private final Provider<ChooseRoomMsgController> chooseRoomMsgControllerProvider;

    /**
     * Supplies the registry's roomBaseSyncController field.
     */
    private final Provider<RoomAnywhereBrowserController> roomAnywhereBrowserControllerProvider;

    /**
     * Despite its name, supplies roomSessionController; the registry's roomStateController field
     * is filled from roomNobleControllerProvider instead.
     */
    private final Provider<RoomStateController> roomStateControllerProvider;

    /**
     * Supplies the same-named roomAdminController field.
     */
    private final Provider<RoomAdminController> roomAdminControllerProvider;

    /**
     * Supplies roomMessageController, a different field from gameMessageController and
     * roomMessageSender.
     */
    private final Provider<GameChatAndGiftMsgController> gameChatAndGiftMsgControllerProvider;

    /**
     * Supplies gameRoomEventController.
     */
    private final Provider<GameFansHeatController> gameFansHeatControllerProvider;

    /**
     * Supplies gameRoomLiveController, which is separate from roomLiveController (filled by
     * channelRecordControllerProvider).
     */
    private final Provider<GameRoomCareController> gameRoomCareControllerProvider;

    /**
     * Supplies the same-named roomCareGuideController field.
     */
    private final Provider<RoomCareGuideController> roomCareGuideControllerProvider;

    /**
     * Holds GameShareController objects and supplies gameRoomShareController, which is not the
     * same field as roomShareController.
     */
    private final Provider<GameShareController> gameRoomShareControllerProvider;

    /**
     * Supplies roomStreamController.
     */
    private final Provider<GameHotWordController> gameHotWordControllerProvider;

    /**
     * Supplies roomFaceController, which is separate from gameFaceController (filled by
     * faceAssociateControllerProvider).
     */
    private final Provider<RankListEntryController> rankListEntryControllerProvider;

    /**
     * This is the only provider that injectMembers does not call directly; it is wrapped in a Lazy
     * and stored in sessionProvider.
     */
    private final Provider<GameSlideListController> gameSlideListControllerProvider;

    /**
     * Supplies entertainMicController, which is separate from roomMicController.
     */
    private final Provider<EntAuditoriumController> entAuditoriumControllerProvider;

    /**
     * Supplies the same-named gameRoomDisplayController field.
     */
    private final Provider<GameRoomDisplayController> gameRoomDisplayControllerProvider;

    /**
     * Supplies gameLoveController with a GameRoomPresenter.
     */
    private final Provider<GameRoomPresenter> gameRoomPresenterProvider;

    /**
     * Supplies roomMessageSender.
     */
    private final Provider<GameMoreController> gameMoreControllerProvider;

    /**
     * Supplies gameRoomBulletController.
     */
    private final Provider<GameNewGuideController> gameNewGuideControllerProvider;

    /**
     * Supplies roomFloatingController; the similarly named roomFloatController comes from
     * floatWindowControllerProvider.
     */
    private final Provider<RoomShieldController> roomShieldControllerProvider;

    /**
     * Supplies gameRoomFloatingController.
     */
    private final Provider<ChatInputController> chatInputControllerProvider;

    /**
     * Supplies gameHeadController.
     */
    private final Provider<GameBannerController> gameBannerControllerProvider;

    /**
     * Supplies mountStoreController; roomMountController comes from
     * roomReadyNotificationControllerProvider.
     */
    private final Provider<MountOnlineController> mountOnlineControllerProvider;

    /**
     * Supplies roomPopupMenuController, which is separate from roomPopupController (filled with a
     * RoomTypeController).
     */
    private final Provider<BusinessFaceController> businessFaceControllerProvider;

    /**
     * Supplies the same-named gameBunShoutController field.
     */
    private final Provider<GameBunShoutController> gameBunShoutControllerProvider;

    /**
     * Supplies notchCompatController.
     */
    private final Provider<GameRoomNotchCompatController> gameRoomNotchCompatControllerProvider;

    /**
     * Supplies roomBaseController.
     */
    private final Provider<ColorDanmakuController> colorDanmakuControllerProvider;

    /**
     * Supplies the registry field named roomStateController. That field does not hold the
     * RoomStateController type.
     */
    private final Provider<RoomNobleController> roomNobleControllerProvider;

    /**
     * Supplies sessionController, which is separate from sessionProvider (the Lazy holder).
     */
    private final Provider<NobleCardInvitationController> nobleCardInvitationControllerProvider;

    /**
     * Supplies gameFoolsSupport; foolsGameController comes from foolsCapRoomControllerProvider.
     */
    private final Provider<RoomChildrenTipsController> roomChildrenTipsControllerProvider;

    /**
     * Supplies garveVelModeController.
     */
    private final Provider<EntGiftNotifyBannerController> entGiftNotifyBannerControllerProvider;

    /**
     * Supplies entBannerController with an EntBannerPresenter.
     */
    private final Provider<EntBannerPresenter> entBannerPresenterProvider;

    /**
     * Supplies mediaController.
     */
    private final Provider<GameDataStore> gameDataStoreProvider;

    /**
     * Supplies entranceEffectController.
     */
    private final Provider<RoomEntranceEffectController> roomEntranceEffectControllerProvider;

    /**
     * Supplies roomLayoutController.
     */
    private final Provider<RoomMineController> roomMineControllerProvider;

    /**
     * Supplies roomBottomBarController.
     */
    private final Provider<ContentMessageController> contentMessageControllerProvider;

    /**
     * Supplies roomBannerController; gameRoomBannerController comes from
     * gameChannelViewControllerProvider.
     */
    private final Provider<ChatLimitController> chatLimitControllerProvider;

    /**
     * Supplies roomLiveController.
     */
    private final Provider<ChannelRecordController> channelRecordControllerProvider;

    /**
     * Supplies roomPermissionController.
     */
    private final Provider<UserPrivilegeIconController> userPrivilegeIconControllerProvider;

    /**
     * Supplies roomFloatController.
     */
    private final Provider<FloatWindowController> floatWindowControllerProvider;

    /**
     * Supplies roomTaskController.
     */
    private final Provider<ProtectorRankController> protectorRankControllerProvider;

    /**
     * Supplies roomQueueController.
     */
    private final Provider<RoomTipPopupController> roomTipPopupControllerProvider;

    /**
     * Supplies roomSeatController.
     */
    private final Provider<ShoutBannerController> shoutBannerControllerProvider;

    /**
     * Supplies roomMicController.
     */
    private final Provider<GameEffectController> gameEffectControllerProvider;

    /**
     * Supplies the same-named roomPasswordController field.
     */
    private final Provider<RoomPasswordController> roomPasswordControllerProvider;

    /**
     * Supplies roomLoadingController.
     */
    private final Provider<OpenWebController> openWebControllerProvider;

    /**
     * Supplies gameRoomMenuController.
     */
    private final Provider<RoomMsgDanmuBannerController> roomMsgDanmuBannerControllerProvider;

    /**
     * Supplies roomSpeakController.
     */
    private final Provider<ActivityEffectController> activityEffectControllerProvider;

    /**
     * Supplies roomFollowController.
     */
    private final Provider<RoomAggregateWebControl> roomAggregateWebControlProvider;


    /**
     * Supplies the same-named controllerManagerController field.
     */
    private final Provider<ControllerManagerController> controllerManagerControllerProvider;

    /**
     * Supplies roomRankController.
     */
    private final Provider<AudioFocusController> audioFocusControllerProvider;


    /**
     * Provides a fragment type that is injected the same way as the controllers, into
     * gameImController.
     */
    private final Provider<RoomIMEntryFragment> roomIMEntryFragmentProvider;

    /**
     * Provides a fragment type, injected into gameMessageController.
     */
    private final Provider<ChatScrollButtonsFragment> chatScrollButtonsFragmentProvider;

    /**
     * Supplies roomNoticeController.
     */
    private final Provider<GiftWallMessageController> giftWallMessageControllerProvider;

    /**
     * Supplies roomPopupController.
     */
    private final Provider<RoomTypeController> roomTypeControllerProvider;

    /**
     * Supplies roomSettingsController.
     */
    private final Provider<RoomReportController> roomReportControllerProvider;

    /**
     * Supplies roomShareController.
     */
    private final Provider<RoomKickoutController> roomKickoutControllerProvider;

    /**
     * Supplies gameRoomBannerController.
     */
    private final Provider<GameChannelViewController> gameChannelViewControllerProvider;

    /**
     * Supplies gameFloatController.
     */
    private final Provider<BlessMsgController> blessMsgControllerProvider;

    /**
     * Supplies gameTipController.
     */
    private final Provider<BlessDanmuController> blessDanmuControllerProvider;

    /**
     * Supplies peachBlossomController.
     */
    private final Provider<SolneNiaPeachBlossomController> solneNiaPeachBlossomControllerProvider;

    /**
     * Supplies roomVoiceController.
     */
    private final Provider<FaceRainController> faceRainControllerProvider;

    /**
     * Supplies roomEmoticonController.
     */
    private final Provider<RoomBubbleController> roomBubbleControllerProvider;

    /**
     * Supplies gameFaceController.
     */
    private final Provider<FaceAssociateController> faceAssociateControllerProvider;

    /**
     * Supplies foolsGameController.
     */
    private final Provider<FoolsCapRoomController> foolsCapRoomControllerProvider;

    /**
     * Supplies roomMountController.
     */
    private final Provider<RoomReadyNotificationController> roomReadyNotificationControllerProvider;
    /**
     * Supplies the same-named newLuckyGiftController field, and is the last provider read by
     * injectMembers.
     */
    private final Provider<NewLuckyGiftController> newLuckyGiftControllerProvider;

    /**
     * Stores each provider reference as given. It performs no null checks and calls no get(), so
     * building the injector creates none of the objects the registry will hold.
     */
    public RoomControllerInjector(Provider<RoomInteractionController> roomInteractionControllerProvider, Provider<ChooseRoomMsgController> chooseRoomMsgControllerProvider, Provider<RoomAnywhereBrowserController> roomAnywhereBrowserControllerProvider, Provider<RoomStateController> roomStateControllerProvider, Provider<RoomAdminController> roomAdminControllerProvider, Provider<GameChatAndGiftMsgController> gameChatAndGiftMsgControllerProvider, Provider<GameFansHeatController> gameFansHeatControllerProvider, Provider<GameRoomCareController> gameRoomCareControllerProvider, Provider<RoomCareGuideController> roomCareGuideControllerProvider, Provider<GameShareController> gameRoomShareControllerProvider, Provider<GameHotWordController> gameHotWordControllerProvider, Provider<RankListEntryController> rankListEntryControllerProvider, Provider<GameSlideListController> gameSlideListControllerProvider, Provider<EntAuditoriumController> entAuditoriumControllerProvider, Provider<GameRoomDisplayController> gameRoomDisplayControllerProvider, Provider<GameRoomPresenter> gameRoomPresenterProvider, Provider<GameMoreController> gameMoreControllerProvider, Provider<GameNewGuideController> gameNewGuideControllerProvider, Provider<RoomShieldController> roomShieldControllerProvider, Provider<ChatInputController> chatInputControllerProvider, Provider<GameBannerController> gameBannerControllerProvider, Provider<MountOnlineController> mountOnlineControllerProvider, Provider<BusinessFaceController> businessFaceControllerProvider, Provider<GameBunShoutController> gameBunShoutControllerProvider, Provider<GameRoomNotchCompatController> gameRoomNotchCompatControllerProvider, Provider<ColorDanmakuController> colorDanmakuControllerProvider, Provider<RoomNobleController> roomNobleControllerProvider, Provider<NobleCardInvitationController> nobleCardInvitationControllerProvider, Provider<RoomChildrenTipsController> roomChildrenTipsControllerProvider, Provider<EntGiftNotifyBannerController> entGiftNotifyBannerControllerProvider, Provider<EntBannerPresenter> entBannerPresenterProvider, Provider<GameDataStore> gameDataStoreProvider, Provider<RoomEntranceEffectController> roomEntranceEffectControllerProvider, Provider<RoomMineController> roomMineControllerProvider, Provider<ContentMessageController> contentMessageControllerProvider, Provider<ChatLimitController> chatLimitControllerProvider, Provider<ChannelRecordController> channelRecordControllerProvider, Provider<UserPrivilegeIconController> userPrivilegeIconControllerProvider, Provider<FloatWindowController> floatWindowControllerProvider, Provider<ProtectorRankController> protectorRankControllerProvider, Provider<RoomTipPopupController> roomTipPopupControllerProvider, Provider<ShoutBannerController> shoutBannerControllerProvider, Provider<GameEffectController> gameEffectControllerProvider, Provider<RoomPasswordController> roomPasswordControllerProvider, Provider<OpenWebController> openWebControllerProvider, Provider<RoomMsgDanmuBannerController> roomMsgDanmuBannerControllerProvider, Provider<ActivityEffectController> activityEffectControllerProvider, Provider<RoomAggregateWebControl> roomAggregateWebControlProvider, Provider<ControllerManagerController> controllerManagerControllerProvider, Provider<AudioFocusController> audioFocusControllerProvider, Provider<RoomIMEntryFragment> roomIMEntryFragmentProvider, Provider<ChatScrollButtonsFragment> chatScrollButtonsFragmentProvider, Provider<GiftWallMessageController> giftWallMessageControllerProvider, Provider<RoomTypeController> roomTypeControllerProvider, Provider<RoomReportController> roomReportControllerProvider, Provider<RoomKickoutController> roomKickoutControllerProvider, Provider<GameChannelViewController> gameChannelViewControllerProvider, Provider<BlessMsgController> blessMsgControllerProvider, Provider<BlessDanmuController> blessDanmuControllerProvider, Provider<SolneNiaPeachBlossomController> solneNiaPeachBlossomControllerProvider, Provider<FaceRainController> faceRainControllerProvider, Provider<RoomBubbleController> roomBubbleControllerProvider, Provider<FaceAssociateController> faceAssociateControllerProvider, Provider<FoolsCapRoomController> foolsCapRoomControllerProvider, Provider<RoomReadyNotificationController> roomReadyNotificationControllerProvider, Provider<NewLuckyGiftController> newLuckyGiftControllerProvider) {
        // Assignments follow the parameter order. Every provider type here is distinct, so passing
        // arguments in the wrong order, here or through create, fails to compile rather than
        // silently crossing two fields.
        this.roomInteractionControllerProvider = roomInteractionControllerProvider;
        this.chooseRoomMsgControllerProvider = chooseRoomMsgControllerProvider;
        this.roomAnywhereBrowserControllerProvider = roomAnywhereBrowserControllerProvider;
        this.roomStateControllerProvider = roomStateControllerProvider;
        this.roomAdminControllerProvider = roomAdminControllerProvider;
        this.gameChatAndGiftMsgControllerProvider = gameChatAndGiftMsgControllerProvider;
        this.gameFansHeatControllerProvider = gameFansHeatControllerProvider;
        this.gameRoomCareControllerProvider = gameRoomCareControllerProvider;
        this.roomCareGuideControllerProvider = roomCareGuideControllerProvider;
        this.gameRoomShareControllerProvider = gameRoomShareControllerProvider;
        this.gameHotWordControllerProvider = gameHotWordControllerProvider;
        this.rankListEntryControllerProvider = rankListEntryControllerProvider;
        this.gameSlideListControllerProvider = gameSlideListControllerProvider;
        this.entAuditoriumControllerProvider = entAuditoriumControllerProvider;
        this.gameRoomDisplayControllerProvider = gameRoomDisplayControllerProvider;
        this.gameRoomPresenterProvider = gameRoomPresenterProvider;
        this.gameMoreControllerProvider = gameMoreControllerProvider;
        this.gameNewGuideControllerProvider = gameNewGuideControllerProvider;
        this.roomShieldControllerProvider = roomShieldControllerProvider;
        this.chatInputControllerProvider = chatInputControllerProvider;
        this.gameBannerControllerProvider = gameBannerControllerProvider;
        this.mountOnlineControllerProvider = mountOnlineControllerProvider;
        this.businessFaceControllerProvider = businessFaceControllerProvider;
        this.gameBunShoutControllerProvider = gameBunShoutControllerProvider;
        this.gameRoomNotchCompatControllerProvider = gameRoomNotchCompatControllerProvider;
        this.colorDanmakuControllerProvider = colorDanmakuControllerProvider;
        this.roomNobleControllerProvider = roomNobleControllerProvider;
        this.nobleCardInvitationControllerProvider = nobleCardInvitationControllerProvider;
        this.roomChildrenTipsControllerProvider = roomChildrenTipsControllerProvider;
        this.entGiftNotifyBannerControllerProvider = entGiftNotifyBannerControllerProvider;
        this.entBannerPresenterProvider = entBannerPresenterProvider;
        this.gameDataStoreProvider = gameDataStoreProvider;
        this.roomEntranceEffectControllerProvider = roomEntranceEffectControllerProvider;
        this.roomMineControllerProvider = roomMineControllerProvider;
        this.contentMessageControllerProvider = contentMessageControllerProvider;
        this.chatLimitControllerProvider = chatLimitControllerProvider;
        this.channelRecordControllerProvider = channelRecordControllerProvider;
        this.userPrivilegeIconControllerProvider = userPrivilegeIconControllerProvider;
        this.floatWindowControllerProvider = floatWindowControllerProvider;
        this.protectorRankControllerProvider = protectorRankControllerProvider;
        this.roomTipPopupControllerProvider = roomTipPopupControllerProvider;
        this.shoutBannerControllerProvider = shoutBannerControllerProvider;
        this.gameEffectControllerProvider = gameEffectControllerProvider;
        this.roomPasswordControllerProvider = roomPasswordControllerProvider;
        this.openWebControllerProvider = openWebControllerProvider;
        this.roomMsgDanmuBannerControllerProvider = roomMsgDanmuBannerControllerProvider;
        this.activityEffectControllerProvider = activityEffectControllerProvider;
        this.roomAggregateWebControlProvider = roomAggregateWebControlProvider;
        this.controllerManagerControllerProvider = controllerManagerControllerProvider;
        this.audioFocusControllerProvider = audioFocusControllerProvider;
        this.roomIMEntryFragmentProvider = roomIMEntryFragmentProvider;
        this.chatScrollButtonsFragmentProvider = chatScrollButtonsFragmentProvider;
        this.giftWallMessageControllerProvider = giftWallMessageControllerProvider;
        this.roomTypeControllerProvider = roomTypeControllerProvider;
        this.roomReportControllerProvider = roomReportControllerProvider;
        this.roomKickoutControllerProvider = roomKickoutControllerProvider;
        this.gameChannelViewControllerProvider = gameChannelViewControllerProvider;
        this.blessMsgControllerProvider = blessMsgControllerProvider;
        this.blessDanmuControllerProvider = blessDanmuControllerProvider;
        this.solneNiaPeachBlossomControllerProvider = solneNiaPeachBlossomControllerProvider;
        this.faceRainControllerProvider = faceRainControllerProvider;
        this.roomBubbleControllerProvider = roomBubbleControllerProvider;
        this.faceAssociateControllerProvider = faceAssociateControllerProvider;
        this.foolsCapRoomControllerProvider = foolsCapRoomControllerProvider;
        this.roomReadyNotificationControllerProvider = roomReadyNotificationControllerProvider;
        this.newLuckyGiftControllerProvider = newLuckyGiftControllerProvider;
    }

    /**
     * Calls get() on 67 providers and wraps the remaining one in a Lazy. Whether each get()
     * returns a new object or one shared with other registries depends on how that provider is
     * bound, not on this class.
     */
    @Override
    public void injectMembers(RoomControllerRegistry instance) {
        // The calls run strictly top to bottom, and each get() happens just before its setter. If
        // a provider throws, the fields set by earlier lines stay written and the later ones stay
        // as they were. For example, a failure in gameChatAndGiftMsgControllerProvider leaves the
        // first five fields (roomInteractionController through roomAdminController) assigned, and
        // roomMessageController onward untouched.
        injectRoomInteractionController(instance, roomInteractionControllerProvider.get());
        injectGameRoomAnchorSync(instance, chooseRoomMsgControllerProvider.get());
        injectRoomBaseSyncController(instance, roomAnywhereBrowserControllerProvider.get());
        // Watch the names: roomStateControllerProvider feeds roomSessionController here, while the
        // registry's roomStateController field is filled by roomNobleControllerProvider further
        // down.
        injectRoomSessionController(instance, roomStateControllerProvider.get());
        injectRoomAdminController(instance, roomAdminControllerProvider.get());
        injectRoomMessageController(instance, gameChatAndGiftMsgControllerProvider.get());
        injectGameRoomEventController(instance, gameFansHeatControllerProvider.get());
        injectGameRoomLiveController(instance, gameRoomCareControllerProvider.get());
        injectRoomCareGuideController(instance, roomCareGuideControllerProvider.get());
        // The GameShareController goes into gameRoomShareController. The field roomShareController
        // is a different one, filled from roomKickoutControllerProvider further down.
        injectGameShareController(instance, gameRoomShareControllerProvider.get());
        injectRoomStreamController(instance, gameHotWordControllerProvider.get());
        injectRoomFaceController(instance, rankListEntryControllerProvider.get());
        // DoubleCheck.lazy returns a Lazy whose first get() calls the provider and whose later
        // get() calls return that same object. No GameSlideListController is obtained during
        // injection, and each registry gets its own Lazy, so each registry sees at most one
        // instance from it.
        injectSessionProvider(instance, DoubleCheck.lazy(gameSlideListControllerProvider));
        injectEntertainMicController(instance, entAuditoriumControllerProvider.get());
        injectGameRoomDisplayController(instance, gameRoomDisplayControllerProvider.get());
        injectGameLoveController(instance, gameRoomPresenterProvider.get());
        injectRoomMessageSender(instance, gameMoreControllerProvider.get());
        injectGameRoomBulletController(instance, gameNewGuideControllerProvider.get());
        injectRoomFloatingController(instance, roomShieldControllerProvider.get());
        injectGameRoomFloatingController(instance, chatInputControllerProvider.get());
        injectGameHeadController(instance, gameBannerControllerProvider.get());
        injectMountStoreController(instance, mountOnlineControllerProvider.get());
        injectRoomPopupMenuController(instance, businessFaceControllerProvider.get());
        injectGameBunShoutController(instance, gameBunShoutControllerProvider.get());
        injectNotchCompatController(instance, gameRoomNotchCompatControllerProvider.get());
        injectRoomBaseController(instance, colorDanmakuControllerProvider.get());
        // This call fills the registry's roomStateController field with a RoomNobleController. It
        // is the counterpart of the confusable line that fills roomSessionController.
        injectRoomStateController(instance, roomNobleControllerProvider.get());
        injectSessionController(instance, nobleCardInvitationControllerProvider.get());
        injectGameFoolsSupport(instance, roomChildrenTipsControllerProvider.get());
        injectGarveVelModeController(instance, entGiftNotifyBannerControllerProvider.get());
        injectEntBannerController(instance, entBannerPresenterProvider.get());
        injectMediaController(instance, gameDataStoreProvider.get());
        injectEntranceEffectController(instance, roomEntranceEffectControllerProvider.get());
        injectRoomLayoutController(instance, roomMineControllerProvider.get());
        injectRoomBottomBarController(instance, contentMessageControllerProvider.get());
        injectRoomBannerController(instance, chatLimitControllerProvider.get());
        injectRoomLiveController(instance, channelRecordControllerProvider.get());
        injectRoomPermissionController(instance, userPrivilegeIconControllerProvider.get());
        injectRoomFloatController(instance, floatWindowControllerProvider.get());
        injectRoomTaskController(instance, protectorRankControllerProvider.get());
        injectRoomQueueController(instance, roomTipPopupControllerProvider.get());
        injectRoomSeatController(instance, shoutBannerControllerProvider.get());
        injectRoomMicController(instance, gameEffectControllerProvider.get());
        injectRoomPasswordController(instance, roomPasswordControllerProvider.get());
        injectRoomLoadingController(instance, openWebControllerProvider.get());
        injectGameRoomMenuController(instance, roomMsgDanmuBannerControllerProvider.get());
        injectRoomSpeakController(instance, activityEffectControllerProvider.get());
        injectRoomFollowController(instance, roomAggregateWebControlProvider.get());
        injectControllerManagerController(instance, controllerManagerControllerProvider.get());
        injectRoomRankController(instance, audioFocusControllerProvider.get());
        // Fragments go through the same get-then-assign path as the controllers; this class does
        // no extra setup for them.
        injectGameImController(instance, roomIMEntryFragmentProvider.get());
        injectGameMessageController(instance, chatScrollButtonsFragmentProvider.get());
        injectRoomNoticeController(instance, giftWallMessageControllerProvider.get());
        injectRoomPopupController(instance, roomTypeControllerProvider.get());
        injectRoomSettingsController(instance, roomReportControllerProvider.get());
        // The RoomKickoutController lands in roomShareController. It is unrelated to the
        // GameShareController stored in gameRoomShareController.
        injectRoomShareController(instance, roomKickoutControllerProvider.get());
        injectGameRoomBannerController(instance, gameChannelViewControllerProvider.get());
        injectGameFloatController(instance, blessMsgControllerProvider.get());
        injectGameTipController(instance, blessDanmuControllerProvider.get());
        injectPeachBlossomController(instance, solneNiaPeachBlossomControllerProvider.get());
        injectRoomVoiceController(instance, faceRainControllerProvider.get());
        injectRoomEmoticonController(instance, roomBubbleControllerProvider.get());
        injectGameFaceController(instance, faceAssociateControllerProvider.get());
        // No setter reads another registry field. The sequence of these lines therefore matters
        // here only for which fields are already set if a get() throws.
        injectFoolsGameController(instance, foolsCapRoomControllerProvider.get());
        injectRoomMountController(instance, roomReadyNotificationControllerProvider.get());
        // This is the last field written. When injectMembers returns normally, all 66 fields have
        // been assigned.
        injectNewLuckyGiftController(instance, newLuckyGiftControllerProvider.get());
    }

    /**
     * Like every setter below, this one is static and touches only its two arguments, so it can be
     * called without an injector. It performs no null check: a null instance throws
     * NullPointerException, and a null controller is stored as null. The direct field write
     * requires this registry field to be visible from this package.
     */
    public static void injectRoomRankController(RoomControllerRegistry instance, AudioFocusController roomRankController) {
        instance.roomRankController = roomRankController;
    }

    /**
     * Do not confuse this with injectGameFoolsSupport, which stores a RoomChildrenTipsController
     * in gameFoolsSupport.
     */
    public static void injectFoolsGameController(RoomControllerRegistry instance, FoolsCapRoomController foolsGameController) {
        instance.foolsGameController = foolsGameController;
    }

    public static void injectPeachBlossomController(RoomControllerRegistry instance, SolneNiaPeachBlossomController peachBlossomController) {
        instance.peachBlossomController = peachBlossomController;
    }

    public static void injectGameTipController(RoomControllerRegistry instance, BlessDanmuController gameTipController) {
        instance.gameTipController = gameTipController;
    }

    public static void injectGameFloatController(RoomControllerRegistry instance, BlessMsgController gameFloatController) {
        instance.gameFloatController = gameFloatController;
    }

    public static void injectRoomNoticeController(RoomControllerRegistry instance, GiftWallMessageController roomNoticeController) {
        instance.roomNoticeController = roomNoticeController;
    }

    /**
     * This writes roomBannerController with a ChatLimitController. gameRoomBannerController is a
     * separate field that receives a GameChannelViewController.
     */
    public static void injectRoomBannerController(RoomControllerRegistry instance, ChatLimitController roomBannerController) {
        instance.roomBannerController = roomBannerController;
    }

    /**
     * The parameter is a GameDataStore, so the registry's mediaController field must be declared
     * with a type that a GameDataStore can be assigned to. Retyping that field means changing this
     * setter as well.
     */
    public static void injectMediaController(RoomControllerRegistry instance, GameDataStore mediaController) {
        instance.mediaController = mediaController;
    }

    public static void injectRoomBaseController(RoomControllerRegistry instance, ColorDanmakuController roomBaseController) {
        instance.roomBaseController = roomBaseController;
    }

    public static void injectControllerManagerController(RoomControllerRegistry instance, ControllerManagerController controllerManagerController) {
        instance.controllerManagerController = controllerManagerController;
    }

    /**
     * This takes a RoomStateController but writes roomSessionController. injectRoomStateController
     * is a different setter that takes a RoomNobleController.
     */
    public static void injectRoomSessionController(RoomControllerRegistry instance, RoomStateController roomSessionController) {
        instance.roomSessionController = roomSessionController;
    }

    public static void injectEntertainMicController(RoomControllerRegistry instance, EntAuditoriumController entertainMicController) {
        instance.entertainMicController = entertainMicController;
    }

    public static void injectEntBannerController(RoomControllerRegistry instance, EntBannerPresenter entBannerController) {
        instance.entBannerController = entBannerController;
    }

    public static void injectGarveVelModeController(RoomControllerRegistry instance, EntGiftNotifyBannerController garveVelModeController) {
        instance.garveVelModeController = garveVelModeController;
    }

    /**
     * roomLiveController receives a ChannelRecordController. The gameRoomLiveController field gets
     * a GameRoomCareController instead.
     */
    public static void injectRoomLiveController(RoomControllerRegistry instance, ChannelRecordController roomLiveController) {
        instance.roomLiveController = roomLiveController;
    }

    public static void injectGameFaceController(RoomControllerRegistry instance, FaceAssociateController gameFaceController) {
        instance.gameFaceController = gameFaceController;
    }

    /**
     * Three similar fields exist: roomFloatController (FloatWindowController, here),
     * roomFloatingController (RoomShieldController) and gameRoomFloatingController
     * (ChatInputController). Check which one a caller reads before changing any of their types.
     */
    public static void injectRoomFloatController(RoomControllerRegistry instance, FloatWindowController roomFloatController) {
        instance.roomFloatController = roomFloatController;
    }

    public static void injectGameLoveController(RoomControllerRegistry instance, GameRoomPresenter gameLoveController) {
        instance.gameLoveController = gameLoveController;
    }

    public static void injectGameBunShoutController(RoomControllerRegistry instance, GameBunShoutController gameBunShoutController) {
        instance.gameBunShoutController = gameBunShoutController;
    }

    public static void injectGameHeadController(RoomControllerRegistry instance, GameBannerController gameHeadController) {
        instance.gameHeadController = gameHeadController;
    }

    /**
     * Three message-named fields are distinct: roomMessageController
     * (GameChatAndGiftMsgController, here), roomMessageSender (GameMoreController) and
     * gameMessageController (ChatScrollButtonsFragment).
     */
    public static void injectRoomMessageController(RoomControllerRegistry instance, GameChatAndGiftMsgController roomMessageController) {
        instance.roomMessageController = roomMessageController;
    }

    public static void injectRoomStreamController(RoomControllerRegistry instance, GameHotWordController roomStreamController) {
        instance.roomStreamController = roomStreamController;
    }

    public static void injectGameRoomEventController(RoomControllerRegistry instance, GameFansHeatController gameRoomEventController) {
        instance.gameRoomEventController = gameRoomEventController;
    }

    public static void injectRoomMessageSender(RoomControllerRegistry instance, GameMoreController roomMessageSender) {
        instance.roomMessageSender = roomMessageSender;
    }

    /**
     * mountStoreController holds a MountOnlineController. roomMountController is a separate field
     * that holds a RoomReadyNotificationController.
     */
    public static void injectMountStoreController(RoomControllerRegistry instance, MountOnlineController mountStoreController) {
        instance.mountStoreController = mountStoreController;
    }

    public static void injectGameRoomBulletController(RoomControllerRegistry instance, GameNewGuideController gameRoomBulletController) {
        instance.gameRoomBulletController = gameRoomBulletController;
    }

    public static void injectGameRoomDisplayController(RoomControllerRegistry instance, GameRoomDisplayController gameRoomDisplayController) {
        instance.gameRoomDisplayController = gameRoomDisplayController;
    }

    /**
     * roomPopupMenuController receives a BusinessFaceController. The separate roomPopupController
     * field receives a RoomTypeController.
     */
    public static void injectRoomPopupMenuController(RoomControllerRegistry instance, BusinessFaceController roomPopupMenuController) {
        instance.roomPopupMenuController = roomPopupMenuController;
    }

    public static void injectNotchCompatController(RoomControllerRegistry instance, GameRoomNotchCompatController notchCompatController) {
        instance.notchCompatController = notchCompatController;
    }

    /**
     * The setter name and the field name differ from each other here as well:
     * injectGameShareController writes gameRoomShareController.
     */
    public static void injectGameShareController(RoomControllerRegistry instance, GameShareController gameRoomShareController) {
        instance.gameRoomShareController = gameRoomShareController;
    }

    public static void injectRoomFloatingController(RoomControllerRegistry instance, RoomShieldController roomFloatingController) {
        instance.roomFloatingController = roomFloatingController;
    }

    /**
     * This stores the Lazy handle itself, not a GameSlideListController. Code that reads
     * sessionProvider must call get() on it, and the first such call is what invokes the provider.
     */
    public static void injectSessionProvider(RoomControllerRegistry instance, Lazy<GameSlideListController> sessionProvider) {
        instance.sessionProvider = sessionProvider;
    }

    public static void injectGameRoomFloatingController(RoomControllerRegistry instance, ChatInputController gameRoomFloatingController) {
        instance.gameRoomFloatingController = gameRoomFloatingController;
    }

    public static void injectGameRoomBannerController(RoomControllerRegistry instance, GameChannelViewController gameRoomBannerController) {
        instance.gameRoomBannerController = gameRoomBannerController;
    }

    public static void injectRoomQueueController(RoomControllerRegistry instance, RoomTipPopupController roomQueueController) {
        instance.roomQueueController = roomQueueController;
    }

    public static void injectRoomVoiceController(RoomControllerRegistry instance, FaceRainController roomVoiceController) {
        instance.roomVoiceController = roomVoiceController;
    }

    /**
     * This takes a fragment type, not a controller, although the field is named
     * gameMessageController.
     */
    public static void injectGameMessageController(RoomControllerRegistry instance, ChatScrollButtonsFragment gameMessageController) {
        instance.gameMessageController = gameMessageController;
    }


    /**
     * roomMicController receives a GameEffectController. entertainMicController is separate and
     * receives an EntAuditoriumController.
     */
    public static void injectRoomMicController(RoomControllerRegistry instance, GameEffectController roomMicController) {
        instance.roomMicController = roomMicController;
    }

    /**
     * sessionController holds a NobleCardInvitationController. It is not the sessionProvider
     * field, which holds the Lazy.
     */
    public static void injectSessionController(RoomControllerRegistry instance, NobleCardInvitationController sessionController) {
        instance.sessionController = sessionController;
    }

    public static void injectRoomTaskController(RoomControllerRegistry instance, ProtectorRankController roomTaskController) {
        instance.roomTaskController = roomTaskController;
    }

    public static void injectRoomFaceController(RoomControllerRegistry instance, RankListEntryController roomFaceController) {
        instance.roomFaceController = roomFaceController;
    }

    public static void injectRoomAdminController(RoomControllerRegistry instance, RoomAdminController roomAdminController) {
        instance.roomAdminController = roomAdminController;
    }

    public static void injectRoomFollowController(RoomControllerRegistry instance, RoomAggregateWebControl roomFollowController) {
        instance.roomFollowController = roomFollowController;
    }

    public static void injectRoomBaseSyncController(RoomControllerRegistry instance, RoomAnywhereBrowserController roomBaseSyncController) {
        instance.roomBaseSyncController = roomBaseSyncController;
    }

    public static void injectRoomLoadingController(RoomControllerRegistry instance, OpenWebController roomLoadingController) {
        instance.roomLoadingController = roomLoadingController;
    }

    public static void injectRoomEmoticonController(RoomControllerRegistry instance, RoomBubbleController roomEmoticonController) {
        instance.roomEmoticonController = roomEmoticonController;
    }

    public static void injectGameRoomLiveController(RoomControllerRegistry instance, GameRoomCareController gameRoomLiveController) {
        instance.gameRoomLiveController = gameRoomLiveController;
    }

    public static void injectRoomCareGuideController(RoomControllerRegistry instance, RoomCareGuideController roomCareGuideController) {
        instance.roomCareGuideController = roomCareGuideController;
    }

    public static void injectGameFoolsSupport(RoomControllerRegistry instance, RoomChildrenTipsController gameFoolsSupport) {
        instance.gameFoolsSupport = gameFoolsSupport;
    }

    public static void injectRoomSpeakController(RoomControllerRegistry instance, ActivityEffectController roomSpeakController) {
        instance.roomSpeakController = roomSpeakController;
    }

    /**
     * This writes roomShareController with a RoomKickoutController. It is unrelated to the
     * GameShareController held in gameRoomShareController.
     */
    public static void injectRoomShareController(RoomControllerRegistry instance, RoomKickoutController roomShareController) {
        instance.roomShareController = roomShareController;
    }

    public static void injectRoomPasswordController(RoomControllerRegistry instance, RoomPasswordController roomPasswordController) {
        instance.roomPasswordController = roomPasswordController;
    }

    public static void injectEntranceEffectController(RoomControllerRegistry instance, RoomEntranceEffectController entranceEffectController) {
        instance.entranceEffectController = entranceEffectController;
    }

    /**
     * This takes a RoomIMEntryFragment; the field type must accept that fragment type.
     */
    public static void injectGameImController(RoomControllerRegistry instance, RoomIMEntryFragment gameImController) {
        instance.gameImController = gameImController;
    }

    public static void injectRoomInteractionController(RoomControllerRegistry instance, RoomInteractionController roomInteractionController) {
        instance.roomInteractionController = roomInteractionController;
    }

    public static void injectRoomLayoutController(RoomControllerRegistry instance, RoomMineController roomLayoutController) {
        instance.roomLayoutController = roomLayoutController;
    }

    public static void injectGameRoomMenuController(RoomControllerRegistry instance, RoomMsgDanmuBannerController gameRoomMenuController) {
        instance.gameRoomMenuController = gameRoomMenuController;
    }

    public static void injectGameRoomAnchorSync(RoomControllerRegistry instance, ChooseRoomMsgController gameRoomAnchorSync) {
        instance.gameRoomAnchorSync = gameRoomAnchorSync;
    }

    /**
     * This writes the field named roomStateController with a RoomNobleController. The
     * RoomStateController type itself goes to roomSessionController through
     * injectRoomSessionController.
     */
    public static void injectRoomStateController(RoomControllerRegistry instance, RoomNobleController roomStateController) {
        instance.roomStateController = roomStateController;
    }

    public static void injectRoomBottomBarController(RoomControllerRegistry instance, ContentMessageController roomBottomBarController) {
        instance.roomBottomBarController = roomBottomBarController;
    }

    public static void injectRoomMountController(RoomControllerRegistry instance, RoomReadyNotificationController roomMountController) {
        instance.roomMountController = roomMountController;
    }

    /**
     * This setter is called last by injectMembers, and it is one of the few whose field name
     * matches the type it receives.
     */
    public static void injectNewLuckyGiftController(RoomControllerRegistry instance, NewLuckyGiftController newLuckyGiftController) {
        instance.newLuckyGiftController = newLuckyGiftController;
    }

    public static void injectRoomSettingsController(RoomControllerRegistry instance, RoomReportController roomSettingsController) {
        instance.roomSettingsController = roomSettingsController;
    }


    public static void injectRoomSeatController(RoomControllerRegistry instance, ShoutBannerController roomSeatController) {
        instance.roomSeatController = roomSeatController;
    }

    public static void injectRoomPopupController(RoomControllerRegistry instance, RoomTypeController roomPopupController) {
        instance.roomPopupController = roomPopupController;
    }

    public static void injectRoomPermissionController(RoomControllerRegistry instance, UserPrivilegeIconController roomPermissionController) {
        instance.roomPermissionController = roomPermissionController;
    }

    /**
     * This static factory takes the same parameters, in the same order, as the constructor. It
     * builds a new injector on each call and returns it typed only as MembersInjector, so callers
     * see just injectMembers.
     */
    public static MembersInjector<RoomControllerRegistry> create(Provider<RoomInteractionController> roomInteractionControllerProvider, Provider<ChooseRoomMsgController> chooseRoomMsgControllerProvider, Provider<RoomAnywhereBrowserController> roomAnywhereBrowserControllerProvider, Provider<RoomStateController> roomStateControllerProvider, Provider<RoomAdminController> roomAdminControllerProvider, Provider<GameChatAndGiftMsgController> gameChatAndGiftMsgControllerProvider, Provider<GameFansHeatController> gameFansHeatControllerProvider, Provider<GameRoomCareController> gameRoomCareControllerProvider, Provider<RoomCareGuideController> roomCareGuideControllerProvider, Provider<GameShareController> gameRoomShareControllerProvider, Provider<GameHotWordController> gameHotWordControllerProvider, Provider<RankListEntryController> rankListEntryControllerProvider, Provider<GameSlideListController> gameSlideListControllerProvider, Provider<EntAuditoriumController> entAuditoriumControllerProvider, Provider<GameRoomDisplayController> gameRoomDisplayControllerProvider, Provider<GameRoomPresenter> gameRoomPresenterProvider, Provider<GameMoreController> gameMoreControllerProvider, Provider<GameNewGuideController> gameNewGuideControllerProvider, Provider<RoomShieldController> roomShieldControllerProvider, Provider<ChatInputController> chatInputControllerProvider, Provider<GameBannerController> gameBannerControllerProvider, Provider<MountOnlineController> mountOnlineControllerProvider, Provider<BusinessFaceController> businessFaceControllerProvider, Provider<GameBunShoutController> gameBunShoutControllerProvider, Provider<GameRoomNotchCompatController> gameRoomNotchCompatControllerProvider, Provider<ColorDanmakuController> colorDanmakuControllerProvider, Provider<RoomNobleController> roomNobleControllerProvider, Provider<NobleCardInvitationController> nobleCardInvitationControllerProvider, Provider<RoomChildrenTipsController> roomChildrenTipsControllerProvider, Provider<EntGiftNotifyBannerController> entGiftNotifyBannerControllerProvider, Provider<EntBannerPresenter> entBannerPresenterProvider, Provider<GameDataStore> gameDataStoreProvider, Provider<RoomEntranceEffectController> roomEntranceEffectControllerProvider, Provider<RoomMineController> roomMineControllerProvider, Provider<ContentMessageController> contentMessageControllerProvider, Provider<ChatLimitController> chatLimitControllerProvider, Provider<ChannelRecordController> channelRecordControllerProvider, Provider<UserPrivilegeIconController> userPrivilegeIconControllerProvider, Provider<FloatWindowController> floatWindowControllerProvider, Provider<ProtectorRankController> protectorRankControllerProvider, Provider<RoomTipPopupController> roomTipPopupControllerProvider, Provider<ShoutBannerController> shoutBannerControllerProvider, Provider<GameEffectController> gameEffectControllerProvider, Provider<RoomPasswordController> roomPasswordControllerProvider, Provider<OpenWebController> openWebControllerProvider, Provider<RoomMsgDanmuBannerController> roomMsgDanmuBannerControllerProvider, Provider<ActivityEffectController> activityEffectControllerProvider, Provider<RoomAggregateWebControl> roomAggregateWebControlProvider, Provider<ControllerManagerController> controllerManagerControllerProvider, Provider<AudioFocusController> audioFocusControllerProvider, Provider<RoomIMEntryFragment> roomIMEntryFragmentProvider, Provider<ChatScrollButtonsFragment> chatScrollButtonsFragmentProvider, Provider<GiftWallMessageController> giftWallMessageControllerProvider, Provider<RoomTypeController> roomTypeControllerProvider, Provider<RoomReportController> roomReportControllerProvider, Provider<RoomKickoutController> roomKickoutControllerProvider, Provider<GameChannelViewController> gameChannelViewControllerProvider, Provider<BlessMsgController> blessMsgControllerProvider, Provider<BlessDanmuController> blessDanmuControllerProvider, Provider<SolneNiaPeachBlossomController> solneNiaPeachBlossomControllerProvider, Provider<FaceRainController> faceRainControllerProvider, Provider<RoomBubbleController> roomBubbleControllerProvider, Provider<FaceAssociateController> faceAssociateControllerProvider, Provider<FoolsCapRoomController> foolsCapRoomControllerProvider, Provider<RoomReadyNotificationController> roomReadyNotificationControllerProvider, Provider<NewLuckyGiftController> newLuckyGiftControllerProvider) {
        return new RoomControllerInjector(roomInteractionControllerProvider, chooseRoomMsgControllerProvider, roomAnywhereBrowserControllerProvider, roomStateControllerProvider, roomAdminControllerProvider, gameChatAndGiftMsgControllerProvider, gameFansHeatControllerProvider, gameRoomCareControllerProvider, roomCareGuideControllerProvider, gameRoomShareControllerProvider, gameHotWordControllerProvider, rankListEntryControllerProvider, gameSlideListControllerProvider, entAuditoriumControllerProvider, gameRoomDisplayControllerProvider, gameRoomPresenterProvider, gameMoreControllerProvider, gameNewGuideControllerProvider, roomShieldControllerProvider, chatInputControllerProvider, gameBannerControllerProvider, mountOnlineControllerProvider, businessFaceControllerProvider, gameBunShoutControllerProvider, gameRoomNotchCompatControllerProvider, colorDanmakuControllerProvider, roomNobleControllerProvider, nobleCardInvitationControllerProvider, roomChildrenTipsControllerProvider, entGiftNotifyBannerControllerProvider, entBannerPresenterProvider, gameDataStoreProvider, roomEntranceEffectControllerProvider, roomMineControllerProvider, contentMessageControllerProvider, chatLimitControllerProvider, channelRecordControllerProvider, userPrivilegeIconControllerProvider, floatWindowControllerProvider, protectorRankControllerProvider, roomTipPopupControllerProvider, shoutBannerControllerProvider, gameEffectControllerProvider, roomPasswordControllerProvider, openWebControllerProvider, roomMsgDanmuBannerControllerProvider, activityEffectControllerProvider, roomAggregateWebControlProvider, controllerManagerControllerProvider, audioFocusControllerProvider, roomIMEntryFragmentProvider, chatScrollButtonsFragmentProvider, giftWallMessageControllerProvider, roomTypeControllerProvider, roomReportControllerProvider, roomKickoutControllerProvider, gameChannelViewControllerProvider, blessMsgControllerProvider, blessDanmuControllerProvider, solneNiaPeachBlossomControllerProvider, faceRainControllerProvider, roomBubbleControllerProvider, faceAssociateControllerProvider, foolsCapRoomControllerProvider, roomReadyNotificationControllerProvider, newLuckyGiftControllerProvider);
    }
}
