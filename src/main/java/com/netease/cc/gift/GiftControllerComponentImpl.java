/*
 * Builds the room's gift controllers and hands them out by host type. initialize creates one
 * shared ControllerRegistry and many controller providers that take it. It then assembles two
 * controller sets, GiftFragment for ordinary rooms and GiftFragmentAlt for team audio rooms, and
 * wraps each in a RoomControllerManager. Most providers are DoubleCheck singletons, so the two
 * sets share the same controller instances. The fireworks, normal gift effect and gift activity
 * providers are not wrapped, so each get() on them goes straight to their factory.
 */
package com.netease.cc.gift;

import androidx.fragment.app.Fragment;

import app.gift.di.GiftComponent2;
import app.gift.di.GiftFragment;
import app.gift.di.GiftFragmentAlt;
import app.gift.di.GiftFragmentAltFactory;
import app.gift.di.GiftFragmentFactory;
import app.gift.di.GiftThemeController;
import app.gift.di.GiftThemeControllerFactory;
import app.gift.di.HostTypeRoomManagerFactory;
import app.gift.di.SytaVexManagerFactory;
import app.gift2.GiftActivityController;
import app.gift2.GiftActivityControllerFactory;
import app.gift2.GiftControllerFactory;
import app.gift2.GiftShelfController;
import app.gift2.GiftShelfControllerFactory;
import app.gift2.BaseGiftControllerFactory;
import app.gift2.InjectedGiftControllerFactory;
import app.gift2.SendGiftController;
import app.gift2.SendGiftControllerFactory;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.room.di.ControllerFactory;
import app.room.di.ControllerMapInjector;
import app.roomcontroller.ControllerRegistry;
import app.roomcontroller.ControllerRegistryFactory;
import app.gift.roleeffect.GiftEffectPresenter;
import app.gift.roleeffect.GiftEffectPresenter_Factory;
import app.luxurycar.LuxuryCarControllerFactory;
import app.luxurycar.LuxuryCarController;
import luxurycar.LuxuryCarSoundController;
import luxurycar.LuxuryCarSoundControllerFactory;
import app.gift.controller.NormalGiftEffectController;
import app.gift.controller.NormalGiftEffectControllerFactory;
import app.gift.gosea.GoseaFactory;
import app.gift.quicksend2.LanleDexFactory;
import app.di.gift.GiftEffectOptFactory;
import app.di.quicksend.LanleDexBatterControllerFactory;
import app.mirizo.MiriZoManagerFactory;
import app.mirizo.MiriZoPresenter;
import app.mirizo.MiriZoPresenterFactory;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomComponent;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.gift.controller.GiftExpireController;
import com.netease.cc.gift.gifteffectopt.GiftEffectWinMgrController;
import com.netease.cc.gift.giftbubble.GiftBubbleController;
import com.netease.cc.gift.gosea.GoSeaGiftController;
import com.netease.cc.gift.jumpgift.GiftClickLinkController;
import com.netease.cc.gift.luxurycar.common.LuxuryCarAvatarController;
import com.netease.cc.gift.newgift.NewGiftController;
import com.netease.cc.gift.othercontroller.RoomFenvaVoController;
import com.netease.cc.gift.lanledex.entrance.batter.LanleDexBatterController;
import com.netease.cc.gift.lanledex.entrance.LanleDexEntranceController;
import com.netease.cc.gift.lanledex.entrance.send.LanleDexController;
import com.netease.cc.gift.redpacket.RoomRedPacketController;
import com.netease.cc.gift.fireworksgift.FireworksGiftController;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Map;

import provider.Provider;

import lanledex.LanleDexEntranceFactory;
import game.diamond.DiamondJifenPresenter;
import game.diamond.DiamondJifenPresenterFactory;
import anchor.gift.AnchorGiftListController;
import anchor.gift.AnchorGiftListControllerFactory;
import gift.factory.GiftRedPacketFactory;
import gift.bubble.GiftBubbleFactory;
import gift.fireworks.di.FireworksGiftFactory;
import gift.jumpgift.GiftClickLinkControllerFactory;
import gift.newgift.inject.NewGiftFactory;
import gift.othercontroller.OtherControllerFactory;
import gift.othercontroller.SaleStateController;
import gift.othercontroller.SaleStateControllerFactory;
import seldatec.ReplyGiftController;
import seldatec.ReplyGiftControllerFactory;

