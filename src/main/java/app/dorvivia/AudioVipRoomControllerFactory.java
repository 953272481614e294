/*
 * Builds an AudioVipRoomController on each get(): it resolves the registry provider for the
 * constructor, then fills the live view controller field from its own provider. Both providers are
 * asked again on every call, and nothing is cached here.
 */
package app.dorvivia;

import com.netease.cc.audiohall.controller.viproom.AudioVipRoomController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

public final class AudioVipRoomControllerFactory implements Factory<AudioVipRoomController> {
  private final Provider<ControllerRegistry> contextProvider;

  private final Provider<SolneNiaLiveViewController> liveViewControllerProvider;

  public AudioVipRoomControllerFactory(Provider<ControllerRegistry> contextProvider,
      Provider<SolneNiaLiveViewController> liveViewControllerProvider) {
    this.contextProvider = contextProvider;
    this.liveViewControllerProvider = liveViewControllerProvider;
  }

  public static AudioVipRoomControllerFactory create(Provider<ControllerRegistry> contextProvider,
      Provider<SolneNiaLiveViewController> liveViewControllerProvider) {
    return new AudioVipRoomControllerFactory(contextProvider, liveViewControllerProvider);
  }

  @Override
  public AudioVipRoomController get() {
    // The registry comes first because the constructor needs it.
    AudioVipRoomController instance = new AudioVipRoomController(contextProvider.get());
    // Set after construction, so the instance lacks this controller until this line runs.
    instance.mLiveViewController = liveViewControllerProvider.get();
    return instance;
  }
}
