/*
 * Stateless factory shared through one static INSTANCE. Each get constructs a new
 * EffectsRoomController, and the factory does no caching, so keeping a single controller is up to
 * whatever wraps it.
 */
package pk;

import factory.Factory;

public final class EffectsRoomControllerFactory implements Factory<EffectsRoomController> {

  private static final EffectsRoomControllerFactory INSTANCE = new EffectsRoomControllerFactory();

  @Override
  public EffectsRoomController get() {
    return provideInstance();
  }

  public static EffectsRoomController provideInstance() {
    return new EffectsRoomController();
  }

  public static EffectsRoomControllerFactory getInstance() {
    return INSTANCE;
  }
}
