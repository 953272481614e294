/*
 * Lays the 8-bit codewords of data into a width-by-height byte matrix, one byte per module, where
 * -1 is unset, 0 light and 1 dark. placeAllData walks diagonal sweeps from row 4, column 0, and at
 * each free position placeModuleBlock writes one codeword's eight bits through placeBit. At
 * certain start positions a placeCorner method writes a codeword instead. placeBit wraps
 * coordinates that fall off the top or left edge onto the far side. Read the result through
 * getMatrix or isModuleDark after placeAllData; data must hold a char for every codeword index the
 * walk uses.
 */
package app.qrcode;

import java.util.Arrays;

public class QrMatrixPlacer {
    private final CharSequence data;
    private final int width;
    private final int height;
    private final byte[] matrix;

    public QrMatrixPlacer(CharSequence data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.matrix = new byte[width * height];
        // Filling with -1 marks every module unset, so isModuleFilled, which tests for a value of
        // 0 or more, tells placed modules from free ones.
        Arrays.fill(this.matrix, (byte) -1);
    }

    public final boolean isModuleDark(int x, int y) {
        // The index is row-major: for width 10, module (3, 2) sits at 2 * 10 + 3 = 23.
        return this.matrix[(y * this.width) + x] == 1;
    }

    private final boolean isModuleFilled(int x, int y) {
        return this.matrix[(y * this.width) + x] >= 0;
    }

    private final void setModule(int x, int y, boolean dark) {
        byte[] modules = this.matrix;
        int width = this.width;
        modules[(y * width) + x] = (byte) (dark ? 1 : 0);
    }

    // Places one bit of the codeword at pos, wrapping negative coordinates around the matrix
    private final void placeBit(int row, int col, int pos, int bit) {
        if (row < 0) {
            int height = this.height;
            row += height;
            // With height 10, row -1 becomes 9 and col shifts by 4 - (14 % 8) = -2.
            col += 4 - ((height + 4) % 8);
        }
        if (col < 0) {
            int width = this.width;
            col += width;
            row += 4 - ((width + 4) % 8);
        }
        // Bit 1 tests mask 1 << 7 = 128, the high bit of the char, and bit 8 tests mask 1, the low
        // bit.
        setModule(col, row, (this.data.charAt(pos) & (1 << (8 - bit))) != 0);
    }

    /**
     * Writes bits 1 to 8 of codeword bitPos around (row, col), with bit 8 at (row, col) itself and
     * the others up to two rows above and two columns to the left.
     */
    private final void placeModuleBlock(int row, int col, int bitPos) {
        placeBit(row - 2, col - 2, bitPos, 1);
        placeBit(row - 2, col - 1, bitPos, 2);
        placeBit(row - 1, col - 2, bitPos, 3);
        placeBit(row - 1, col - 1, bitPos, 4);
        placeBit(row - 1, col, bitPos, 5);
        placeBit(row, col - 2, bitPos, 6);
        placeBit(row, col - 1, bitPos, 7);
        placeBit(row, col, bitPos, 8);
    }

    private final void placeCornerTopLeft(int bitPos) {
        placeBit(this.height - 3, 0, bitPos, 1);
        placeBit(this.height - 2, 0, bitPos, 2);
        placeBit(this.height - 1, 0, bitPos, 3);
        placeBit(0, this.width - 4, bitPos, 4);
        placeBit(0, this.width - 3, bitPos, 5);
        placeBit(0, this.width - 2, bitPos, 6);
        placeBit(0, this.width - 1, bitPos, 7);
        placeBit(1, this.width - 1, bitPos, 8);
    }

    private final void placeCornerBottomLeft(int bitPos) {
        placeBit(this.height - 1, 0, bitPos, 1);
        placeBit(this.height - 1, 1, bitPos, 2);
        placeBit(this.height - 1, 2, bitPos, 3);
        placeBit(0, this.width - 2, bitPos, 4);
        placeBit(0, this.width - 1, bitPos, 5);
        placeBit(1, this.width - 1, bitPos, 6);
        placeBit(2, this.width - 1, bitPos, 7);
        placeBit(3, this.width - 1, bitPos, 8);
    }

    private final void placeCornerTopRight(int bitPos) {
        placeBit(this.height - 3, 0, bitPos, 1);
        placeBit(this.height - 2, 0, bitPos, 2);
        placeBit(this.height - 1, 0, bitPos, 3);
        placeBit(0, this.width - 2, bitPos, 4);
        placeBit(0, this.width - 1, bitPos, 5);
        placeBit(1, this.width - 1, bitPos, 6);
        placeBit(2, this.width - 1, bitPos, 7);
        placeBit(3, this.width - 1, bitPos, 8);
    }

    private final void placeCornerRight(int bitPos) {
        placeBit(this.height - 1, 0, bitPos, 1);
        placeBit(this.height - 1, this.width - 1, bitPos, 2);
        placeBit(0, this.width - 3, bitPos, 3);
        placeBit(0, this.width - 2, bitPos, 4);
        placeBit(0, this.width - 1, bitPos, 5);
        placeBit(1, this.width - 3, bitPos, 6);
        placeBit(1, this.width - 2, bitPos, 7);
        placeBit(1, this.width - 1, bitPos, 8);
    }

    public final byte[] getMatrix() {
        return this.matrix;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void placeAllData() {
        int bitPos = 0;
        int row = 4;
        int col = 0;

        while (true) {
            // Each corner case fires only when a sweep starts on its trigger position and the
            // width test holds, and it uses up one codeword index.
            if (row == this.height && col == 0) {
                placeCornerBottomLeft(bitPos++);
            }
            if (row == this.height - 2 && col == 0 && (this.width % 4) != 0) {
                placeCornerTopLeft(bitPos++);
            }
            if (row == this.height - 2 && col == 0 && (this.width % 8) == 4) {
                placeCornerTopRight(bitPos++);
            }
            if (row == this.height + 4 && col == 2 && (this.width % 8) == 0) {
                placeCornerRight(bitPos++);
            }

            // Move up + right
            while (true) {
                if (row < this.height && col >= 0 && !isModuleFilled(col, row)) {
                    placeModuleBlock(row, col, bitPos++);
                }
                // Steps diagonally up and right by two until it leaves the top or right edge;
                // positions past the bottom or left, or already filled, are stepped over without
                // using a codeword.
                row -= 2;
                col += 2;
                if (row < 0 || col >= this.width) break;
            }
            row++;
            col += 3;

            // Move down + left
            while (true) {
                if (row >= 0 && col < this.width && !isModuleFilled(col, row)) {
                    placeModuleBlock(row, col, bitPos++);
                }
                row += 2;
                col -= 2;
                if (row >= this.height || col < 0) break;
            }
            row += 3;
            col += 1;

            // The walk ends only once both row and col are past the bottom and right edges.
            if (row < this.height || col < this.width) {
                continue;
            }

            // Fill the bottom-right corner if it is still unset
            int last = this.width - 1;
            int next = this.height - 1;
            // If the walk left the bottom-right module unset, it and its up-left diagonal
            // neighbour are set dark.
            if (!isModuleFilled(last, next)) {
                setModule(last, next, true);
                setModule(last - 1, next - 1, true);
            }
            break;
        }
    }
}
