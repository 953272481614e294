/*
 * Listener notified when the gift tab is shown or hidden.
 */
package app.gift;

public interface GiftTabListener {

    void onTabShown();

    void onTabHidden();
}
