/*
 * Dagger factory for EntAuditoriumController: create() wraps a ControllerRegistry provider, and
 * each get() fetches a registry from it and constructs a fresh controller through the static
 * provide(), which can also be used directly with a registry.
 */
package garvevel;

import dagger.internal.Factory;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntAuditoriumController;

import javax.inject.Provider;

public final class RoomControllerFactory implements Factory<EntAuditoriumController> {
  private final Provider<ControllerRegistry> provider;

  public RoomControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static RoomControllerFactory create(Provider<ControllerRegistry> provider) {
    return new RoomControllerFactory(provider);
  }

  public static EntAuditoriumController provide(ControllerRegistry controllerRegistry) {
    return new EntAuditoriumController(controllerRegistry);
  }

  @Override
  public EntAuditoriumController get() {
    return provide(provider.get());
  }
}
