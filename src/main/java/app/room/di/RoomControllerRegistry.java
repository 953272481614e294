package app.room.di;

import app.anchorlink.ControlAnchorLinkController;
import app.channel.room.AudioFocusController;
import app.audio.AudioRoomBaseController;
import app.audio.ChannelRecordController;
import app.audio.ContentMessageController;
import app.audio.OpenWebController;
import app.audio.RoomAnywhereBrowserController;
import app.audio.RoomStateController;
import app.audio.RoomTypeController;
import app.audio.ActivityEffectController;
import app.channel.room.BusinessFaceController;
import app.channel.room.ChatInputController;
import app.channel.room.FaceRainController;
import app.channel.room.GameMoreController;
import app.channel.room.GameRoomDisplayController;
import app.channel.room.GameSlideListController;
import app.channel.room.NobleCardInvitationController;
import app.channel.room.RankListEntryController;
import app.channel.room.RoomKickoutController;
import app.exclusive.ExclusiveRoomStatusWebController;
import app.fullhit.FullHitMessageController;
import com.netease.cc.activity.channel.roomcontrollers.GiftWallMessageController;
import app.giftwall.GiftWallNobleEntranceController;
import app.onlineusers.OnlineUsersAvatarController;
import roomcontroller.RoomHostData;
import room.message.di.ChooseRoomMsgController;
import com.netease.cc.activity.channel.roomcontrollers.RoomAggregateWebControl;

import com.netease.cc.activity.channel.entertain.banner.EntBannerPresenter;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntAuditoriumController;
import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntGiftNotifyBannerController;
import com.netease.cc.activity.channel.game.face.GameFaceController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameBannerController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChannelViewController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;
import com.netease.cc.activity.channel.roomcontrollers.GameEffectController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameFansHeatController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomCareController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomNotchCompatController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomShareController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GuardianTipsExchangeController;
import com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomCareGuideController;
import com.netease.cc.activity.channel.roomcontrollers.ShoutBannerController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.fools.FoolsCapRoomController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom.PeachBlossomController;
import com.netease.cc.activity.channel.game.im.GameImController;
import com.netease.cc.activity.channel.game.message.controller.GameMessageController;
import com.netease.cc.activity.channel.game.mountstore.MountStoreController;
import com.netease.cc.activity.channel.game.plugin.bunshout.GameBunShoutController;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomChildrenTipsController;
import com.netease.cc.activity.channel.roomcontrollers.RoomGuideController;
import com.netease.cc.activity.channel.roomcontrollers.RoomInteractionController;
import com.netease.cc.activity.channel.roomcontrollers.RoomMineController;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomMsgDanmuBannerController;
import com.netease.cc.activity.channel.roomcontrollers.RoomNobleController;
import com.netease.cc.activity.channel.roomcontrollers.RoomPasswordController;
import com.netease.cc.activity.channel.roomcontrollers.RoomPollIndicatorController;
import com.netease.cc.activity.channel.roomcontrollers.RoomReadyNotificationController;
import com.netease.cc.activity.channel.roomcontrollers.RoomReportController;
import com.netease.cc.activity.channel.roomcontrollers.RoomTipPopupController;
import com.netease.cc.activity.channel.roomcontrollers.RoomWishController;
import com.netease.cc.activity.channel.roomcontrollers.UserPrivilegeIconController;
import com.netease.cc.activity.channel.roomcontrollers.entrance.RoomEntranceEffectController;
import com.netease.cc.activity.channel.roomcontrollers.roomadmin.RoomAdminController;
import com.netease.cc.activity.channel.roomcontrollers.shield.RoomShieldController;
import com.netease.cc.dagger.scope.FragmentScope;

import dagger.Lazy;

import javax.inject.Inject;

@FragmentScope
public class RoomControllerRegistry implements RoomHostData {
  /**
   * Fields must not be private, because Dagger's generated members injector assigns them directly;
   * a private field fails the build. Each new field also needs a binding for its type in the
   * component graph, or the graph will not compile.
   */
  @Inject
  public RoomReportController roomReportController;

  @Inject
  public ChatInputController chatInputController;

  @Inject
  public GameEffectController gameEffectController;

  @Inject
  public EntGiftNotifyBannerController entGiftNotifyBannerController;

  @Inject
  public EntBannerPresenter entBannerController;

  @Inject
  public RoomAggregateWebControl roomAggregateWebControl;

  @Inject
  public RoomEntranceEffectController entranceEffectController;

  @Inject
  public RoomReadyNotificationController roomReadyNotificationController;

