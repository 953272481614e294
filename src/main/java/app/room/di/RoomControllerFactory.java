/*
 * Builds a RoomControllerRegistry by pulling one object from each of many providers and handing
 * each to a RoomControllerInjector setter on a fresh registry. The create method and the
 * constructor only store providers; nothing is resolved until get() runs. Each get() call makes a
 * new registry and calls get() on every provider except roomSession. roomSession is wrapped with
 * DoubleCheck.lazy and passed both to the registry's constructor and to injectSessionProvider, so
 * the registry can defer that lookup. createFromSession is a separate path that builds a registry
 * from a caller-supplied Lazy, with no setter calls.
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
import app.bless.BlessDanmuController;
import app.bless.BlessMsgController;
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
import app.game.hotword.GameHotWordController;
import app.inject.factory.RoomBubbleController;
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
import dagger.internal.DoubleCheck;
import factory.Factory;
import gamedata.GameDataStore;
import dagger.Lazy;
import provider.Provider;
import room.message.di.ChooseRoomMsgController;

/**
 * Holds only final provider references and no other state, so one instance can produce any number
 * of registries; every get() call builds and fills a new registry from the providers' current
 * results.
 */
public final class RoomControllerFactory implements Factory<RoomControllerRegistry> {
    /**
     * Each provider field feeds exactly one RoomControllerInjector call in get(). Fields are
     * paired with injector methods by position in get(), not by matching names, so the generic
     * type argument is the only sure guide to what a field supplies. Adding a provider means
     * touching the field list, the constructor, create and get() together.
     */
    private final Provider<RoomInteractionController> interactionController;
    private final Provider<ChooseRoomMsgController> giftBoard;
    private final Provider<RoomAnywhereBrowserController> userProfile;
    private final Provider<RoomStateController> roomState;
    private final Provider<RoomAdminController> adminController;
    private final Provider<GameChatAndGiftMsgController> gameRoomCore;
    private final Provider<GameFansHeatController> gameRoomPanel;
    private final Provider<GameRoomCareController> gameRoomTimer;
    private final Provider<RoomCareGuideController> careGuideController;
    private final Provider<GameShareController> gameRoomBanner;
    /**
     * seatManager supplies a GameHotWordController, which get() passes to
     * injectRoomStreamController; the field name does not match either the type or the setter.
     */
    private final Provider<GameHotWordController> seatManager;
    private final Provider<RankListEntryController> beldaLin;
    private final Provider<EntAuditoriumController> entertainRoomCore;
    private final Provider<GameRoomDisplayController> voiceChannel;
    private final Provider<GameRoomPresenter> gameRoomAudio;
    private final Provider<GameMoreController> microphone;
    private final Provider<GameNewGuideController> gameRoomChat;
    private final Provider<RoomShieldController> shieldController;
    private final Provider<ChatInputController> chatRoster;
    private final Provider<GameBannerController> gameRoomGift;
    private final Provider<MountOnlineController> mountStore;
    private final Provider<BusinessFaceController> liveStream;
    private final Provider<GameBunShoutController> bunShoutController;
    private final Provider<GameRoomNotchCompatController> notchCompatController;
    private final Provider<ColorDanmakuController> roomMessageController;
    private final Provider<RoomNobleController> roomTopBar;
    private final Provider<NobleCardInvitationController> roomPlayer;
    private final Provider<RoomChildrenTipsController> gameRoomRank;
    private final Provider<EntGiftNotifyBannerController> entertainRoomSeat;
    private final Provider<EntBannerPresenter> entertainBanner;
    /**
     * emoticonPanel supplies a GameDataStore rather than a controller; get() hands it to
     * injectMediaController like the other entries.
     */
    private final Provider<GameDataStore> emoticonPanel;
    private final Provider<RoomEntranceEffectController> entranceEffectController;
    private final Provider<RoomMineController> roomOverlay;
    private final Provider<ContentMessageController> roomLayout;
    private final Provider<ChatLimitController> roomBottomBar;
    private final Provider<ChannelRecordController> roomInput;
    private final Provider<UserPrivilegeIconController> roomSettings;
    private final Provider<FloatWindowController> roomHeader;
    private final Provider<ProtectorRankController> roomFooter;
    private final Provider<RoomTipPopupController> roomCountdown;
    private final Provider<ShoutBannerController> roomTitle;
    private final Provider<GameEffectController> roomSidebar;
    private final Provider<RoomPasswordController> roomPasswordController;
    private final Provider<OpenWebController> roomFloating;
    private final Provider<RoomMsgDanmuBannerController> gameRoomScore;
    private final Provider<ActivityEffectController> roomCardList;
    private final Provider<RoomAggregateWebControl> roomBadge;
    private final Provider<ControllerManagerController> roomPopup;
    private final Provider<AudioFocusController> roomToast;
    private final Provider<RoomIMEntryFragment> gameImController;
    private final Provider<ChatScrollButtonsFragment> gameMessageController;
    private final Provider<GiftWallMessageController> roomEmoji;
    private final Provider<RoomTypeController> roomVoteController;
    private final Provider<RoomReportController> roomStatus;
    private final Provider<RoomKickoutController> roomBroadcast;
    private final Provider<GameChannelViewController> gameRoomEvents;
    private final Provider<BlessMsgController> gameQuavoNo;
    private final Provider<BlessDanmuController> gameRoomRes;
    private final Provider<SolneNiaPeachBlossomController> peachBlossomGame;
    private final Provider<FaceRainController> roomLottery;
    private final Provider<RoomBubbleController> roomRedPacket;
    private final Provider<FaceAssociateController> gameFaceController;
    private final Provider<FoolsCapRoomController> foolsGame;
    private final Provider<RoomReadyNotificationController> roomExtras;
    private final Provider<NewLuckyGiftController> newLuckyGift;
    /**
     * roomSession is declared last but is the first parameter of both the constructor and create.
     * Unlike the other providers, get() never calls it directly; it only wraps it with
     * DoubleCheck.lazy, so a GameSlideListController is obtained only when something calls get()
     * on the resulting Lazy.
     */
    private final Provider<GameSlideListController> roomSession;

