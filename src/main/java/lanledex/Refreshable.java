/*
 * Declares one no-argument refresh() callback for implementers.
 */
package lanledex;

public interface Refreshable {

    void refresh();
}
