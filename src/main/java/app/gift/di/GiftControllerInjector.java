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
import game.diamond.DiamondJifenPresenter;
import app.gift.controller.NormalGiftEffectController;
import app.mirizo.MiriZoPresenter;
import seldatec.ReplyGiftController;
import luxurycar.LuxuryCarSoundController;
import dagger.MembersInjector;
import provider.Provider;

/**
 * Fills the injected fields of GiftFragmentAlt from 27 providers. All 27 controller and presenter
 * types are distinct. That includes GiftShelfController and SendGiftController, which each exist
 * in two packages and are told apart only by the app.gift2 qualification. So a misplaced argument
 * fails to compile rather than binding the wrong object.
 */
public final class GiftControllerInjector
  implements MembersInjector<GiftFragmentAlt>
{
  /**
   * Provider field names do not follow the type they carry; this one holds a GiftEffectPresenter.
   * When editing, go by the type argument, not the name.
   */
  private final Provider<GiftEffectPresenter> bubbleProvider;
  private final Provider<app.gift2.GiftShelfController> dataProvider;
  private final Provider<LuxuryCarSoundController> giftSenderProvider;
  private final Provider<FireworksGiftController> giftCounterProvider;
  private final Provider<GiftBubbleController> giftBubbleProvider;
  private final Provider<GiftShelfController> controllerProvider;
  private final Provider<GiftThemeController> rankProvider;
  private final Provider<MiriZoPresenter> newGiftProvider;
  private final Provider<NormalGiftEffectController> effectProvider;
  private final Provider<SendGiftController> panelProvider;
  private final Provider<GiftEffectWinMgrController> effectOptProvider;
  private final Provider<GiftExpireController> roomControllerProvider;
  private final Provider<DiamondJifenPresenter> redPacketProvider;
  private final Provider<ReplyGiftController> bubbleStyleProvider;
  private final Provider<NewGiftController> strategyProvider;
  private final Provider<LuxuryCarAvatarController> luxuryCarProvider;
  private final Provider<app.gift2.SendGiftController> walletProvider;
  private final Provider<SaleStateController> comboProvider;
  private final Provider<LanleDexBatterController> batterProvider;
  private final Provider<RoomFenvaVoController> otherControllerProvider;
  private final Provider<LuxuryCarController> assistProvider;
  private final Provider<LanleDexController> quickSendSenderProvider;
  private final Provider<RoomRedPacketController> fireworksProvider;
  private final Provider<GoSeaGiftController> goseaSenderProvider;
  private final Provider<GiftActivityController> goseaProvider;
  private final Provider<GiftClickLinkController> jumpGiftProvider;
  private final Provider<LanleDexEntranceController> quickSendProvider;
  
  /**
   * This parameter order is what create() forwards positionally, and it differs from the field
   * declaration order. A new provider has to be added to the constructor, create() and
   * injectMembers together.
   */
  public GiftControllerInjector(Provider<GiftShelfController> controllerProvider, Provider<GiftExpireController> roomControllerProvider, Provider<LuxuryCarController> assistProvider, Provider<LuxuryCarAvatarController> luxuryCarProvider, Provider<LuxuryCarSoundController> giftSenderProvider, Provider<GiftClickLinkController> jumpGiftProvider, Provider<RoomFenvaVoController> otherControllerProvider, Provider<GiftEffectPresenter> bubbleProvider, Provider<SaleStateController> comboProvider, Provider<DiamondJifenPresenter> redPacketProvider, Provider<RoomRedPacketController> fireworksProvider, Provider<FireworksGiftController> giftCounterProvider, Provider<NormalGiftEffectController> effectProvider, Provider<app.gift2.SendGiftController> walletProvider, Provider<SendGiftController> panelProvider, Provider<GiftActivityController> goseaProvider, Provider<NewGiftController> strategyProvider, Provider<GiftThemeController> rankProvider, Provider<MiriZoPresenter> newGiftProvider, Provider<GoSeaGiftController> goseaSenderProvider, Provider<app.gift2.GiftShelfController> dataProvider, Provider<LanleDexEntranceController> quickSendProvider, Provider<LanleDexBatterController> batterProvider, Provider<LanleDexController> quickSendSenderProvider, Provider<GiftEffectWinMgrController> effectOptProvider, Provider<ReplyGiftController> bubbleStyleProvider, Provider<GiftBubbleController> giftBubbleProvider)
  {
    this.controllerProvider = controllerProvider;
    this.roomControllerProvider = roomControllerProvider;
    this.assistProvider = assistProvider;
    this.luxuryCarProvider = luxuryCarProvider;
    this.giftSenderProvider = giftSenderProvider;
    this.jumpGiftProvider = jumpGiftProvider;
    this.otherControllerProvider = otherControllerProvider;
    this.bubbleProvider = bubbleProvider;
    this.comboProvider = comboProvider;
    this.redPacketProvider = redPacketProvider;
    this.fireworksProvider = fireworksProvider;
    this.giftCounterProvider = giftCounterProvider;
    this.effectProvider = effectProvider;
    this.walletProvider = walletProvider;
    this.panelProvider = panelProvider;
    this.goseaProvider = goseaProvider;
    this.strategyProvider = strategyProvider;
    this.rankProvider = rankProvider;
    this.newGiftProvider = newGiftProvider;
    this.goseaSenderProvider = goseaSenderProvider;
    this.dataProvider = dataProvider;
    this.quickSendProvider = quickSendProvider;
    this.batterProvider = batterProvider;
    this.quickSendSenderProvider = quickSendSenderProvider;
    this.effectOptProvider = effectOptProvider;
    this.bubbleStyleProvider = bubbleStyleProvider;
    this.giftBubbleProvider = giftBubbleProvider;
  }
  
  /**
   * Forwards every argument in the same position to the constructor, so both parameter lists must
   * stay in the same order.
   */
  public static MembersInjector<GiftFragmentAlt> create(Provider<GiftShelfController> controllerProvider, Provider<GiftExpireController> roomControllerProvider, Provider<LuxuryCarController> assistProvider, Provider<LuxuryCarAvatarController> luxuryCarProvider, Provider<LuxuryCarSoundController> giftSenderProvider, Provider<GiftClickLinkController> jumpGiftProvider, Provider<RoomFenvaVoController> otherControllerProvider, Provider<GiftEffectPresenter> bubbleProvider, Provider<SaleStateController> comboProvider, Provider<DiamondJifenPresenter> redPacketProvider, Provider<RoomRedPacketController> fireworksProvider, Provider<FireworksGiftController> giftCounterProvider, Provider<NormalGiftEffectController> effectProvider, Provider<app.gift2.SendGiftController> walletProvider, Provider<SendGiftController> panelProvider, Provider<GiftActivityController> goseaProvider, Provider<NewGiftController> strategyProvider, Provider<GiftThemeController> rankProvider, Provider<MiriZoPresenter> newGiftProvider, Provider<GoSeaGiftController> goseaSenderProvider, Provider<app.gift2.GiftShelfController> dataProvider, Provider<LanleDexEntranceController> quickSendProvider, Provider<LanleDexBatterController> batterProvider, Provider<LanleDexController> quickSendSenderProvider, Provider<GiftEffectWinMgrController> effectOptProvider, Provider<ReplyGiftController> bubbleStyleProvider, Provider<GiftBubbleController> giftBubbleProvider)
  {
    return new GiftControllerInjector(controllerProvider, roomControllerProvider, assistProvider, luxuryCarProvider, giftSenderProvider, jumpGiftProvider, otherControllerProvider, bubbleProvider, comboProvider, redPacketProvider, fireworksProvider, giftCounterProvider, effectProvider, walletProvider, panelProvider, goseaProvider, strategyProvider, rankProvider, newGiftProvider, goseaSenderProvider, dataProvider, quickSendProvider, batterProvider, quickSendSenderProvider, effectOptProvider, bubbleStyleProvider, giftBubbleProvider);
  }
  
  /**
   * The static setters only assign. There is no null check, so a null coming from a provider is
   * stored as it is. Being public static, each can set one field without building the injector.
   */
  public static void setRedPacket(GiftFragmentAlt fragment, RoomRedPacketController redPacketController)
  {
    fragment.redPacketController = redPacketController;
  }
  
  public static void setFireworks(GiftFragmentAlt fragment, FireworksGiftController fireworksController)
  {
    fragment.fireworksController = fireworksController;
  }
  
  /**
   * The setter name and the field it writes differ here. The DiamondJifenPresenter type is what
   * ties it to redPacketProvider in injectMembers.
   */
  public static void setCounter(GiftFragmentAlt fragment, DiamondJifenPresenter fansController)
  {
    fragment.fansController = fansController;
  }
  
  public static void setBubble(GiftFragmentAlt fragment, GiftBubbleController giftBubbleController)
  {
    fragment.giftBubbleController = giftBubbleController;
  }
  
  public static void setJumpGift(GiftFragmentAlt fragment, GiftClickLinkController jumpGiftController)
  {
    fragment.jumpGiftController = jumpGiftController;
  }
  
  public static void setEffectOpt(GiftFragmentAlt fragment, GiftEffectWinMgrController effectOptController)
  {
    fragment.effectOptController = effectOptController;
  }
  
  public static void setStrategy(GiftFragmentAlt fragment, GiftThemeController extraController)
  {
    fragment.extraController = extraController;
  }
  
  /**
   * In this class setPanel takes a GiftActivityController. The GiftFragment injector's setPanel
   * takes an AnchorGiftListController, so calls cannot be copied between the two unchanged.
   */
  public static void setPanel(GiftFragmentAlt fragment, GiftActivityController gifController)
  {
    fragment.gifController = gifController;
  }
  
  public static void setGosea(GiftFragmentAlt fragment, GoSeaGiftController goseaController)
  {
    fragment.goseaController = goseaController;
  }
  
  public static void setSender(GiftFragmentAlt fragment, MiriZoPresenter rankController)
  {
    fragment.rankController = rankController;
  }
  
  public static void setNewGift(GiftFragmentAlt fragment, NewGiftController newGiftController)
  {
    fragment.newGiftController = newGiftController;
  }
  
  public static void setCombo(GiftFragmentAlt fragment, NormalGiftEffectController interactionController)
  {
    fragment.interactionController = interactionController;
  }
  
  public static void setData(GiftFragmentAlt fragment, app.gift2.GiftShelfController seatController)
  {
    fragment.seatController = seatController;
  }
  
  public static void setBatter(GiftFragmentAlt fragment, LanleDexBatterController quickSendBatterController)
  {
    fragment.quickSendBatterController = quickSendBatterController;
  }
  
  public static void setQuickSendSender(GiftFragmentAlt fragment, LanleDexController quickSendSendController)
  {
    fragment.quickSendSendController = quickSendSendController;
  }
  
  public static void setQuickSend(GiftFragmentAlt fragment, LanleDexEntranceController quickSendController)
  {
    fragment.quickSendController = quickSendController;
  }
  
  public static void setBubbleStyle(GiftFragmentAlt fragment, ReplyGiftController toolController)
  {
    fragment.toolController = toolController;
  }
  
  public static void setOtherController(GiftFragmentAlt fragment, RoomFenvaVoController otherController)
  {
    fragment.otherController = otherController;
  }
  
  public static void setRoomController(GiftFragmentAlt fragment, GiftEffectPresenter ioController)
  {
    fragment.effectPresenter = ioController;
  }
  
  /**
   * Writes giftPanelController2, whereas the GiftFragment counterpart writes giftPanelController3.
   */
  public static void setAssist(GiftFragmentAlt fragment, SendGiftController giftPanelController2)
  {
    fragment.giftPanelController2 = giftPanelController2;
  }
  
  public static void setController(GiftFragmentAlt fragment, app.gift2.SendGiftController bannerController)
  {
    fragment.bannerController = bannerController;
  }
  
  public static void setLuxuryCar(GiftFragmentAlt fragment, SaleStateController cardController)
  {
    fragment.cardController = cardController;
  }
  
  /**
   * Calls get() on every provider exactly once per call, in the order below. If a provider throws,
   * fields assigned before it stay set and the rest keep their previous values, leaving the
   * fragment partly injected.
   */
  @Override
  public void injectMembers(GiftFragmentAlt fragment)
  {
    // These five go through GiftInjectTargetMembersInjector, the same helper GiftPanelInjector
    // uses, so both fragment types receive them the same way. Every later field uses this class's
    // own setters.
    GiftInjectTargetMembersInjector.injectGiftController(fragment, this.controllerProvider.get());
    GiftInjectTargetMembersInjector.injectPanelController(fragment, this.roomControllerProvider.get());
    GiftInjectTargetMembersInjector.injectDataProvider(fragment, this.assistProvider.get());
    GiftInjectTargetMembersInjector.injectLuxuryHelper(fragment, this.luxuryCarProvider.get());
    GiftInjectTargetMembersInjector.injectInfoManager(fragment, this.giftSenderProvider.get());
    setJumpGift(fragment, this.jumpGiftProvider.get());
    setOtherController(fragment, this.otherControllerProvider.get());
    setRoomController(fragment, this.bubbleProvider.get());
    setLuxuryCar(fragment, this.comboProvider.get());
    setCounter(fragment, this.redPacketProvider.get());
    setRedPacket(fragment, this.fireworksProvider.get());
    setFireworks(fragment, this.giftCounterProvider.get());
    setCombo(fragment, this.effectProvider.get());
    setController(fragment, this.walletProvider.get());
    setAssist(fragment, this.panelProvider.get());
    setPanel(fragment, this.goseaProvider.get());
    setNewGift(fragment, this.strategyProvider.get());
    setStrategy(fragment, this.rankProvider.get());
    setSender(fragment, this.newGiftProvider.get());
    setGosea(fragment, this.goseaSenderProvider.get());
    setData(fragment, this.dataProvider.get());
    setQuickSend(fragment, this.quickSendProvider.get());
    setBatter(fragment, this.batterProvider.get());
    setQuickSendSender(fragment, this.quickSendSenderProvider.get());
    setEffectOpt(fragment, this.effectOptProvider.get());
    setBubbleStyle(fragment, this.bubbleStyleProvider.get());
    setBubble(fragment, this.giftBubbleProvider.get());
  }
}
