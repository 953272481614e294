/*
 * Holds a single integer resource id constant in a nested class that cannot be instantiated.
 */
package notice;

public final class ResourceIds {
  private ResourceIds() {}

  public static final class ConstantIds {
    private ConstantIds() {}

    public static final int resourceId = 2131820594;
  }
}
