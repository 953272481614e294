/*
 * Lets a gesture listener query, open and close a panel.
 */
package plugin;

public interface PanelCallback {
    boolean isPanelOpen();

    void showPanel(int type);

    void hidePanel();
}
