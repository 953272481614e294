/*
 * A fixed-size two-dimensional byte grid whose cells are written one at a time, or all at once by
 * fill, and rendered by toString as text with one line per row. Every accessor takes the column
 * first and the row second, but the backing array is indexed row first, so cells[r][c] holds what
 * get(c, r) returns.
 */
package grid.bytes;

import java.lang.reflect.Array;

public final class ByteGrid {
    private final byte[][] cells;
    private final int columns;
    private final int rows;

    public ByteGrid(int columns, int rows) {
        // Array.newInstance with dimensions (rows, columns) builds rows arrays of columns bytes
        // each, all starting at zero.
        this.cells = (byte[][]) Array.newInstance(byte.class, rows, columns);
        this.columns = columns;
        this.rows = rows;
    }

    public void fill(byte value) {
        for (int rowIndex = 0; rowIndex < this.rows; rowIndex++) {
            for (int columnIndex = 0; columnIndex < this.columns; columnIndex++) {
                this.cells[rowIndex][columnIndex] = value;
            }
        }
    }

    public byte get(int columnIndex, int rowIndex) {
        return this.cells[rowIndex][columnIndex];
    }

    public byte[][] getCells() {
        return this.cells;
    }

    public int getRows() {
        return this.rows;
    }

    public int getColumns() {
        return this.columns;
    }

    public void set(int columnIndex, int rowIndex, byte value) {
        this.cells[rowIndex][columnIndex] = value;
    }

    public void setInt(int columnIndex, int rowIndex, int value) {
        // Only the low eight bits are kept, so 256 stores 0 and 255 stores -1.
        this.cells[rowIndex][columnIndex] = (byte) value;
    }

    public void setBoolean(int columnIndex, int rowIndex, boolean value) {
        this.cells[rowIndex][columnIndex] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder gridText = new StringBuilder(this.columns * 2 * this.rows + 2);
        for (int rowIndex = 0; rowIndex < this.rows; rowIndex++) {
            for (int columnIndex = 0; columnIndex < this.columns; columnIndex++) {
                byte cellValue = this.cells[rowIndex][columnIndex];
                // Cells holding 0 or 1 print as a space and the digit, and any other value prints
                // as two spaces, so a row of 0, 1, 5 becomes " 0 1  " followed by a newline.
                switch (cellValue) {
                    case 0:
                        gridText.append(" 0");
                        break;
                    case 1:
                        gridText.append(" 1");
                        break;
                    default:
                        gridText.append("  ");
                        break;
                }
            }
            gridText.append('\n');
        }
        return gridText.toString();
    }
}
