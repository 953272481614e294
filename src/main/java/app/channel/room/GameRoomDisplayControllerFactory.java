/*
 * Dependency-injection factory for GameRoomDisplayController. Each get() call takes a
 * ControllerRegistry from the provider and constructs a new controller with it. The static
 * newInstance performs the same construction from a registry supplied directly.
 */
package app.channel.room;

import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class GameRoomDisplayControllerFactory implements Factory<GameRoomDisplayController> {
  private final Provider<ControllerRegistry> provider;

  public GameRoomDisplayControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public GameRoomDisplayController get() {
    return newInstance(provider.get());
  }

  public static GameRoomDisplayControllerFactory create(Provider<ControllerRegistry> provider) {
    return new GameRoomDisplayControllerFactory(provider);
  }

  public static GameRoomDisplayController newInstance(ControllerRegistry registry) {
    return new GameRoomDisplayController(registry);
  }
}