    /**
     * Stores each argument in the field of the same name and does nothing else: no provider is
     * called and nothing is checked for null. A null provider is only noticed later, when get()
     * uses it. Because all parameters are Provider types with different type arguments, a swapped
     * argument in a caller fails to compile rather than mixing up controllers.
     */
    public RoomControllerFactory(Provider<GameSlideListController> roomSession, Provider<RoomInteractionController> interactionController, Provider<ChooseRoomMsgController> giftBoard, Provider<RoomAnywhereBrowserController> userProfile, Provider<RoomStateController> roomState, Provider<RoomAdminController> adminController, Provider<GameChatAndGiftMsgController> gameRoomCore, Provider<GameFansHeatController> gameRoomPanel, Provider<GameRoomCareController> gameRoomTimer, Provider<RoomCareGuideController> careGuideController, Provider<GameShareController> gameRoomBanner, Provider<GameHotWordController> seatManager, Provider<RankListEntryController> beldaLin, Provider<EntAuditoriumController> entertainRoomCore, Provider<GameRoomDisplayController> voiceChannel, Provider<GameRoomPresenter> gameRoomAudio, Provider<GameMoreController> microphone, Provider<GameNewGuideController> gameRoomChat, Provider<RoomShieldController> shieldController, Provider<ChatInputController> chatRoster, Provider<GameBannerController> gameRoomGift, Provider<MountOnlineController> mountStore, Provider<BusinessFaceController> liveStream, Provider<GameBunShoutController> bunShoutController, Provider<GameRoomNotchCompatController> notchCompatController, Provider<ColorDanmakuController> roomMessageController, Provider<RoomNobleController> roomTopBar, Provider<NobleCardInvitationController> roomPlayer, Provider<RoomChildrenTipsController> gameRoomRank, Provider<EntGiftNotifyBannerController> entertainRoomSeat, Provider<EntBannerPresenter> entertainBanner, Provider<GameDataStore> emoticonPanel, Provider<RoomEntranceEffectController> entranceEffectController, Provider<RoomMineController> roomOverlay, Provider<ContentMessageController> roomLayout, Provider<ChatLimitController> roomBottomBar, Provider<ChannelRecordController> roomInput, Provider<UserPrivilegeIconController> roomSettings, Provider<FloatWindowController> roomHeader, Provider<ProtectorRankController> roomFooter, Provider<RoomTipPopupController> roomCountdown, Provider<ShoutBannerController> roomTitle, Provider<GameEffectController> roomSidebar, Provider<RoomPasswordController> roomPasswordController, Provider<OpenWebController> roomFloating, Provider<RoomMsgDanmuBannerController> gameRoomScore, Provider<ActivityEffectController> roomCardList, Provider<RoomAggregateWebControl> roomBadge, Provider<ControllerManagerController> roomPopup, Provider<AudioFocusController> roomToast, Provider<RoomIMEntryFragment> gameImController, Provider<ChatScrollButtonsFragment> gameMessageController, Provider<GiftWallMessageController> roomEmoji, Provider<RoomTypeController> roomVoteController, Provider<RoomReportController> roomStatus, Provider<RoomKickoutController> roomBroadcast, Provider<GameChannelViewController> gameRoomEvents, Provider<BlessMsgController> gameQuavoNo, Provider<BlessDanmuController> gameRoomRes, Provider<SolneNiaPeachBlossomController> peachBlossomGame, Provider<FaceRainController> roomLottery, Provider<RoomBubbleController> roomRedPacket, Provider<FaceAssociateController> gameFaceController, Provider<FoolsCapRoomController> foolsGame, Provider<RoomReadyNotificationController> roomExtras, Provider<NewLuckyGiftController> newLuckyGift) {
        // roomSession is assigned first here only because it is the first parameter; assignment
        // order has no effect, since no field is read until get().
        this.roomSession = roomSession;
        this.interactionController = interactionController;
        this.giftBoard = giftBoard;
        this.userProfile = userProfile;
        this.roomState = roomState;
        this.adminController = adminController;
        this.gameRoomCore = gameRoomCore;
        this.gameRoomPanel = gameRoomPanel;
        this.gameRoomTimer = gameRoomTimer;
        this.careGuideController = careGuideController;
        this.gameRoomBanner = gameRoomBanner;
        this.seatManager = seatManager;
        this.beldaLin = beldaLin;
        this.entertainRoomCore = entertainRoomCore;
        this.voiceChannel = voiceChannel;
        this.gameRoomAudio = gameRoomAudio;
        this.microphone = microphone;
        this.gameRoomChat = gameRoomChat;
        this.shieldController = shieldController;
        this.chatRoster = chatRoster;
        this.gameRoomGift = gameRoomGift;
        this.mountStore = mountStore;
        this.liveStream = liveStream;
        this.bunShoutController = bunShoutController;
        this.notchCompatController = notchCompatController;
        this.roomMessageController = roomMessageController;
        this.roomTopBar = roomTopBar;
        this.roomPlayer = roomPlayer;
        this.gameRoomRank = gameRoomRank;
        this.entertainRoomSeat = entertainRoomSeat;
        this.entertainBanner = entertainBanner;
        this.emoticonPanel = emoticonPanel;
        this.entranceEffectController = entranceEffectController;
        this.roomOverlay = roomOverlay;
        this.roomLayout = roomLayout;
        this.roomBottomBar = roomBottomBar;
        this.roomInput = roomInput;
        this.roomSettings = roomSettings;
        this.roomHeader = roomHeader;
        this.roomFooter = roomFooter;
        this.roomCountdown = roomCountdown;
        this.roomTitle = roomTitle;
        this.roomSidebar = roomSidebar;
        this.roomPasswordController = roomPasswordController;
        this.roomFloating = roomFloating;
        this.gameRoomScore = gameRoomScore;
        this.roomCardList = roomCardList;
        this.roomBadge = roomBadge;
        this.roomPopup = roomPopup;
        this.roomToast = roomToast;
        this.gameImController = gameImController;
        this.gameMessageController = gameMessageController;
        this.roomEmoji = roomEmoji;
        this.roomVoteController = roomVoteController;
        this.roomStatus = roomStatus;
        this.roomBroadcast = roomBroadcast;
        this.gameRoomEvents = gameRoomEvents;
        this.gameQuavoNo = gameQuavoNo;
        this.gameRoomRes = gameRoomRes;
        this.peachBlossomGame = peachBlossomGame;
        this.roomLottery = roomLottery;
        this.roomRedPacket = roomRedPacket;
        this.gameFaceController = gameFaceController;
        this.foolsGame = foolsGame;
        this.roomExtras = roomExtras;
        this.newLuckyGift = newLuckyGift;
    }