@SuppressWarnings({"all","unchecked","WeakerAccess"})
public final class GiftControllerComponentImpl extends GiftComponent2 {
  // Built from two empty maps, so the controller managers receive an injector map with no entries.
  private Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;

  private Provider<GiftBubbleController> giftBubbleProvider;

  // The shared registry passed to every controller factory below; it is created first in
  // initialize.
  private Provider<ControllerRegistry> controllerRegistryProvider;

  private Provider<AnchorGiftListController> anchorGiftListControllerProvider;

  private Provider<GiftExpireController> giftControllerProvider;

  // Built from the registry plus the anchor gift list and gift expire singletons, which it
  // resolves when first requested.
  private Provider<com.netease.cc.gift.controller.GiftShelfController> giftControllerExtProvider;

  private Provider<LuxuryCarController> luxuryCarControllerProvider;

  private Provider<LuxuryCarAvatarController> luxuryCarProvider;

  private Provider<LuxuryCarSoundController> luxuryCarSoundControllerProvider;

  private Provider<GiftClickLinkController> jumpGiftProvider;

  private Provider<RoomFenvaVoController> otherControllerProvider;

  private Provider<GiftEffectPresenter> giftEffectPresenterProvider;

  private Provider<SaleStateController> saleStateControllerProvider;

  private Provider<DiamondJifenPresenter> diamondJifenPresenterProvider;

  private Provider<RoomRedPacketController> redPacketProvider;

  private Provider<FireworksGiftController> fireworksProvider;

  private Provider<NormalGiftEffectController> normalGiftEffectControllerProvider;

  private Provider<SendGiftController> sendGiftControllerProvider;

  private Provider<com.netease.cc.gift.controller.SendGiftController> baseGiftControllerProvider;

  private Provider<GiftActivityController> giftActivityControllerProvider;

  private Provider<NewGiftController> newGiftProvider;

  private Provider<GiftThemeController> giftThemeControllerProvider;

  private Provider<MiriZoPresenter> miriZoPresenterProvider;

  private Provider<GoSeaGiftController> goseaProvider;

  private Provider<GiftShelfController> giftShelfControllerProvider;

  private Provider<LanleDexEntranceController> entranceProvider;

  // A placeholder that lets the entrance and batter controllers refer to each other; its delegate
  // is set later in initialize.
  private DelegateFactory<LanleDexEntranceController> entranceDelegate;

  private Provider<LanleDexBatterController> quickSendBatterControllerProvider;

  private Provider<LanleDexController> sendProvider;

  private Provider<GiftEffectWinMgrController> gifteffectOptProvider;

  private Provider<ReplyGiftController> replyGiftControllerProvider;

  private Provider<GiftFragment> giftFragmentProvider;

  private Provider<RoomControllerManager<GiftFragment>> roomControllerProvider;

  // Supplies the manager for the HOST_TYPE_ROOM entry of the controller map.
  private Provider<RoomControllerManager> roomControllerInjector;

  private Provider<GiftFragmentAlt> teamControllerProvider;

  private Provider<RoomControllerManager<GiftFragmentAlt>> teamControllerBaseProvider;

  // Supplies the manager for the HOST_TYPE_TEAM_AUDIO entry of the controller map.
  private Provider<RoomControllerManager> teamControllerInjector;

  private GiftControllerComponentImpl() {

    initialize();
  }

  public static GiftControllerComponentBuilder builder() {
    return new GiftControllerComponentBuilder();
  }

  public static GiftComponent2 create() {
    return new GiftControllerComponentBuilder().build();
  }

  // Builds a new two-entry map on each call. The values are providers, so a manager is resolved
  // only when a provider's get() is called.
  @SuppressWarnings("unchecked")
  private Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>> controllerMap() {
    return ImmutableMap.<IControllerMgrHost.HostType, Provider<RoomControllerManager>>of(IControllerMgrHost.HostType.HOST_TYPE_ROOM, roomControllerInjector, IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO, teamControllerInjector);
  }

