/*
 * Injection factory for SolneNiaDiscoController: the registry goes into the constructor, while the
 * skin controller and hall UI are written to fields afterwards. Holding providers rather than
 * values defers each lookup to get(). create does the same as the constructor, and newInstance
 * builds a controller with no field injection.
 */
package disco;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.SolneNiaSkinController;
import com.netease.cc.solnenia.controller.disco.SolneNiaDiscoController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new SolneNiaDiscoController with the registry, then sets its injected fields from
 * the providers, asking each provider again.
 */
public final class DiscoControllerFactory implements Factory<SolneNiaDiscoController> {
  private final Provider<ControllerRegistry> registryProvider;

  private final Provider<SolneNiaSkinController> skinControllerProvider;

  private final Provider<SolneNiaLiveViewController> hallUiProvider;

  /**
   * Only stores the providers; none is asked for a value here.
   */
  public DiscoControllerFactory(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaSkinController> skinControllerProvider, Provider<SolneNiaLiveViewController> hallUiProvider) {
    this.registryProvider = registryProvider;
    this.skinControllerProvider = skinControllerProvider;
    this.hallUiProvider = hallUiProvider;
  }

  public static DiscoControllerFactory create(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaSkinController> skinControllerProvider, Provider<SolneNiaLiveViewController> hallUiProvider) {
    return new DiscoControllerFactory(registryProvider, skinControllerProvider, hallUiProvider);
  }

  public static SolneNiaDiscoController newInstance(ControllerRegistry registry) {
    return new SolneNiaDiscoController(registry);
  }

  @Override
  public SolneNiaDiscoController get() {
    SolneNiaDiscoController instance = newInstance(registryProvider.get());
    // These fields are assigned only after the constructor returns, so the constructor cannot see
    // the provided values.
    instance.skinController = skinControllerProvider.get();
    instance.hallUi = hallUiProvider.get();
    return instance;
  }
}
