package app.gift.di;

import com.netease.cc.gift.controller.GiftController;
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
import app.gift2.GiftBannerController;
import app.gift2.GiftActivityController;
import app.gift2.GiftShelfController;
import app.mirizo.MiriZoPresenter;
import luxurycar.LuxuryCarSoundController;
import game.diamond.DiamondJifenPresenter;
import gift.othercontroller.SaleStateController;
import seldatec.ReplyGiftController;
import app.luxurycar.LuxuryCarController;

/**
 * Each get creates a fresh GiftFragmentAlt and calls get once on every one of the 27 fields.
 * Whether those calls hand back shared or new objects is decided by what was passed in.
 */
public final class GiftFragmentAltFactory implements wa0.a_2<GiftFragmentAlt> {
  /**
   * The first five fields feed members of GiftInjectTarget. The rest feed GiftFragmentAlt's own
   * fields.
   */
  private final ic0.a_2<GiftController> controllerProvider;

  private final ic0.a_2<GiftExpireController> controllerProvider2;

  private final ic0.a_2<LuxuryCarController> luxuryCarControllerProvider;

  private final ic0.a_2<LuxuryCarAvatarController> luxuryCarProvider;

  private final ic0.a_2<LuxuryCarSoundController> luxuryCarSoundProvider;

  private final ic0.a_2<GiftClickLinkController> jumpGiftProvider;

  private final ic0.a_2<RoomFenvaVoController> otherProvider;

  private final ic0.a_2<GiftEffectPresenter> giftEffectProvider;

  private final ic0.a_2<SaleStateController> saleStateProvider;

  private final ic0.a_2<DiamondJifenPresenter> diamondJifenProvider;

  private final ic0.a_2<RoomRedPacketController> redPacketProvider;

  private final ic0.a_2<FireworksGiftController> fireworksProvider;

  private final ic0.a_2<NormalGiftEffectController> normalGiftEffectProvider;

  private final ic0.a_2<GiftBannerController> bannerProvider;

  private final ic0.a_2<com.netease.cc.gift.controller.SendGiftController> controllerProvider3;

  private final ic0.a_2<GiftActivityController> giftActivityProvider;

  private final ic0.a_2<NewGiftController> newGiftProvider;

  private final ic0.a_2<GiftExtraController> extraProvider;

  private final ic0.a_2<MiriZoPresenter> miriZoProvider;

  private final ic0.a_2<GoSeaGiftController> goseaProvider;

  private final ic0.a_2<GiftShelfController> giftShelfProvider;

  private final ic0.a_2<LanleDexEntranceController> quickSendProvider;

  private final ic0.a_2<LanleDexBatterController> quickSendBatterProvider;

  private final ic0.a_2<LanleDexController> quickSendSendProvider;

  private final ic0.a_2<GiftEffectWinMgrController> effectOptProvider;

  private final ic0.a_2<ReplyGiftController> replyGiftProvider;

  private final ic0.a_2<GiftBubbleController> giftBubbleProvider;