  @Inject
  public ChannelRecordController channelRecordController;

  @Inject
  public RoomNobleController roomNobleController;

  @Inject
  public RoomTypeController roomTypeController;

  @Inject
  public UserPrivilegeIconController userPrivilegeIconController;

  @Inject
  public RoomChildrenTipsController roomChildrenTipsController;

  @Inject
  public RoomMineController roomMineController;

  @Inject
  public RoomTipPopupController roomTipPopupController;

  @Inject
  public RoomPasswordController roomPasswordController;

  @Inject
  public RoomMsgDanmuBannerController roomMsgDanmuBannerController;

  @Inject
  public NobleCardInvitationController roomRedPacketController;

  @Inject
  public ContentMessageController contentMessageController;

  @Inject
  public GameFansHeatController gameFansHeatController;

  @Inject
  public AudioFocusController audioFocusController;

  @Inject
  public RoomGuideController roomGuideController;

  @Inject
  public ExclusiveRoomStatusWebController exclusiveRoomStatusWebController;

  @Inject
  public AudioRoomBaseController audioRoomBaseController;

  @Inject
  public ActivityEffectController activityEffectController;

  @Inject
  public OnlineUsersAvatarController onlineUsersAvatarController;

  @Inject
  public RoomInteractionController roomInteractionController;

  @Inject
  public GameImController gameImController;

  @Inject
  public ChooseRoomMsgController chooseRoomMsgController;

  @Inject
  public GameMessageController gameMessageController;

  @Inject
  public RoomStateController roomStateController;

  @Inject
  public RoomPollIndicatorController roomPollIndicatorController;

  @Inject
  public RoomAnywhereBrowserController roomAnywhereBrowserController;

  @Inject
  public OpenWebController openWebController;

  @Inject
  public RoomAdminController roomAdminController;

  @Inject
  public RoomWishController roomWishController;

  @Inject
  public GameRoomCareController gameRoomCareController;

  @Inject
  public RankListEntryController rankListEntryController;

  @Inject
  public GameChannelViewController gameChannelViewController;

  @Inject
  public GameRoomShareController gameRoomShareController;

  @Inject
  public GameChatAndGiftMsgController gameChatAndGiftMsgController;

  @Inject
  public GiftWallMessageController giftWallMessageController;

  @Inject
  public RoomCareGuideController roomCareGuideController;

  @Inject
  public GiftWallNobleEntranceController giftWallNobleEntranceController;

  @Inject
  public GameBannerController gameBannerController;

  @Inject
  public PeachBlossomController peachBlossomController;

  @Inject
  public FullHitMessageController fullHitMessageController;

  @Inject
  public RoomKickoutController roomKickoutController;

  @Inject
  public FaceRainController faceRainController;

  @Inject
  public ControlAnchorLinkController controlAnchorLinkController;

  /**
   * Injected as a provider rather than an instance, so the slide list controller is resolved only
   * when get() is called. Whether repeated calls return the same object depends on that type's
   * binding, not on this field.
   */
  @Inject
  public Lazy<GameSlideListController> sessionProvider;

  @Inject
  public GameFaceController gameFaceController;

  @Inject
  public EntAuditoriumController entAuditoriumController;

  @Inject
  public FoolsCapRoomController foolsCapRoomController;

  @Inject
  public GameMoreController gameMoreController;

  @Inject
  public ChatLimitController chatLimitController;

  @Inject
  public GuardianTipsExchangeController guardianTipsExchangeController;

  @Inject
  public BusinessFaceController businessFaceController;

  @Inject
  public ProtectorRankController protectorRankController;

  @Inject
  public RoomShieldController roomShieldController;

  @Inject
  public NobleCardInvitationController nobleCardInvitationController;

  @Inject
  public ShoutBannerController shoutBannerController;

  @Inject
  public MountStoreController mountStoreController;

  @Inject
  public GameRoomDisplayController gameRoomDisplayController;

  @Inject
  public GameBunShoutController gameBunShoutController;

  @Inject
  public GameRoomNotchCompatController notchCompatController;

  @Inject
  public FloatWindowController floatWindowController;

  /**
   * The constructor takes its own provider because sessionProvider is assigned only during field
   * injection, after this constructor returns. The controller obtained here is discarded, so only
   * the act of resolving it has an effect.
   */
  @Inject
  public RoomControllerRegistry(Lazy<GameSlideListController> injector) {
    // Resolves the slide list controller as soon as the registry is built.
    injector.get();
  }
}
