/*
 * Declares realmGet$ and realmSet$ pairs for a string id, key and value, plus a long update time.
 */
package app.realm2;

public interface KeyValueRealmProxy {
    public String realmGet$id();
    public String realmGet$key();
    public String realmGet$value();
    public long realmGet$updateTime();
    public void realmSet$id(String value);
    public void realmSet$key(String value);
    public void realmSet$value(String value);
    public void realmSet$updateTime(long value);
}