  /**
   * Each parameter has a different type argument, so passing two of them in swapped order fails to
   * compile rather than wiring the wrong object.
   */
  public GiftFragmentAltFactory(ic0.a_2<GiftController> controllerProvider,
      ic0.a_2<GiftExpireController> controllerProvider2, ic0.a_2<LuxuryCarController> luxuryCarControllerProvider,
      ic0.a_2<LuxuryCarAvatarController> luxuryCarProvider,
      ic0.a_2<LuxuryCarSoundController> luxuryCarSoundProvider,
      ic0.a_2<GiftClickLinkController> jumpGiftProvider,
      ic0.a_2<RoomFenvaVoController> otherProvider, ic0.a_2<GiftEffectPresenter> giftEffectProvider,
      ic0.a_2<SaleStateController> saleStateProvider, ic0.a_2<DiamondJifenPresenter> diamondJifenProvider,
      ic0.a_2<RoomRedPacketController> redPacketProvider,
      ic0.a_2<FireworksGiftController> fireworksProvider,
      ic0.a_2<NormalGiftEffectController> normalGiftEffectProvider, ic0.a_2<GiftBannerController> bannerProvider,
      ic0.a_2<com.netease.cc.gift.controller.SendGiftController> controllerProvider3,
      ic0.a_2<GiftActivityController> giftActivityProvider, ic0.a_2<NewGiftController> newGiftProvider,
      ic0.a_2<GiftExtraController> extraProvider, ic0.a_2<MiriZoPresenter> miriZoProvider,
      ic0.a_2<GoSeaGiftController> goseaProvider, ic0.a_2<GiftShelfController> giftShelfProvider,
      ic0.a_2<LanleDexEntranceController> quickSendProvider,
      ic0.a_2<LanleDexBatterController> quickSendBatterProvider,
      ic0.a_2<LanleDexController> quickSendSendProvider,
      ic0.a_2<GiftEffectWinMgrController> effectOptProvider,
      ic0.a_2<ReplyGiftController> replyGiftProvider,
      ic0.a_2<GiftBubbleController> giftBubbleProvider) {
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

  @Override
  public GiftFragmentAlt get() {
    // The instance comes from the no-arg constructor with nothing set. If any get below throws,
    // the exception leaves this method and the partly filled instance is dropped.
    GiftFragmentAlt instance = newInstance();
    // The setter names do not follow the argument types. injectDataProvider takes the
    // LuxuryCarController, injectLuxuryHelper takes the LuxuryCarAvatarController, and
    // injectInfoManager takes the LuxuryCarSoundController.
    GiftInjectTargetMembersInjector.injectGiftController(instance, controllerProvider.get());
    GiftInjectTargetMembersInjector.injectPanelController(instance, controllerProvider2.get());
    GiftInjectTargetMembersInjector.injectDataProvider(instance, luxuryCarControllerProvider.get());
    GiftInjectTargetMembersInjector.injectLuxuryHelper(instance, luxuryCarProvider.get());
    GiftInjectTargetMembersInjector.injectInfoManager(instance, luxuryCarSoundProvider.get());
    // Pair these calls by type, not by name. setRoomController takes the GiftEffectPresenter,
    // setLuxuryCar takes the SaleStateController, setCounter takes the DiamondJifenPresenter,
    // setCombo takes the NormalGiftEffectController, and setController takes the
    // GiftBannerController.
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
    // GiftActivityController. setStrategy takes the GiftExtraController, setSender takes the
    // MiriZoPresenter, and setData takes the GiftShelfController.
    GiftControllerInjector.setAssist(instance, controllerProvider3.get());
    GiftControllerInjector.setPanel(instance, giftActivityProvider.get());
    GiftControllerInjector.setNewGift(instance, newGiftProvider.get());
    GiftControllerInjector.setStrategy(instance, extraProvider.get());
    GiftControllerInjector.setSender(instance, miriZoProvider.get());
    GiftControllerInjector.setGosea(instance, goseaProvider.get());
    GiftControllerInjector.setData(instance, giftShelfProvider.get());
    GiftControllerInjector.setQuickSend(instance, quickSendProvider.get());
    GiftControllerInjector.setBatter(instance, quickSendBatterProvider.get());
    GiftControllerInjector.setQuickSendSender(instance, quickSendSendProvider.get());
    GiftControllerInjector.setEffectOpt(instance, effectOptProvider.get());
    // setBubbleStyle gets the ReplyGiftController, and the GiftBubbleController goes to setBubble
    // on the next line.
    GiftControllerInjector.setBubbleStyle(instance, replyGiftProvider.get());
    GiftControllerInjector.setBubble(instance, giftBubbleProvider.get());
    // The result is never cached, so a second get returns a different GiftFragmentAlt.
    return instance;
  }

  /**
   * This only wraps the constructor, and it takes its arguments in the same order.
   */
  public static GiftFragmentAltFactory of(ic0.a_2<GiftController> controllerProvider,
      ic0.a_2<GiftExpireController> controllerProvider2, ic0.a_2<LuxuryCarController> luxuryCarControllerProvider,
      ic0.a_2<LuxuryCarAvatarController> luxuryCarProvider,
      ic0.a_2<LuxuryCarSoundController> luxuryCarSoundProvider,
      ic0.a_2<GiftClickLinkController> jumpGiftProvider,
      ic0.a_2<RoomFenvaVoController> otherProvider, ic0.a_2<GiftEffectPresenter> giftEffectProvider,
      ic0.a_2<SaleStateController> saleStateProvider, ic0.a_2<DiamondJifenPresenter> diamondJifenProvider,
      ic0.a_2<RoomRedPacketController> redPacketProvider,
      ic0.a_2<FireworksGiftController> fireworksProvider,
      ic0.a_2<NormalGiftEffectController> normalGiftEffectProvider, ic0.a_2<GiftBannerController> bannerProvider,
      ic0.a_2<com.netease.cc.gift.controller.SendGiftController> controllerProvider3,
      ic0.a_2<GiftActivityController> giftActivityProvider, ic0.a_2<NewGiftController> newGiftProvider,
      ic0.a_2<GiftExtraController> extraProvider, ic0.a_2<MiriZoPresenter> miriZoProvider,
      ic0.a_2<GoSeaGiftController> goseaProvider, ic0.a_2<GiftShelfController> giftShelfProvider,
      ic0.a_2<LanleDexEntranceController> quickSendProvider,
      ic0.a_2<LanleDexBatterController> quickSendBatterProvider,
      ic0.a_2<LanleDexController> quickSendSendProvider,
      ic0.a_2<GiftEffectWinMgrController> effectOptProvider,
      ic0.a_2<ReplyGiftController> replyGiftProvider,
      ic0.a_2<GiftBubbleController> giftBubbleProvider) {
    return new GiftFragmentAltFactory(controllerProvider, controllerProvider2, luxuryCarControllerProvider, luxuryCarProvider, luxuryCarSoundProvider, jumpGiftProvider, otherProvider, giftEffectProvider, saleStateProvider, diamondJifenProvider, redPacketProvider, fireworksProvider, normalGiftEffectProvider, bannerProvider, controllerProvider3, giftActivityProvider, newGiftProvider, extraProvider, miriZoProvider, goseaProvider, giftShelfProvider, quickSendProvider, quickSendBatterProvider, quickSendSendProvider, effectOptProvider, replyGiftProvider, giftBubbleProvider);
  }

  /**
   * This returns a bare instance with no dependencies set. Use get to obtain a wired one.
   */
  public static GiftFragmentAlt newInstance() {
    return new GiftFragmentAlt();
  }
}
