/*
 * Declares a stored text entry with an id and text, matching TextItemRow.
 */
package app.realm2;

public interface TextRow {
    String realmGet$id();

    String realmGet$text();

    void realmSet$id(String value);

    void realmSet$text(String value);
}
