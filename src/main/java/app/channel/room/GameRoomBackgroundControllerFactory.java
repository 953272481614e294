/*
 * Dependency-injection factory for GameRoomBackgroundController. get() fetches a
 * ControllerRegistry from the provider on every call and returns a new controller built with it.
 * The static newInstance builds one from a registry the caller already has.
 */
package app.channel.room;

import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class GameRoomBackgroundControllerFactory implements Factory<GameRoomBackgroundController> {
  private final Provider<ControllerRegistry> provider;

  public GameRoomBackgroundControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public GameRoomBackgroundController get() {
    return newInstance(provider.get());
  }

  public static GameRoomBackgroundControllerFactory create(Provider<ControllerRegistry> provider) {
    return new GameRoomBackgroundControllerFactory(provider);
  }

  public static GameRoomBackgroundController newInstance(ControllerRegistry registry) {
    return new GameRoomBackgroundController(registry);
  }
}
