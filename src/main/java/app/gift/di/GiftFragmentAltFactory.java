/*
 * Builds fully wired GiftFragmentAlt objects from 27 providers held in final fields. of() and the
 * public constructor take the providers in one fixed order and only store them; no provider is
 * called until get(). Each get() creates a fresh object through newInstance() and pulls one value
 * from every provider. It first passes five values to GiftInjectTargetMembersInjector for the
 * GiftInjectTarget superclass, then twenty-two to GiftControllerInjector, and returns the object.
 * Calling newInstance() alone yields an object with nothing injected.
 */
package app.gift.di;

import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.fireworksgift.FireworksGiftController;
import com.netease.cc.gift.giftbubble.GiftBubbleController;
import com.netease.cc.gift.gifteffectopt.GiftEffectWinMgrController;
import com.netease.cc.gift.gosea.GoSeaGiftController;
import com.netease.cc.gift.jumpgift.GiftClickLinkController;
import com.netease.cc.gift.luxurycar.common.LuxuryCarAvatarController;
import com.netease.cc.gift.newgift.NewGiftController;
import com.netease.cc.gift.othercontroller.RoomFenvaVoController;
import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;
import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;
import com.netease.cc.gift.redpacket.RoomRedPacketController;

import app.gift.controller.NormalGiftEffectController;
import app.gift.roleeffect.GiftEffectPresenter;
import app.gift2.GiftActivityController;
import app.gift2.GiftShelfController;
import app.mirizo.MiriZoPresenter;
import luxurycar.LuxuryCarSoundController;
import game.diamond.DiamondJifenPresenter;
import gift.othercontroller.SaleStateController;
import seldatec.ReplyGiftController;
import app.luxurycar.LuxuryCarController;

public final class GiftFragmentAltFactory implements factory.Factory<GiftFragmentAlt> {
  /**
   * Fully qualified because the imported simple name GiftShelfController means the app.gift2 type
   * held by giftShelfProvider. The two are different types and go to different injector calls.
   */
  private final provider.Provider<com.netease.cc.gift.controller.GiftShelfController> controllerProvider;

  /**
   * Together with controllerProvider and the three providers below, this is one of the five whose
   * values go to GiftInjectTargetMembersInjector rather than GiftControllerInjector.
   */
  private final provider.Provider<GiftExpireController> controllerProvider2;

  private final provider.Provider<LuxuryCarController> luxuryCarControllerProvider;

  private final provider.Provider<LuxuryCarAvatarController> luxuryCarProvider;

  private final provider.Provider<LuxuryCarSoundController> luxuryCarSoundProvider;

  private final provider.Provider<GiftClickLinkController> jumpGiftProvider;

  private final provider.Provider<RoomFenvaVoController> otherProvider;

  private final provider.Provider<GiftEffectPresenter> giftEffectProvider;

  private final provider.Provider<SaleStateController> saleStateProvider;

  private final provider.Provider<DiamondJifenPresenter> diamondJifenProvider;

  private final provider.Provider<RoomRedPacketController> redPacketProvider;

  private final provider.Provider<FireworksGiftController> fireworksProvider;

  private final provider.Provider<NormalGiftEffectController> normalGiftEffectProvider;

  /**
   * Kept apart from controllerProvider3, which supplies the other SendGiftController type. In the
   * constructor, only the generic type argument tells these two positions apart.
   */
  private final provider.Provider<app.gift2.SendGiftController> bannerProvider;

  private final provider.Provider<com.netease.cc.gift.controller.SendGiftController> controllerProvider3;

  private final provider.Provider<GiftActivityController> giftActivityProvider;

  private final provider.Provider<NewGiftController> newGiftProvider;

  private final provider.Provider<GiftThemeController> extraProvider;

  private final provider.Provider<MiriZoPresenter> miriZoProvider;

  private final provider.Provider<GoSeaGiftController> goseaProvider;

  private final provider.Provider<GiftShelfController> giftShelfProvider;

  private final provider.Provider<LanleDexEntranceController> quickSendProvider;

  private final provider.Provider<LanleDexBatterController> quickSendBatterProvider;

  private final provider.Provider<LanleDexController> quickSendSendProvider;

  private final provider.Provider<GiftEffectWinMgrController> effectOptProvider;

  private final provider.Provider<ReplyGiftController> replyGiftProvider;

  private final provider.Provider<GiftBubbleController> giftBubbleProvider;

