/*
 * Declares realmGet$ and realmSet$ accessor pairs for fourteen message fields, each setter taking
 * the type its getter returns. The fields mix strings and ints, with msgTime the only long.
 */
package app.realm2;

public interface MessageRealmProxy {
    public int realmGet$gameType();
    public String realmGet$id();
    /**
     * The field is spelled groupID with capital letters, unlike groupId in the notification
     * accessors, so names must match exactly.
     */
    public String realmGet$groupID();
    public int realmGet$msgType();
    public int realmGet$draft();
    public int realmGet$msgStatus();
    public String realmGet$msgTitle();
    public int realmGet$msgUnreadCount();
    public String realmGet$msgContent();
    /**
     * Message time is a long here, while the item and notification accessors hold their times as
     * strings.
     */
    public long realmGet$msgTime();
    public String realmGet$msgTalker();
    public String realmGet$msgTalkerUid();
    public String realmGet$msgId();
    public String realmGet$msgExtraInfo();
    public void realmSet$gameType(int value);
    public void realmSet$id(String value);
    public void realmSet$groupID(String value);
    public void realmSet$msgType(int value);
    public void realmSet$draft(int value);
    public void realmSet$msgStatus(int value);
    public void realmSet$msgTitle(String value);
    public void realmSet$msgUnreadCount(int value);
    public void realmSet$msgContent(String value);
    public void realmSet$msgTime(long value);
    public void realmSet$msgTalker(String value);
    public void realmSet$msgTalkerUid(String value);
    public void realmSet$msgId(String value);
    public void realmSet$msgExtraInfo(String value);
}
