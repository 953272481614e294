/*
 * Dagger factory for ItemRegistry. Both get and newInstance call the constructor each time, so the
 * factory itself keeps no shared registry.
 */
package app.database.schema;

import dagger.internal.Factory;

public final class ItemRegistryFactory implements Factory<ItemRegistry> {
  private static final ItemRegistryFactory INSTANCE = new ItemRegistryFactory();

  public static ItemRegistryFactory getInstance() {
    return INSTANCE;
  }

  public static ItemRegistry newInstance() {
    return new ItemRegistry();
  }

  @Override
  public ItemRegistry get() {
    return newInstance();
  }
}
