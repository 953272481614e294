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
import provider.Provider;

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
  private final Provider<GiftEffectPresenter> effectPresenterProvider;
  private final Provider<MiriZoPresenter> miriZoProvider;
  private final Provider<GiftBubbleController> bubbleProvider;
  private final Provider<GoSeaGiftController> goseaProvider;
  private final Provider<GiftActivityController> activityProvider;
  private final Provider<AnchorGiftListController> anchorProvider;
  private final Provider<ReplyGiftController> replyProvider;
  private final Provider<GiftShelfController> shelfProvider;
  private final Provider<LuxuryCarAvatarController> avatarProvider;
  private final Provider<app.gift2.SendGiftController> gift2SendProvider;
  private final Provider<SendGiftController> sendProvider;
  private final Provider<DiamondJifenPresenter> diamondProvider;
  private final Provider<LuxuryCarSoundController> soundProvider;
  private final Provider<NormalGiftEffectController> normalEffectProvider;
  private final Provider<LanleDexEntranceController> entranceProvider;
  private final Provider<GiftThemeController> themeProvider;
  private final Provider<RoomFenvaVoController> comboProvider;
  private final Provider<RoomRedPacketController> redPacketProvider;
  private final Provider<NewGiftController> newGiftProvider;
  private final Provider<LanleDexController> quickSendProvider;
  private final Provider<GiftClickLinkController> jumpGiftProvider;
  private final Provider<GiftEffectWinMgrController> effectWinProvider;
  private final Provider<app.gift2.GiftShelfController> gift2ShelfProvider;
  private final Provider<SaleStateController> saleStateProvider;
  private final Provider<LanleDexBatterController> batterProvider;
  private final Provider<FireworksGiftController> fireworksProvider;
  private final Provider<GiftExpireController> expireProvider;
  private final Provider<LuxuryCarController> luxuryCarProvider;
  
  /**
   * anchorProvider is the sixth parameter, right after soundProvider. Every later position is
   * therefore one higher than in GiftControllerInjector. The constructor, create() and
   * injectMembers must change together.
   */
  public GiftPanelInjector(Provider<GiftShelfController> shelfProvider, Provider<GiftExpireController> expireProvider, Provider<LuxuryCarController> luxuryCarProvider, Provider<LuxuryCarAvatarController> avatarProvider, Provider<LuxuryCarSoundController> soundProvider, Provider<AnchorGiftListController> anchorProvider, Provider<GiftClickLinkController> jumpGiftProvider, Provider<RoomFenvaVoController> comboProvider, Provider<GiftEffectPresenter> effectPresenterProvider, Provider<SaleStateController> saleStateProvider, Provider<DiamondJifenPresenter> diamondProvider, Provider<RoomRedPacketController> redPacketProvider, Provider<FireworksGiftController> fireworksProvider, Provider<NormalGiftEffectController> normalEffectProvider, Provider<app.gift2.SendGiftController> gift2SendProvider, Provider<SendGiftController> sendProvider, Provider<GiftActivityController> activityProvider, Provider<NewGiftController> newGiftProvider, Provider<GiftThemeController> themeProvider, Provider<MiriZoPresenter> miriZoProvider, Provider<GoSeaGiftController> goseaProvider, Provider<app.gift2.GiftShelfController> gift2ShelfProvider, Provider<LanleDexEntranceController> entranceProvider, Provider<LanleDexBatterController> batterProvider, Provider<LanleDexController> quickSendProvider, Provider<GiftEffectWinMgrController> effectWinProvider, Provider<ReplyGiftController> replyProvider, Provider<GiftBubbleController> bubbleProvider)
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
  public static MembersInjector<GiftFragment> create(Provider<GiftShelfController> shelfProvider, Provider<GiftExpireController> expireProvider, Provider<LuxuryCarController> luxuryCarProvider, Provider<LuxuryCarAvatarController> avatarProvider, Provider<LuxuryCarSoundController> soundProvider, Provider<AnchorGiftListController> anchorProvider, Provider<GiftClickLinkController> jumpGiftProvider, Provider<RoomFenvaVoController> comboProvider, Provider<GiftEffectPresenter> effectPresenterProvider, Provider<SaleStateController> saleStateProvider, Provider<DiamondJifenPresenter> diamondProvider, Provider<RoomRedPacketController> redPacketProvider, Provider<FireworksGiftController> fireworksProvider, Provider<NormalGiftEffectController> normalEffectProvider, Provider<app.gift2.SendGiftController> gift2SendProvider, Provider<SendGiftController> sendProvider, Provider<GiftActivityController> activityProvider, Provider<NewGiftController> newGiftProvider, Provider<GiftThemeController> themeProvider, Provider<MiriZoPresenter> miriZoProvider, Provider<GoSeaGiftController> goseaProvider, Provider<app.gift2.GiftShelfController> gift2ShelfProvider, Provider<LanleDexEntranceController> entranceProvider, Provider<LanleDexBatterController> batterProvider, Provider<LanleDexController> quickSendProvider, Provider<GiftEffectWinMgrController> effectWinProvider, Provider<ReplyGiftController> replyProvider, Provider<GiftBubbleController> bubbleProvider)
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
    fragment.effectPresenter = ioController;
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
