/*
 * Holds a per-instance index set at construction, plus a shared static count.
 */
package app.model3;

public class IndexedEntry {

    public static int count = 1;

    public int index = -1;

    public IndexedEntry(int start) {
        this.index = start;
    }
}