    /**
     * Static entry point that takes the same arguments in the same order as the constructor and
     * forwards them unchanged. It exists so callers can build the factory without the new keyword;
     * it adds no checks or caching, and each call returns a separate factory.
     */
    public static RoomControllerFactory create(Provider<GameSlideListController> roomSession, Provider<RoomInteractionController> interactionController, Provider<ChooseRoomMsgController> giftBoard, Provider<RoomAnywhereBrowserController> userProfile, Provider<RoomStateController> roomState, Provider<RoomAdminController> adminController, Provider<GameChatAndGiftMsgController> gameRoomCore, Provider<GameFansHeatController> gameRoomPanel, Provider<GameRoomCareController> gameRoomTimer, Provider<RoomCareGuideController> careGuideController, Provider<GameShareController> gameRoomBanner, Provider<GameHotWordController> seatManager, Provider<RankListEntryController> beldaLin, Provider<EntAuditoriumController> entertainRoomCore, Provider<GameRoomDisplayController> voiceChannel, Provider<GameRoomPresenter> gameRoomAudio, Provider<GameMoreController> microphone, Provider<GameNewGuideController> gameRoomChat, Provider<RoomShieldController> shieldController, Provider<ChatInputController> chatRoster, Provider<GameBannerController> gameRoomGift, Provider<MountOnlineController> mountStore, Provider<BusinessFaceController> liveStream, Provider<GameBunShoutController> bunShoutController, Provider<GameRoomNotchCompatController> notchCompatController, Provider<ColorDanmakuController> roomMessageController, Provider<RoomNobleController> roomTopBar, Provider<NobleCardInvitationController> roomPlayer, Provider<RoomChildrenTipsController> gameRoomRank, Provider<EntGiftNotifyBannerController> entertainRoomSeat, Provider<EntBannerPresenter> entertainBanner, Provider<GameDataStore> emoticonPanel, Provider<RoomEntranceEffectController> entranceEffectController, Provider<RoomMineController> roomOverlay, Provider<ContentMessageController> roomLayout, Provider<ChatLimitController> roomBottomBar, Provider<ChannelRecordController> roomInput, Provider<UserPrivilegeIconController> roomSettings, Provider<FloatWindowController> roomHeader, Provider<ProtectorRankController> roomFooter, Provider<RoomTipPopupController> roomCountdown, Provider<ShoutBannerController> roomTitle, Provider<GameEffectController> roomSidebar, Provider<RoomPasswordController> roomPasswordController, Provider<OpenWebController> roomFloating, Provider<RoomMsgDanmuBannerController> gameRoomScore, Provider<ActivityEffectController> roomCardList, Provider<RoomAggregateWebControl> roomBadge, Provider<ControllerManagerController> roomPopup, Provider<AudioFocusController> roomToast, Provider<RoomIMEntryFragment> gameImController, Provider<ChatScrollButtonsFragment> gameMessageController, Provider<GiftWallMessageController> roomEmoji, Provider<RoomTypeController> roomVoteController, Provider<RoomReportController> roomStatus, Provider<RoomKickoutController> roomBroadcast, Provider<GameChannelViewController> gameRoomEvents, Provider<BlessMsgController> gameQuavoNo, Provider<BlessDanmuController> gameRoomRes, Provider<SolneNiaPeachBlossomController> peachBlossomGame, Provider<FaceRainController> roomLottery, Provider<RoomBubbleController> roomRedPacket, Provider<FaceAssociateController> gameFaceController, Provider<FoolsCapRoomController> foolsGame, Provider<RoomReadyNotificationController> roomExtras, Provider<NewLuckyGiftController> newLuckyGift) {
        // The argument order here must match the constructor's parameter order exactly; since
        // every parameter has a distinct type argument, a mismatch shows up as a compile error.
        return new RoomControllerFactory(roomSession, interactionController, giftBoard, userProfile, roomState, adminController, gameRoomCore, gameRoomPanel, gameRoomTimer, careGuideController, gameRoomBanner, seatManager, beldaLin, entertainRoomCore, voiceChannel, gameRoomAudio, microphone, gameRoomChat, shieldController, chatRoster, gameRoomGift, mountStore, liveStream, bunShoutController, notchCompatController, roomMessageController, roomTopBar, roomPlayer, gameRoomRank, entertainRoomSeat, entertainBanner, emoticonPanel, entranceEffectController, roomOverlay, roomLayout, roomBottomBar, roomInput, roomSettings, roomHeader, roomFooter, roomCountdown, roomTitle, roomSidebar, roomPasswordController, roomFloating, gameRoomScore, roomCardList, roomBadge, roomPopup, roomToast, gameImController, gameMessageController, roomEmoji, roomVoteController, roomStatus, roomBroadcast, gameRoomEvents, gameQuavoNo, gameRoomRes, peachBlossomGame, roomLottery, roomRedPacket, gameFaceController, foolsGame, roomExtras, newLuckyGift);
    }

