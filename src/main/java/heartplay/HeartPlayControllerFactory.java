/*
 * Turns two providers into AudioHeartPlayController objects for the injection graph. The registry
 * is passed to the constructor and the live view controller is written to a field afterwards.
 * newInstance covers only the constructor step, so a caller that already holds a
 * ControllerRegistry can build one without providers. get adds the field step on top, and every
 * call returns a new controller.
 */
package heartplay;

import app.solnenia.heartplay.AudioHeartPlayController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new AudioHeartPlayController with the registry, then sets its injected fields from
 * the providers, asking each provider again.
 */
public final class HeartPlayControllerFactory implements Factory<AudioHeartPlayController> {
  /**
   * This provider is consulted on each get(), so it alone decides whether callers share one
   * registry.
   */
  private final Provider<ControllerRegistry> registryProvider;

  /**
   * Supplies the value for the controller's public mLiveViewController field.
   */
  private final Provider<SolneNiaLiveViewController> mLiveViewControllerProvider;

  public HeartPlayControllerFactory(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaLiveViewController> mLiveViewControllerProvider) {
    this.registryProvider = registryProvider;
    this.mLiveViewControllerProvider = mLiveViewControllerProvider;
  }

  /**
   * Does no checks, so a null provider fails only when get() runs.
   */
  public static HeartPlayControllerFactory create(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaLiveViewController> mLiveViewControllerProvider) {
    return new HeartPlayControllerFactory(registryProvider, mLiveViewControllerProvider);
  }

  /**
   * Constructor only: mLiveViewController is left as the constructor sets it, so a caller of this
   * method must fill it itself.
   */
  public static AudioHeartPlayController newInstance(ControllerRegistry registry) {
    return new AudioHeartPlayController(registry);
  }

  @Override
  public AudioHeartPlayController get() {
    // The registry is fetched before the live view controller, so any side effects of the two
    // providers happen in that order.
    AudioHeartPlayController instance = newInstance(registryProvider.get());
    // This field is set after construction, so the value is not yet there while the
    // AudioHeartPlayController constructor runs.
    instance.mLiveViewController = mLiveViewControllerProvider.get();
    return instance;
  }
}
