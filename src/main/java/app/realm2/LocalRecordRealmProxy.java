/*
 * Declares realmGet$ and realmSet$ string accessor pairs for an id, a record id and a local path.
 */
package app.realm2;

public interface LocalRecordRealmProxy {
    public String realmGet$id();
    public String realmGet$recordId();
    public String realmGet$localPath();
    public void realmSet$id(String value);
    public void realmSet$recordId(String value);
    public void realmSet$localPath(String value);
}
