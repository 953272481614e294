/*
 * Finds four corner points of a set-pixel region around a start box. detect copies the box the
 * constructor fixed into locals and grows its sides pass by pass. It fails if any side reaches the
 * image edge or if no pass ever grows. The grown box then bounds diagonal cuts at each corner, and
 * orderCorners rearranges the four hits and nudges each by one pixel.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * 查找给定图像中矩形区域的四个角。
 * 从中心坐标处的初始矩形开始，向四个方向扩展，
 * 直到各条边界上不再有置位像素，再沿对角线查找四个角点。
 */
public final class CornerDetector 
{

    private static final int INIT_SIZE = 10;
    private static final int MIN_STEP = 1;

    private final BitMatrix image;
    private final int width, height;

    private final int left, right, top, bottom;

    public CornerDetector(BitMatrix image) throws NotFoundException {
        // The starting box is centered on (getWidth()/2, getHeight()/2).
        this(image, INIT_SIZE, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Receives the hits from the bottom-right, bottom-left, top-right and top-left cuts as p1 to
     * p4, and returns them as top-left, bottom-left, top-right, bottom-right. The offset signs
     * depend on whether the bottom-right hit lies in the left half.
     */
    private ResultPoint[] orderCorners(
            ResultPoint p1, ResultPoint p2, ResultPoint p3, ResultPoint p4) {

        final float x1 = p1.getX(), y1 = p1.getY();
        final float x2 = p2.getX(), y2 = p2.getY();
        final float x3 = p3.getX(), y3 = p3.getY();
        final float x4 = p4.getX(), y4 = p4.getY();

        //          x1,y1   -----  x2,y2
        //             |             |
        //          x4,y4   -----  x3,y3

        if (x1 < width / 2f) {
            // Example: in this branch a top-left hit at (30, 20) becomes (29, 21).
            return new ResultPoint[] {
                    new ResultPoint(x4 - 1, y4 + 1),
                    new ResultPoint(x2 + 1, y2 + 1),
                    new ResultPoint(x3 - 1, y3 - 1),
                    new ResultPoint(x1 + 1, y1 - 1),
            };
        } else {
            return new ResultPoint[] {
                    new ResultPoint(x4 + 1, y4 + 1),
                    new ResultPoint(x2 + 1, y2 - 1),
                    new ResultPoint(x3 - 1, y3 + 1),
                    new ResultPoint(x1 - 1, y1 - 1),
            };
        }
    }

    // checks if a scanline contains at least one set pixel
    private boolean hasBlackPixel(int start, int end, int line, boolean fixedX) {
        // When fixedX is true it scans row line across x = start..end; otherwise it scans column
        // line across y = start..end. Both ends are inclusive.
        if (fixedX) {
            for (int i = start; i <= end; i++) {
                if (image.get(i, line))
                    return true;
            }
        } else {
            for (int i = start; i <= end; i++) {
                if (image.get(line, i))
                    return true;
            }
        }
        return false;
    }

    /**
     * Samples round(distance) points from the start at equal steps, leaving out the end point, and
     * returns the first set one, or null. A zero length samples nothing.
     */
    private ResultPoint findBlackAlongLine(float startX, float startY, float endX, float endY) {

        final int l = MathUtils.round(MathUtils.distance(startX, startY, endX, endY));
        final float dX = (endX - startX) / l;
        final float dY = (endY - startY) / l;
        int x, y;

        // Example: (45, 57) to (48, 60) gives length 4 and step 0.75, sampling (45,57), (46,58),
        // (47,59) and (47,59).
        for (int i = 0; i < l; i++) {
            x = MathUtils.round(startX + (i * dX));
            y = MathUtils.round(startY + (i * dY));
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }

        return null;
    }

    public ResultPoint[] detect() throws NotFoundException {

        int l = left, r = right, t = top, b = bottom;
        boolean sizeExceeded = false;
        boolean foundOnBorder = false;
        boolean rightFound = false, bottomFound = false, leftFound = false, topFound = false;
        boolean scanAgain = true;

        // Each pass scans right, bottom, left, then top. Growth on any side sets scanAgain,
        // because a longer side widens the span the other sides check.
        while (scanAgain) {

            scanAgain = false;

            // right border
            boolean rightHasBlack = true;
            // Until this side first meets a set pixel, it moves outward over empty columns. Once
            // one is found, it keeps moving while the column is set. Example: right at 55 with
            // columns 58-70 set ends at r = 71.
            while ((rightHasBlack || !rightFound) && r < width) {
                rightHasBlack = hasBlackPixel(t, b, r, false);
                if (rightHasBlack) {
                    r++;
                    scanAgain = true;
                    rightFound = true;
                } else if (!rightFound) {
                    r++;
                }
            }

            // Reaching the image edge means the region is not enclosed, so detection fails.
            if (r >= width) {
                sizeExceeded = true;
                break;
            }

            // bottom border
            boolean bottomHasBlack = true;
            while ((bottomHasBlack || !bottomFound) && b < height) {
                bottomHasBlack = hasBlackPixel(l, r, b, true);
                if (bottomHasBlack) {
                    b++;
                    scanAgain = true;
                    bottomFound = true;
                } else if (!bottomFound) {
                    b++;
                }
            }

            if (b >= height) {
                sizeExceeded = true;
                break;
            }

            // left border
            boolean leftHasBlack = true;
            while ((leftHasBlack || !leftFound) && l >= 0) {
                leftHasBlack = hasBlackPixel(t, b, l, false);
                if (leftHasBlack) {
                    l--;
                    scanAgain = true;
                    leftFound = true;
                } else if (!leftFound) {
                    l--;
                }
            }

            if (l < 0) {
                sizeExceeded = true;
                break;
            }

            // top border
            boolean topHasBlack = true;
            while ((topHasBlack || !topFound) && t >= 0) {
                topHasBlack = hasBlackPixel(l, r, t, true);
                if (topHasBlack) {
                    t--;
                    scanAgain = true;
                    topFound = true;
                } else if (!topFound) {
                    t--;
                }
            }

            if (t < 0) {
                sizeExceeded = true;
                break;
            }

            // Marks that some pass grew a side; if none ever did, detect throws.
            if (scanAgain) {
                foundOnBorder = true;
            }
        }

        if (sizeExceeded || !foundOnBorder) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint p1, p2, p3, p4;
        p1 = p2 = p3 = p4 = null;
        int i = 1;
        // Diagonal offsets i run from 1 to r - l - 1.
        int maxSize = r - l;

        // scan along the corresponding lines

        while (p1 == null && i < maxSize) {
            // Diagonal from (l, b-i) to (l+i, b): a growing cut across this corner until image.get
            // is true.
            p1 = findBlackAlongLine(l, b - i, l + i, b);
            i++;
        }

        if (p1 == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        i = 1;

        while (p2 == null && i < maxSize) {
            // Top-left corner: cuts from (l, t + i) to (l + i, t).
            p2 = findBlackAlongLine(l, t + i, l + i, t);
            i++;
        }

        if (p2 == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        i = 1;

        while (p3 == null && i < maxSize) {
            // Top-right corner, cutting from the right edge toward smaller x.
            p3 = findBlackAlongLine(r, t + i, r - i, t);
            i++;
        }

        if (p3 == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        i = 1;

        while (p4 == null && i < maxSize) {
            // Bottom-right corner: cuts from (r, b - i) to (r - i, b).
            p4 = findBlackAlongLine(r, b - i, r - i, b);
            i++;
        }

        if (p4 == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Passes the hits as bottom-right, bottom-left, top-right, top-left, which orderCorners
        // reads as p1 to p4.
        return orderCorners(p4, p1, p3, p2);
    }

    /**
     * The box extends initSize / 2 on each side of (x, y). Example: a 100 by 80 image with size 10
     * and centre (50, 40) gives left 45, right 55, top 35, bottom 45.
     */
    public CornerDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {

        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();

        final int halfsize = initSize / 2;
        this.left = x - halfsize;
        this.right = x + halfsize;
        this.top = y - halfsize;
        this.bottom = y + halfsize;

        // Every box edge must lie inside the image, with bottom and right strictly below height
        // and width.
        if (this.top < 0 || this.left < 0 || this.bottom >= height || this.right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }
}
