/*
 * Declares realmGet$ and realmSet$ accessor pairs for twenty-five notification fields, covering
 * sender and group details, content, state, verification and source, with each setter taking the
 * type its getter returns. Most fields are ints or strings; only the id is a long.
 */
package app.realm2;

public interface NotificationRealmProxy {
    /**
     * The id is a long, unlike the String ids of the message and item accessors, so setters and
     * lookups must use long values.
     */
    public long realmGet$id();
    public String realmGet$groupId();
    public String realmGet$uid();
    public String realmGet$ccid();
    public String realmGet$pUrl();
    public int realmGet$pType();
    public String realmGet$groupName();
    public String realmGet$nick();
    public String realmGet$notificaContent();
    public String realmGet$notificaExtraContent();
    public int realmGet$notificaState();
    /**
     * notificaTime is a String, not a numeric time, so ordering by it compares text.
     */
    public String realmGet$notificaTime();
    public int realmGet$active();
    public int realmGet$wealth();
    public int realmGet$noble();
    public int realmGet$type();
    public String realmGet$verifyId();
    public int realmGet$verifyResult();
    public int realmGet$groupShowId();
    /**
     * notificationState is a separate int field from notificaState; each has its own getter and
     * setter and they are not kept in step here.
     */
    public int realmGet$notificationState();
    public int realmGet$isAnchor();
    public String realmGet$fromDesc();
    public int realmGet$fromType();
    /**
     * notificaType and type are likewise two distinct int fields with separate accessors, so
     * setting one leaves the other unchanged.
     */
    public int realmGet$notificaType();
    public int realmGet$isIgnore();
    public void realmSet$id(long value);
    public void realmSet$groupId(String value);
    public void realmSet$uid(String value);
    public void realmSet$ccid(String value);
    public void realmSet$pUrl(String value);
    public void realmSet$pType(int value);
    public void realmSet$groupName(String value);
    public void realmSet$nick(String value);
    public void realmSet$notificaContent(String value);
    public void realmSet$notificaExtraContent(String value);
    public void realmSet$notificaState(int value);
    public void realmSet$notificaTime(String value);
    public void realmSet$active(int value);
    public void realmSet$wealth(int value);
    public void realmSet$noble(int value);
    public void realmSet$type(int value);
    public void realmSet$verifyId(String value);
    public void realmSet$verifyResult(int value);
    public void realmSet$groupShowId(int value);
    public void realmSet$notificationState(int value);
    public void realmSet$isAnchor(int value);
    public void realmSet$fromDesc(String value);
    public void realmSet$fromType(int value);
    public void realmSet$notificaType(int value);
    public void realmSet$isIgnore(int value);
}
