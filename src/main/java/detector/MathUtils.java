package detector;

/**
 * 通用使用的几何实用工具函数。
 */
public final class MathUtils {

  private MathUtils() {}

  /**
   *将两个由 (x,y) 点指定的点之间的欧氏距离计算为 {@code float}。
   * @param aX 第一个点 A 的 x 坐标
   * @param aY 第一个点 A 的 y 坐标
   * @param bX 第二个点 B 的 x 坐标
   * @param bY 第二个点 B 的 y 坐标
   * @return A 和 B 之间的欧几里德距离
   */
  public static float distance(float aX, float aY, float bX, float bY) {
    float xDiff = aX - bX;
    float yDiff = aY - bY;
    // Example: from (0,0) to (3,4), the squares sum to 25 and the result is 5.0.
    return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
  }

  /**
   *将两个由 (x,y) 点指定的点之间的欧氏距离计算为 {@code float}。
   * @param aX 第一个点 A 的 x 坐标
   * @param aY 第一个点 A 的 y 坐标
   * @param bX 第二个点 B 的 x 坐标
   * @param bY 第二个点 B 的 y 坐标
   * @return A 和 B 之间的欧几里德距离
   */
  public static float distance(int aX, int aY, int bX, int bY) {
    int xDiff = aX - bX;
    int yDiff = aY - bY;
    // Differences and squares are computed in int before the conversion for sqrt.
    return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
  }

  /**
   *  返回数组的总和。
   */
  public static int sum(int[] array) {
    // An empty array gives 0.
    int count = 0;
    for (int a : array) {
      count += a;
    }
    return count;
  }

  /**
   * 将浮点值舍入到最接近的 int。
   * @param d 要舍入的值
   * @return 最接近的 {@code int}。
   */
  public static int round(float d) {
    // Rounds halves away from zero, because the cast truncates toward zero: 2.5 gives 3, -2.5
    // gives -3, -2.4 gives -2.
    return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
  }
}
