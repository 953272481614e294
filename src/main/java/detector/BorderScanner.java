/*
 * Finds four boundary points of the set-pixel region around the image centre. findCorners makes
 * five outward walks with scanLine. Each walk asks scanEdges, line by line, for the run of set
 * pixels around the middle of its bounds, and returns a point from the last line that still had
 * one. Every result narrows the bounds of the later walks, so the calls depend on their order.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * 从图像中心向外扫描，查找矩形区域的四个顶点。
 */
@Deprecated
public final class BorderScanner 
{

    private static final int MAX_SEARCH = 32;

    private final BitMatrix image;

    public BorderScanner(BitMatrix image) {
        this.image = image;
    }

    /**
     * Returns {first, last} of the set run around (min + max) / 2, crossing unset gaps of at most
     * step pixels, or null if that run is empty.
     */
    private int[] scanEdges(int origin, int step, int min, int max, boolean fixedX) {
        int center = (min + max) / 2;

        // top
        int start = center;
        while (start >= min) {
            // fixedX decides which argument of image.get varies; origin fills the other one.
            if (fixedX ? image.get(start, origin) : image.get(origin, start)) {
                start--;
            } else {
                int bot = start;
                // Looks past the gap for the next index where image.get is true; that index is
                // accepted only if it lies within step.
                while (--bot >= min && !(fixedX ? image.get(bot, origin) : image.get(origin, bot)))
                    ;
                if (bot >= min && start - bot <= step) {
                    start = bot;
                } else {
                    break;
                }
            }
        }
        // Moves back off the rejected index. With an unset centre and no set pixel within step,
        // start becomes center + 1 and end becomes center - 1, which gives null.
        ++start;

        // bottom
        int end = center;
        while (end < max) {
            if (fixedX ? image.get(end, origin) : image.get(origin, end)) {
                end++;
            } else {
                int top = end;
                while (++top < max && !(fixedX ? image.get(top, origin) : image.get(origin, top)))
                    ;
                if (top < max && top - end <= step) {
                    end = top;
                } else {
                    break;
                }
            }
        }
        // Example: centre 10, only 10-14 and 17-20 set, step 3. end stops at 15, jumps to 17, runs
        // to 21, finds nothing more and ends at 20.
        --end;

        if (start < end) {
            return new int[] { start, end };
        }

        return null;
    }

    /**
     * A zero dX walks rows and reads x runs; otherwise it walks columns and reads y runs. An empty
     * first line throws NotFoundException, and so does reaching the bounds without meeting an
     * empty line.
     */
    private ResultPoint scanLine(int baseX, int dX, int minX, int maxX, int baseY, int dY, int minY, int maxY, int step) throws NotFoundException {
        int[] range = null;
        for (int x = baseX, y = baseY; y < maxY && y >= minY && x < maxX && x >= minX; x += dX, y += dY) {
            int[] edges = (dX == 0) ? scanEdges(y, step, minX, maxX, true) : scanEdges(x, step, minY, maxY, false);
            if (edges == null) {
                if (range == null) {
                    throw NotFoundException.getNotFoundInstance();
                } else if (dX == 0) {
                    int y2 = y - dY;
                    if (range[0] < baseX) {
                        if (range[1] > baseX) {
                            return new ResultPoint(range[dY > 0 ? 0 : 1], y2);
                        }
                        return new ResultPoint(range[0], y2);
                    }
                    return new ResultPoint(range[1], y2);
                } else {
                    int x2 = x - dX;
                    if (range[0] < baseY) {
                        if (range[1] > baseY) {
                            return new ResultPoint(x2, range[dX < 0 ? 0 : 1]);
                        }
                        return new ResultPoint(x2, range[0]);
                    }
                    return new ResultPoint(x2, range[1]);
                }
            }
            range = edges;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public ResultPoint[] findCorners() throws NotFoundException {
        final int height = image.getHeight(), width = image.getWidth();
        final int halfHeight = height / 2, halfWidth = width / 2;

        // The stride is size / 256, at least 1: a 1000 by 100 image steps 3 in x and 1 in y.
        final int deltaY = Math.max(1, height / (MAX_SEARCH * 8)),
                deltaX = Math.max(1, width / (MAX_SEARCH * 8));
        final int top = (int) scanLine(halfWidth, 0, 0, width, halfHeight, -deltaY, 0, height, halfWidth / 2).getY() - 1;
        final ResultPoint left = scanLine(halfWidth, -deltaX, 0, width, halfHeight, 0, top, height, halfHeight / 2);
        // bottom and later leftE hold x values one pixel outside the left and right points, and
        // they bound x for the later walks.
        final int bottom = (int) left.getX() - 1;
        final ResultPoint right = scanLine(halfWidth, deltaX, bottom, width, halfHeight, 0, top, height, halfHeight / 2);
        final int leftE = (int) right.getX() + 1;
        final ResultPoint rightE = scanLine(halfWidth, 0, bottom, leftE, halfHeight, deltaY, top, height, halfWidth / 2);
        final ResultPoint topE = scanLine(halfWidth, 0, bottom, leftE, halfHeight, -deltaY, top, (int) rightE.getY() + 1, halfWidth / 4);

        return new ResultPoint[] { topE, left, right, rightE };
    }
}
