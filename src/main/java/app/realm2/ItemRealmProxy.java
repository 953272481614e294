/*
 * Declares realmGet$ and realmSet$ accessor pairs for twelve item fields, eight strings and four
 * ints, with each setter taking the type its getter returns.
 */
package app.realm2;

public interface ItemRealmProxy {
    public String realmGet$id();
    /**
     * The time is held as a String here, not as a numeric timestamp, so callers must parse or
     * format it themselves.
     */
    public String realmGet$time();
    public String realmGet$content();
    public String realmGet$uid();
    public String realmGet$nick();
    public int realmGet$ptype();
    public int realmGet$unreadCount();
    public String realmGet$purl();
    public int realmGet$care();
    public int realmGet$msgStatus();
    public String realmGet$msgTalkerUid();
    public String realmGet$itemUuid();
    public void realmSet$id(String value);
    public void realmSet$time(String value);
    public void realmSet$content(String value);
    public void realmSet$uid(String value);
    public void realmSet$nick(String value);
    public void realmSet$ptype(int value);
    public void realmSet$unreadCount(int value);
    public void realmSet$purl(String value);
    public void realmSet$care(int value);
    public void realmSet$msgStatus(int value);
    public void realmSet$msgTalkerUid(String value);
    public void realmSet$itemUuid(String value);
}
