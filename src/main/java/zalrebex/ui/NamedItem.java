/*
 * Simple item with a mutable name set at construction.
 */
package zalrebex.ui;

public class NamedItem {
    public String name;

    public NamedItem(String name) {
        this.name= name;
    }
}
