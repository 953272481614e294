/*
 * Mutable pair of ints, set by the constructor or the public fields.
 */
package geometry;

/**
 * 两个整型成员组成的数对
 */
public class IntPair {
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int first;
    public int second;
}
