package capture;

import com.netease.cc.solnenia.controller.capture.SolneNiaCaptureController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new SolneNiaCaptureController with the registry, then sets its injected fields from
 * the providers, asking each provider again.
 */
public final class CaptureControllerFactory implements Factory<SolneNiaCaptureController> {
  private final Provider<ControllerRegistry> registryProvider;

  public CaptureControllerFactory(Provider<ControllerRegistry> registryProvider) {
    this.registryProvider = registryProvider;
  }

  public static CaptureControllerFactory create(Provider<ControllerRegistry> registryProvider) {
    return new CaptureControllerFactory(registryProvider);
  }

  public static SolneNiaCaptureController newInstance(ControllerRegistry registry) {
    return new SolneNiaCaptureController(registry);
  }

  @Override
  public SolneNiaCaptureController get() {
    SolneNiaCaptureController instance = newInstance(registryProvider.get());
    return instance;
  }
}
