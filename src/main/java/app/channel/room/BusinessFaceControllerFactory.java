/*
 * Dependency-injection factory for BusinessFaceController. Each get() call pulls a
 * ControllerRegistry from the stored provider and builds a new controller with it. newInstance
 * does the same construction from a registry the caller already holds.
 */
package app.channel.room;

import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class BusinessFaceControllerFactory implements Factory<BusinessFaceController> {
  private final Provider<ControllerRegistry> provider;

  public BusinessFaceControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public BusinessFaceController get() {
    return newInstance(provider.get());
  }

  public static BusinessFaceControllerFactory create(Provider<ControllerRegistry> provider) {
    return new BusinessFaceControllerFactory(provider);
  }

  public static BusinessFaceController newInstance(ControllerRegistry registry) {
    return new BusinessFaceController(registry);
  }
}
