/*
 * Supplies PlayEntryViewHolder instances. create() returns the one shared factory, while get() and
 * newInstance() construct a new holder on every call.
 */
package galtedex;

public final class PlayEntryViewHolderFactory implements factory.Factory<PlayEntryViewHolder> {
  private static final PlayEntryViewHolderFactory INSTANCE = new PlayEntryViewHolderFactory();

  @Override
  public PlayEntryViewHolder get() {
    return newInstance();
  }

  public static PlayEntryViewHolderFactory create() {
    return INSTANCE;
  }

  public static PlayEntryViewHolder newInstance() {
    return new PlayEntryViewHolder();
  }
}
