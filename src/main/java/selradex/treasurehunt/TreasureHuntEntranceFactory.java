/*
 * Supplies TreasureHuntEntranceViewHolder instances: both get and newInstance build a new holder,
 * while getInstance returns the one shared factory.
 */
package selradex.treasurehunt;

import factory.Factory;

public final class TreasureHuntEntranceFactory implements Factory<TreasureHuntEntranceViewHolder> {
  private static final TreasureHuntEntranceFactory INSTANCE = new TreasureHuntEntranceFactory();

  @Override
  public TreasureHuntEntranceViewHolder get() {
    return newInstance();
  }

  public static TreasureHuntEntranceFactory getInstance() {
    return INSTANCE;
  }

  public static TreasureHuntEntranceViewHolder newInstance() {
    return new TreasureHuntEntranceViewHolder();
  }
}
