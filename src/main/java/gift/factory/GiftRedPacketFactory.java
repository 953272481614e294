package gift.factory;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.gift.redpacket.RoomRedPacketController;

/**
 * Each get() builds a new controller from the provider. Nothing is cached.
 */
public final class GiftRedPacketFactory implements wa0.a_2<RoomRedPacketController> {
  private final ic0.a_2<ControllerRegistry> provider;

  public GiftRedPacketFactory(ic0.a_2<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static GiftRedPacketFactory create(ic0.a_2<ControllerRegistry> provider) {
    return new GiftRedPacketFactory(provider);
  }

  /**
   * Builds the controller directly from a registry, without the provider.
   */
  public static RoomRedPacketController provideRedPacket(ControllerRegistry registry) {
    return new RoomRedPacketController(registry);
  }

  @Override
  public RoomRedPacketController get() {
    return new RoomRedPacketController(provider.get());
  }
}
