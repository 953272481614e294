/*
 * Hands out SuperDollsEntranceViewHolder objects through one shared factory instance; get and
 * createInstance each call the no-argument constructor, so every call yields a new holder with
 * nothing injected.
 */
package app.selradex.superdolls;

import com.netease.cc.selradex.superdolls.SuperDollsEntranceViewHolder;

public final class SuperDollsHelperFactory implements factory.Factory<SuperDollsEntranceViewHolder> {
  private static final SuperDollsHelperFactory INSTANCE = new SuperDollsHelperFactory();

  public static SuperDollsHelperFactory getInstance() {
    return INSTANCE;
  }

  public static SuperDollsEntranceViewHolder createInstance() {
    return new SuperDollsEntranceViewHolder();
  }

  @Override
  public SuperDollsEntranceViewHolder get() {
    return new SuperDollsEntranceViewHolder();
  }
}
