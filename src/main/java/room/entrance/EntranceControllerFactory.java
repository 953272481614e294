/*
 * A stateless singleton factory whose get and createInstance both return a new EntranceController
 * on every call, with nothing injected.
 */
package room.entrance;

public final class EntranceControllerFactory implements factory.Factory<EntranceController> {
  private static final EntranceControllerFactory INSTANCE = new EntranceControllerFactory();

  public static EntranceControllerFactory getInstance() {
    return INSTANCE;
  }

  public static EntranceController createInstance() {
    return new EntranceController();
  }

  @Override
  public EntranceController get() {
    return new EntranceController();
  }
}
