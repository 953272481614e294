package luxurycar;

import app.roomcontroller.ControllerRegistry;

/**
 * Each get() builds a new controller from whatever registry the provider returns at that moment.
 */
public final class LuxuryCarSoundControllerFactory implements wa0.a_2<LuxuryCarSoundController> {
  private final ic0.a_2<ControllerRegistry> provider;

  public LuxuryCarSoundControllerFactory(ic0.a_2<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static LuxuryCarSoundControllerFactory create(
      ic0.a_2<ControllerRegistry> provider) {
    return new LuxuryCarSoundControllerFactory(provider);
  }

  /**
   * Builds a controller directly, without going through a provider.
   */
  public static LuxuryCarSoundController newInstance(ControllerRegistry controllerRegistry) {
    return new LuxuryCarSoundController(controllerRegistry);
  }

  @Override
  public LuxuryCarSoundController get() {
    return newInstance(provider.get());
  }
}
