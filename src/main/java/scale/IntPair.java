/*
 * Immutable pair of ints, fixed in the constructor and read through getFirst and getSecond.
 */
package scale;

public final class IntPair {
    private final int first;
    private final int second;

    public final int getSecond() {
        return second;
    }

    public final int getFirst() {
        return first;
    }

    public IntPair(int first, int second) {
        super();
        this.first = first;
        this.second = second;
    }
}
