/*
 * Mutable box for one int, set by the constructor and rewritable later.
 */
package app.model2;

public class IntHolder {
    public static final int VALUE_ONE = 1;

    public int value = -1;

    public IntHolder(int value) {
        this.value = value;
    }
}