  /**
   * Stores each argument unchecked, in parameter order. A null provider is accepted here and fails
   * only later, as a NullPointerException when get() calls it. Java generics are invariant and
   * every parameter has its own type argument, so passing giftShelfProvider where
   * controllerProvider belongs fails to compile rather than miswiring at run time.
   */
  public GiftFragmentAltFactory(provider.Provider<com.netease.cc.gift.controller.GiftShelfController> controllerProvider,
      provider.Provider<GiftExpireController> controllerProvider2, provider.Provider<LuxuryCarController> luxuryCarControllerProvider,
      provider.Provider<LuxuryCarAvatarController> luxuryCarProvider,
      provider.Provider<LuxuryCarSoundController> luxuryCarSoundProvider,
      provider.Provider<GiftClickLinkController> jumpGiftProvider,
      provider.Provider<RoomFenvaVoController> otherProvider, provider.Provider<GiftEffectPresenter> giftEffectProvider,
      provider.Provider<SaleStateController> saleStateProvider, provider.Provider<DiamondJifenPresenter> diamondJifenProvider,
      provider.Provider<RoomRedPacketController> redPacketProvider,
      provider.Provider<FireworksGiftController> fireworksProvider,
      provider.Provider<NormalGiftEffectController> normalGiftEffectProvider, provider.Provider<app.gift2.SendGiftController> bannerProvider,
      provider.Provider<com.netease.cc.gift.controller.SendGiftController> controllerProvider3,
      provider.Provider<GiftActivityController> giftActivityProvider, provider.Provider<NewGiftController> newGiftProvider,
      provider.Provider<GiftThemeController> extraProvider, provider.Provider<MiriZoPresenter> miriZoProvider,
      provider.Provider<GoSeaGiftController> goseaProvider, provider.Provider<GiftShelfController> giftShelfProvider,
      provider.Provider<LanleDexEntranceController> quickSendProvider,
      provider.Provider<LanleDexBatterController> quickSendBatterProvider,
      provider.Provider<LanleDexController> quickSendSendProvider,
      provider.Provider<GiftEffectWinMgrController> effectOptProvider,
      provider.Provider<ReplyGiftController> replyGiftProvider,
      provider.Provider<GiftBubbleController> giftBubbleProvider) {
    // Plain assignments; the providers are not invoked, so building the factory triggers no
    // dependency creation.
    this.controllerProvider = controllerProvider;
    this.controllerProvider2 = controllerProvider2;
    this.luxuryCarControllerProvider = luxuryCarControllerProvider;
    this.luxuryCarProvider = luxuryCarProvider;
    this.luxuryCarSoundProvider = luxuryCarSoundProvider;
    this.jumpGiftProvider = jumpGiftProvider;
    this.otherProvider = otherProvider;
    this.giftEffectProvider = giftEffectProvider;
    this.saleStateProvider = saleStateProvider;
    this.diamondJifenProvider = diamondJifenProvider;
    this.redPacketProvider = redPacketProvider;
    this.fireworksProvider = fireworksProvider;
    this.normalGiftEffectProvider = normalGiftEffectProvider;
    this.bannerProvider = bannerProvider;
    this.controllerProvider3 = controllerProvider3;
    this.giftActivityProvider = giftActivityProvider;
    this.newGiftProvider = newGiftProvider;
    this.extraProvider = extraProvider;
    this.miriZoProvider = miriZoProvider;
    this.goseaProvider = goseaProvider;
    this.giftShelfProvider = giftShelfProvider;
    this.quickSendProvider = quickSendProvider;
    this.quickSendBatterProvider = quickSendBatterProvider;
    this.quickSendSendProvider = quickSendSendProvider;
    this.effectOptProvider = effectOptProvider;
    this.replyGiftProvider = replyGiftProvider;
    this.giftBubbleProvider = giftBubbleProvider;
  }

