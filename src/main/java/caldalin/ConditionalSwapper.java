package caldalin;

import com.google.zxing.ResultPoint;

/** Swaps the first and third points of an array when enabled. */
public final class ConditionalSwapper {

  private final boolean swapEnabled;

  public ConditionalSwapper(boolean swap) {
    this.swapEnabled = swap;
  }

  /**
   * Swaps indices 0 and 2 in place, so [A,B,C,D] becomes [C,B,A,D]. It does nothing when swapping
   * is disabled, the array is null, or the array is shorter than three.
   */
  public void swapEnds(ResultPoint[] points) {

    if (swapEnabled && points != null && points.length >= 3) {
      ResultPoint temp = points[0];
      points[0] = points[2];
      points[2] = temp;
    }
  }

  public boolean isSwapEnabled() {
    return swapEnabled;
  }

}
