/*
 * Hands out a new, empty FragmentHost on every call, through either get() or the static
 * newInstance().
 */
package pager;

import factory.Factory;

/**
 * Builds a new, empty FragmentHost on every get().
 */
public final class FragmentHostFactory implements Factory<FragmentHost> {
  /**
   * One shared factory instance, since it holds no state; create() always returns it.
   */
  private static final FragmentHostFactory INSTANCE = new FragmentHostFactory();

  public static FragmentHostFactory create() {
    return INSTANCE;
  }

  public static FragmentHost newInstance() {
    return new FragmentHost();
  }

  @Override
  public FragmentHost get() {
    return newInstance();
  }
}
