/*
 * Holds a public mutable count, set once through the constructor, and a public enabled flag that
 * starts as true.
 */
package pay.unionrebate.inject;

public class ToggleCounter {
    public ToggleCounter(int count) {
        this.count = count;
    }
    public boolean enabled =true;

    public int count;

}
