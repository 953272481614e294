package app.pair2;

/**
 * Mutable pair: both fields are public and can change after construction.
 */
public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
