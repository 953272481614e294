/*
 * Declares a stored blacklist entry with three String fields, each with a realmGet$ and realmSet$
 * accessor.
 */
package app.realm2;

public interface BlacklistRow {
    String realmGet$id();

    String realmGet$inBlacklistId();

    String realmGet$inBlacklistUid();

    void realmSet$id(String value);

    void realmSet$inBlacklistId(String value);

    void realmSet$inBlacklistUid(String value);
}
