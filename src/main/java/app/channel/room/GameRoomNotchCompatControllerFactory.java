/*
 * Dependency-injection factory that produces GameRoomNotchCompatController instances. get()
 * fetches a ControllerRegistry from the provider on every call and constructs a new controller
 * from it. The static newInstance builds the same controller from a registry the caller passes in
 * directly.
 */
package app.channel.room;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomNotchCompatController;
import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class GameRoomNotchCompatControllerFactory implements Factory<GameRoomNotchCompatController> {
  private final Provider<ControllerRegistry> provider;

  public GameRoomNotchCompatControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public GameRoomNotchCompatController get() {
    return newInstance(provider.get());
  }

  public static GameRoomNotchCompatControllerFactory create(Provider<ControllerRegistry> provider) {
    return new GameRoomNotchCompatControllerFactory(provider);
  }

  public static GameRoomNotchCompatController newInstance(ControllerRegistry registry) {
    return new GameRoomNotchCompatController(registry);
  }
}
