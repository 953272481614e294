/*
 * Holds index, limit and offset; the constructor stores the given type, such as TYPE_FIRST, in
 * index.
 */
package app.state2;

public class CounterState {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    public int index;
    public int limit;
    public int offset;

    public CounterState(int type) {
        index = type;
    }
}
