/*
 * Wires the room-level effect controllers. initialize builds providers, most of them
 * double-checked so each yields one instance per component. They share one ControllerRegistry, and
 * most controllers also share one GameSvgaQueueManager. These providers feed an EffectsFragment,
 * which feeds a fragment-level RoomControllerManager, from which two manager providers are made
 * for the room and team-audio host types. onEvent injects that two-entry host-type map into a
 * RoomComponent, so managers are built only when a map value is asked for.
 */
package com.netease.cc.effects;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomComponent;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.effects.velnero.AudioImageGiftController;
import com.netease.cc.effects.velnero.AudioMp4GiftController;
import com.netease.cc.effects.giftdiy.DiyGiftEffectController;
import com.netease.cc.effects.msgeffect.MsgEffectController;
import com.netease.cc.effects.soundeffect.GiftSoundEffectController;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.banner2.BannerGiftController;
import app.banner2.PresenterFactory;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.velnero.VelneRoFactory;
import app.velnero.GiftEffectFactory;
import app.effects.giftdiy.GiftDiyFactory;
import effects.msgeffect.factory.MsgEffectFactory;
import app.roomcontroller.ControllerRegistry;
import app.roomcontroller.ControllerRegistryFactory;
import app.room.di.ControllerFactory;
import app.room.di.ControllerMapInjector;
import app.audio.RoomStateController;
import app.service2.ServiceFactory;
import soundeffectdi.SoundEffectControllerFactory;

import java.util.Collections;
import java.util.Map;

import provider.Provider;

import pk.EffectsFragment;
import pk.EffectsFragmentComponent;
import pk.EffectsFragmentFactory;
import pk.EffectsManagerFactory;
import pk.EffectsPlayerFactory;
import pk.EffectsModelFactory;
import pk.Mp4EffectSwitch;
import pk.Mp4EffectSwitchFactory;
import pk.ProEffectsFactory;
import pk.RoomControllerMgrFactory;
import pk.SoundEffectServiceFactory;
import pk.SytaVexManagerFactory;

public final class DaggerRoomControllersComponent extends EffectsFragmentComponent {
  private Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;

  private Provider<ControllerRegistry> applicationProvider;

  /**
   * The one queue instance passed to every controller factory below that takes a queue.
   */
  private Provider<GameSvgaQueueManager> effectsQueueProvider;

  private Provider<BannerGiftController> hostProvider;

  private Provider<Game3DGiftController> roomProvider;

  private Provider<Mp4EffectSwitch> roomControllerProvider;

  private Provider<GameSVGAGiftEffect> gameProvider;

  private Provider<SolneNiaCrossPkEffect> effectsProvider;

  private Provider<MsgEffectController> msgEffectProvider;

  private Provider<GiftSoundEffectController> soundEffectProvider;

  private Provider<DiyGiftEffectController> giftDiyProvider;

  private Provider<AudioMp4GiftController> velneRoProvider;

  private Provider<AudioImageGiftController> velneRoPanelProvider;

  private Provider<GameGLTF3DGiftController> hostControllerProvider;

  private Provider<RoomStateController> roomStateProvider;

  private Provider<EffectsFragment> controllerProvider;

  private Provider<RoomControllerManager<EffectsFragment>> roomHostProvider;

  private Provider<RoomControllerManager> roomControllersProvider;

  private Provider<RoomControllerManager> sytaVexControllersProvider;

  private DaggerRoomControllersComponent() {
    initialize();
  }

  public static DaggerRoomControllersComponentBuilder builder() {
    return new DaggerRoomControllersComponentBuilder();
  }

  public static EffectsFragmentComponent create() {
    return new DaggerRoomControllersComponentBuilder().build();
  }

  private Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>>
      controllerMap() {
    // Map values are providers, so neither manager exists until its get is called. Size 2 matches
    // the two put calls.
    return dagger.internal.MapBuilder
        .<IControllerMgrHost.HostType, Provider<RoomControllerManager>>newMapBuilder(2)
        .put(IControllerMgrHost.HostType.HOST_TYPE_ROOM, roomControllersProvider)
        .put(IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO, sytaVexControllersProvider)
        .build();
  }

