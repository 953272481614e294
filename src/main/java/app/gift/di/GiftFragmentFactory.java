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

import anchor.gift.AnchorGiftListController;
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
 * Each get creates a fresh GiftFragment and calls get once on every one of the 28 fields. Whether
 * those calls hand back shared or new objects is decided by what was passed in.
 */
public final class GiftFragmentFactory implements wa0.a_2<GiftFragment> {
  /**
   * The first five fields feed members of GiftInjectTarget. The rest feed GiftFragment's own
   * fields.
   */
  private final ic0.a_2<GiftController> controllerProvider;

  private final ic0.a_2<GiftExpireController> controllerProvider2;

  private final ic0.a_2<LuxuryCarController> luxuryCarControllerProvider;

  private final ic0.a_2<LuxuryCarAvatarController> luxuryCarProvider;

  private final ic0.a_2<LuxuryCarSoundController> luxuryCarSoundProvider;

  /**
   * This is the one field GiftFragmentAltFactory lacks. It is the sixth constructor and of()
   * argument, so from this point on the two factories' argument lists are offset by one.
   */
  private final ic0.a_2<AnchorGiftListController> anchorGiftListProvider;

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
  public GiftFragmentFactory(ic0.a_2<GiftController> controllerProvider,
      ic0.a_2<GiftExpireController> controllerProvider2, ic0.a_2<LuxuryCarController> luxuryCarControllerProvider,
      ic0.a_2<LuxuryCarAvatarController> luxuryCarProvider,
      ic0.a_2<LuxuryCarSoundController> luxuryCarSoundProvider, ic0.a_2<AnchorGiftListController> anchorGiftListProvider,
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
    this.anchorGiftListProvider = anchorGiftListProvider;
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
  public GiftFragment get() {
    // The instance comes from the no-arg constructor with nothing set. If any get below throws,
    // the exception leaves this method and the partly filled instance is dropped.
    GiftFragment instance = newInstance();
    // The setter names do not follow the argument types. injectDataProvider takes the
    // LuxuryCarController, injectLuxuryHelper takes the LuxuryCarAvatarController, and
    // injectInfoManager takes the LuxuryCarSoundController.
    GiftInjectTargetMembersInjector.injectGiftController(instance, controllerProvider.get());
    GiftInjectTargetMembersInjector.injectPanelController(instance, controllerProvider2.get());
    GiftInjectTargetMembersInjector.injectDataProvider(instance, luxuryCarControllerProvider.get());
    GiftInjectTargetMembersInjector.injectLuxuryHelper(instance, luxuryCarProvider.get());
    GiftInjectTargetMembersInjector.injectInfoManager(instance, luxuryCarSoundProvider.get());
    // The AnchorGiftListController is set only in this factory. GiftFragmentAltFactory has no
    // matching call.
    GiftPanelInjector.setAnchorGiftList(instance, anchorGiftListProvider.get());
    GiftPanelInjector.setJumpGift(instance, jumpGiftProvider.get());
    // Pair these calls by type, not by name. setRoomController takes the GiftEffectPresenter,
    // setLuxuryCar takes the SaleStateController, setCounter takes the DiamondJifenPresenter,
    // setCombo takes the NormalGiftEffectController, and setController takes the
    // GiftBannerController.
    GiftPanelInjector.setOtherController(instance, otherProvider.get());
    GiftPanelInjector.setRoomController(instance, giftEffectProvider.get());
    GiftPanelInjector.setLuxuryCar(instance, saleStateProvider.get());
    GiftPanelInjector.setCounter(instance, diamondJifenProvider.get());
    GiftPanelInjector.setRedPacket(instance, redPacketProvider.get());
    GiftPanelInjector.setFireworks(instance, fireworksProvider.get());
    GiftPanelInjector.setCombo(instance, normalGiftEffectProvider.get());
    GiftPanelInjector.setController(instance, bannerProvider.get());
    // setAssist takes the fully qualified SendGiftController, setStrategy takes the
    // GiftExtraController, setSender takes the MiriZoPresenter, and setData takes the
    // GiftShelfController.
    GiftPanelInjector.setAssist(instance, controllerProvider3.get());
    // This setter is named setPanelData here, whereas GiftControllerInjector names it setPanel.
    // Both take the GiftActivityController.
    GiftPanelInjector.setPanelData(instance, giftActivityProvider.get());
    GiftPanelInjector.setNewGift(instance, newGiftProvider.get());
    GiftPanelInjector.setStrategy(instance, extraProvider.get());
    GiftPanelInjector.setSender(instance, miriZoProvider.get());
    GiftPanelInjector.setGosea(instance, goseaProvider.get());
    GiftPanelInjector.setData(instance, giftShelfProvider.get());
    GiftPanelInjector.setQuickSend(instance, quickSendProvider.get());
    GiftPanelInjector.setBatter(instance, quickSendBatterProvider.get());
    GiftPanelInjector.setQuickSendSender(instance, quickSendSendProvider.get());
    GiftPanelInjector.setEffectOpt(instance, effectOptProvider.get());
    // setBubbleStyle gets the ReplyGiftController, and the GiftBubbleController goes to setBubble
    // on the next line.
    GiftPanelInjector.setBubbleStyle(instance, replyGiftProvider.get());
    GiftPanelInjector.setBubble(instance, giftBubbleProvider.get());
    // The result is never cached, so a second get returns a different GiftFragment.
    return instance;
  }

  /**
   * This only wraps the constructor, and it takes its arguments in the same order, including the
   * anchor gift list in sixth place.
   */
  public static GiftFragmentFactory of(ic0.a_2<GiftController> controllerProvider,
      ic0.a_2<GiftExpireController> controllerProvider2, ic0.a_2<LuxuryCarController> luxuryCarControllerProvider,
      ic0.a_2<LuxuryCarAvatarController> luxuryCarProvider,
      ic0.a_2<LuxuryCarSoundController> luxuryCarSoundProvider, ic0.a_2<AnchorGiftListController> anchorGiftListProvider,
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
    return new GiftFragmentFactory(controllerProvider, controllerProvider2, luxuryCarControllerProvider, luxuryCarProvider, luxuryCarSoundProvider, anchorGiftListProvider, jumpGiftProvider, otherProvider, giftEffectProvider, saleStateProvider, diamondJifenProvider, redPacketProvider, fireworksProvider, normalGiftEffectProvider, bannerProvider, controllerProvider3, giftActivityProvider, newGiftProvider, extraProvider, miriZoProvider, goseaProvider, giftShelfProvider, quickSendProvider, quickSendBatterProvider, quickSendSendProvider, effectOptProvider, replyGiftProvider, giftBubbleProvider);
  }

  /**
   * This returns a bare instance with no dependencies set. Use get to obtain a wired one.
   */
  public static GiftFragment newInstance() {
    return new GiftFragment();
  }
}
