/*
 * Builds fully wired GiftFragment objects from 28 providers. The constructor and of() only store
 * the providers. Each get() creates a fresh GiftFragment with newInstance(), hands five values to
 * GiftInjectTargetMembersInjector for the GiftInjectTarget superclass, then twenty-three to
 * GiftPanelInjector, and returns it. It mirrors GiftFragmentAltFactory except for the extra
 * anchorGiftListProvider, sixth in every parameter list, and the use of GiftPanelInjector, whose
 * setPanel and setPanelData take two values where the other injector has only setPanel.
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

import anchor.gift.AnchorGiftListController;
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

public final class GiftFragmentFactory implements factory.Factory<GiftFragment> {
  /**
   * Two GiftShelfController types are in play: this provider's fully qualified one goes to the
   * superclass injector, while giftShelfProvider's imported app.gift2 one goes to setData.
   */
  private final provider.Provider<com.netease.cc.gift.controller.GiftShelfController> controllerProvider;

  private final provider.Provider<GiftExpireController> controllerProvider2;

  private final provider.Provider<LuxuryCarController> luxuryCarControllerProvider;

  private final provider.Provider<LuxuryCarAvatarController> luxuryCarProvider;

  private final provider.Provider<LuxuryCarSoundController> luxuryCarSoundProvider;

  /**
   * The one provider absent from GiftFragmentAltFactory. Because it sits sixth, every later
   * argument position is shifted by one compared with that factory, so argument lists cannot be
   * copied between the two.
   */
  private final provider.Provider<AnchorGiftListController> anchorGiftListProvider;

  private final provider.Provider<GiftClickLinkController> jumpGiftProvider;

  private final provider.Provider<RoomFenvaVoController> otherProvider;

  private final provider.Provider<GiftEffectPresenter> giftEffectProvider;

  private final provider.Provider<SaleStateController> saleStateProvider;

  private final provider.Provider<DiamondJifenPresenter> diamondJifenProvider;

  private final provider.Provider<RoomRedPacketController> redPacketProvider;

  private final provider.Provider<FireworksGiftController> fireworksProvider;

  private final provider.Provider<NormalGiftEffectController> normalGiftEffectProvider;

  /**
   * This provider and controllerProvider3 supply different SendGiftController types. Only the type
   * argument distinguishes their positions, so the compiler rejects them if swapped.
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
   * Assigns each argument to its field with no validation. A null provider is stored as is and
   * surfaces as a NullPointerException at its first use in get(), after earlier injections on that
   * call have already run. Generic invariance means a Provider of one GiftShelfController type
   * cannot be passed where the other is expected, so swapping the two shelf providers is caught at
   * compile time.
   */
  public GiftFragmentFactory(provider.Provider<com.netease.cc.gift.controller.GiftShelfController> controllerProvider,
      provider.Provider<GiftExpireController> controllerProvider2, provider.Provider<LuxuryCarController> luxuryCarControllerProvider,
      provider.Provider<LuxuryCarAvatarController> luxuryCarProvider,
      provider.Provider<LuxuryCarSoundController> luxuryCarSoundProvider, provider.Provider<AnchorGiftListController> anchorGiftListProvider,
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

  /**
   * Each call yields a distinct GiftFragment; whether the injected objects are shared across calls
   * depends only on what each provider returns.
   */
  @Override
  public GiftFragment get() {
    // Statements run in order and each provider is called exactly once. An exception from any
    // provider aborts get(), so the caller never receives a partly injected object.
    GiftFragment instance = newInstance();
    // Superclass members are set first, paired by type: injectGiftController gets the fully
    // qualified GiftShelfController, injectPanelController the GiftExpireController,
    // injectDataProvider the LuxuryCarController, injectLuxuryHelper the LuxuryCarAvatarController
    // and injectInfoManager the LuxuryCarSoundController.
    GiftInjectTargetMembersInjector.injectGiftController(instance, controllerProvider.get());
    GiftInjectTargetMembersInjector.injectPanelController(instance, controllerProvider2.get());
    GiftInjectTargetMembersInjector.injectDataProvider(instance, luxuryCarControllerProvider.get());
    GiftInjectTargetMembersInjector.injectLuxuryHelper(instance, luxuryCarProvider.get());
    GiftInjectTargetMembersInjector.injectInfoManager(instance, luxuryCarSoundProvider.get());
    // GiftPanelInjector.setPanel takes the AnchorGiftListController, unlike
    // GiftControllerInjector.setPanel in GiftFragmentAltFactory, which takes the
    // GiftActivityController.
    GiftPanelInjector.setPanel(instance, anchorGiftListProvider.get());
    // Pairing by type continues: setJumpGift gets the GiftClickLinkController, and the next call,
    // setOtherController, gets the RoomFenvaVoController.
    GiftPanelInjector.setJumpGift(instance, jumpGiftProvider.get());
    // Pair these calls by type, not by name. setRoomController takes the GiftEffectPresenter,
    // setLuxuryCar takes the SaleStateController, setCounter takes the DiamondJifenPresenter,
    // setCombo takes the NormalGiftEffectController, and setController takes the
    // app.gift2.SendGiftController.
    GiftPanelInjector.setOtherController(instance, otherProvider.get());
    GiftPanelInjector.setRoomController(instance, giftEffectProvider.get());
    GiftPanelInjector.setLuxuryCar(instance, saleStateProvider.get());
    GiftPanelInjector.setCounter(instance, diamondJifenProvider.get());
    // setRedPacket and setFireworks take the RoomRedPacketController and the
    // FireworksGiftController.
    GiftPanelInjector.setRedPacket(instance, redPacketProvider.get());
    GiftPanelInjector.setFireworks(instance, fireworksProvider.get());
    GiftPanelInjector.setCombo(instance, normalGiftEffectProvider.get());
    GiftPanelInjector.setController(instance, bannerProvider.get());
    // setAssist takes the fully qualified SendGiftController, setStrategy takes the
    // GiftThemeController, setSender takes the MiriZoPresenter, and setData takes the
    // GiftShelfController.
    GiftPanelInjector.setAssist(instance, controllerProvider3.get());
    // The GiftActivityController goes to setPanelData here, since setPanel was already given the
    // AnchorGiftListController above.
    GiftPanelInjector.setPanelData(instance, giftActivityProvider.get());
    // setNewGift and setGosea take the NewGiftController and the GoSeaGiftController.
    GiftPanelInjector.setNewGift(instance, newGiftProvider.get());
    GiftPanelInjector.setStrategy(instance, extraProvider.get());
    GiftPanelInjector.setSender(instance, miriZoProvider.get());
    GiftPanelInjector.setGosea(instance, goseaProvider.get());
    GiftPanelInjector.setData(instance, giftShelfProvider.get());
    // The LanleDex trio follows in a fixed order: the entrance controller to setQuickSend, the
    // batter controller to setBatter, and LanleDexController to setQuickSendSender.
    GiftPanelInjector.setQuickSend(instance, quickSendProvider.get());
    GiftPanelInjector.setBatter(instance, quickSendBatterProvider.get());
    GiftPanelInjector.setQuickSendSender(instance, quickSendSendProvider.get());
    GiftPanelInjector.setEffectOpt(instance, effectOptProvider.get());
    // setBubbleStyle is given the ReplyGiftController, not a bubble type; the GiftBubbleController
    // goes to setBubble in the last call, after setEffectOpt has received the
    // GiftEffectWinMgrController.
    GiftPanelInjector.setBubbleStyle(instance, replyGiftProvider.get());
    GiftPanelInjector.setBubble(instance, giftBubbleProvider.get());
    // By now all 28 providers have been called once: five values went to the superclass and
    // twenty-three to GiftFragment.
    return instance;
  }

  /**
   * Static factory method that takes the same 28 providers in constructor order and forwards them
   * unchanged. Each call builds a separate factory and invokes none of the providers.
   */
  public static GiftFragmentFactory of(provider.Provider<com.netease.cc.gift.controller.GiftShelfController> controllerProvider,
      provider.Provider<GiftExpireController> controllerProvider2, provider.Provider<LuxuryCarController> luxuryCarControllerProvider,
      provider.Provider<LuxuryCarAvatarController> luxuryCarProvider,
      provider.Provider<LuxuryCarSoundController> luxuryCarSoundProvider, provider.Provider<AnchorGiftListController> anchorGiftListProvider,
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
    return new GiftFragmentFactory(controllerProvider, controllerProvider2, luxuryCarControllerProvider, luxuryCarProvider, luxuryCarSoundProvider, anchorGiftListProvider, jumpGiftProvider, otherProvider, giftEffectProvider, saleStateProvider, diamondJifenProvider, redPacketProvider, fireworksProvider, normalGiftEffectProvider, bannerProvider, controllerProvider3, giftActivityProvider, newGiftProvider, extraProvider, miriZoProvider, goseaProvider, giftShelfProvider, quickSendProvider, quickSendBatterProvider, quickSendSendProvider, effectOptProvider, replyGiftProvider, giftBubbleProvider);
  }

  public static GiftFragment newInstance() {
    return new GiftFragment();
  }
}
