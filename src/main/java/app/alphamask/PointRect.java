/*
 * Holds four mutable ints, x, y, width and height, and gives them value semantics. equals compares
 * all four fields and hashCode folds them in the same order, so two rects with equal fields match
 * in hash-based collections. copy builds a new instance from the values given, and copyDefault
 * lets a caller fill only some values, taking the rest from an existing rect as chosen by a bit
 * mask. The componentN methods return the fields in constructor order.
 */
package app.alphamask;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PointRect {

	private int x;
	private int y;
	private int width;
	private int height;

	public PointRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	// get/set

	public final int getHeight() {
		return height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	/**
	 * Setters change fields that equals and hashCode read, so a rect changed while held in a hash
	 * set or map key will hash differently.
	 */
	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final int component1() {
		return x;
	}

	public final int component2() {
		return y;
	}

	public final int component3() {
		return width;
	}

	public final int component4() {
		return height;
	}

	public final @NotNull PointRect copy(int x, int y, int width, int height) {
		return new PointRect(x, y, width, height);
	}

	// Each bit set in mask takes that value from pointRect instead of the argument.
	public static PointRect copyDefault(PointRect pointRect, int x, int y, int width, int height, int mask, Object marker) {
		if ((mask & PointRect.X) != 0) {
			x = pointRect.x;
		}
		if ((mask & PointRect.Y) != 0) {
			y = pointRect.y;
		}
		if ((mask & PointRect.WIDTH) != 0) {
			width = pointRect.width;
		}
		if ((mask & PointRect.HEIGHT) != 0) {
			height = pointRect.height;
		}
		// For example, mask 5 sets the X and WIDTH bits, so the result keeps pointRect's x and
		// width but takes the passed y and height.
		return pointRect.copy(x, y, width, height);
	}

	@Override
	public boolean equals(@Nullable Object o) {
		// The identity check comes first; the same object is equal to itself without comparing any
		// field.
		if (this != o) {
			if (o instanceof PointRect) {
				PointRect other = (PointRect) o;
				if (this.x != other.x) {
					return false;
				}
				if (this.y != other.y) {
					return false;
				}
				if (this.width != other.width) {
					return false;
				}
				if (this.height != other.height) {
					return false;
				}
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// For x=1, y=2, width=3, height=4: 1*31+2=33, 33*31+3=1026, 1026*31+4=31810; large values
		// wrap silently in int arithmetic.
		return ((((this.x * 31 + this.y) * 31 + this.width) * 31 + this.height));
	}

	@Override
	@NotNull
	public String toString() {
		return "PointRect(x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ")";
	}

	/**
	 * The four flags are distinct powers of two, 1, 2, 4 and 8, so any mix of them fits in one
	 * mask without overlap.
	 */
	private static final int X = 1;

	private static final int Y = 2;

	private static final int WIDTH = 4;

	private static final int HEIGHT = 8;

}
