/*
 * Supplies CliffDrawViewHolder objects from one shared factory instance; each get or newInstance
 * call constructs a new holder with its no-argument constructor and injects nothing.
 */
package di.selradex;

import com.netease.cc.selradex.cliff.CliffDrawViewHolder;

import factory.Factory;

public final class CliffStateFactory implements Factory<CliffDrawViewHolder> {
  private static final CliffStateFactory INSTANCE = new CliffStateFactory();

  public static CliffStateFactory getInstance() {
    return INSTANCE;
  }

  public static CliffDrawViewHolder newInstance() {
    return new CliffDrawViewHolder();
  }

  @Override
  public CliffDrawViewHolder get() {
    return newInstance();
  }
}
