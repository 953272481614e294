package luxurycar;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.gift.luxurycar.common.LuxuryCarAvatarController;

/**
 * Each get() builds a new controller from whatever registry the provider returns at that moment.
 */
public final class LuxuryCarControllerFactory implements wa0.a_2<LuxuryCarAvatarController> {
  private final ic0.a_2<ControllerRegistry> provider;

  public LuxuryCarControllerFactory(ic0.a_2<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static LuxuryCarControllerFactory create(
      ic0.a_2<ControllerRegistry> provider) {
    return new LuxuryCarControllerFactory(provider);
  }

  /**
   * Builds a controller directly, without going through a provider.
   */
  public static LuxuryCarAvatarController newInstance(ControllerRegistry controllerRegistry) {
    return new LuxuryCarAvatarController(controllerRegistry);
  }

  @Override
  public LuxuryCarAvatarController get() {
    return newInstance(provider.get());
  }
}
