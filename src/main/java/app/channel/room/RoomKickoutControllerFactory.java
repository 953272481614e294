package app.channel.room;

import app.roomcontroller.ControllerRegistry;

public final class RoomKickoutControllerFactory implements wa0.a_2<RoomKickoutController> {
  private final ic0.a_2<ControllerRegistry> contextProvider;

  public RoomKickoutControllerFactory(ic0.a_2<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomKickoutController get() {
    return new RoomKickoutController(contextProvider.get());
  }

  public static RoomKickoutControllerFactory create(ic0.a_2<ControllerRegistry> contextProvider) {
    return new RoomKickoutControllerFactory(contextProvider);
  }

  /**
   * Builds from a registry passed in directly, without going through the provider.
   */
  public static RoomKickoutController newInstance(ControllerRegistry context) {
    return new RoomKickoutController(context);
  }
}
