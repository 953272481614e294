/*
 * Declares the same four accessor pairs as KeyValueEntryRow, listed in a different order but with
 * identical types.
 */
package app.realm2;

public interface KeyValueRow {
    String realmGet$id();

    long realmGet$updateTime();

    String realmGet$key();

    String realmGet$value();

    void realmSet$id(String value);

    void realmSet$key(String value);

    void realmSet$updateTime(long value);

    void realmSet$value(String value);
}
