package app.realm2;

/**
 * Accessor pair for id and strangerUid, both held as Strings.
 */
public interface StrangerRealmProxy {
    public String realmGet$id();
    public String realmGet$strangerUid();
    public void realmSet$id(String value);
    public void realmSet$strangerUid(String value);
}
