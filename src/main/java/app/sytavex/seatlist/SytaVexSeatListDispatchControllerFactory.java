/*
 * Builds a new SytaVexSeatListDispatchController on each get() call. Each time, it pulls a
 * ControllerRegistry from the injected Provider. create only wraps a provider, and newInstance
 * builds a controller straight from a registry.
 */
package app.sytavex.seatlist;

import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;

import factory.Factory;

public final class SytaVexSeatListDispatchControllerFactory implements Factory<SytaVexSeatListDispatchController> {
  private final Provider<ControllerRegistry> provider;

  public SytaVexSeatListDispatchControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static SytaVexSeatListDispatchControllerFactory create(
      Provider<ControllerRegistry> provider) {
    return new SytaVexSeatListDispatchControllerFactory(provider);
  }

  public static SytaVexSeatListDispatchController newInstance(ControllerRegistry registry) {
    return new SytaVexSeatListDispatchController(registry);
  }

  @Override
  public SytaVexSeatListDispatchController get() {
    // The provider is asked at every call, so each controller may receive whatever registry the
    // provider returns at that moment.
    return newInstance(provider.get());
  }
}
