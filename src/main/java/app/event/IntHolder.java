/*
 * A mutable box around one int that any holder may change.
 */
package app.event;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

}
