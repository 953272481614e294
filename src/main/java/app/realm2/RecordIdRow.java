/*
 * Declares a stored entry pairing an id with a recordId String.
 */
package app.realm2;

public interface RecordIdRow {
    String realmGet$id();

    String realmGet$recordId();

    void realmSet$id(String value);

    void realmSet$recordId(String value);
}
