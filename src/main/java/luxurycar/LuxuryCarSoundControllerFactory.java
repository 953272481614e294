package luxurycar;

import app.roomcontroller.ControllerRegistry;

/**
 * Builds LuxuryCarSoundController from a ControllerRegistry provider. get() pulls a registry on
 * each call and passes it to newInstance, which always constructs a new controller.
 */
public final class LuxuryCarSoundControllerFactory implements factory.Factory<LuxuryCarSoundController> {
  private final provider.Provider<ControllerRegistry> provider;

  public LuxuryCarSoundControllerFactory(provider.Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static LuxuryCarSoundControllerFactory create(
      provider.Provider<ControllerRegistry> provider) {
    return new LuxuryCarSoundControllerFactory(provider);
  }

  public static LuxuryCarSoundController newInstance(ControllerRegistry controllerRegistry) {
    return new LuxuryCarSoundController(controllerRegistry);
  }

  @Override
  public LuxuryCarSoundController get() {
    return newInstance(provider.get());
  }
}
