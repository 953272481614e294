/*
 * Dependency-injection factory that produces GameRoomInteractionController instances. get() asks
 * the provider for a ControllerRegistry on each call and hands it to a new controller. newInstance
 * lets callers construct one from a registry they already hold, without a provider.
 */
package app.channel.room;

import com.netease.cc.activity.channel.game.gameroomcontrollers.GameRoomInteractionController;
import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class GameRoomInteractionControllerFactory implements Factory<GameRoomInteractionController> {
  private final Provider<ControllerRegistry> provider;

  public GameRoomInteractionControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public GameRoomInteractionController get() {
    return newInstance(provider.get());
  }

  public static GameRoomInteractionControllerFactory create(Provider<ControllerRegistry> provider) {
    return new GameRoomInteractionControllerFactory(provider);
  }

  public static GameRoomInteractionController newInstance(ControllerRegistry registry) {
    return new GameRoomInteractionController(registry);
  }
}
