/*
 * Factory whose get and newRegistry each return a new, empty SeatHelperRegistry. The factory
 * itself holds no state and is shared through getInstance.
 */
package sytavex.seat.helper;

import factory.Factory;

public final class SeatHelperRegistryFactory implements Factory<SeatHelperRegistry> {
  private static final SeatHelperRegistryFactory INSTANCE = new SeatHelperRegistryFactory();

  @Override
  public SeatHelperRegistry get() {
    return new SeatHelperRegistry();
  }

  public static SeatHelperRegistryFactory getInstance() {
    return INSTANCE;
  }

  public static SeatHelperRegistry newRegistry() {
    return new SeatHelperRegistry();
  }
}
