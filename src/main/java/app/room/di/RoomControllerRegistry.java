/*
 * Collects one injected instance of each room controller, presenter and fragment used by a room
 * page as public fields of a single object. Dagger builds it through the @Inject constructor and
 * then fills every @Inject field. Because it implements RoomHostData, it can serve as the T data
 * that ControllerMembersInjector passes to a RoomControllerManager together with the
 * ControllerRegistry. Other code reaches the controllers by reading these fields directly.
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
import com.netease.cc.dagger.scope.FragmentScope;
import dagger.Lazy;
import gamedata.GameDataStore;
import javax.inject.Inject;
import room.message.di.ChooseRoomMsgController;
import roomcontroller.RoomHostData;

/**
 * Scoped to the fragment component, so all code injected within one such component shares this
 * single registry and its field values.
 */
@FragmentScope
public class RoomControllerRegistry implements RoomHostData {

  /**
   * The fields are public because Dagger cannot inject private fields. Each one is set only after
   * the constructor has returned, so none of them can be read from inside the constructor.
   */
  @Inject
  public AudioFocusController roomRankController;

  @Inject
  public FoolsCapRoomController foolsGameController;

  @Inject
  public SolneNiaPeachBlossomController peachBlossomController;

  @Inject
  public BlessDanmuController gameTipController;

  @Inject
  public BlessMsgController gameFloatController;

  @Inject
  public GiftWallMessageController roomNoticeController;

  @Inject
  public ChatLimitController roomBannerController;

  /**
   * GameDataStore comes from the gamedata package rather than a controller package, but it is
   * exposed through this registry in the same way as the controllers.
   */
  @Inject
  public GameDataStore mediaController;

  @Inject
  public ColorDanmakuController roomBaseController;

  @Inject
  public ControllerManagerController controllerManagerController;

  @Inject
  public RoomStateController roomSessionController;

  @Inject
  public EntAuditoriumController entertainMicController;

  /**
   * Presenters such as EntBannerPresenter and GameRoomPresenter are injected exactly like
   * controllers; nothing in the registry treats them differently by type.
   */
  @Inject
  public EntBannerPresenter entBannerController;

  @Inject
  public EntGiftNotifyBannerController garveVelModeController;

  @Inject
  public ChannelRecordController roomLiveController;

  @Inject
  public FaceAssociateController gameFaceController;

  @Inject
  public FloatWindowController roomFloatController;

  @Inject
  public GameRoomPresenter gameLoveController;

  @Inject
  public GameBunShoutController gameBunShoutController;

  @Inject
  public GameBannerController gameHeadController;

  /**
   * Every field type here needs an injectable constructor or a binding in the component graph, or
   * Dagger fails at build time for the whole registry.
   */
  @Inject
  public GameChatAndGiftMsgController roomMessageController;

  @Inject
  public GameHotWordController roomStreamController;

  @Inject
  public GameFansHeatController gameRoomEventController;

  @Inject
  public GameMoreController roomMessageSender;

  @Inject
  public MountOnlineController mountStoreController;

  @Inject
  public GameNewGuideController gameRoomBulletController;

  @Inject
  public GameRoomDisplayController gameRoomDisplayController;

  @Inject
  public BusinessFaceController roomPopupMenuController;

  @Inject
  public GameRoomNotchCompatController notchCompatController;

  @Inject
  public GameShareController gameRoomShareController;

  @Inject
  public RoomShieldController roomFloatingController;

  /**
   * Held as Lazy, so the slide list controller is created on the first get() and later get() calls
   * on this same Lazy return that instance; readers must call get() instead of using the field as
   * a controller.
   */
  @Inject
  public Lazy<GameSlideListController> sessionProvider;

  @Inject
  public ChatInputController gameRoomFloatingController;

  @Inject
  public GameChannelViewController gameRoomBannerController;

  @Inject
  public RoomTipPopupController roomQueueController;

  @Inject
  public FaceRainController roomVoiceController;

  /**
   * Holds an injected ChatScrollButtonsFragment instance rather than a controller; the registry
   * keeps this reference, like the IM entry fragment further down, for as long as the registry
   * itself lives.
   */
  @Inject
  public ChatScrollButtonsFragment gameMessageController;

  @Inject
  public GameEffectController roomMicController;

  @Inject
  public NobleCardInvitationController sessionController;

  @Inject
  public ProtectorRankController roomTaskController;

  @Inject
  public RankListEntryController roomFaceController;

  @Inject
  public RoomAdminController roomAdminController;

  @Inject
  public RoomAggregateWebControl roomFollowController;

  @Inject
  public RoomAnywhereBrowserController roomBaseSyncController;

  @Inject
  public OpenWebController roomLoadingController;

  @Inject
  public RoomBubbleController roomEmoticonController;

  @Inject
  public GameRoomCareController gameRoomLiveController;

  @Inject
  public RoomCareGuideController roomCareGuideController;

  @Inject
  public RoomChildrenTipsController gameFoolsSupport;

  /**
   * Injected once per registry; if a controller's own binding is unscoped, each registry gets a
   * fresh instance of it.
   */
  @Inject
  public ActivityEffectController roomSpeakController;

  @Inject
  public RoomKickoutController roomShareController;

  @Inject
  public RoomPasswordController roomPasswordController;

  @Inject
  public RoomEntranceEffectController entranceEffectController;

  @Inject
  public RoomIMEntryFragment gameImController;

  @Inject
  public RoomInteractionController roomInteractionController;

  @Inject
  public RoomMineController roomLayoutController;

  @Inject
  public RoomMsgDanmuBannerController gameRoomMenuController;

  /**
   * ChooseRoomMsgController comes from the room.message.di package but is resolved in the same
   * graph as the rest.
   */
  @Inject
  public ChooseRoomMsgController gameRoomAnchorSync;

  @Inject
  public RoomNobleController roomStateController;

  @Inject
  public ContentMessageController roomBottomBarController;

  @Inject
  public RoomReadyNotificationController roomMountController;

  @Inject
  public NewLuckyGiftController newLuckyGiftController;

  @Inject
  public RoomReportController roomSettingsController;

  @Inject
  public ShoutBannerController roomSeatController;

  @Inject
  public RoomTypeController roomPopupController;

  /**
   * Like every field here, this stays null if the registry is created with new instead of through
   * Dagger, because no code in the class assigns it.
   */
  @Inject
  public UserPrivilegeIconController roomPermissionController;

  @Inject
  public RoomControllerRegistry(Lazy<GameSlideListController> injector) {
    // Resolves the slide list controller as soon as the registry is built.
    injector.get();
  }
}
