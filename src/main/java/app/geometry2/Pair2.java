/*
 * Immutable holder of two ints, set once by the constructor and read back through getFirst and
 * getSecond.
 */
package app.geometry2;

public final class Pair2 {

    private final int first;

    private final int second;

    public Pair2(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getSecond() {
        return second;
    }

    public final int getFirst() {
        return first;
    }
}
