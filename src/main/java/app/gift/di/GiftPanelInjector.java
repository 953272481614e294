package app.gift.di;

import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.controller.SendGiftController;
import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.luxurycar.common.LuxuryCarAvatarController;
import com.netease.cc.gift.jumpgift.GiftClickLinkController;
import com.netease.cc.gift.othercontroller.RoomFenvaVoController;
import gift.othercontroller.SaleStateController;
import com.netease.cc.gift.redpacket.RoomRedPacketController;
import com.netease.cc.gift.fireworksgift.FireworksGiftController;
import com.netease.cc.gift.newgift.NewGiftController;
import com.netease.cc.gift.gosea.GoSeaGiftController;
import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;
import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;
import com.netease.cc.gift.gifteffectopt.GiftEffectWinMgrController;
import com.netease.cc.gift.giftbubble.GiftBubbleController;
import app.gift2.GiftActivityController;
import app.gift.roleeffect.GiftEffectPresenter;
import app.luxurycar.LuxuryCarController;
import app.gift.controller.NormalGiftEffectController;
import anchor.gift.AnchorGiftListController;
import game.diamond.DiamondJifenPresenter;
import app.mirizo.MiriZoPresenter;
import seldatec.ReplyGiftController;
import luxurycar.LuxuryCarSoundController;
import dagger.MembersInjector;
import provider.a_2;

/**
 * Fills GiftFragment from 28 providers: the same 27 controller types as GiftControllerInjector
 * plus AnchorGiftListController. All types are distinct, so a misordered argument is a compile
 * error rather than a wrong binding.
 */
