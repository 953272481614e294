/*
 * Builds StampSeatController instances from a ControllerRegistry provider. get pulls a registry
 * from the provider and constructs a new controller on each call, while newInstance takes a
 * registry directly.
 */
package app.solnenia.stamp;

import factory.Factory;

import provider.Provider;

import app.roomcontroller.ControllerRegistry;

public final class StampSeatControllerFactory implements Factory<StampSeatController> {
  private final Provider<ControllerRegistry> controllerRegistryProvider;

  public StampSeatControllerFactory(Provider<ControllerRegistry> controllerRegistryProvider) {
    this.controllerRegistryProvider = controllerRegistryProvider;
  }

  public static StampSeatControllerFactory create(Provider<ControllerRegistry> controllerRegistryProvider) {
    return new StampSeatControllerFactory(controllerRegistryProvider);
  }

  public static StampSeatController newInstance(ControllerRegistry controllerRegistry) {
    return new StampSeatController(controllerRegistry);
  }

  @Override
  public StampSeatController get() {
    return newInstance(controllerRegistryProvider.get());
  }
}
