package app.gift.gosea;

import com.netease.cc.gift.gosea.GoSeaGiftController;

import wa0.a_2;

import app.roomcontroller.ControllerRegistry;

/**
 * Factory class that creates a {@link GoSeaGiftController} instance.
 *
 * <p>Calling {@link #get()} multiple times on this instance will return multiple instances.</p>
 */
public final class GoseaFactory implements a_2<GoSeaGiftController> {
  private final ic0.a_2<ControllerRegistry> provider;

  public GoseaFactory(ic0.a_2<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static GoseaFactory create(ic0.a_2<ControllerRegistry> provider) {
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
