/*
 * Declares a stored text entry with an id and text, matching TextRow.
 */
package app.realm2;

public  interface TextItemRow{
    String realmGet$id();

    String realmGet$text();

    void realmSet$id(String value);

    void realmSet$text(String value);
}
