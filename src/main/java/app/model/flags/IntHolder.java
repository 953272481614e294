/*
 * Mutable holder for one public int, plus the flag constant ONE.
 */
package app.model.flags;

public class IntHolder {
    public int value;

    public static final int ONE = 0x1;

    public IntHolder(int value) {
        this.value = value;
    }
}