    /**
     * Builds a registry from an Lazy alone. Unlike get(), no RoomControllerInjector
     * setter runs here, so the registry holds only what its constructor receives. Every injected
     * member stays as the constructor leaves it.
     */
    public static RoomControllerRegistry createFromSession(Lazy<GameSlideListController> injectProvider) {
        // The Lazy is passed to the constructor as given; it is not wrapped in DoubleCheck, so
        // whether the session lookup is cached depends entirely on the Lazy the caller supplies.
        return new RoomControllerRegistry(injectProvider);
    }

    /**
     * Each call builds a separate registry: a new RoomControllerRegistry, then one setter call per
     * provider in a fixed order, then the return. Every provider other than roomSession has get()
     * called exactly once per call here, eagerly and in this order. If any provider or setter
     * throws, the exception propagates and the partly filled registry is dropped, since it is only
     * returned after the last setter.
     */
    @Override
    public RoomControllerRegistry get() {
        // The constructor gets a DoubleCheck.lazy wrapper around roomSession instead of a resolved
        // value, so building the registry does not itself require a GameSlideListController.
        RoomControllerRegistry registry = new RoomControllerRegistry(DoubleCheck.lazy(this.roomSession));
        // From here on each line resolves one provider and passes the result straight to its
        // setter; the setter names and the provider field names often differ, so follow the
        // field's type argument, not its name, when tracing what a setter receives.
        RoomControllerInjector.injectRoomInteractionController(registry, this.interactionController.get());
        // giftBoard supplies a ChooseRoomMsgController, which goes to injectGameRoomAnchorSync.
        RoomControllerInjector.injectGameRoomAnchorSync(registry, this.giftBoard.get());
        RoomControllerInjector.injectRoomBaseSyncController(registry, this.userProfile.get());
        RoomControllerInjector.injectRoomSessionController(registry, this.roomState.get());
        RoomControllerInjector.injectRoomAdminController(registry, this.adminController.get());
        RoomControllerInjector.injectRoomMessageController(registry, this.gameRoomCore.get());
        RoomControllerInjector.injectGameRoomEventController(registry, this.gameRoomPanel.get());
        RoomControllerInjector.injectGameRoomLiveController(registry, this.gameRoomTimer.get());
        RoomControllerInjector.injectRoomCareGuideController(registry, this.careGuideController.get());
        RoomControllerInjector.injectGameShareController(registry, this.gameRoomBanner.get());
        RoomControllerInjector.injectRoomStreamController(registry, this.seatManager.get());
        RoomControllerInjector.injectRoomFaceController(registry, this.beldaLin.get());
        // This is a second, separate DoubleCheck.lazy call on roomSession, not the Lazy given to
        // the constructor. The registry therefore holds two wrappers around the same provider, and
        // each resolves it on its own first get(). Reusing one local Lazy for both would change
        // how many times roomSession.get() can run, so keep this in mind before merging them.
        RoomControllerInjector.injectSessionProvider(registry, DoubleCheck.lazy(this.roomSession));
        RoomControllerInjector.injectEntertainMicController(registry, this.entertainRoomCore.get());
        RoomControllerInjector.injectGameRoomDisplayController(registry, this.voiceChannel.get());
        RoomControllerInjector.injectGameLoveController(registry, this.gameRoomAudio.get());
        RoomControllerInjector.injectRoomMessageSender(registry, this.microphone.get());
        RoomControllerInjector.injectGameRoomBulletController(registry, this.gameRoomChat.get());
        // shieldController supplies a RoomShieldController, handed to
        // injectRoomFloatingController; the next line passes chatRoster's ChatInputController to
        // the similarly named injectGameRoomFloatingController, so keep these two apart when
        // editing.
        RoomControllerInjector.injectRoomFloatingController(registry, this.shieldController.get());
        RoomControllerInjector.injectGameRoomFloatingController(registry, this.chatRoster.get());
        RoomControllerInjector.injectGameHeadController(registry, this.gameRoomGift.get());
        RoomControllerInjector.injectMountStoreController(registry, this.mountStore.get());
        RoomControllerInjector.injectRoomPopupMenuController(registry, this.liveStream.get());
        RoomControllerInjector.injectGameBunShoutController(registry, this.bunShoutController.get());
        RoomControllerInjector.injectNotchCompatController(registry, this.notchCompatController.get());
        // roomMessageController supplies a ColorDanmakuController for injectRoomBaseController,
        // while the RoomStateController lives in roomState and goes to injectRoomSessionController
        // above; injectRoomStateController on the next line receives roomTopBar's
        // RoomNobleController instead.
        RoomControllerInjector.injectRoomBaseController(registry, this.roomMessageController.get());
        RoomControllerInjector.injectRoomStateController(registry, this.roomTopBar.get());
        RoomControllerInjector.injectSessionController(registry, this.roomPlayer.get());
        RoomControllerInjector.injectGameFoolsSupport(registry, this.gameRoomRank.get());
        RoomControllerInjector.injectGarveVelModeController(registry, this.entertainRoomSeat.get());
        RoomControllerInjector.injectEntBannerController(registry, this.entertainBanner.get());
        // The GameDataStore from emoticonPanel is resolved here in the same eager pass as the
        // controllers, so it is obtained even if the registry never uses it.
        RoomControllerInjector.injectMediaController(registry, this.emoticonPanel.get());
        RoomControllerInjector.injectEntranceEffectController(registry, this.entranceEffectController.get());
        RoomControllerInjector.injectRoomLayoutController(registry, this.roomOverlay.get());
        RoomControllerInjector.injectRoomBottomBarController(registry, this.roomLayout.get());
        RoomControllerInjector.injectRoomBannerController(registry, this.roomBottomBar.get());
        RoomControllerInjector.injectRoomLiveController(registry, this.roomInput.get());
        RoomControllerInjector.injectRoomPermissionController(registry, this.roomSettings.get());
        RoomControllerInjector.injectRoomFloatController(registry, this.roomHeader.get());
        RoomControllerInjector.injectRoomTaskController(registry, this.roomFooter.get());
        RoomControllerInjector.injectRoomQueueController(registry, this.roomCountdown.get());
        RoomControllerInjector.injectRoomSeatController(registry, this.roomTitle.get());
        RoomControllerInjector.injectRoomMicController(registry, this.roomSidebar.get());
        RoomControllerInjector.injectRoomPasswordController(registry, this.roomPasswordController.get());
        RoomControllerInjector.injectRoomLoadingController(registry, this.roomFloating.get());
        RoomControllerInjector.injectGameRoomMenuController(registry, this.gameRoomScore.get());
        RoomControllerInjector.injectRoomSpeakController(registry, this.roomCardList.get());
        RoomControllerInjector.injectRoomFollowController(registry, this.roomBadge.get());
        RoomControllerInjector.injectControllerManagerController(registry, this.roomPopup.get());
        RoomControllerInjector.injectRoomRankController(registry, this.roomToast.get());
        // gameImController and gameMessageController supply RoomIMEntryFragment and
        // ChatScrollButtonsFragment objects; they are resolved and injected the same way as the
        // controller entries.
        RoomControllerInjector.injectGameImController(registry, this.gameImController.get());
        RoomControllerInjector.injectGameMessageController(registry, this.gameMessageController.get());
        RoomControllerInjector.injectRoomNoticeController(registry, this.roomEmoji.get());
        RoomControllerInjector.injectRoomPopupController(registry, this.roomVoteController.get());
        RoomControllerInjector.injectRoomSettingsController(registry, this.roomStatus.get());
        RoomControllerInjector.injectRoomShareController(registry, this.roomBroadcast.get());
        RoomControllerInjector.injectGameRoomBannerController(registry, this.gameRoomEvents.get());
        RoomControllerInjector.injectGameFloatController(registry, this.gameQuavoNo.get());
        RoomControllerInjector.injectGameTipController(registry, this.gameRoomRes.get());
        RoomControllerInjector.injectPeachBlossomController(registry, this.peachBlossomGame.get());
        RoomControllerInjector.injectRoomVoiceController(registry, this.roomLottery.get());
        // roomRedPacket supplies a RoomBubbleController, which is passed to
        // injectRoomEmoticonController.
        RoomControllerInjector.injectRoomEmoticonController(registry, this.roomRedPacket.get());
        RoomControllerInjector.injectGameFaceController(registry, this.gameFaceController.get());
        RoomControllerInjector.injectFoolsGameController(registry, this.foolsGame.get());
        RoomControllerInjector.injectRoomMountController(registry, this.roomExtras.get());
        // newLuckyGift is the last provider resolved; its setter runs only after all earlier
        // setters have finished without throwing.
        RoomControllerInjector.injectNewLuckyGiftController(registry, this.newLuckyGift.get());
        // The registry is returned only after every setter above has run, so a caller never sees
        // one whose injected members are partly unset by this method.
        return registry;
    }
}
