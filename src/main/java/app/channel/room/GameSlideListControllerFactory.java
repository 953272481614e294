/*
 * Dependency-injection factory for GameSlideListController. get() takes a ControllerRegistry from
 * the stored provider on every call and returns a new controller built with it. The static
 * newInstance builds one from a registry passed in directly.
 */
package app.channel.room;

import factory.Factory;
import provider.Provider;
import app.roomcontroller.ControllerRegistry;

public final class GameSlideListControllerFactory implements Factory<GameSlideListController> {
  private final Provider<ControllerRegistry> provider;

  public GameSlideListControllerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  @Override
  public GameSlideListController get() {
    return newInstance(provider.get());
  }

  public static GameSlideListControllerFactory create(Provider<ControllerRegistry> provider) {
    return new GameSlideListControllerFactory(provider);
  }

  public static GameSlideListController newInstance(ControllerRegistry registry) {
    return new GameSlideListController(registry);
  }
}
