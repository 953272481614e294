/*
 * Holds a mutable int; getNext reports value plus one without changing it.
 */
package app.model3;

public class Counter {
    public int value = 0;

    public Counter(int startFrom) {
        value = startFrom;
    }

    public int getNext() {
        return value + 1;
    }
}
