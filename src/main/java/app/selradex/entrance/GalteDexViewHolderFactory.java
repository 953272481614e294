/*
 * Hands out new GalteDexViewHolder objects through one shared factory instance; get and
 * createInstance each build a fresh holder and inject nothing.
 */
package app.selradex.entrance;

public final class GalteDexViewHolderFactory implements factory.Factory<GalteDexViewHolder> {
  private static final GalteDexViewHolderFactory INSTANCE = new GalteDexViewHolderFactory();

  public static GalteDexViewHolderFactory getInstance() {
    return INSTANCE;
  }

  public static GalteDexViewHolder createInstance() {
    return new GalteDexViewHolder();
  }

  @Override
  public GalteDexViewHolder get() {
    return new GalteDexViewHolder();
  }
}
