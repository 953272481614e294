package app.gift.gosea;

import com.netease.cc.gift.gosea.GoSeaGiftController;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

/**
 * Factory class that creates a {@link GoSeaGiftController} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class GoseaFactory implements Factory<GoSeaGiftController> {
  private final provider.Provider<ControllerRegistry> provider;

  public GoseaFactory(provider.Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static GoseaFactory create(provider.Provider<ControllerRegistry> provider) {
    return new GoseaFactory(provider);
  }

  public static GoSeaGiftController newInstance(ControllerRegistry controllers) {
    return new GoSeaGiftController(controllers);
  }

  @Override
  public GoSeaGiftController get() {
    return newInstance(provider.get());
  }
}