  /**
   * Returns a new GiftFragmentAlt on every call. Whether the injected objects are new or shared is
   * decided by each provider, not here.
   */
  @Override
  public GiftFragmentAlt get() {
    // Statements run in order and each provider is called exactly once. If any get() throws, the
    // exception leaves this method and the partly filled object is never returned.
    GiftFragmentAlt instance = newInstance();
    // The superclass dependencies are set before any subclass one, and they pair by type.
    // injectGiftController takes the fully qualified GiftShelfController, injectPanelController
    // the GiftExpireController, injectDataProvider the LuxuryCarController, injectLuxuryHelper the
    // LuxuryCarAvatarController and injectInfoManager the LuxuryCarSoundController.
    GiftInjectTargetMembersInjector.injectGiftController(instance, controllerProvider.get());
    GiftInjectTargetMembersInjector.injectPanelController(instance, controllerProvider2.get());
    GiftInjectTargetMembersInjector.injectDataProvider(instance, luxuryCarControllerProvider.get());
    GiftInjectTargetMembersInjector.injectLuxuryHelper(instance, luxuryCarProvider.get());
    GiftInjectTargetMembersInjector.injectInfoManager(instance, luxuryCarSoundProvider.get());
    // Pair these calls by type, not by name. setRoomController takes the GiftEffectPresenter,
    // setLuxuryCar takes the SaleStateController, setCounter takes the DiamondJifenPresenter,
    // setCombo takes the NormalGiftEffectController, and setController takes the
    // app.gift2.SendGiftController.
    GiftControllerInjector.setJumpGift(instance, jumpGiftProvider.get());
    GiftControllerInjector.setOtherController(instance, otherProvider.get());
    GiftControllerInjector.setRoomController(instance, giftEffectProvider.get());
    GiftControllerInjector.setLuxuryCar(instance, saleStateProvider.get());
    GiftControllerInjector.setCounter(instance, diamondJifenProvider.get());
    GiftControllerInjector.setRedPacket(instance, redPacketProvider.get());
    GiftControllerInjector.setFireworks(instance, fireworksProvider.get());
    GiftControllerInjector.setCombo(instance, normalGiftEffectProvider.get());
    GiftControllerInjector.setController(instance, bannerProvider.get());
    // setAssist takes the fully qualified SendGiftController and setPanel takes the
    // GiftActivityController. setStrategy takes the GiftThemeController, setSender takes the
    // MiriZoPresenter, and setData takes the GiftShelfController.
    GiftControllerInjector.setAssist(instance, controllerProvider3.get());
    // GiftFragmentFactory's injector instead gives setPanel the AnchorGiftListController and sends
    // the GiftActivityController to setPanelData, so methods of the two injectors do not line up
    // by name.
    GiftControllerInjector.setPanel(instance, giftActivityProvider.get());
    GiftControllerInjector.setNewGift(instance, newGiftProvider.get());
    GiftControllerInjector.setStrategy(instance, extraProvider.get());
    GiftControllerInjector.setSender(instance, miriZoProvider.get());
    GiftControllerInjector.setGosea(instance, goseaProvider.get());
    GiftControllerInjector.setData(instance, giftShelfProvider.get());
    // The three LanleDex controllers go in entrance, batter, then send order: setQuickSend takes
    // LanleDexEntranceController, setBatter LanleDexBatterController and setQuickSendSender
    // LanleDexController.
    GiftControllerInjector.setQuickSend(instance, quickSendProvider.get());
    GiftControllerInjector.setBatter(instance, quickSendBatterProvider.get());
    GiftControllerInjector.setQuickSendSender(instance, quickSendSendProvider.get());
    GiftControllerInjector.setEffectOpt(instance, effectOptProvider.get());
    // setBubbleStyle receives the ReplyGiftController and setBubble the GiftBubbleController;
    // these two come after every other subclass dependency.
    GiftControllerInjector.setBubbleStyle(instance, replyGiftProvider.get());
    GiftControllerInjector.setBubble(instance, giftBubbleProvider.get());
    // Reached only after all 27 providers have each been called once.
    return instance;
  }

  /**
   * Static creation point that takes the same 27 parameters in constructor order and forwards them
   * unchanged. It adds no checks or caching, so two calls give two independent factories.
   */
  public static GiftFragmentAltFactory of(provider.Provider<com.netease.cc.gift.controller.GiftShelfController> controllerProvider,
      provider.Provider<GiftExpireController> controllerProvider2, provider.Provider<LuxuryCarController> luxuryCarControllerProvider,
      provider.Provider<LuxuryCarAvatarController> luxuryCarProvider,
      provider.Provider<LuxuryCarSoundController> luxuryCarSoundProvider,
      provider.Provider<GiftClickLinkController> jumpGiftProvider,
      provider.Provider<RoomFenvaVoController> otherProvider, provider.Provider<GiftEffectPresenter> giftEffectProvider,
      provider.Provider<SaleStateController> saleStateProvider, provider.Provider<DiamondJifenPresenter> diamondJifenProvider,
      provider.Provider<RoomRedPacketController> redPacketProvider,
      provider.Provider<FireworksGiftController> fireworksProvider,
      provider.Provider<NormalGiftEffectController> normalGiftEffectProvider, provider.Provider<app.gift2.SendGiftController> bannerProvider,
      provider.Provider<com.netease.cc.gift.controller.SendGiftController> controllerProvider3,
      provider.Provider<GiftActivityController> giftActivityProvider, provider.Provider<NewGiftController> newGiftProvider,
      provider.Provider<GiftThemeController> extraProvider, provider.Provider<MiriZoPresenter> miriZoProvider,
      provider.Provider<GoSeaGiftController> goseaProvider, provider.Provider<GiftShelfController> giftShelfProvider,
      provider.Provider<LanleDexEntranceController> quickSendProvider,
      provider.Provider<LanleDexBatterController> quickSendBatterProvider,
      provider.Provider<LanleDexController> quickSendSendProvider,
      provider.Provider<GiftEffectWinMgrController> effectOptProvider,
      provider.Provider<ReplyGiftController> replyGiftProvider,
      provider.Provider<GiftBubbleController> giftBubbleProvider) {
    return new GiftFragmentAltFactory(controllerProvider, controllerProvider2, luxuryCarControllerProvider, luxuryCarProvider, luxuryCarSoundProvider, jumpGiftProvider, otherProvider, giftEffectProvider, saleStateProvider, diamondJifenProvider, redPacketProvider, fireworksProvider, normalGiftEffectProvider, bannerProvider, controllerProvider3, giftActivityProvider, newGiftProvider, extraProvider, miriZoProvider, goseaProvider, giftShelfProvider, quickSendProvider, quickSendBatterProvider, quickSendSendProvider, effectOptProvider, replyGiftProvider, giftBubbleProvider);
  }

  public static GiftFragmentAlt newInstance() {
    return new GiftFragmentAlt();
  }
}
