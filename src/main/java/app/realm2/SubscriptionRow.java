/*
 * Declares a stored subscription holding anchorSubIds as one String and an int state.
 */
package app.realm2;

public interface SubscriptionRow {
    String realmGet$anchorSubIds();

    String realmGet$id();

    int realmGet$subscribeState();

    void realmSet$anchorSubIds(String value);

    void realmSet$id(String value);

    void realmSet$subscribeState(int value);
}