public final class GiftPanelInjector
  implements MembersInjector<GiftFragment>
{
  /**
   * Provider field names do not follow the type they carry. Go by the type argument when matching
   * a provider to its setter.
   */
  private final a_2<GiftEffectPresenter> effectPresenterProvider;
  private final a_2<MiriZoPresenter> miriZoProvider;
  private final a_2<GiftBubbleController> bubbleProvider;
  private final a_2<GoSeaGiftController> goseaProvider;
  private final a_2<GiftActivityController> activityProvider;
  private final a_2<AnchorGiftListController> anchorProvider;
  private final a_2<ReplyGiftController> replyProvider;
  private final a_2<GiftShelfController> shelfProvider;
  private final a_2<LuxuryCarAvatarController> avatarProvider;
  private final a_2<app.gift2.SendGiftController> gift2SendProvider;
  private final a_2<SendGiftController> sendProvider;
  private final a_2<DiamondJifenPresenter> diamondProvider;
  private final a_2<LuxuryCarSoundController> soundProvider;
  private final a_2<NormalGiftEffectController> normalEffectProvider;
  private final a_2<LanleDexEntranceController> entranceProvider;
  private final a_2<GiftThemeController> themeProvider;
  private final a_2<RoomFenvaVoController> comboProvider;
  private final a_2<RoomRedPacketController> redPacketProvider;
  private final a_2<NewGiftController> newGiftProvider;
  private final a_2<LanleDexController> quickSendProvider;
  private final a_2<GiftClickLinkController> jumpGiftProvider;
  private final a_2<GiftEffectWinMgrController> effectWinProvider;
  private final a_2<app.gift2.GiftShelfController> gift2ShelfProvider;
  private final a_2<SaleStateController> saleStateProvider;
  private final a_2<LanleDexBatterController> batterProvider;
  private final a_2<FireworksGiftController> fireworksProvider;
  private final a_2<GiftExpireController> expireProvider;
  private final a_2<LuxuryCarController> luxuryCarProvider;
  
  /**
   * anchorProvider is the sixth parameter, right after soundProvider. Every later position is
   * therefore one higher than in GiftControllerInjector. The constructor, create() and
   * injectMembers must change together.
   */
  public GiftPanelInjector(a_2<GiftShelfController> shelfProvider, a_2<GiftExpireController> expireProvider, a_2<LuxuryCarController> luxuryCarProvider, a_2<LuxuryCarAvatarController> avatarProvider, a_2<LuxuryCarSoundController> soundProvider, a_2<AnchorGiftListController> anchorProvider, a_2<GiftClickLinkController> jumpGiftProvider, a_2<RoomFenvaVoController> comboProvider, a_2<GiftEffectPresenter> effectPresenterProvider, a_2<SaleStateController> saleStateProvider, a_2<DiamondJifenPresenter> diamondProvider, a_2<RoomRedPacketController> redPacketProvider, a_2<FireworksGiftController> fireworksProvider, a_2<NormalGiftEffectController> normalEffectProvider, a_2<app.gift2.SendGiftController> gift2SendProvider, a_2<SendGiftController> sendProvider, a_2<GiftActivityController> activityProvider, a_2<NewGiftController> newGiftProvider, a_2<GiftThemeController> themeProvider, a_2<MiriZoPresenter> miriZoProvider, a_2<GoSeaGiftController> goseaProvider, a_2<app.gift2.GiftShelfController> gift2ShelfProvider, a_2<LanleDexEntranceController> entranceProvider, a_2<LanleDexBatterController> batterProvider, a_2<LanleDexController> quickSendProvider, a_2<GiftEffectWinMgrController> effectWinProvider, a_2<ReplyGiftController> replyProvider, a_2<GiftBubbleController> bubbleProvider)
  {
    this.shelfProvider = shelfProvider;
    this.expireProvider = expireProvider;
    this.luxuryCarProvider = luxuryCarProvider;
    this.avatarProvider = avatarProvider;
    this.soundProvider = soundProvider;
    this.anchorProvider = anchorProvider;
    this.jumpGiftProvider = jumpGiftProvider;
    this.comboProvider = comboProvider;
    this.effectPresenterProvider = effectPresenterProvider;
    this.saleStateProvider = saleStateProvider;
    this.diamondProvider = diamondProvider;
    this.redPacketProvider = redPacketProvider;
    this.fireworksProvider = fireworksProvider;
    this.normalEffectProvider = normalEffectProvider;
    this.gift2SendProvider = gift2SendProvider;
    this.sendProvider = sendProvider;
    this.activityProvider = activityProvider;
    this.newGiftProvider = newGiftProvider;
    this.themeProvider = themeProvider;
    this.miriZoProvider = miriZoProvider;
    this.goseaProvider = goseaProvider;
    this.gift2ShelfProvider = gift2ShelfProvider;
    this.entranceProvider = entranceProvider;
    this.batterProvider = batterProvider;
    this.quickSendProvider = quickSendProvider;
    this.effectWinProvider = effectWinProvider;
    this.replyProvider = replyProvider;
    this.bubbleProvider = bubbleProvider;
  }
  
  /**
   * Forwards every argument in the same position to the constructor, so both parameter lists must
   * stay in the same order.
   */
  public static MembersInjector<GiftFragment> create(a_2<GiftShelfController> shelfProvider, a_2<GiftExpireController> expireProvider, a_2<LuxuryCarController> luxuryCarProvider, a_2<LuxuryCarAvatarController> avatarProvider, a_2<LuxuryCarSoundController> soundProvider, a_2<AnchorGiftListController> anchorProvider, a_2<GiftClickLinkController> jumpGiftProvider, a_2<RoomFenvaVoController> comboProvider, a_2<GiftEffectPresenter> effectPresenterProvider, a_2<SaleStateController> saleStateProvider, a_2<DiamondJifenPresenter> diamondProvider, a_2<RoomRedPacketController> redPacketProvider, a_2<FireworksGiftController> fireworksProvider, a_2<NormalGiftEffectController> normalEffectProvider, a_2<app.gift2.SendGiftController> gift2SendProvider, a_2<SendGiftController> sendProvider, a_2<GiftActivityController> activityProvider, a_2<NewGiftController> newGiftProvider, a_2<GiftThemeController> themeProvider, a_2<MiriZoPresenter> miriZoProvider, a_2<GoSeaGiftController> goseaProvider, a_2<app.gift2.GiftShelfController> gift2ShelfProvider, a_2<LanleDexEntranceController> entranceProvider, a_2<LanleDexBatterController> batterProvider, a_2<LanleDexController> quickSendProvider, a_2<GiftEffectWinMgrController> effectWinProvider, a_2<ReplyGiftController> replyProvider, a_2<GiftBubbleController> bubbleProvider)
  {
    return new GiftPanelInjector(shelfProvider, expireProvider, luxuryCarProvider, avatarProvider, soundProvider, anchorProvider, jumpGiftProvider, comboProvider, effectPresenterProvider, saleStateProvider, diamondProvider, redPacketProvider, fireworksProvider, normalEffectProvider, gift2SendProvider, sendProvider, activityProvider, newGiftProvider, themeProvider, miriZoProvider, goseaProvider, gift2ShelfProvider, entranceProvider, batterProvider, quickSendProvider, effectWinProvider, replyProvider, bubbleProvider);
  }
  
  /**
   * Here fansController receives an AnchorGiftListController. In GiftControllerInjector the field
   * of that name receives a DiamondJifenPresenter, so the same field name carries a different type
   * per fragment.
   */
  public static void setPanel(GiftFragment fragment, AnchorGiftListController fansController)
  {
    fragment.fansController = fansController;
  }
  
  public static void setRedPacket(GiftFragment fragment, RoomRedPacketController redPacketController)
  {
    fragment.redPacketController = redPacketController;
  }
  
  public static void setFireworks(GiftFragment fragment, FireworksGiftController fireworksController)
  {
    fragment.fireworksController = fireworksController;
  }
  
  /**
   * In this fragment DiamondJifenPresenter goes to fansPanelController, not to fansController.
   */
  public static void setCounter(GiftFragment fragment, DiamondJifenPresenter fansPanelController)
  {
    fragment.fansPanelController = fansPanelController;
  }
  
  public static void setBubble(GiftFragment fragment, GiftBubbleController giftBubbleController)
  {
    fragment.giftBubbleController = giftBubbleController;
  }
  
  public static void setJumpGift(GiftFragment fragment, GiftClickLinkController jumpGiftController)
  {
    fragment.jumpGiftController = jumpGiftController;
  }
  
  public static void setEffectOpt(GiftFragment fragment, GiftEffectWinMgrController effectOptController)
  {
    fragment.effectOptController = effectOptController;
  }
  
  public static void setStrategy(GiftFragment fragment, GiftThemeController extraController)
  {
    fragment.extraController = extraController;
  }
  
  /**
   * GiftActivityController is set through setPanelData here, whereas GiftControllerInjector uses
   * setPanel for it.
   */
  public static void setPanelData(GiftFragment fragment, GiftActivityController gifController)
  {
    fragment.gifController = gifController;
  }
  
  public static void setGosea(GiftFragment fragment, GoSeaGiftController goseaController)
  {
    fragment.goseaController = goseaController;
  }
  
  public static void setSender(GiftFragment fragment, MiriZoPresenter rankController)
  {
    fragment.rankController = rankController;
  }
  
  public static void setNewGift(GiftFragment fragment, NewGiftController newGiftController)
  {
    fragment.newGiftController = newGiftController;
  }
  
  public static void setCombo(GiftFragment fragment, NormalGiftEffectController interactionController)
  {
    fragment.interactionController = interactionController;
  }
  
  public static void setData(GiftFragment fragment, app.gift2.GiftShelfController seatController)
  {
    fragment.seatController = seatController;
  }
  
  public static void setBatter(GiftFragment fragment, LanleDexBatterController quickSendBatterController)
  {
    fragment.quickSendBatterController = quickSendBatterController;
  }
  
  public static void setQuickSendSender(GiftFragment fragment, LanleDexController quickSendSendController)
  {
    fragment.quickSendSendController = quickSendSendController;
  }
  
  public static void setQuickSend(GiftFragment fragment, LanleDexEntranceController quickSendController)
  {
    fragment.quickSendController = quickSendController;
  }
  
  public static void setBubbleStyle(GiftFragment fragment, ReplyGiftController toolController)
  {
    fragment.toolController = toolController;
  }
  
  public static void setOtherController(GiftFragment fragment, RoomFenvaVoController otherController)
  {
    fragment.otherController = otherController;
  }
  
  public static void setRoomController(GiftFragment fragment, GiftEffectPresenter ioController)
  {
    fragment.ioController = ioController;
  }
  
  /**
   * Writes giftPanelController3, whereas the GiftFragmentAlt counterpart writes
   * giftPanelController2.
   */
  public static void setAssist(GiftFragment fragment, SendGiftController giftPanelController3)
  {
    fragment.giftPanelController3 = giftPanelController3;
  }
  
  public static void setController(GiftFragment fragment, app.gift2.SendGiftController bannerController)
  {
    fragment.bannerController = bannerController;
  }
  
  public static void setLuxuryCar(GiftFragment fragment, SaleStateController cardController)
  {
    fragment.cardController = cardController;
  }
  
  /**
   * Calls get() on every provider exactly once per call, in the order below. A throwing provider
   * leaves earlier fields set and later ones untouched.
   */
  @Override
  public void injectMembers(GiftFragment fragment)
  {
    // These five go through the shared GiftInjectTargetMembersInjector, matching
    // GiftControllerInjector.
    GiftInjectTargetMembersInjector.injectGiftController(fragment, this.shelfProvider.get());
    GiftInjectTargetMembersInjector.injectPanelController(fragment, this.expireProvider.get());
    GiftInjectTargetMembersInjector.injectDataProvider(fragment, this.luxuryCarProvider.get());
    GiftInjectTargetMembersInjector.injectLuxuryHelper(fragment, this.avatarProvider.get());
    GiftInjectTargetMembersInjector.injectInfoManager(fragment, this.soundProvider.get());
    // AnchorGiftListController is injected right after the shared five. It is the one controller
    // GiftControllerInjector does not inject.
    setPanel(fragment, this.anchorProvider.get());
    setJumpGift(fragment, this.jumpGiftProvider.get());
    setOtherController(fragment, this.comboProvider.get());
    setRoomController(fragment, this.effectPresenterProvider.get());
    setLuxuryCar(fragment, this.saleStateProvider.get());
    setCounter(fragment, this.diamondProvider.get());
    setRedPacket(fragment, this.redPacketProvider.get());
    setFireworks(fragment, this.fireworksProvider.get());
    setCombo(fragment, this.normalEffectProvider.get());
    setController(fragment, this.gift2SendProvider.get());
    setAssist(fragment, this.sendProvider.get());
    setPanelData(fragment, this.activityProvider.get());
    setNewGift(fragment, this.newGiftProvider.get());
    setStrategy(fragment, this.themeProvider.get());
    setSender(fragment, this.miriZoProvider.get());
    setGosea(fragment, this.goseaProvider.get());
    setData(fragment, this.gift2ShelfProvider.get());
    setQuickSend(fragment, this.entranceProvider.get());
    setBatter(fragment, this.batterProvider.get());
    setQuickSendSender(fragment, this.quickSendProvider.get());
    setEffectOpt(fragment, this.effectWinProvider.get());
    setBubbleStyle(fragment, this.replyProvider.get());
    setBubble(fragment, this.bubbleProvider.get());
  }
}
