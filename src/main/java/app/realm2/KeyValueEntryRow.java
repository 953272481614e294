/*
 * Declares a stored key and value pair with an id and a long updateTime, each read and written
 * through realmGet$ and realmSet$.
 */
package app.realm2;

public interface KeyValueEntryRow {
    String realmGet$id();

    String realmGet$key();

    long realmGet$updateTime();

    String realmGet$value();

    void realmSet$id(String value);

    void realmSet$key(String value);

    void realmSet$updateTime(long value);

    void realmSet$value(String value);
}
