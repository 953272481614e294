/*
 * Mutable int box that lets callers pass a value out by reference.
 */
package holder;

public class IntHolder {
    public int value;
}
