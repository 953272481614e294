/*
 * Builds the cross-PK controller in two steps: the registry goes to the constructor through
 * newInstance, then get fills the hallController field. Each step asks its provider afresh on
 * every call.
 */
package crosspk;

import com.netease.cc.solnenia.controller.SolneNiaGiftNumController;
import com.netease.cc.solnenia.controller.acrosspk.AudioCrossPKController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new AudioCrossPKController with the registry, then sets its injected fields from
 * the providers, asking each provider again.
 */
public final class CrossPKControllerFactory implements Factory<AudioCrossPKController> {
  private final Provider<ControllerRegistry> registryProvider;

  private final Provider<SolneNiaGiftNumController> hallControllerProvider;

  public CrossPKControllerFactory(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaGiftNumController> hallControllerProvider) {
    this.registryProvider = registryProvider;
    this.hallControllerProvider = hallControllerProvider;
  }

  public static CrossPKControllerFactory create(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaGiftNumController> hallControllerProvider) {
    return new CrossPKControllerFactory(registryProvider, hallControllerProvider);
  }

  /**
   * Covers only the constructor argument, so a controller built here directly has no
   * hallController set.
   */
  public static AudioCrossPKController newInstance(ControllerRegistry registry) {
    return new AudioCrossPKController(registry);
  }

  @Override
  public AudioCrossPKController get() {
    AudioCrossPKController instance = newInstance(registryProvider.get());
    // Set after construction, so the controller's constructor runs with hallController still at
    // its default null; each get asks the provider again for the value.
    instance.hallController = hallControllerProvider.get();
    return instance;
  }
}