  private void initialize() {
    this.fragmentInjectorProvider = InjectorMapsFactory.create(Collections::emptyMap, Collections::emptyMap);
    // Order matters here: each factory captures the provider object it is given, so every provider
    // field must be assigned before it is passed to a later factory.
    this.controllerRegistryProvider = DoubleCheck.provider(ControllerRegistryFactory.getInstance())::get;
    this.anchorGiftListControllerProvider = DoubleCheck.provider(AnchorGiftListControllerFactory.create(controllerRegistryProvider))::get;
    this.giftControllerProvider = DoubleCheck.provider(GiftControllerFactory.create(controllerRegistryProvider))::get;
    this.giftControllerExtProvider = DoubleCheck.provider(InjectedGiftControllerFactory.create(controllerRegistryProvider, anchorGiftListControllerProvider, giftControllerProvider))::get;
    this.luxuryCarControllerProvider = DoubleCheck.provider(LuxuryCarControllerFactory.create(controllerRegistryProvider))::get;
    this.luxuryCarProvider = DoubleCheck.provider(luxurycar.LuxuryCarControllerFactory.create(controllerRegistryProvider))::get;
    this.luxuryCarSoundControllerProvider = DoubleCheck.provider(LuxuryCarSoundControllerFactory.create(controllerRegistryProvider))::get;
    this.jumpGiftProvider = DoubleCheck.provider(GiftClickLinkControllerFactory.create(controllerRegistryProvider))::get;
    this.otherControllerProvider = DoubleCheck.provider(OtherControllerFactory.create(controllerRegistryProvider))::get;
    this.giftEffectPresenterProvider = DoubleCheck.provider(GiftEffectPresenter_Factory.create(controllerRegistryProvider))::get;
    this.saleStateControllerProvider = DoubleCheck.provider(SaleStateControllerFactory.create(controllerRegistryProvider))::get;
    this.diamondJifenPresenterProvider = DoubleCheck.provider(DiamondJifenPresenterFactory.create(controllerRegistryProvider))::get;
    this.redPacketProvider = DoubleCheck.provider(GiftRedPacketFactory.create(controllerRegistryProvider))::get;
    this.fireworksProvider = FireworksGiftFactory.create(controllerRegistryProvider);
    this.normalGiftEffectControllerProvider = NormalGiftEffectControllerFactory.create(controllerRegistryProvider);
    this.sendGiftControllerProvider = DoubleCheck.provider(SendGiftControllerFactory.create(controllerRegistryProvider))::get;
    this.baseGiftControllerProvider = DoubleCheck.provider(BaseGiftControllerFactory.create(controllerRegistryProvider))::get;
    this.giftActivityControllerProvider = GiftActivityControllerFactory.create(controllerRegistryProvider);
    // Reuses the same anchor gift list and injected gift controller singletons that the other
    // controllers receive.
    this.newGiftProvider = DoubleCheck.provider(NewGiftFactory.create(controllerRegistryProvider, anchorGiftListControllerProvider, giftControllerExtProvider))::get;
    this.giftThemeControllerProvider = DoubleCheck.provider(GiftThemeControllerFactory.create(controllerRegistryProvider))::get;
    this.miriZoPresenterProvider = DoubleCheck.provider(MiriZoPresenterFactory.create(controllerRegistryProvider, MiriZoManagerFactory.getInstance()))::get;
    this.goseaProvider = DoubleCheck.provider(GoseaFactory.create(controllerRegistryProvider))::get;
    this.giftShelfControllerProvider = DoubleCheck.provider(GiftShelfControllerFactory.create(controllerRegistryProvider))::get;
    // The entrance and batter controllers depend on each other. The batter factory receives
    // entranceProvider before the real provider exists, so calling get() on the entrance before
    // setDelegate runs would fail.
    this.entranceDelegate = new DelegateFactory<>();
    this.entranceProvider = entranceDelegate::get;
    this.quickSendBatterControllerProvider = DoubleCheck.provider(LanleDexBatterControllerFactory.create(controllerRegistryProvider, entranceProvider))::get;
    this.sendProvider = DoubleCheck.provider(LanleDexFactory.create(controllerRegistryProvider))::get;
    // Installs the real entrance singleton behind the placeholder, built from the send and batter
    // providers.
    DelegateFactory.setDelegate(entranceDelegate, DoubleCheck.provider(LanleDexEntranceFactory.create(controllerRegistryProvider, sendProvider, quickSendBatterControllerProvider)));
    this.gifteffectOptProvider = DoubleCheck.provider(GiftEffectOptFactory.create(controllerRegistryProvider))::get;
    this.replyGiftControllerProvider = DoubleCheck.provider(ReplyGiftControllerFactory.create(controllerRegistryProvider))::get;
    this.giftBubbleProvider = DoubleCheck.provider(GiftBubbleFactory.create(controllerRegistryProvider))::get;
    // The room controller set takes every controller provider, including the anchor gift list
    // controller that the team set leaves out.
    this.giftFragmentProvider = DoubleCheck.provider(GiftFragmentFactory.of(giftControllerExtProvider, giftControllerProvider, luxuryCarControllerProvider, luxuryCarProvider, luxuryCarSoundControllerProvider, anchorGiftListControllerProvider, jumpGiftProvider, otherControllerProvider, giftEffectPresenterProvider, saleStateControllerProvider, diamondJifenPresenterProvider, redPacketProvider, fireworksProvider, normalGiftEffectControllerProvider, sendGiftControllerProvider, baseGiftControllerProvider, giftActivityControllerProvider, newGiftProvider, giftThemeControllerProvider, miriZoPresenterProvider, goseaProvider, giftShelfControllerProvider, entranceProvider, quickSendBatterControllerProvider, sendProvider, gifteffectOptProvider, replyGiftControllerProvider, giftBubbleProvider))::get;
    // Combines the empty injector maps, the registry and the room controller set into one manager
    // singleton.
    this.roomControllerProvider = DoubleCheck.provider(ControllerFactory.create(fragmentInjectorProvider, controllerRegistryProvider, giftFragmentProvider))::get;
    this.roomControllerInjector = HostTypeRoomManagerFactory.create(roomControllerProvider );
    // Uses the same providers as the room set except the anchor gift list controller, so both sets
    // share one instance of each DoubleCheck-scoped controller.
    this.teamControllerProvider = DoubleCheck.provider(GiftFragmentAltFactory.of(giftControllerExtProvider, giftControllerProvider, luxuryCarControllerProvider, luxuryCarProvider, luxuryCarSoundControllerProvider, jumpGiftProvider, otherControllerProvider, giftEffectPresenterProvider, saleStateControllerProvider, diamondJifenPresenterProvider, redPacketProvider, fireworksProvider, normalGiftEffectControllerProvider, sendGiftControllerProvider, baseGiftControllerProvider, giftActivityControllerProvider, newGiftProvider, giftThemeControllerProvider, miriZoPresenterProvider, goseaProvider, giftShelfControllerProvider, entranceProvider, quickSendBatterControllerProvider, sendProvider, gifteffectOptProvider, replyGiftControllerProvider, giftBubbleProvider))::get;
    // The team audio manager singleton, built the same way as the room manager but over the team
    // controller set.
    this.teamControllerBaseProvider = DoubleCheck.provider(ControllerFactory.create(fragmentInjectorProvider, controllerRegistryProvider, teamControllerProvider))::get;
    this.teamControllerInjector = SytaVexManagerFactory.create(teamControllerBaseProvider);
  }

  @CanIgnoreReturnValue
  private RoomComponent injectControllers(RoomComponent instance) {
    // onEvent installs the host-type map into the room component.
    ControllerMapInjector.injectControllers(instance, controllerMap());
    return instance;
  }

  // Each event builds a new host-type map, but the managers behind it come from this component's
  // DoubleCheck singletons.
  @Override
  public void onEvent(RoomComponent target) {
    injectControllers(target);
  }

  // Takes no modules; build() returns a new component with its own singletons.
  public final static class GiftControllerComponentBuilder {
    private GiftControllerComponentBuilder() {
    }

    public GiftComponent2 build() {
      return new GiftControllerComponentImpl();
    }
  }
}
