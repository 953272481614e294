/*
 * Builds LuxuryCarAvatarController instances from a ControllerRegistry provider. get() pulls a
 * registry each time and passes it to newInstance, which calls the constructor. Every get()
 * therefore returns a fresh controller.
 */
package luxurycar;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.gift.luxurycar.common.LuxuryCarAvatarController;

public final class LuxuryCarControllerFactory implements factory.Factory<LuxuryCarAvatarController> {
  private final provider.Provider<ControllerRegistry> provider;

  public LuxuryCarControllerFactory(provider.Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static LuxuryCarControllerFactory create(
      provider.Provider<ControllerRegistry> provider) {
    return new LuxuryCarControllerFactory(provider);
  }

  public static LuxuryCarAvatarController newInstance(ControllerRegistry controllerRegistry) {
    return new LuxuryCarAvatarController(controllerRegistry);
  }

  @Override
  public LuxuryCarAvatarController get() {
    return newInstance(provider.get());
  }
}