  private void initialize() {
    // Empty fragment injector maps. Unlike most providers here, this one is not wrapped in
    // DoubleCheck.
    this.fragmentInjectorProvider = InjectorMapsFactory.create(Collections::emptyMap, Collections::emptyMap);
    // Assignment order matters. Each factory receives the provider fields as they are at that
    // moment, so a provider must be set before any line that passes it. Moving a line above its
    // dependencies would pass null.
    this.applicationProvider =
        dagger.internal.DoubleCheck.provider(ControllerRegistryFactory.getInstance())::get;
    this.effectsQueueProvider =
        dagger.internal.DoubleCheck.provider(
            SoundEffectServiceFactory.create(applicationProvider))::get;
    // Left unscoped. roomProvider is its only user here.
    this.hostProvider = PresenterFactory.create(applicationProvider);
    // Depends on the registry, the shared queue and the banner controller provider.
    this.roomProvider =
        dagger.internal.DoubleCheck.provider(
            EffectsModelFactory.create(
                applicationProvider, effectsQueueProvider, hostProvider))::get;
    // Takes roomProvider, so it has to be built after it.
    this.roomControllerProvider =
        dagger.internal.DoubleCheck.provider(Mp4EffectSwitchFactory.create(roomProvider))::get;
    this.gameProvider =
        dagger.internal.DoubleCheck.provider(
            EffectsPlayerFactory.create(applicationProvider, effectsQueueProvider))::get;
    // Takes only the registry, no queue.
    this.effectsProvider =
        dagger.internal.DoubleCheck.provider(EffectsManagerFactory.create(applicationProvider))::get;
    this.msgEffectProvider =
        dagger.internal.DoubleCheck.provider(
            MsgEffectFactory.create(applicationProvider, effectsQueueProvider))::get;
    this.soundEffectProvider =
        dagger.internal.DoubleCheck.provider(SoundEffectControllerFactory.create(applicationProvider, effectsQueueProvider))::get;
    this.giftDiyProvider =
        dagger.internal.DoubleCheck.provider(GiftDiyFactory.create(applicationProvider, effectsQueueProvider))::get;
    this.velneRoProvider =
        dagger.internal.DoubleCheck.provider(
            GiftEffectFactory.create(applicationProvider, effectsQueueProvider))::get;
    this.velneRoPanelProvider =
        dagger.internal.DoubleCheck.provider(
            VelneRoFactory.create(applicationProvider, effectsQueueProvider))::get;
    this.hostControllerProvider =
        dagger.internal.DoubleCheck.provider(
            ProEffectsFactory.create(applicationProvider, effectsQueueProvider))::get;
    this.roomStateProvider =
        dagger.internal.DoubleCheck.provider(ServiceFactory.create(applicationProvider))::get;
    // The fragment receives the shared queue and ten controller providers. The argument order must
    // match the factory's create signature.
    this.controllerProvider =
        dagger.internal.DoubleCheck.provider(
            EffectsFragmentFactory.create(
                effectsQueueProvider,
                roomControllerProvider,
                gameProvider,
                effectsProvider,
                msgEffectProvider,
                soundEffectProvider,
                giftDiyProvider,
                velneRoProvider,
                velneRoPanelProvider,
                hostControllerProvider,
                roomStateProvider))::get;
    // Combines the empty fragment injector maps, the registry and the scoped fragment.
    this.roomHostProvider =
        dagger.internal.DoubleCheck.provider(
            ControllerFactory.create(
                fragmentInjectorProvider, applicationProvider, controllerProvider))::get;
    // Both managers wrap the same scoped roomHostProvider, so they depend on its single instance.
    this.roomControllersProvider = dagger.internal.DoubleCheck.provider(RoomControllerMgrFactory.create(roomHostProvider))::get;
    this.sytaVexControllersProvider = dagger.internal.DoubleCheck.provider(SytaVexManagerFactory.create(roomHostProvider))::get;
  }

  private RoomComponent injectBaseController(RoomComponent instance) {
    // Each event injects a new map object holding the same providers, so repeated events hand out
    // the same scoped managers.
    ControllerMapInjector.injectControllers(instance, controllerMap());
    return instance;
  }

  @Override
  public void onEvent(RoomComponent component) {
    injectBaseController(component);
  }

  public static final class DaggerRoomControllersComponentBuilder {
    private DaggerRoomControllersComponentBuilder() {}

    /**
     * Every build runs initialize anew, so separate components hold separate singletons.
     */
    public EffectsFragmentComponent build() {
      return new DaggerRoomControllersComponent();
    }
  }
}
