/*
 * Mutable holder pairing an Object payload, initially a boxed 0, with an int size.
 */
package app.value;

public class ValueHolder {

    public static final int DEFAULT_SIZE = 8;
    public Object payload = 0;
    public int size;

    public ValueHolder(int size) {
        this.size = size;
    }
}
